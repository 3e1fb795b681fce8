/*
 * Singleton that holds the activity, callback, sender id and broadcast action for GCM.
 * initGcmServer must run first. It stores the activity and callback, derives the action name and
 * reads the sender id from manifest metadata. gcmRegistrar then checks device and manifest,
 * registers a local receiver, starts GCM registration and reports an already stored id to the
 * callback. onDestroy unregisters the receiver if it was registered.
 */
package sdk.proxy.android_gcm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

public class GcmManager {
	private static final String TAG = GcmManager.class.getSimpleName();
	public static final String GCM_SENDER_ID = "GCM_SENDER_ID";
	private static GcmManager instance;
	private Activity mActivity;
	/**
	 * Static, so the sender id is shared process-wide and can also be set directly through
	 * setSenderId.
	 */
	private static String mSenderId;
	private String messageAction;
	private GcmRegisterCallBack mGcmRegisterCallBack;
	// whether mHandleMessageReceiver is currently registered
	private boolean mReceiverRegistered;
	
	// GCM Message Receiver
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The receiver only logs the broadcast text.
			String newMessage = intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);
			Log.i(TAG, "newMessage = "+newMessage);
		}
	};
	
	/**
	 * Created lazily on first use; the class lock and second null check stop two threads creating
	 * separate instances.
	 */
	public static GcmManager getInstance() {
		if (instance == null) {
			synchronized (GcmManager.class) {
				if (instance == null) {
					instance = new GcmManager();
				}
			}
		}
		return instance;
	}
	
	public void initGcmServer(Activity act,GcmRegisterCallBack callBack) {
		mActivity = act;
		// For package com.example.game the action is com.example.game.DISPLAY_MESSAGE, the same
		// action CommonUtilities broadcasts on.
		messageAction = mActivity.getPackageName() + ".DISPLAY_MESSAGE";
		mGcmRegisterCallBack = callBack;
		ApplicationInfo applicationInfo;
		try {
			// Metadata is read only while no sender id is set, so later init calls keep the first
			// id.
			if (mSenderId == null) {
				applicationInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
				String senderId = applicationInfo.metaData.getString(GCM_SENDER_ID);
				setSenderId(senderId);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public void gcmRegistrar( ) {
		
		//Check if senderid is not null
		if (mActivity == null || getSenderId() == null) {
			Log.i(TAG, "Please initGcmServer first!");
			return;
		}
				
		try {
			// A failed device check returns before the receiver is registered, so onDestroy then
			// has nothing to unregister.
			GCMRegistrar.checkDevice(mActivity);
		}
		catch (Exception e) {
			Log.d(TAG, "this Device does not have package com.google.android.gsf,return!!");
			e.printStackTrace();
			return;
		}

		// Make sure the manifest was properly set
		GCMRegistrar.checkManifest(mActivity);
		mActivity.registerReceiver(mHandleMessageReceiver, new IntentFilter(messageAction));
		// The flag lets onDestroy unregister exactly once and skip the call if registration never
		// happened.
		mReceiverRegistered = true;

		GCMRegistrar.register(mActivity, mSenderId);
		// GCMRegistrar returns an empty string when no id is stored yet. In that case registration
		// goes on asynchronously and the callback is not invoked here.
		String regId = GCMRegistrar.getRegistrationId(mActivity);
		Log.i(TAG, "regId = " + regId);
		if (regId.equals("")) {
			GCMRegistrar.register(mActivity, mSenderId);
		} else {
			// A stored id is reported at once; the callback was set by initGcmServer, which the
			// guard above requires.
			mGcmRegisterCallBack.OnRegisterSuccess(regId);
		}
	}
	
	public void onDestroy() {
		Log.i(TAG, "GCM onDestroy");
		// Unregistering a receiver that is not registered would throw, hence the flag check.
		if (mActivity != null && mReceiverRegistered) {
			mActivity.unregisterReceiver(mHandleMessageReceiver);
			mReceiverRegistered = false;
		}
	}
        
    public Activity getActivity() {
		return mActivity;
	}
    
	public static String getSenderId() {
		return mSenderId;
	}

	public static void setSenderId(String senderId) {
		Log.i(TAG, "setSenderId : senderId = "+senderId);
		mSenderId = senderId;
	}

	public String getMessageActionName() {
		Log.i(TAG, "messageAction = " + messageAction);
		return messageAction;
	}
	
	public GcmRegisterCallBack getRegisterCall() {
		return mGcmRegisterCallBack;
	}
}
