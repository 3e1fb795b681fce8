/*
 * Reports whether the app's version code differs from the one last stored in a private
 * shared-preferences file, and saves the new code when it does.
 */
package sdk.proxy.mediator;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratetor.proxy.utils.AppUtil;

public enum AppFlyerUtil {
    INSTANCE;

    private final String SPFILE = "af_sdk_install_sp";
    private final String SPKEY = "af_install";

    public boolean isSdkInstall(Context context) {
        boolean hasInstall = false;
        SharedPreferences shp = context.getSharedPreferences(SPFILE, 0);
        SharedPreferences.Editor editor = shp.edit();
        String version = AppUtil.getAppVersionCode(context);
        String nativeVersion = shp.getString(SPKEY, "");
        // Stored 12 and current 13: writes 13, commits and returns true; a repeat call then finds
        // 13 and returns false.
        if ("".equals(nativeVersion) || !version.equals(nativeVersion)) {
            editor.putString(SPKEY, version);
            editor.commit();
            hasInstall = true;
        }
        return hasInstall;
    }
}
