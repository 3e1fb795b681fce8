/*
 * Wraps runtime permission requests, and the dialogs around them, for one activity kept in static
 * state. init stores the activity that checkPermission, getString and both dialog methods use.
 * checkPermission stores the callback, and the activity's permission-result handler must forward
 * to onRequestPermissionsResult so that callback is answered. String resources are found by a name
 * that starts with a language prefix. When text is missing or blank, getString returns null and
 * the dialogs are not shown.
 */
package sdk.proxy.mediator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.proxy.utils.ReflectUtil;

import permissions.dispatcher.PermissionUtils;

public class PermissionUtil {

	/**
	 * onRequestPermissionsResult matches on this request code. Results with any other code are
	 * only logged.
	 */
	private static final int REQUEST_PERMISSION = 80;
	private static Activity activity = null;
	/**
	 * Only the latest callback is kept, so a second checkPermission made before the first result
	 * arrives replaces it.
	 */
	private static IRequestPermissionCallback callback = null;

	public interface IRequestPermissionCallback{
		void requestSuccess(String msg);

		void requestError(String msg);
	}

	public static void init(Activity act) {
		activity = act;
	}

	public static void checkPermission(String[] permissionName, IRequestPermissionCallback call){
		callback = call;
		// When every permission is already granted, no system prompt appears and the callback
		// succeeds at once with an empty message.
		if (!PermissionUtils.hasSelfPermissions(activity, permissionName)) {
			ActivityCompat.requestPermissions(activity,permissionName, REQUEST_PERMISSION);
		} else {
			if (callback != null) {
				callback.requestSuccess("");
			}
		}
	}

	/**
	 * The activity parameter shadows the static field, so the rationale check below uses the
	 * activity passed in.
	 */
	public static void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions,int[] grantResults)
	{
		LogUtil.i("on request permission result, requestCode : " + requestCode);
		for (String permission : permissions)
		{
			LogUtil.i("on request permission : " + permission);
		}
		for (int result : grantResults) {
			LogUtil.i("on request permission result : " + result);
		}

		switch (requestCode) {
			case REQUEST_PERMISSION:
				if(callback != null){
					if (PermissionUtils.verifyPermissions(grantResults)) {
						LogUtil.i("on request permission success");
						callback.requestSuccess("");
					} else {
						// On denial, the error message is every requested permission followed by a
						// comma, then a flag. For example, "a,b,1" means at least one denied
						// permission can no longer show a rationale, and "a,b,0" means none are in that
						// state.
						String element = "";
						String isOverPermission = "0";
						for (int i = 0; i < permissions.length; i++) {
							String s = permissions[i];
							// The index check stops permissions past the end of grantResults from
							// throwing. Those permissions never set the flag.
							if (i < grantResults.length && grantResults[i] != PackageManager.PERMISSION_GRANTED
									&& !ActivityCompat.shouldShowRequestPermissionRationale(activity ,s)) {
								//2次提示权限
								if(isOverPermission.equalsIgnoreCase("0")){
									isOverPermission = "1";
								}
							}
							element += s + ",";
						}
						LogUtil.i("on request permission success error : " + element);
						callback.requestError(element + isOverPermission);
					}
				}else{
					LogUtil.i("callback is null");
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Resolves a string resource by name through ReflectUtil. An id of 0 or less, text that is
	 * only whitespace, or any exception all give null.
	 */
	public static String getString(String strName) {
		try {
			int id = ReflectUtil.getStringId(activity, strName);
			if (id > 0) {
				String content = activity.getResources().getString(id);
				if (content.trim().isEmpty()) {
					content = null;
				}
				return content;
			} else {
				return null;
			}
		} catch (Exception err) {
			err.printStackTrace();
			LogUtil.d("读取字符串异常:" + err.getMessage());
			return null;
		}
	}

	public interface  IPermissionToastCallback{
		void click();
	}

	public static void showPermissionBeforeToast(String language, final IPermissionToastCallback callback) {
		try {
			String title = getString(language + "_before_permission_title");
			String msg = getString(language + "_before_permission_msg");
			String buttonLable = getString(language + "_before_permission_button_ok");

			// If any text is missing, no dialog is shown and the callback fires at once, so the
			// caller carries on either way.
			if (title == null || msg == null || buttonLable == null) {
				callback.click();
				return;
			}

			AlertDialog.Builder alert = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			alert.setTitle(title);
			alert.setMessage(msg);
			alert.setNegativeButton(buttonLable,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					callback.click();
				}
			});

			// The dialog cannot be cancelled, so the button is the only way to close it and reach
			// the callback.
			alert.setCancelable(false);
			alert.show();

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

			// Unlike the pre-request dialog, missing text here shows nothing and leaves the app
			// running.
			if (title == null || msg == null || button_cancel == null || button_stting == null) {
				return;
			}

			AlertDialog.Builder ab = new AlertDialog.Builder(activity,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			ab.setTitle(title);
			ab.setMessage(msg);
			ab.setNeutralButton(button_stting, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					// Opens this app's details page in system settings, then finishes the activity
					// and exits the process.
					intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
					intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
					activity.startActivity(intent);
					activity.finish();
					System.exit(0);
				}
			});
			ab.setNegativeButton(button_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Cancel also ends the activity and the process.
					activity.finish();
					System.exit(0);
				}
			});
			ab.setCancelable(false);
			ab.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
