package com.bosch.upa.examples.taskstore;

/**
 * This startup class simply registers the TaskStore service.
 */
public class TaskStorePCStartUp {
    public static void main(String[] args) {
        System.out.println("Starting Service: Task Store PC");
        // The current working directory must hold the blueprints and taggers folders.
        new TaskStore(".");
    }
}
