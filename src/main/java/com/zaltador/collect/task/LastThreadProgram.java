/*
 * A standalone main that loads a cached thread pool with two bursts of tasks, separated by a
 * three-second pause.
 */
package com.zaltador.collect.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LastThreadProgram {
    /**
     * 线程池
     */
    static ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * 创建启动子线程
     * @param args
     */
    public static void main(String[] args) {
        /**
         * 创建1000个子线程
         */
        for (int i = 0; i < 1000; i++) {
            executorService.submit(new RunnableImpl());
        }
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        executorService.submit(new RunnableImpl());
        for (int i = 0; i < 1000; i++) {
            executorService.submit(new RunnableImpl());
        }
        /**
         * 打印处理的最后一行
         */
        System.out.println("end");
    }
}
