/*
 * Sets up Facebook login on a FacebookLoginButton, either the one passed in or a new one, applying
 * the read permissions held in configuration. It starts login by simulating a click on that
 * button. init must run before loginFacebook, because loginFacebook uses the button that init
 * stores. A caller-supplied callback receives the login results. Without one, a built-in callback
 * stores the access token in BJMGFSDKTools and posts BJMGFSdkEvent(43) on the default EventBus.
 */
package com.obbedex.ft_sdk_tw.utils.facebook;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.jalvivel.foundation.event.BJMGFSdkEvent;
import com.obbedex.fb.FBHelper;
import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.jalvivel.foundation.utils.ToastUtil;
import de.greenrobot.event.EventBus;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.widget.FacebookLoginButton;

/**
 * 内置Facebook Login 类
 */
public class FacebookLoginUtil {

	private static final String TAG = FacebookLoginUtil.class.getSimpleName();
	private static FacebookLoginUtil facebookShareUtil;
	private Context mContext;
	private FacebookLoginButton mFacebookLoginButton;
	private AccessToken mAccessToken;
	private EventBus eventBus = EventBus.getDefault();

	public static FacebookLoginUtil getInstance() {
		if (null == facebookShareUtil) {
			synchronized (FacebookLoginUtil.class) {
				if (null == facebookShareUtil) {
					facebookShareUtil = new FacebookLoginUtil();
				}
			}
		}
		return facebookShareUtil;
	}


	public void init(Context context, FacebookLoginButton flb, FacebookCallback<LoginResult> mFacebookCallBack) {
		this.mContext = context;
		if (!eventBus.isRegistered(this)) {
		}

		// Falls back to a newly created button, so login can be triggered even when no button is
		// on screen.
		if (flb != null) {
			mFacebookLoginButton = flb;
		} else {
			mFacebookLoginButton = new FacebookLoginButton(mContext);
		}
		FacebookSdk.setIsDebugEnabled(true);
		// The configured permission string is comma-separated, and each entry is passed to
		// setReadPermissions in turn.
		if (TextUtils.isEmpty(BaseDomainUtility.getInstance().getFacebookPermission(context)) == false) {
			String[] permissionArray =
					BaseDomainUtility.getInstance().getFacebookPermission(context).split(",");
			for (int i = 0; i < permissionArray.length; i++) {
				LogProxy.d(TAG, "facebook permisson:" + permissionArray[i]);
				mFacebookLoginButton.setReadPermissions(permissionArray[i]);
			}
		}

		if (mFacebookCallBack != null) {
			// With a caller-supplied callback, the stored token is left as it is and no logout
			// happens.
			FBHelper.getDefaultInstance().initFacebookLogin(null, mFacebookLoginButton, mFacebookCallBack);
		} else {
			FBHelper.getDefaultInstance().initFacebookLogin(null, mFacebookLoginButton, new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					LogProxy.i(TAG, "FacebookCallback : onSuccess");
					mAccessToken = loginResult.getAccessToken();
					// Stores the token where other code reads it; FacebookFriendsUtil builds its
					// friends Graph request from getFBAccessToken.
					BJMGFSDKTools.getInstance().setFBAccessToken(mAccessToken);
					Log.i(TAG,"accessToken uid = " + mAccessToken.getUserId());
					// Notifies subscribers of the default EventBus with event code 43.
					eventBus.post(new BJMGFSdkEvent(43));

				}

				@Override
				public void onCancel() {
					LogProxy.i(TAG, "FacebookCallback : onCancel");
					// Cancel and error only show a toast; no event is posted and the stored token
					// is not touched.
					ToastUtil.showMessage(context, "User Cancel");
				}

				@Override
				public void onError(FacebookException e) {
					LogProxy.i(TAG, "FacebookCallback : onError : errorMsg = " + e.getMessage());
					ToastUtil.showMessage(context, e.getMessage());
				}
			});
			// Only on the default path, clears the stored token and logs out of Facebook, so a
			// later login begins without a previous session.
			BJMGFSDKTools.getInstance().setFBAccessToken(null);
			LoginManager.getInstance().logOut();
		}
	}


	/**
	 * 触发点击事件，弹出facebook登陆对话框
	 */
	public void loginFacebook() {
		// Requires init to have run, because mFacebookLoginButton is only assigned there.
		mFacebookLoginButton.callOnClick();

	}


}
