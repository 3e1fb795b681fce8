/*
 * Declares thirteen callbacks that match the Activity's lifecycle and result methods. Only the two
 * onCreate overloads receive the Activity, so an implementer that needs it later must keep it from
 * there.
 */
package sdk.protocol;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import sdk.protocol.model.Params;

/**
 * The game activity's lifecycle, relayed by Postcard to every plugin.
 */
public interface IActivityLifecycleProtocol {
    void onCreate(Activity activity);
    void onCreate(Activity activity, Params params);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onNewIntent(Intent intent);
    /**
     * permissions and grantResults are parallel arrays, with one grant result for each requested
     * permission.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onDestroy();
    void onBackPressed();
    void onPause();
    void onStart();
    void onStop();
    void onRestart();
    void onResume();
    void onConfigurationChanged(Configuration newConfig);
}
