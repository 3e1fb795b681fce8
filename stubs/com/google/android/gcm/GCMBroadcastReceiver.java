/*
 * Stand-in for GCMBroadcastReceiver of the legacy GCM client library (gcm.jar, not served): it
 * hands each GCM intent (registration, message) to the app's GCMBaseIntentService, named by
 * getGCMIntentServiceClassName.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        GCMBaseIntentService.runIntentInService(context, intent, getGCMIntentServiceClassName(context));
    }

    protected String getGCMIntentServiceClassName(Context context) {
        return context.getPackageName() + ".GCMIntentService";
    }
}
