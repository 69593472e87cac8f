/*
 * Lets a service host start Food2Fork: the host passes the data folder through setDataPath, then
 * calls run, which fails if no folder was set.
 */
package com.bosch.upa.examples.food2fork;

import com.bosch.upa.uhu.ServiceRunner;

public class Food2ForkRunner implements ServiceRunner {

	protected String dataPath = null;

	@Override
	public void init() {
	}

	@Override
	public void run() {
		new Food2Fork(dataPath);
	}

	@Override
	public void setDataPath(String absolutePath) {
		dataPath = absolutePath;
	}

	@Override
	public String getDataPath() {
		return dataPath;
	}
}
