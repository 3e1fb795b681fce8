/*
 * Runs the account-and-password login page shown inside the SDK dialog, one of the pages stacked
 * by the PageManager. The constructor reads the last used account, onCreateView binds the views
 * and wires the back, register, forgot-password, login and close handlers, and setView pre-fills
 * the account from one-shot preference flags and creates the presenter. A login click checks both
 * fields, then passes the credentials to the presenter, which reports back through showSuccess or
 * showError. The "try_change_nap" preference is read by both showError and dealShowPwd: when its
 * first key matches the typed account, a warning dialog shows its second key. setView must run
 * before a login click, because the presenter is created there.
 */
package com.obbedex.ft_sdk_tw.ui.view.login.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltador.collect.config.ViewConstants;
import com.zaltador.collect.tools.AcquisitionTools;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.ui.page.BaseDialogPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.widget.ClearEditTextAccHint;
import com.jalvivel.foundation.widget.dialog.BJMGFDialog;
import de.greenrobot.event.EventBus;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.view.account.findpwd.impl.FindPasswordPage;
import com.obbedex.ft_sdk_tw.ui.view.register.AccountRegisterView;
import com.obbedex.ft_sdk_tw.utils.AccountSharePUtils;
import com.obbedex.ft_sdk_tw.utils.BJMInputFilter;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.utils.SpUtil;
import com.obbedex.ft_sdk_tw.widget.EditTextWithVisPwd;
import com.obbedex.ft_tipsdialog.TipsDialogUtil;
import com.obbedex.skin.manager.loader.SkinManager;

import java.util.Locale;

/**
 * 账号登录
 */

public class AccountLoginView extends BaseDialogPage implements IBaseView {
 
    private LinearLayout mBackLayout;    //返回按钮View
    private ClearEditTextAccHint mAccountEditText;   //账号EditText
    private EditTextWithVisPwd mPwdEditText;   //密码EditText
    private Button mAccountLoginButton;   //登录Button
    private ImageView mForgetPwdIv;
    private ImageView mRegisterIv;
    private RelativeLayout mForgetTextView;  //忘记密码
    private RelativeLayout mRegisterTextView;   //立即注册
    private TextView mForgetPwdTv;


	/**
	 * Holds the account saved under "userAccount" in the "loginUser" preferences, or "" when none
	 * was saved, in which case the account field is simply left empty.
	 */
	private String userAccount;    //用户账号
    /**
     * 账号登录Presenter
     */
	IAccountPresenter iAccountPresenter;


	private EventBus eventBus = EventBus.getDefault();

	/**
	 * Tag for the numbered LogProxy trace lines in showWarnDialog and dealShowPwd.
	 */
	private final String TAG = AccountLoginView.class.getSimpleName();


	public AccountLoginView(Context context, PageManager pageManager, BJMGFDialog dialog) {

		// The layout id is looked up by resource name at runtime, not taken from a compiled R
		// field; preferences mode 0 is Context.MODE_PRIVATE.
		super(ReflectResourceId.getLayoutId(context,"bjmgf_sdk_account_login_page"), context, pageManager,dialog);

        //获得登录过的账号信息
		SharedPreferences accountLoginSharedPreferences = context.getSharedPreferences("loginUser", 0);

        //获取登录过的账号
		userAccount = accountLoginSharedPreferences.getString("userAccount", "");

	}


	/**
	 * 超时时间
	 */
	protected final int Max_Timeout = 30000;


	/**
	 * 一键检测时间
	 */
	protected final int One_Key_Check_Perid_Time = 6000;

	@Override
	public void onCreateView(View contentView) {
		View mPw_account_tv =getView("bjmgf_sdk_login_page_account_tv");
		View mPw_pwd_tv = getView("bjmgf_sdk_login_page_pwd_tv");
		// measure(0,0) passes MeasureSpec.UNSPECIFIED for both axes, so the password label reports
		// its natural width. The account label is then given that same width so both labels line
		// up, and setLayoutParams is called again so the changed width is laid out.
		mPw_pwd_tv.measure(0,0);
		mPw_account_tv.getLayoutParams().width = mPw_pwd_tv.getMeasuredWidth();
		mPw_account_tv.setLayoutParams(mPw_account_tv.getLayoutParams());
		mBackLayout = (LinearLayout) contentView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_back"));
		mRegisterTextView = (RelativeLayout) getView("bjmgf_sdk_account_register");
		mForgetTextView = (RelativeLayout) getView("bjmgf_sdk_account_login_forgetTextViewId");
		mAccountLoginButton = (Button) getView("bjmgf_sdk_account_login_buttonId");
		mAccountEditText = (ClearEditTextAccHint) getView("bjmgf_sdk_account_login_nameEditTextId");
		mPwdEditText = (EditTextWithVisPwd) getView("bjmgf_sdk_account_login_passwordEditTextId");
		mForgetPwdIv = (ImageView) getView("bjmgf_sdk_forget_pwd_iv");
		mRegisterIv = (ImageView) getView("bjmgf_sdk_register_iv");
		mForgetPwdTv = (TextView) getView("bjmgf_sdk_forget_pwd_tv");
		// This label logs a click event and then goes through dealShowPwd; mForgetTextView below
		// runs dealShowPwd without logging.
		mForgetPwdTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,"bjmgf_sdk_account_login_page",
						"bjmgf_sdk_account_login_forgetTextViewId","");
				dealShowPwd();
			}
		});
		if(userAccount != null){
			mAccountEditText.setEditText(userAccount);
		}

		mBackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back leaves this page for the index view chosen by BJMGFSDKTools, using the same
				// manager and dialog.
				BJMGFSDKTools.getInstance().switchIndexView(context,manager,dialog);
			}
		});
		
		mRegisterTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The register page is pushed on top of this one, so this page stays underneath in
				// the manager's stack.
				AccountRegisterView accountRegisterView = new AccountRegisterView(context,manager,dialog);
				manager.addPage(accountRegisterView);
			}
		});
		
		mForgetTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dealShowPwd();
			}
		});

		mAccountLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,"bjmgf_sdk_account_login_page",
						"bjmgf_sdk_account_login_buttonId","");
                // The account is checked before the password, so with both fields empty only the
                // account hint is shown. The progress dialog is opened only when the presenter is
                // called, and showError or openWelcome closes it.
                if (StringUtility.isEmpty(mAccountEditText.getEditText())) {
                    ToastUtil.showMessage(context, SkinManager.getInstance().getText("bjmgf_sdk_login_dialog_accountInputHintStr"), true);
                } else if (StringUtility.isEmpty(mPwdEditText.getEditText())) {
                    ToastUtil.showMessage(context, SkinManager.getInstance().getText("bjmgf_sdk_login_dialog_passwordInputHintStr"), true);
                } else {
                	showProgressDialog();
                    iAccountPresenter.login(context, mAccountEditText.getEditText(), mPwdEditText.getEditText());
                }

			}
		});
		
		mAccountEditText.getEdit().setFilters(new InputFilter[]{new BJMInputFilter()});

		// The page's own views and listeners are set up before the base class runs;
		// closeDialogView is used only after this call.
		super.onCreateView(contentView);
		// Locale.equals compares language, country and variant, so only a plain "en" locale
		// matches. For example, en_US is not equal and falls through to the "cn" images.
		if (Locale.ENGLISH.equals(context.getResources().getConfiguration().locale)) {
			updateLanguage("us");
		}else {
			updateLanguage("cn");
		}
		BJMGFSDKTools.getInstance().isShowCloseDialogView(closeDialogView,context);
		closeDialogView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed first and the close click is logged afterwards.
				dialog.dismiss();
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,"bjmgf_sdk_account_login_page",
						ViewConstants.bjmgf_sdk_closeId,"");
			}
		});
	}

	/**
	 * Any value other than "cn" or "us" leaves the images that the layout set.
	 */
	private void updateLanguage(String language) {
		switch (language) {
			case "cn":
				mForgetPwdIv.setImageDrawable(ContextCompat.getDrawable(context
						, ReflectResourceId.getDrawableId(context, "bjmgf_sdk_login_forgetpwd")));
				mRegisterIv.setImageDrawable(ContextCompat.getDrawable(context
						, ReflectResourceId.getDrawableId(context, "bjmgf_sdk_login_registeruser")));
				break;
			case "us":
				mForgetPwdIv.setImageDrawable(ContextCompat.getDrawable(context
						, ReflectResourceId.getDrawableId(context, "bjmgf_sdk_login_forgetpwd_en")));
				mRegisterIv.setImageDrawable(ContextCompat.getDrawable(context
						, ReflectResourceId.getDrawableId(context, "bjmgf_sdk_login_registeruser_en")));
				break;
			default:break;
		}
	}

	@Override
	public void setView() {

        // Applies only when the expired flag is exactly "1" and a local account list exists. The
        // flag is cleared so the fill happens once, and the account comes from the list entry at
        // clickPositionForExpired.
        if (SpUtil.getStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "").equals("1") &&
              AccountSharePUtils.getLocalAccountList(context) != null){
            SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "");
            mAccountEditText.setEditText(((PassPort) AccountSharePUtils.getLocalAccountList(context).get(BJMGFSDKTools.getInstance().clickPositionForExpired)).getPp());
        }
        //返回修改的帐号
        if (!TextUtils.isEmpty(SpUtil.getStringValue(context, "MODIFY_PASSWORD_USER_NAME", ""))){
            // The modified-password user name is cleared once it is copied, so it fills the field
            // only on this visit.
            mAccountEditText.setEditText(SpUtil.getStringValue(context, "MODIFY_PASSWORD_USER_NAME", ""));
            SpUtil.setStringValue(context, "MODIFY_PASSWORD_USER_NAME", "");
        }
        //正版验证
        if (!SpUtil.getStringValue(context, "GHOST_CHANGE_AUTH_USER_NAME", "").equals("")){
			// Runs after the two fills above, so when several flags are set, this name is the one
			// left in the field.
			mAccountEditText.setEditText(SpUtil.getStringValue(context, "GHOST_CHANGE_AUTH_USER_NAME", ""));
			SpUtil.setStringValue(context, "GHOST_CHANGE_AUTH_USER_NAME", "");
		}
		// Once an account is in the field, focus moves to the password so the user can type it
		// directly.
		if(mAccountEditText.getEditText().length()!=0){
			mPwdEditText.requestFocus();
		}

		// An empty element id logs the page view itself, not a click.
		AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,"bjmgf_sdk_account_login_page",
				"","");

        // A new presenter is built on each setView; the login click listener depends on it being
        // non-null.
        iAccountPresenter = new AccountPresenterImpl(context, this);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Each time the page comes back, the dialog is made cancelable again.
		dialog.setCancelable(true);
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void showError(String msg) {
		// After logging the failure message, closing the progress dialog and showing a toast, this
		// repeats dealShowPwd's key check. It only shows the warning; it never clears the flag or
		// opens another page.
		AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,"bjmgf_sdk_account_login_page",
				ViewConstants.sdk_event_failure,msg);
		dismissProgressDialog();
		ToastUtil.showMessage(context, msg, true);
		if (!StringUtility.isEmpty(mAccountEditText.getEditText()) && !SpUtil.getStringValue(context, "try_change_nap", "").equals("")){
			if (StringUtility.getMoblieKey(SpUtil.getStringValue(context, "try_change_nap", ""), 0).equals(mAccountEditText.getEditText())){
				//显示用户提示
				showWarnDialog(StringUtility.getMoblieKey(SpUtil.getStringValue(context, "try_change_nap", ""), 1));
			}
		}
	}

	@Override
	public void goBack() {
		// Returns the page stack to the page registered as "login".
		manager.backToTopPage("login");
	}

	private void openWelcome() {
		// The progress dialog opened by the login click is closed before the welcome page opens.
		dismissProgressDialog();
		openWelcomePage();
	}

	@Override
	public void showSuccess() {
		AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,"bjmgf_sdk_account_login_page",
				ViewConstants.sdk_event_success,"");
		openWelcome();
	}

	//广播接受者，提示免费短信接收成功
	private android.content.BroadcastReceiver receiverMessage = new android.content.BroadcastReceiver (){
		@Override
		public void onReceive(Context context, Intent intent) {
			// Shows a fixed success text from the skin manager; the intent's contents are not
			// read.
			ToastUtil.showMessage(context, SkinManager.getInstance().getText("bjmgf_sdk_receiveMessageSuccessedStr"));
		}
	};

	/**
	 * 温馨提示窗口
	 */
	private void showWarnDialog(final String pwd){
		LogProxy.i(TAG, "5");
		// A blank second key means no dialog is shown and the flag is left as it is.
		if (!StringUtility.isEmpty(pwd)){
			LogProxy.i(TAG, "6");
            // The message is the skin's warning text followed directly by pwd; the second button
            // label is passed as "".
            TipsDialogUtil.getInstance().showBaseDialog(context, SkinManager.getInstance().getText("bjmgf_sdk_warn_title"),
                    SkinManager.getInstance().getText("bjmgf_sdk_trychange_message_warn") + pwd,
                    SkinManager.getInstance().getText("bjmgf_sdk_yes"), "");
            TipsDialogUtil.getInstance().setChoiceButton(new TipsDialogUtil.ChoiceButton() {
                @Override
                public void postiveChoice() {

                }

                @Override
                public void negativeChoice() {
                    // Only the negative choice clears the flag; the positive choice does nothing,
                    // so the same warning can appear again next time.
                    SpUtil.setStringValue(context, "try_change_nap", "");
                }
            });
		}
		
	}

	private void dealShowPwd(){
		LogProxy.i(TAG, "1");
		// The warning shows only when the account field is non-empty, the flag is set and its
		// first key equals the typed account. In that case the flag is kept and no page opens. In
		// every other case the flag is cleared and the find-password page is pushed.
		if (!StringUtility.isEmpty(mAccountEditText.getEditText()) && !SpUtil.getStringValue(context, "try_change_nap", "").equals("")){
			if (StringUtility.getMoblieKey(SpUtil.getStringValue(context, "try_change_nap", ""), 0).equals(mAccountEditText.getEditText())){
				//显示用户提示
				showWarnDialog(StringUtility.getMoblieKey(SpUtil.getStringValue(context, "try_change_nap", ""), 1));
				LogProxy.i(TAG, "2");
			} else {
				LogProxy.i(TAG, "3");
				SpUtil.setStringValue(context, "try_change_nap", "");
				FindPasswordPage findPage = new FindPasswordPage(context, manager,dialog);
				manager.addPage(findPage);
			}
		} else {
			LogProxy.i(TAG, "4");
			SpUtil.setStringValue(context, "try_change_nap", "");
			FindPasswordPage findPage = new FindPasswordPage(context, manager,dialog);
			manager.addPage(findPage);
		}
	}
}
