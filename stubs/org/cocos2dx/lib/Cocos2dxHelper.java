/*
 * Stand-in for the Cocos2d-x helper: keeps the activity-result listeners that the
 * Cocos2dxActivity stand-in calls.
 */
package org.cocos2dx.lib;

import android.preference.PreferenceManager;

import java.util.LinkedHashSet;
import java.util.Set;

public class Cocos2dxHelper {
    private static final Set<PreferenceManager.OnActivityResultListener> sListeners = new LinkedHashSet<>();

    public static void addOnActivityResultListener(PreferenceManager.OnActivityResultListener listener) {
        sListeners.add(listener);
    }

    public static Set<PreferenceManager.OnActivityResultListener> getOnActivityResultListeners() {
        return sListeners;
    }
}
