/*
 * Records an activity's canonical class name under a URI in the shared ActivityPool singleton.
 */
package com.dratetor.router.process;

import com.dratetor.router.pool.ActivityPool;

public class ActivityProcess {

    public static synchronized void initActivity(String uri, String canonicalName) {
        ActivityPool.getInstance().putActivity(uri, new ActivityPool().new ActivityInfo(canonicalName, null));
    }
}
