/*
 * Shows the dialogs that come before and after a permission request, with text taken from string
 * resources whose names start with a language prefix. init must store the Activity first, because
 * both dialogs are built on it. The before dialog lets the flow go on through its callback, either
 * from its button or at once when any text is missing. The over dialog leaves the app, either to
 * its settings screen or by closing it, and shows nothing when any text is missing.
 */
package sdk.roundtable.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import sdk.roundtable.base.RTGlobal;
import sdk.roundtable.listener.IPermissionToastCallback;

public class PermissionUtil {


    /**
     * Set only by init; both dialogs and the settings intent use it.
     */
    private static Activity activity = null;
    private static String language = "";
    private static final int REQUEST_PERMISSION = 80;
    private static IRequestPermissionCallback callback = null;


    public static void init(Activity act) {
        activity = act;
    }


    public static void setLanguage(String val) {
        language = val;
    }

    /**
     * Returns null when no resource has this name (the id is not positive), when the text is
     * blank, or when the lookup throws, so callers treat null as missing. For example, language
     * "kr" makes the caller look up kr_before_permission_title.
     */
    private static String getString(String name) {
        try {
            int id = Util.getResourceId(RTGlobal.INSTANCE.getContext(), name, "string");
            if (id > 0) {
                String string = RTGlobal.INSTANCE.getContext().getResources().getString(id);
                if (string.trim().isEmpty())
                    string = null;
                return string;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The language and callback parameters shadow the static fields of the same names; only the
     * arguments are used here.
     */
    public static void showPermissionBeforeToast(String language, IPermissionToastCallback callback) {
        try {

            String title = getString(language + "_before_permission_title");
            String _msg = getString(language + "_before_permission_msg");
            String buttonLable = getString(language + "_before_permission_button_ok");

            if (title != null && _msg != null && buttonLable != null) {
                AlertDialog.Builder alert = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                alert.setTitle(title);
                alert.setMessage(_msg);
                alert.setNegativeButton(buttonLable, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.click();
                    }
                });
                // Not cancelable, so back presses and outside taps cannot dismiss it. The button
                // is the only way on, and it always calls the callback.
                alert.setCancelable(false);

                alert.show();
            } else {
                LogProxy.d("未找到相对应的语言提示");
                // Without full text, the callback runs at once so the permission flow does not
                // stall.
                callback.click();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void showPermissionOverToast(String language) {

        try {
            String title = getString(language + "_over_permission_title");
            String msg = getString(language + "_over_permission_msg");
            String button_stting = getString(language + "_over_permission_button_setting");
            String button_cancel = getString(language + "_over_permission_button_cancel");

            if (title != null && msg != null && button_cancel != null && button_stting != null) {
                AlertDialog.Builder ab = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                ab.setTitle(title);
                ab.setMessage(msg);
                ab.setNeutralButton(button_stting, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                        // The process ends right after the settings screen starts, so the user
                        // must relaunch the app after changing permissions.
                        activity.finish();
                        System.exit(0);
                    }
                });
                ab.setNegativeButton(button_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                        System.exit(0);
                    }
                });
                ab.setCancelable(false);
                ab.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Result callback that carries the permission name on success or on failure.
     */
    public interface IRequestPermissionCallback {
        void requestSuccess(String permission);

        void requestError(String permission);
    }
}
