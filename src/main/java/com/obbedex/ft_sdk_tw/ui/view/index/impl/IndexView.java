/*
 * Builds the start dialog page from the "bjmgf_sdk_splash_page" layout, which offers account
 * registration, existing-account login, guest play, and Facebook, Twitter and Google sign-in.
 * setView looks up the views, creates an AccountPresenterImpl bound to this page and attaches a
 * listener to each control. Register and login push new pages onto the PageManager, while the
 * guest, Facebook and Twitter paths show a progress dialog and pass credentials to the presenter.
 * The presenter answers through showSuccess, showError or showNoAccountAndTryChangeSuccess, which
 * close the progress dialogs and then open the welcome page or show a toast.
 */
package com.obbedex.ft_sdk_tw.ui.view.index.impl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltador.collect.config.ViewConstants;
import com.zaltador.collect.tools.AcquisitionTools;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.jalvivel.foundation.ui.page.BaseDialogPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.widget.dialog.BJMGFDialog;
import com.obbedex.fb.FBHelper;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.view.index.IIndexView;
import com.obbedex.ft_sdk_tw.ui.view.login.impl.AccountLoginListView;
import com.obbedex.ft_sdk_tw.ui.view.login.impl.AccountLoginView;
import com.obbedex.ft_sdk_tw.ui.view.register.AccountRegisterView;
import com.obbedex.ft_sdk_tw.utils.AccountSharePUtils;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.utils.SdkDialogUtils;
import com.obbedex.ft_sdk_tw.widget.FacebookLoginButton;
import com.obbedex.google.app.GoogleHelpSDK;
import com.obbedex.google.utils.google.GoogleLoginCallBack;
import com.twitter.sdk.TwitterCallBackListener;
import com.twitter.sdk.TwitterLoginUtil;

/**
 * 启动页，包括注册，登录等功能
 *
 */
public class IndexView extends BaseDialogPage implements IIndexView {

	private final String TAG = IndexView.class.getSimpleName();
	/**
	 * 账户注册按钮
	 */
	private Button mAccountRegisterBtn;

	/**
	 * 账户登录按钮
	 */
	private Button mAccountLoginBtn;

	private Activity activity;


	/**
	 * facebook登录
	 */
	private LoginButton loginButton;
	/**
	 * Token from the most recent successful Facebook login, also handed to BJMGFSDKTools in the
	 * success callback.
	 */
	AccessToken mAccessToken;

	/**
	 * Facebook按钮
	 */
	private FacebookLoginButton facebookButton;


	// 试玩
	private RelativeLayout mRlTryPlay;

	private RelativeLayout mRlGooglePlusPlay;

	private RelativeLayout mGooglePlay_rl;
	
	private TextView google_login_tv;
	
	/**
	 * Created in setView, so every click handler that calls it depends on setView having run
	 * first.
	 */
	private IAccountPresenter  accountPresenter;

	private Button mGooglePlay;
	
	private RelativeLayout mRlTwitterLogin;
	
	/**
	 * Leaves activity null; only the four-argument constructor fills it.
	 */
	public IndexView(Context context, PageManager manager, BJMGFDialog dialog) {
		super(ReflectResourceId.getLayoutId(context,
				"bjmgf_sdk_splash_page"), context, manager,dialog);
		LogProxy.d(TAG, "init constract funtion");
	}

	

	/**
	 * Same layout as the three-argument constructor, but also stores the host activity.
	 */
	public IndexView(Context context, PageManager manager, BJMGFDialog dialog,
			Activity activity) {
		super(ReflectResourceId.getLayoutId(context,
				"bjmgf_sdk_splash_page"), context, manager,dialog);
		this.activity=activity;
		LogProxy.d(TAG, "init indexview");
	}

	@Override
	public void onCreateView(View view) {
		super.onCreateView(view);
		
		LogProxy.d(TAG, "oncreateView");
		
		isDisplayBackIcon();
		
	}


	/**
	 * Attaches a listener to the back arrow, if the layout has one, that replaces the top page
	 * with the saved-account list through clearTopPage. The arrow is shown only when
	 * AccountSharePUtils.getAll returns at least one stored entry; with zero entries it stays
	 * hidden.
	 */
	private void isDisplayBackIcon(){	
		
		backView=(LinearLayout)getView("bjmgf_sdk_back");
		if(backView!=null){
		backView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AccountLoginListView listPage = new AccountLoginListView(context,manager,dialog);
				manager.clearTopPage(listPage);
			}
		});
		}
		if(AccountSharePUtils.getAll(context).size()>0){
			showBack();
		}else{
			hideBack();
		}
	}

	@Override
	public void setView() {
		
		LogProxy.d(TAG, "setview");
		hideBack();
		
		mAccountRegisterBtn = (Button) getView("bjmgf_sdk_splash_register_btn");
		mAccountLoginBtn = (Button) getView("bjmgf_sdk_splash_haved_btn");
				
		
		// The presenter receives this page as its view, so request results come back through
		// showSuccess, showError and showNoAccountAndTryChangeSuccess.
		accountPresenter = new AccountPresenterImpl(context,IndexView.this);
		
		mRlTryPlay = (RelativeLayout) getView("bjmgf_sdk_account_login_tryTextViewId");
		mGooglePlay_rl = (RelativeLayout) getView("bjmgf_sdk_google_login");
		google_login_tv = (TextView) getView("bjmgf_sdk_google_login_text");
		mRlTwitterLogin = (RelativeLayout) getView("bjmgf_sdk_splash_twitter_login");
		
		// Forces the Google row visible whatever its visibility is in the layout.
		mGooglePlay_rl.setVisibility(View.VISIBLE);
		
		// Lets the SDK tools decide how the close button is displayed; the click listener below is
		// attached in every case.
		BJMGFSDKTools.getInstance().isShowCloseDialogView(closeDialogView, context);
		
		closeDialogView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Dismisses the whole dialog first, then records the close click with the close
				// button's id.
				dialog.dismiss();
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_splash_page", ViewConstants.bjmgf_sdk_closeId, "");
			}
		});
		
		// 账户注册
		mAccountRegisterBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_splash_page", "bjmgf_sdk_splash_register_btn", "");
				Log.i(TAG, "bjmgf_sdk_splash_register_btn onclick event");
				AccountRegisterView registerPage = new AccountRegisterView(
						context, manager,dialog);
				// addPage pushes the register page on top of this one, whereas the back arrow uses
				// clearTopPage to replace it.
				manager.addPage(registerPage);
			}

	
		});

		// 已有账户
		mAccountLoginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_splash_page", "bjmgf_sdk_splash_haved_btn", "");
				AccountLoginView loginPage = new AccountLoginView(context,
						manager,dialog);
				manager.addPage(loginPage);
			}
		});

		// init facebook
		initFBWithLogin();

		

		// 游客登录
		mRlTryPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_splash_page", "bjmgf_sdk_account_login_tryTextViewId", "");
				// The progress dialog opened here stays up until the presenter calls one of the
				// show methods, each of which dismisses it.
				showProgressDialog();
				accountPresenter.tryPlay(context);
			}
		});
		
		/**
		 * twitter 登录
		 */
		try {
			// The try covers only attaching the listener. Code that runs later inside the click
			// callback is outside its scope.
			mRlTwitterLogin.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_splash_page", ViewConstants.bjmgf_sdk_twitter_login, "");

					// Sign-in runs on the SDK's default activity rather than this page's context.
					// On success the id, account name, token and secret go to the presenter. On
					// failure the message is only logged and recorded as an event, and no toast is
					// shown.
					TwitterLoginUtil.getInstance().twitterLogin(BJMGFSdk.getDefault().activity, new TwitterCallBackListener() {
						
						@Override
						public void loginSuccess(String twitterId, String simpleAccount , String twitterToken, String twitterSecret) {
							
						showProgressDialog();
					    IndexView.this.accountPresenter.requsetTwitterLogin(context, twitterId, simpleAccount,twitterToken, twitterSecret, false);						
					
					   }
						
						@Override
						public void loginError(String msg) {
							LogProxy.d(TAG, "ERROR "+msg);
							AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_splash_page", ViewConstants.twitter_failure, msg);

						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/**
		 * google 登录
		 */
		mGooglePlay_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_splash_page", "bjmgf_sdk_google_login","");
				// Switches the row to its selected look before starting sign-in. onGoogleLoginFail
				// switches it back.
				SelectGooleLogin();
				initGoogleWithLogin();
			}
		});
	}
	
	/**
	 * Selected look: the "google_login_un_bg" background with white text. un_SelectGooleLogin
	 * restores "google_login_bg" and the unselected text colour.
	 */
	public void SelectGooleLogin(){
		mGooglePlay_rl.setBackgroundResource(ReflectResourceId.getDrawableId(context, "google_login_un_bg"));
		google_login_tv.setTextColor(context.getResources().getColor(ReflectResourceId.getColorId(context, "bjmgf_sdk_white")));
	}
	public void un_SelectGooleLogin(){
		mGooglePlay_rl.setBackgroundResource(ReflectResourceId.getDrawableId(context, "google_login_bg"));
		google_login_tv.setTextColor(context.getResources().getColor(ReflectResourceId.getColorId(context, "bjmgf_sdk_google_login_unselect")));
	}

	@Override
	public boolean canBack() {
		// Always returns false. LoginHomeView, by contrast, returns true when no accounts are
		// saved.
		return false;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Makes the dialog cancelable again each time this page resumes, and records a page view
		// with an empty element id.
		dialog.setCancelable(true);
		AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_splash_page", "", "");
	}


	@Override
	public void showError(String msg) {
		// Closes both the SdkDialogUtils progress dialog and the page's own, then shows the
		// message in a toast with the extra true flag.
		SdkDialogUtils.dismissProgressDialog();
		dismissProgressDialog();
		ToastUtil.showMessage(context, msg,true);
	}

	@Override
	public void showSuccess() {
		// Both progress dialogs are dismissed before the welcome page opens, so neither remains on
		// screen over it.
		dismissProgressDialog();
		SdkDialogUtils.dismissProgressDialog();
		openWelcomePage();	
	}

	@Override
	public void initFBWithLogin() {
		
		// This listener only records a click event. FBHelper receives the same button together
		// with the permissions and the callback that handles the login result.
		facebookButton = (FacebookLoginButton) getView("bjmgf_sdk_splash_facebook_login");
		facebookButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, ViewConstants.bjmgf_sdk_splash_page, "bjmgf_sdk_splash_facebook_login", "");
	
			}
		});
		FBHelper.getDefaultInstance().initFacebookLogin(BaseDomainUtility.getInstance().getFacebookPermission(context),facebookButton, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                LogProxy.i(TAG, "FacebookCallback : onSuccess");

                // The token is stored both here and in BJMGFSDKTools before its string is sent to
                // the presenter with the false flag.
                mAccessToken = loginResult.getAccessToken();
                BJMGFSDKTools.getInstance().setFBAccessToken(mAccessToken);
                LogProxy.i(TAG, "accessToken uid = " + mAccessToken.getUserId());
                showProgressDialog();
                accountPresenter.requestFacebookLogin(context, mAccessToken.getToken(), false);
            }

            @Override
            public void onCancel() {
                LogProxy.i(TAG, " facebook login cancel");
                AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, ViewConstants.bjmgf_sdk_splash_page, ViewConstants.Facebook_cancel, "facebook cancel");
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
                // A failure is recorded twice: once as a network error under "callfacebooklogin"
                // and once as a click event carrying the exception message.
                AcquisitionTools.getInstance().collectNetWorkError(context, "callfacebooklogin", "3", "3", e.getMessage());
                AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, ViewConstants.bjmgf_sdk_splash_page, ViewConstants.sdk_event_Facebook_failure, e.getMessage());
                LogProxy.d(TAG, "login error" +e.getMessage());
            }
        });
		


	}

	/**
	 * Created with the page and reused for every Google attempt. Success dismisses only the
	 * SdkDialogUtils progress dialog before passing the access token on. The two game-login
	 * callbacks do nothing.
	 */
	GoogleLoginCallBack googleLoginCallBack = new GoogleLoginCallBack() {

		@Override
		public void onGoogleLoginSuccess(String accessToken) {
			SdkDialogUtils.dismissProgressDialog();
			accountPresenter.requestGooglePlayLogin(context, accessToken, false);
		}

		@Override
		public void onGoogleLoginFail(String error) {
			un_SelectGooleLogin();
			AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_splash_page", ViewConstants.google_failure,error);
		}

		@Override
		public void onGameLoginSuccess() {
		}

		@Override
		public void onGameLoginFail(String error) {
		}
	};
	@Override
	public void initGoogleWithLogin() {
		// Uses the SDK's default activity, not this page's context, together with the shared
		// callback above.
		GoogleHelpSDK.getInstance().googleLogin(BJMGFSdk.getDefault().getActivity(), googleLoginCallBack);
	}

	@Override
	public void showNoAccountAndTryChangeSuccess(String msg) {
		// Same dismissal as showError, but the toast is shown without the extra flag.
		SdkDialogUtils.dismissProgressDialog();
		dismissProgressDialog();
		ToastUtil.showMessage(context, msg);
	}
}
