/*
 * Lazily created singleton that keeps one TraceRoute and reuses it for every trace. This lets
 * stopTracepath reach the task started through startTracepath.
 */
package com.dratetor.tracepath;

import android.content.Context;

public class TraceRouteManger {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built object to other
     * threads.
     */
    private volatile static TraceRouteManger instance = null;
    private TraceRoute traceRoute;

    public static TraceRouteManger getInstance() {
        if (instance == null) {
            synchronized (TraceRouteManger.class) {
                if (instance == null) {
                    instance = new TraceRouteManger();
                }
            }
        }

        return instance;
    }

    /**
     * 开始ping包
     */
    public void startTracepath(Context context, String domain, TraceRoute.TracepathListener l) {
        // Created once and then reused. A second start while a trace runs is refused inside
        // TraceRoute.start.
        if (null == traceRoute) {
            traceRoute = new TraceRoute();
        }
        traceRoute.start(domain, l);
    }

    /**
     * 停止ping包
     */
    public void stopTracepath() {
        if (null != traceRoute) {
            traceRoute.stopTraceRoute();
        }
    }
}
