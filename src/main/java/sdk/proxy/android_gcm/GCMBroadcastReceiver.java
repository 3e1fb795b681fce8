package sdk.proxy.android_gcm;

import android.content.Context;

public class GCMBroadcastReceiver extends
		com.google.android.gcm.GCMBroadcastReceiver {
	
	@Override
	protected String getGCMIntentServiceClassName(Context context) {
		// Must match the fully qualified name of the live intent service, or GCM intents are
		// sent to a missing class.
		String name = "sdk.proxy.mediator.BJMGCMIntentService";
		return name;
	}

}
