/*
 * Receives GCM callbacks for the app and turns them into user notifications. The sender id is read
 * once from the GCM_SENDER_ID meta-data when the class loads, then handed to the base service in
 * the constructor. A new registration id goes to the register callback held by GcmManager.
 * Incoming messages and deleted-message counts both end in generateNotification, which builds one
 * notification that opens an activity chosen from GcmManager or the package.
 */
package sdk.proxy.mediator;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.dratetor.proxy.utils.AppUtil;
import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.proxy.utils.ReflectUtil;

import sdk.protocol.base.RTGlobal;
import sdk.proxy.android_gcm.GcmManager;

public class BJMGCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "GCMIntentService";
	/**
	 * Evaluated during class initialisation through RTGlobal's context, so that context has to be
	 * set before the system first creates this service; the constructor reuses the same value.
	 */
	static String value = AppUtil.getMetaData(RTGlobal.getInstance().getContext(), "GCM_SENDER_ID");
	static{
		
		Log.i(TAG, "GCMIntentService GCM_SENDER_ID="+value);
	}
	public BJMGCMIntentService() {
		super(value);
		Log.i(TAG, "GCMIntentService : getSenderId = " + value);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
		// The callback is optional; with none set on GcmManager the registration id is only
		// logged.
		if (GcmManager.getInstance().getRegisterCall() != null) {
			GcmManager.getInstance().getRegisterCall().OnRegisterSuccess(registrationId);
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
		if (!GCMRegistrar.isRegisteredOnServer(context)) {
			Log.i(TAG, "Ignoring unregister callback");
		}
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Received message");
		// The text comes from the "msg" extra; if the push lacks it, the notification is built
		// with a null content text.
		String message = intent.getStringExtra("msg");
		Log.i(TAG, "Received message : msg = " + message);
		generateNotification(context, message);
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
		// The format resource named gcm_deleted is looked up by name through ReflectUtil and
		// formatted with total as its argument.
		String message = getString(ReflectUtil.getStringId(context, "gcm_deleted"), total);
		generateNotification(context, message);
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		// Returns the base class's decision so its retry handling is kept.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Issues a notification to inform the user that server has sent a message.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static void generateNotification(Context context, String message) {
		// The small icon is named in the bjm_icon_name meta-data and turned into a drawable id by
		// ReflectUtil further down.
		String iconRes = AppUtil.getMetaData(context, "bjm_icon_name");
		
		LogUtil.i("iconRes :"+iconRes);
		// Stays empty, giving a blank title, when the package info lookup fails.
		String appName = "";
		try {
			ApplicationInfo appInfo= context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
			appName = appInfo.loadLabel(context.getPackageManager()).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notificationIntent = null;
		// With no activity registered, the class is loaded by name; if that fails, the package's
		// launch intent is used, and with none of those no notification is shown.
		if(GcmManager.getInstance().getActivity()== null ){
			try {
				Class c = Class.forName("org.zaltador.publish.PublishMainActivity");
				notificationIntent = new Intent(context, c );
			} catch (Exception e) {
				e.printStackTrace();
				notificationIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			}
		}else{
			notificationIntent = new Intent(context, GcmManager.getInstance().getActivity().getClass());
		}
		if (notificationIntent == null) {
			return;
		}
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
		// set intent so it does not start a new activity
		PendingIntent intent = PendingIntent.getActivity(context, 0,notificationIntent, PendingIntent.FLAG_IMMUTABLE);

		Notification.Builder builder = new Notification.Builder(context);
		builder.setContentTitle(appName);
		builder.setContentText(message);
		LogUtil.d("res id:"+ReflectUtil.getDrawableId(context, iconRes));
		builder.setSmallIcon(ReflectUtil.getDrawableId(context, iconRes));
		builder.setWhen(when);
		builder.setContentIntent(intent);
		// Builder.build() needs API 16, which is the level the TargetApi annotation declares.
		Notification notification = builder.build();

		// Auto-cancel removes the notification once the user taps it.
		notification.flags |= (Notification.FLAG_AUTO_CANCEL);
		// The fixed id 0 means every new notification replaces the previous one rather than
		// stacking.
		notificationManager.notify(0, notification);
	}
	
}
