/*
 * Runs app update, exit, update dialog and browser-open requests on the thread of this handler's
 * Looper by mapping each msg.what code to a static call on BJMFoundationHelpler. Arguments travel
 * in the message's data Bundle under the PARAM_ keys, so a sender must put them there under the
 * same names.
 */
package org.zaltador.foundation;

import android.os.Handler;
import android.os.Message;

public class BJMFoundationHandler extends Handler {

	public static final int HANDLER_UPDATE_APP           =  1;
	public static final int HANDLE_EXIT_APP               =  2;
	public static final int HANDLER_UPDATE_APP_NORMAL_DIALOG        =  3;
    public static final int HANDLER_UPDATE_APP_FORCE_DIALOG        =  4;
    public	static final int HANDLER_OPEN_IE = 5;
	/**
	 * Static slot for a shared instance; nothing in this class assigns it.
	 */
	public static BJMFoundationHandler  sHandler = null;

	
	public final static String PARAM_APP_NEW_VERSION = "app_new_version";
	public final static String PARAM_APP_URL = "app_url";
	public final static String PARAM_URL = "url";
	public final static String PARAM_EXITAPP_FLAG = "exitapp_flag";


	@Override
	public void handleMessage(Message msg)
	{
		// Codes without a case here are ignored.
		switch (msg.what) {
			case HANDLER_UPDATE_APP:
			{
				String app_url = msg.getData().getString(PARAM_APP_URL);
				BJMFoundationHelpler.updateApp(app_url);
				break;
			}
			case HANDLE_EXIT_APP:
			{
				BJMFoundationHelpler.exitApp();
				break;
			}
			case HANDLER_UPDATE_APP_NORMAL_DIALOG:
			{
				String app_url = msg.getData().getString(PARAM_APP_URL);
				String app_version = msg.getData().getString(PARAM_APP_NEW_VERSION);
				BJMFoundationHelpler.showAppNormalUpdateDialog(app_url, app_version);
				break;
			}
			case HANDLER_UPDATE_APP_FORCE_DIALOG:
			{
				String app_url = msg.getData().getString(PARAM_APP_URL);
				String app_version = msg.getData().getString(PARAM_APP_NEW_VERSION);
				BJMFoundationHelpler.showAppForceUpdateDialog(app_url, app_version);
				break;
			}
			case HANDLER_OPEN_IE:
			{
				String url = msg.getData().getString(PARAM_URL);
				// Bundle.getInt yields 0 when the flag key is missing, and getString above yields
				// null for a missing URL.
				int flag = msg.getData().getInt(PARAM_EXITAPP_FLAG);
				BJMFoundationHelpler.openIE(url,flag);
				break;
			}
		}
	}
}
