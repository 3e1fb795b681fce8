/*
 * Plugs GCM push into the plugin lifecycle: init gives GcmManager the activity and a callback,
 * registration starts only after the SDK login finishes, and destroy releases the manager.
 */
package sdk.proxy.mediator;

import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.proxy.utils.StringUtil;

import gf.roundtable.manage.EventManage;

import sdk.protocol.base.RTPlugin;
import sdk.protocol.model.Params;
import sdk.proxy.android_gcm.GcmManager;
import sdk.proxy.android_gcm.GcmRegisterCallBack;

public class BJMGcmMediator extends RTPlugin {
	@Override
	public void init(Params params) {
		GcmManager.getInstance().initGcmServer(
				getActivity(), new GcmRegisterCallBack() {
					@Override
					public void OnRegisterSuccess(String regId) {
						LogUtil.i("BJMProxyGcmSdkLibMediator", "OnRegisterSuccess reg id=" + regId);
						// Empty or null ids are dropped, so only a real id reaches
						// EventManage.registerPush.
						if(!StringUtil.isEmpty(regId)){
							EventManage.getInstance().registerPush(regId);
						}
					}

					@Override
					public void OnRegisterFailed() {
						LogUtil.i("BJMProxyGcmSdkLibMediator", "OnRegisterFailed");
					}
				});
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		GcmManager.getInstance().onDestroy();
	}
	
	@Override
	public void sdkLoginFinish() {
		try {
			// Exceptions are printed and swallowed so a registration failure does not break the
			// login flow.
			GcmManager.getInstance().gcmRegistrar();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
