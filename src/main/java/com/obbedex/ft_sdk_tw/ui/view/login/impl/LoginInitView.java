/*
 * Opening page of the login dialog: it shows an auto-login spinner, waits one second, then either
 * auto-logs in with the first stored account's token or routes to a login screen.
 * setAccountLoginPage does the routing. It reads two flags kept in SpUtil preferences (a
 * trial-switch flag and an expired-passport marker) and the stored account list, then opens the
 * account login page, the account list, a trial-play request or the index view. Auto-login and
 * trial play go through an AccountPresenterImpl built with this page as its view, which answers
 * through showSuccess, showError, showNetExceptionView or showNoAccountAndTryChangeSuccess.
 */
package com.obbedex.ft_sdk_tw.ui.view.login.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.ui.page.BaseDialogPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.widget.dialog.BJMGFDialog;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.view.login.ILoginInitView;
import com.obbedex.ft_sdk_tw.utils.AccountSharePUtils;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.utils.SpUtil;
import com.obbedex.skin.manager.loader.SkinManager;

public class LoginInitView extends BaseDialogPage implements
		ILoginInitView {

	/**
	 * Created with no Looper argument, so it posts to the looper of the thread that constructs
	 * this page; the delayed decision in autoLogin runs there.
	 */
	private Handler handler = new Handler();
	
	private final String TAG = LoginInitView.class.getSimpleName();

	private Activity activity;
	
	public LoginInitView(Context context, PageManager pageManager, BJMGFDialog dialog,Activity activity) {
		super(
				ReflectResourceId.getLayoutId(context, "bjmgf_sdk_init_page"),
				context,
				pageManager,
				dialog);
		this.activity = activity;
	};

	private TextView mTextView;
	private ProgressBar mProgressBar;
	private Button mButtonByOne;
	private LinearLayout mUpdateLinearLayout;

	@Override
	public void onCreateView(View RootView) {
		// setAutoLoginView dereferences these four views, so they must be bound before setView
		// runs.
		mTextView = (TextView) RootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_init_dialog_textView"));
		mProgressBar = (ProgressBar) RootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_init_dialog_progressBar"));
		mButtonByOne = (Button) RootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_init_dialog_BtnByone"));
		mUpdateLinearLayout = (LinearLayout) RootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_init_dialog_updateLinearLayout"));
		super.onCreateView(RootView);
	}

	@Override
	public void setView() {
		LogProxy.d(TAG, "setview");
		hideBack();
		autoLogin();
	}

	/**
	 * 登录
	 */
	private void autoLogin() {
		LogProxy.d(TAG, "in autologin method");
		// 设置页面为自动登录
		setAutoLoginView();
		LogProxy.d(TAG, "finish set autologinview");
		// The 1000 ms delay keeps the auto-login spinner on screen before a branch is chosen;
		// isAutoLogin is read when the runnable fires, not when it is posted.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				LogProxy.d(TAG, "in run ");
				// 判断是否是自动登录
				if (BJMGFSDKTools.getInstance().isAutoLogin(context)) {
					LogProxy.d(TAG, "autologin");
					goAutoLogin();
				} else {// 去登录
					LogProxy.d(TAG, "accountlogin");
					setAccountLoginPage();
				}
			}
		}, 1000);
	}

	/**
	 * 自动登录
	 */
	private void goAutoLogin() {
		try {
			IAccountPresenter accountPresenter = new AccountPresenterImpl(
					context, this);
			// Uses the token of the first stored account, sending "" when it is null or empty;
			// with an empty list get(0) throws, and the catch clears CURRENT_USERA_TOKEN and falls
			// back to setAccountLoginPage.
			String token = ((PassPort) AccountSharePUtils.getLocalAccountList(context)
					.get(0)).getToken();
			accountPresenter.autoLogin(context, 0, TextUtils.isEmpty(token) ? "":token);
		} catch (Exception e) {
			e.printStackTrace();
			SpUtil.setStringValue(context,
					"CURRENT_USERA_TOKEN", "");
			// 最坏情况账号登录页
			setAccountLoginPage();
		}
	}

	/**
	 * 自动登录页
	 */
	private void setAutoLoginView() {
		mTextView.setText(SkinManager.getInstance().getText("bjmgf_sdk_init_dialog_autologin"));
		mProgressBar.setVisibility(View.VISIBLE);
		mButtonByOne.setVisibility(View.GONE);
		mUpdateLinearLayout.setVisibility(View.GONE);
	}
	

	/**
	 * 进入账号登录页
	 */
	private void setAccountLoginPage() {
		try {
			// A try_change_flag of "1" is reset to "" before use, so it redirects to the account
			// login page only once.
			if (SpUtil.getStringValue(context,
					"try_change_flag",
					"").equals(
					"1")) {
				SpUtil.setStringValue(context,
						"try_change_flag", "");
				AccountLoginView accountLoginView = new AccountLoginView(
						context, manager, dialog);
				manager.clearTopPage(accountLoginView);
				return;
			} else {
				// A non-empty CURR_PASSPORT_IS_EXPIRED marks an expired passport, and the stored
				// account at clickPositionForExpired is inspected; a position past the list end
				// throws into the catch, which clears the marker and opens the index view.
				if (!SpUtil.getStringValue(context,
						"CURR_PASSPORT_IS_EXPIRED",
						"").equals(
						"")) {
					LogProxy.d(TAG, "失败"
							+ SpUtil.getStringValue(
									context,
									"CURR_PASSPORT_IS_EXPIRED",
									""));
					if (AccountSharePUtils.getLocalAccountList(context).size() > 0){
						String clickPassPort = 
							((PassPort) AccountSharePUtils.getLocalAccountList(context).get(BJMGFSDKTools.getInstance().clickPositionForExpired)).getPp();
						// Passports containing any of these markers or the localized trial-account
						// name clear the marker and open the index view; other expired passports
						// keep the marker and get the account login page.
						if (clickPassPort.contains("@t") ||
								clickPassPort.contains("@gg") ||
								clickPassPort.contains("@fb") ||
								clickPassPort.contains("@wt") ||
								clickPassPort.contains(context.getString(ReflectResourceId.getStringId(context, "bjmgf_sdk_account_role_try_name")))
								) {//如果为失效账号为第三方账号 跳转主页
							SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "");
							BJMGFSDKTools.getInstance().switchIndexView(context, manager, dialog);
							return;
						}
						AccountLoginView accountLoginView = new AccountLoginView(context,
								manager, dialog);
						manager.clearTopPage(accountLoginView);
					}else{
						// With no stored accounts the marker is cleared and the new-login policy
						// decides.
						SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "");
						isUseNewOpenLogin();
					}
					
					return;
				}
				LogProxy.d(TAG, "未失败");
				// Not expired: stored accounts show the account list page, otherwise the new-login
				// policy decides.
				if(AccountSharePUtils.getLocalAccountList(context).size() > 0){
					AccountLoginListView accountLoginListView = new AccountLoginListView(context,
							manager, dialog);
					manager.clearTopPage(accountLoginListView);
				}else{
					// 判断是否需要试玩 IsOpenNewLogin 1：需要
					LogProxy.d(TAG, "IsOpenNewLogin:"+AppInfoData.getIsOpenNewLogin());
					isUseNewOpenLogin();
				}
				
			}
		} catch (Exception e) {
			SpUtil.setStringValue(context,
					"CURR_PASSPORT_IS_EXPIRED", "");
			BJMGFSDKTools.getInstance().switchIndexView(context, manager, dialog);
		}
	}
	
	
	/**
	 * 获取新登录策略
	 */
	private void isUseNewOpenLogin(){
		// Only the exact value "1" starts a trial-play request; null or any other value opens the
		// index view.
		if(AppInfoData.getIsOpenNewLogin() != null){
			if(AppInfoData.getIsOpenNewLogin().equals("1")){
				IAccountPresenter accountPresenter = new AccountPresenterImpl(
						context, this);
				accountPresenter.tryPlay(context);
			}else{
				BJMGFSDKTools.getInstance().switchIndexView(context, manager, dialog);//跳转游戏主页 
			}
		}else{
			BJMGFSDKTools.getInstance().switchIndexView(context, manager, dialog);//跳转游戏主页 
		}
	}
	
	

	@Override
	public void showError(String error) {
		// A failure clears the stored token, logs out the Facebook session and dismisses the whole
		// dialog instead of showing a login page.
		dismissProgressDialog();
		ToastUtil.showMessage(context, error, true);
		SpUtil.setStringValue(context,
				"CURRENT_USERA_TOKEN", "");
		LoginManager.getInstance().logOut();
		dialog.dismiss();
	}

	@Override
	public void showSuccess() {
		dismissProgressDialog();
		openWelcomePage();
	}

	@Override
	public void showNetExceptionView() {
		// After the base network-error handling, this page quits.
		super.showNetExceptionView();
		quit();
	}

	@Override
	public void showNoAccountAndTryChangeSuccess(String msg) {
		// msg is ignored; the index view opens in every case.
		BJMGFSDKTools.getInstance().switchIndexView(context, manager, dialog);
	}
}
