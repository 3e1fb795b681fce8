/*
 * Receives GCM callbacks, logs registration events and turns incoming messages and deleted-message
 * counts into a system notification. The sender id is read once from manifest metadata at class
 * load, through the global RTGlobal context, so that context must exist before this service class
 * is first touched. Notifications use the app label as title and an icon named in metadata.
 * Tapping one opens the activity stored in GcmManager, or a fallback.
 */
package sdk.proxy.android_gcm;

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

import sdk.roundtable.base.RTGlobal;
import sdk.roundtable.util.LogProxy;
import sdk.roundtable.util.Util;

public class GCMIntentService extends GCMBaseIntentService {

    private static final String TAG = "GCMIntentService";
    /**
     * Evaluated once at class initialization, before the static block below logs it. A missing
     * metadata entry leaves it null and it is still passed to the base constructor.
     */
    static String value = Util.getMetaData(RTGlobal.INSTANCE.getContext(), "GCM_SENDER_ID");
    
    static {
    	Log.i("GCMIntentService", "GCMIntentService GCM_SENDER_ID=" +value );
    }
    
	public GCMIntentService() {
		// The base service registers under the sender id resolved at class load, not one read per
		// instance.
		super(value);
		Log.i("GCMIntentService", "GCMIntentService : getSenderId = "+ value);
	}
	

    @Override 
    protected void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "Device registered: regId = " + registrationId);
    }

    /**
     * Method called on device un registred
     * */
    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "Device unregistered");
        // This only logs; no server-side state is touched on unregister.
        if (!GCMRegistrar.isRegisteredOnServer(context)) {
            Log.i(TAG, "Ignoring unregister callback");
        }
    }

    /**
     * Method called on Receiving a new message
     * */
    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.i(TAG, "Received message");
        // The payload text is taken from the "msg" extra; without it the message is null and the
        // notification carries no body text.
        String message = intent.getStringExtra("msg");
        Log.i(TAG, "Received message : msg = "+message);
        // notifies user
        generateNotification(context, message);
    }

    /**
     * Method called on receiving a deleted message
     * */
    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i(TAG, "Received deleted messages notification");
        // The "gcm_deleted" string is looked up by name at runtime, and total is its only format
        // argument.
        String message = getString(ReflectResourceId.getStringId(context, "gcm_deleted"), total);
        // notifies user
        generateNotification(context, message);
    }

    /**
     * Method called on Error
     * */
    @Override
    public void onError(Context context, String errorId) {
        Log.i(TAG, "Received error: " + errorId);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        // log message
        Log.i(TAG, "Received recoverable error: " + errorId);
        // Retry behaviour is left to the base service; this override only adds a log line.
        return super.onRecoverableError(context, errorId);
    }

    /**
     * Issues a notification to inform the user that server has sent a message.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static void generateNotification(Context context, String message) {
    	// The icon is named in metadata and resolved to a drawable id by name further down.
    	String iconRes = Util.getMetaData(context, "bjm_icon_name");
		LogProxy.d("iconRes :" + iconRes);
    	// Stays empty if the label lookup fails, giving the notification a blank title.
    	String appName = "";
    	
    	try {
    		ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
    		appName = applicationInfo.loadLabel(context.getPackageManager()).toString();
    	} catch (PackageManager.NameNotFoundException e) {
    		e.printStackTrace();
    	}

        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = null;
        // When no activity was handed to GcmManager, the class is loaded by name; if it is
        // missing, the package's launch intent is used, and with none no notification is shown.
        if (GcmManager.getInstance().getActivity() == null) {
        	// A fixed activity class is tried by name first, and the package launch intent is the
        	// fallback.
        	try {
        		Class<?> cls = Class.forName("org.zaltador.publish.PublishMainActivity");
            	notificationIntent = new Intent(context, cls);
            } catch (Exception e) {
    			e.printStackTrace();
    			notificationIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    		} 
        }
        else {
        	notificationIntent = new Intent(context, GcmManager.getInstance().getActivity().getClass());
        }
        // With no target at all, the message is dropped rather than shown without a tap action.
        if (notificationIntent == null) {
        	return;
        }
        // SINGLE_TOP with CLEAR_TOP reuses a running instance of the target activity and removes
        // any activities above it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and flags 0 are fixed, so each notification builds the same kind of
        // PendingIntent.
        PendingIntent intent =  PendingIntent.getActivity(context, 0, notificationIntent, 0);
 
        Notification notification = null;
        
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(appName);
        builder.setContentText(message);
        LogProxy.d("res id:" + ReflectResourceId.getDrawableId(context, iconRes));
        builder.setSmallIcon(ReflectResourceId.getDrawableId(context, iconRes));
        builder.setWhen(when);
        builder.setContentIntent(intent);
        notification = builder.build(); 
       
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Id 0 is fixed, so a newer message replaces the visible notification instead of adding
        // another.
        notificationManager.notify(0, notification);

    }

}
