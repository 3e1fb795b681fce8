package sdk.protocol;

import android.content.Context;
import android.content.res.Configuration;

import sdk.protocol.model.Params;

/**
 * The Application's lifecycle, relayed by Postcard to every plugin.
 */
public interface IApplicationLifecycleProtocol {
    void initApplication(Params params);
    /**
     * Application-level counterpart of the activity's onConfigurationChanged.
     */
    void onApplicationConfigurationChanged(Configuration newConfig);
    void attachBaseContext(Context base);
    void onLowMemory();
    void onTerminate();
    void onTrimMemory(int level);
}
