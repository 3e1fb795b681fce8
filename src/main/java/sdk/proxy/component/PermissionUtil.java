/*
 * Wraps Android runtime-permission requests and two permission dialogs around one static Activity
 * and one static callback. init must run first, because checkPermission, getString and both dialog
 * methods read the stored Activity. checkPermission saves the callback and then either reports
 * success at once or asks the system. The host must forward the system result to
 * onRequestPermissionsResult, which turns it into requestSuccess or requestError on that same
 * saved callback. The dialog texts are string resources looked up by name, so a missing resource
 * changes what the dialogs do.
 */
package sdk.proxy.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.dratetor.proxy.utils.ReflectUtil;
import com.dratetor.router.internal.Debugger;

import permissions.dispatcher.PermissionUtils;

public class PermissionUtil {

    /**
     * Request code that tags the requests made by checkPermission; onRequestPermissionsResult
     * ignores results that carry any other code.
     */
    private static final int REQUEST_PERMISSION = 80;
    /// 上下文
    private static Activity activity = null;
    /// 调用回调接口
    private static IRequestPermissionCallback callback = null;

    ///
    /// 初始化点击权限的
    ///
    /// @param act activity
    ///
    public static void init(Activity act) {

        // Replaces any earlier Activity, and every later call uses this one; until init runs, the
        // stored Activity is null.
        activity = act;
    }

    ///
    /// 检查权限
    ///
    /// @param permissionName   权限参数
    /// @param requestCallback  回调接口
    ///
    public static void checkPermission(String[] permissionName, IRequestPermissionCallback requestCallback) {

        // Only one callback is held, so a second call made before the first result arrives sends
        // that first result to the newer callback.
        callback = requestCallback;
        // When every permission is already granted, no system dialog appears and requestSuccess
        // runs synchronously with an empty message.
        if (!PermissionUtils.hasSelfPermissions(activity, permissionName)) {
            ActivityCompat.requestPermissions(activity, permissionName, REQUEST_PERMISSION);
        } else {
            if (callback != null) {
                callback.requestSuccess("");
            }
        }
    }

    ///
    /// 点击权限的回调
    ///
    /// @param activity      上下文
    /// @param requestCode   请求参数
    /// @param permissions   权限
    /// @param grantResults  结果
    ///
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

        Debugger.i("on request permission result, requestCode : " + requestCode);
        for (String permission : permissions) {
            Debugger.i("on request permission : " + permission);
        }

        for (int result : grantResults) {
            Debugger.i("on request permission result : " + result);
        }
        switch (requestCode) {
            case REQUEST_PERMISSION:

                if (callback != null) {

                    // Success needs every entry of grantResults to be granted; any single denial
                    // takes the error branch.
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        Debugger.i("on request permission success");
                        callback.requestSuccess("");
                    } else {

                        // The error message lists every requested permission, granted or not, each
                        // followed by a comma, and then the flag. For example, CAMERA granted and
                        // RECORD_AUDIO denied with no rationale allowed gives
                        // "android.permission.CAMERA,android.permission.RECORD_AUDIO,1".
                        String list = "";
                        String flag = "0";
                        for (int i = 0; i < permissions.length; i++) {
                            String str = permissions[i];
                            // The flag becomes "1" if any denied permission may not show a rationale;
                            // otherwise it stays "0".
                            if (i < grantResults.length && grantResults[i] != PackageManager.PERMISSION_GRANTED
                                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, str)) {
                                if (flag.equalsIgnoreCase("0")) {
                                    flag = "1";
                                }
                            }
                            list += (str + ",");
                        }
                        Debugger.i("on request permission success error : " + list);
                        callback.requestError(list + flag);
                    }
                } else {
                    // Without a saved callback the result is only logged and then dropped.
                    Debugger.i("callback is null");
                }
                break;
            default:
                break;
        }
    }

    /// 回调接口
    public interface IRequestPermissionCallback {
        ///
        /// 请求失败
        ///
        /// @param msg 请求何种权限错误
        ///
        void requestError(String msg);

        ///
        /// 请求成功
        ///
        /// @param msg 成功的数据
        ///
        void requestSuccess(String msg);

    }

    ///
    /// 获取字符串
    ///
    /// @param name 名字
    ///
    /// @return 返回字符串
    ///
    public static String getString(String name) {

        try {

            // Resolves the string resource id by name through reflection; an id that is not
            // positive means the name was not found, and the method returns null.
            int id = ReflectUtil.getStringId(activity, name);

            if (id > 0) {

                String string = activity.getResources().getString(id);

                // Blank or whitespace-only text is also turned into null, so callers can treat
                // null as meaning no usable text.
                if (string.trim().isEmpty()) {
                    string = null;
                }

                return string;
            }
        } catch (Exception e) {

            e.printStackTrace();

            // Any exception during lookup is logged, and the method falls through to return null.
            Debugger.d("读取字符串异常:" + e.getMessage());
        }

        return null;
    }

    ///
    /// 点击时的提示弹窗
    ///
    /// @param language 多语言
    ///
    public static void showPermissionBeforeToast(String language, final IPermissionToastCallback callback) {

        try {

            // Resource names are built from the language prefix. For example, "en" gives
            // "en_before_permission_title", "en_before_permission_msg" and
            // "en_before_permission_button_ok".
            final String title = getString(language + "_before_permission_title");
            final String _msg = getString(language + "_before_permission_msg");
            final String buttonLable = getString(language + "_before_permission_button_ok");

            // If any of the three texts is missing, no dialog is shown and the callback runs at
            // once, so the caller moves on in both cases.
            if (title != null && _msg != null && buttonLable != null) {

                AlertDialog.Builder alert = new AlertDialog.Builder(activity, 5);
                alert.setTitle(title);
                alert.setMessage(_msg);
                alert.setNegativeButton(buttonLable, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.click();
                    }
                });

                // The dialog cannot be cancelled, so the button is the only way out and
                // callback.click is reached.
                alert.setCancelable(false);
                alert.show();
            } else {

                callback.click();
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    ///
    /// 禁止后提示
    ///
    /// @param language 多语言字符串
    ///
    public static void showPermissionOverToast(final String language) {

        try {

            // Same naming pattern as the before-dialog, with four texts. When any of them is
            // missing, nothing is shown and nothing else happens.
            final String title = getString(language + "_over_permission_title");
            final String msg = getString(language + "_over_permission_msg");
            final String button_stting = getString(language + "_over_permission_button_setting");
            final String button_cancel = getString(language + "_over_permission_button_cancel");

            if (title != null && msg != null && button_cancel != null && button_stting != null) {

                AlertDialog.Builder ab = new AlertDialog.Builder(activity, 5);

                ab.setTitle(title);
                ab.setMessage(msg);

                ab.setNeutralButton(button_stting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Opens this app's details page in system settings, then finishes the
                        // Activity and ends the process.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));

                        activity.startActivity(intent);

                        activity.finish();
                        System.exit(0);
                    }
                });

                ab.setNegativeButton(button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Cancelling also finishes the Activity and ends the process, so both
                        // buttons leave the app.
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

    ///
    /// 回调接口
    ///
    public interface IPermissionToastCallback {

        void click();
    }
}
