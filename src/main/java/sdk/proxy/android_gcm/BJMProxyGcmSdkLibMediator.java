/*
 * Connects GCM push registration to the plugin lifecycle. init hands the activity and a callback
 * to GcmManager and reports itself finished at once. Registration only starts after game login. A
 * non-empty registration id reaches the global listener as an extra tagged "gcm", and destroy
 * releases the manager's receiver.
 */
package sdk.proxy.android_gcm;

import android.text.TextUtils;

import sdk.roundtable.base.RTPlugin;
import sdk.roundtable.util.LogProxy;
import sdk.roundtable.util.Params;

public class BJMProxyGcmSdkLibMediator extends RTPlugin {

	public BJMProxyGcmSdkLibMediator() {
	}
	
	@Override
	public void init(Params params) {
		GcmManager.getInstance().initGcmServer(getActivity(), new GcmRegisterCallBack() {
			
			@Override
			public void OnRegisterSuccess(String arg) {
				LogProxy.i("BJMProxyGcmSdkLibMediator", "OnRegisterSuccess reg id=" + arg );
				// An empty id is dropped, so the listener only ever gets a usable token.
				if (!TextUtils.isEmpty(arg)) {
					Params builder = new Params();
					builder.put("gcmtoken", arg);
					builder.put("type", "gcm");
					rtGlobal.getListener().extra(builder);
				}
		    }
			
			@Override
			public void OnRegisterFailed() {		
				LogProxy.i("BJMProxyGcmSdkLibMediator", "OnRegisterFailed");
		    }
		});
		// Init is reported finished before any registration attempt, which waits for
		// gameLoginFinish.
		rtManageEvent.initFinish(this, new Params(), true);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		GcmManager.getInstance().onDestroy();
	}
	
	@Override
	public void gameLoginFinish(Params params) {
		super.gameLoginFinish(params);
		// A registration exception is printed and swallowed so the login flow continues.
		try {
			GcmManager.getInstance().gcmRegistrar();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
