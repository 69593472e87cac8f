/*
 * Lets a ServiceRunner host start the task store service, using whatever data directory was set
 * beforehand.
 */
package com.bosch.upa.examples.taskstore;

import com.bosch.upa.uhu.ServiceRunner;

public class TaskStoreRunner implements ServiceRunner {

    private String dataPath = ".";
    
    @Override
    public void init() {
        
    }

    @Override
    public void run() {
        // Each call registers a new TaskStore; without an earlier setDataPath it uses the current
        // directory.
        new TaskStore(dataPath);
    }

    @Override
    public void setDataPath(String absolutePath) {
        this.dataPath = absolutePath;
    }

    @Override
    public String getDataPath() {
        return dataPath;
    }

}
