/*
 * Runs at most one polling task for the whole app and turns its callbacks into event-bus posts.
 * startPollingTask stops any task already running, builds a PollingTimeoutTask whose listener
 * posts a PollingExecuteEvent on each tick and a PollingTimeoutEvent at the end, both carrying the
 * caller's tag, then starts it. Subscribers compare the tag to tell whose polling an event belongs
 * to, and suspendGlobalPolling stops and forgets the current task.
 */
package com.obbedex.ft_sdk_tw.utils;

import de.greenrobot.event.EventBus;

/**
 * One global polling task whose ticks and timeout are posted on the event bus, tagged with the
 * page that started it (a page that leaves while it counts can pick it up again).
 */
public class PollingTaskUtil {

    public static class PollingExecuteEvent {
        private final String taskTag;

        public PollingExecuteEvent(String taskTag) {
            this.taskTag = taskTag;
        }

        public String getTaskTag() {
            return taskTag;
        }
    }

    public static class PollingTimeoutEvent {
        private final String taskTag;

        public PollingTimeoutEvent(String taskTag) {
            this.taskTag = taskTag;
        }

        public String getTaskTag() {
            return taskTag;
        }
    }

    private static PollingTaskUtil instance;
    /**
     * The only live task, or null when none runs; each start replaces it.
     */
    private PollingTimeoutTask globalTask;

    public static PollingTaskUtil getDefault() {
        if (instance == null) {
            synchronized (PollingTaskUtil.class) {
                if (instance == null) {
                    instance = new PollingTaskUtil();
                }
            }
        }
        return instance;
    }

    private PollingTaskUtil() {
    }

    public void startPollingTask(long period, long delay, long maxTime, final String taskTag) {
        // Stopping the old task first keeps two tasks from posting at once; otherwise the old one
        // would keep ticking under its own tag.
        suspendGlobalPolling();
        globalTask = new PollingTimeoutTask(period, delay, maxTime, new PollingTimeoutTask.PollingListener() {
            @Override
            public void onTimeout() {
                EventBus.getDefault().post(new PollingTimeoutEvent(taskTag));
            }

            @Override
            public void onExecute() {
                EventBus.getDefault().post(new PollingExecuteEvent(taskTag));
            }
        });
        globalTask.startPolling();
    }

    public void suspendGlobalPolling() {
        if (globalTask != null) {
            globalTask.suspendPolling();
            globalTask = null;
        }
    }
}
