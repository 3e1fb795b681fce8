/*
 * Process-wide singleton map from string ids to ActivityInfo, an activity name paired with a
 * Bundle. putActivity stores an entry and getActivity reads it back by the same id.
 */
package com.dratetor.router.pool;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class ActivityPool {
    private static volatile ActivityPool instance = null;
    /**
     * Plain HashMap with no locking; putting an existing id replaces the old entry, and
     * getActivity returns null for ids never put.
     */
    private Map<String, ActivityInfo> activitys = new HashMap<>();

    public static ActivityPool getInstance() {
        if (instance == null) {
            synchronized (ActivityPool.class) {
                if (instance == null) {
                    instance = new ActivityPool();
                }
            }
        }
        return instance;
    }

    public void putActivity(String id, ActivityInfo activityInfo) {
        activitys.put(id, activityInfo);
    }

    /**
     * Returns the live map, so edits by callers change the pool directly.
     */
    public Map<String, ActivityInfo> getActivitys() {
        return activitys;
    }

    public ActivityInfo getActivity(String primaryKey) {
        return activitys.get(primaryKey);
    }

    /**
     * Non-static inner class: outside this class it must be created through a pool instance, as
     * pool.new ActivityInfo(name, bundle).
     */
    public class ActivityInfo {
        private String activityName;
        private Bundle bundle;

        public ActivityInfo() {
        }

        public ActivityInfo(String activityName, Bundle bundle) {
            this.activityName = activityName;
            this.bundle = bundle;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public void setBundle(Bundle bundle) {
            this.bundle = bundle;
        }
    }
}
