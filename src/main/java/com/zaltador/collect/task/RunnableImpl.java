package com.zaltador.collect.task;

/**
 * The demo task of LastThreadProgram: it prints which pool thread ran it.
 */
public class RunnableImpl implements Runnable {
    @Override
    public void run() {
        // Output goes to standard output, not through a logger.
        System.out.println(Thread.currentThread().getName() + " ran a task");
    }
}
