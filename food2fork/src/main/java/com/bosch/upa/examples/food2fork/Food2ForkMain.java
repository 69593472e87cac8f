/*
 * Starts the service with a data folder relative to the working directory.
 */
package com.bosch.upa.examples.food2fork;

public class Food2ForkMain {
	private static String dataPath = "data/Food2Fork";

	public static void main(String[] args) {
		new Food2Fork(dataPath);
	}
}
