/*
 * Mirrors Android Activity callbacks so a component can follow a host activity's lifecycle,
 * configuration changes, activity results, permission replies and back presses.
 */
package com.dratetor.router.protocol.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dratetor.router.utils.Params;

public interface ActivityLifecycleProtocol {
    /**
     * Only onCreate is handed the Activity, plus optional Params; the later callbacks receive
     * none.
     */
    void onCreate(Activity activity, Params... params);

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onBackPressed();
}
