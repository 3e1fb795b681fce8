package org.zaltador.foundation;

import android.app.Activity;
import android.content.Context;

/**
 * Reports the launch steps to GAM through the SDK (RoundTable.reportEventToGam), in the order the
 * launcher passes them.
 */
public class BJMGamReportHelper {
    public static final int STATUS_MAIN_ONCREATE = 1;
    public static final int STATUS_MAIN_CHECKPERMISSIONS = 2;
    public static final int STATUS_MAIN_CHECKOBB = 3;
    public static final int STATUS_PUBLISH_ONCREATE = 4;

    public static void reportEventToGam(Context context, Activity activity, int status) {
        // The launcher keeps "isFirstLanuch" in the preferences named after the package.
        boolean isNewUser = context.getSharedPreferences(context.getPackageName(), 0).getBoolean("isFirstLanuch", true);
        // setActivity runs before every report, so the SDK holds the activity of the latest call.
        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, "setActivity", new Class<?>[]{Activity.class}, activity);
        // The declared type is Integer, not int, so getMethod matches it; status is boxed to fit.
        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, "reportEventToGam", new Class<?>[]{Integer.class, String.class}, status, isNewUser ? "1" : "0");
    }
}
