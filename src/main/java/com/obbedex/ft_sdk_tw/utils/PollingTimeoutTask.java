/*
 * Schedules one Runnable on the main looper that reposts itself every period ms after a first
 * delay, and ends with onTimeout once maxTime ms of uptime have passed since startPolling. The
 * running flag and removeCallbacks stop it together: a tick already dequeued still checks the
 * flag. Time is measured with SystemClock.uptimeMillis, so time in deep sleep does not count.
 */
package com.obbedex.ft_sdk_tw.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Calls onExecute every period ms (the first after delay ms) on the UI thread, and onTimeout once
 * maxTime ms after the start; suspendPolling stops it.
 */
public class PollingTimeoutTask {

    public interface PollingListener {
        void onTimeout();

        void onExecute();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long period;
    private final long delay;
    private final long maxTime;
    private final PollingListener listener;
    private long startTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // The timeout is checked before executing, so the tick that reaches maxTime calls only
            // onTimeout. Example: delay 0, period 3000, maxTime 10000 gives executes at 0, 3000,
            // 6000 and 9000, then the timeout at about 12000.
            if (SystemClock.uptimeMillis() - startTime >= maxTime) {
                running = false;
                listener.onTimeout();
                return;
            }
            listener.onExecute();
            handler.postDelayed(this, period);
        }
    };

    public PollingTimeoutTask(long period, long delay, long maxTime, PollingListener listener) {
        this.period = period;
        this.delay = delay;
        this.maxTime = maxTime;
        this.listener = listener;
    }

    public void startPolling() {
        // Clears any pending tick so a restart never leaves two chains of ticks running.
        suspendPolling();
        running = true;
        startTime = SystemClock.uptimeMillis();
        handler.postDelayed(tick, delay);
    }

    public void suspendPolling() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }
}
