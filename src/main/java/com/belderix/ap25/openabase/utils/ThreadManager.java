package com.belderix.ap25.openabase.utils;

public class ThreadManager {

    private static ThreadManager instance;

    public static ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    /**
     * Runs the task on a new background thread with the given name.
     */
    public void runThread(String name, Runnable runnable) {
        new Thread(runnable, name).start();
    }
}
