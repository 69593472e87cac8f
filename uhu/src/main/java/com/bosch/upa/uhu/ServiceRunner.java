/*
 * Service contract with init and run steps that may throw, plus a data path property.
 */
package com.bosch.upa.uhu;

public interface ServiceRunner {

	void init() throws Exception;

	void run() throws Exception;

	void setDataPath(String path);

	String getDataPath();

}
