/*
 * Keeps a single process-wide Timer that runs the UpLoadUtils xlog task on a fixed period, and
 * lets it be stopped or restarted with new timing. startTask must come first, because restart
 * reuses the task it stored.
 */
package com.zaltador.collect.task;

import com.zaltador.collect.utils.UpLoadUtils;
import com.obbedex.ft_logger.LogProxy;

import java.util.Timer;
import java.util.TimerTask;

public class DynamicTaskManager {
    /**
     * Created lazily in getInstance with no locking.
     */
    private static DynamicTaskManager taskManager = null;
    private Timer timer = new Timer();

    private UpLoadUtils.XlogTask mTask = null;
    private TimerTask mRunner = null;

    public static DynamicTaskManager getInstance() {
        if (null == DynamicTaskManager.taskManager) {
            taskManager = new DynamicTaskManager();
        }
        return taskManager;
    }

    public void startTask(UpLoadUtils.XlogTask task, long delay, long preiod) {
        mTask = task;
        timer.schedule(task, delay, preiod);
    }

    /**
     * A TimerTask cannot be scheduled again once cancelled, so a new wrapper is built each time;
     * mTask must be set or run throws.
     */
    private void start(long delay, long preiod) {
        final UpLoadUtils.XlogTask task = mTask;
        mRunner = new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        };
        timer.schedule(mRunner, delay, preiod);
    }

    /**
     * restart schedules a new TimerTask that runs the cancelled mTask's work again.
     */
    public void restart(long delay, long preiod) {
        clean();
        start(delay, preiod);
    }


    public void clean() {
        if (mTask != null) {
            mTask.cancel();
        }
        if (mRunner != null) {
            mRunner.cancel();
        }
        // purge drops the cancelled tasks from the timer's queue; the timer itself stays alive for
        // restarts.
        timer.purge();
    }

    public void stop() {
        LogProxy.d("xlogTask", "xlogTask stop");
        clean();
    }

}
