/*
 * Account registration page: it pre-fills a generated account name, shows live hints under the
 * account and password fields, and submits both through an AccountPresenterImpl once the rule
 * helper accepts them. The presenter answers through showError or showSuccess. On success a tips
 * dialog warns the user about keeping the credentials, can screenshot the page, then opens the
 * welcome page and logs a registration event. AcquisitionTools records clicks and outcomes under
 * the page name. The presenter is created in setView, which must therefore run before the register
 * button is pressed.
 */
package com.obbedex.ft_sdk_tw.ui.view.register;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltador.collect.config.ViewConstants;
import com.zaltador.collect.tools.AcquisitionTools;
import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.ui.page.BaseDialogPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.widget.ClearEditTextAccHint;
import com.jalvivel.foundation.widget.dialog.BJMGFDialog;
import com.jalvivel.sdkrule.AccountAndPassportRuleHelper;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.dialog.ProtocolDialog;
import com.obbedex.ft_sdk_tw.utils.DeviceUtil;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_tipsdialog.TipsDialogUtil;
import com.obbedex.skin.manager.loader.SkinManager;

public class AccountRegisterView extends BaseDialogPage implements
		IBaseView {
	
	private final String TAG = AccountRegisterView.class.getSimpleName();
	
	private ClearEditTextAccHint mAccountEditText;
	private ClearEditTextAccHint mPwdEditText;
	private Button mRegisterButton;
	private TextView mProtocolTextView;
	private TextView mServicea;
	private TextView mServiceb;
	private TextView tv_acchint,tv_pwdhint;
	private RelativeLayout accRegView;
	/**
	 * Null until setView creates it; the register click handler uses it without a check.
	 */
	private IAccountPresenter accountPresenter;

	public AccountRegisterView(Context context, PageManager pageManager, BJMGFDialog dialog) {
		super(
				ReflectResourceId.getLayoutId(context, "bjmgf_sdk_account_register_page"),
				context,
				pageManager,
				dialog);
	}
	
	
	@Override
	public void onCreateView(View RootView) {
				
		View tv_acc = getView("bjmgf_sdk_login_page_account_tv");
		View tv_pwd = getView("bjmgf_sdk_login_page_pwd_tv");
		// measure(0, 0) measures the password label with unspecified size, so the account label
		// gets the password label's natural width and both labels match.
		tv_pwd.measure(0, 0);
		tv_acc.getLayoutParams().width = tv_pwd.getMeasuredWidth();  
		ViewGroup.LayoutParams params = tv_acc.getLayoutParams();
		// Setting the same params object back makes the view request a layout, so the changed
		// width is applied.
		tv_acc.setLayoutParams(params);
		accRegView = (RelativeLayout) getView("bjmgf_sdk_acc_register_root_view");
		mAccountEditText = (ClearEditTextAccHint)getView("bjmgf_sdk_account_register_nameEditTextId");
		mPwdEditText = (ClearEditTextAccHint)getView("bjmgf_sdk_account_register_passwordEditTextId");
		mRegisterButton = (Button)getView("bjmgf_sdk_account_register_buttonId");
		mServicea = (TextView) getView("bjmgf_sdk_service_a");
		mServiceb = (TextView) getView("bjmgf_sdk_service_b");
		tv_acchint = (TextView) getView("bjmgf_sdk_tv_acchint");
		tv_pwdhint = (TextView) getView("bjmgf_sdk_tv_pwdhint");
		// The account field starts with a generated name that the user may edit.
		mAccountEditText.setEditText(BJMGFSDKTools.getInstance().generateAccount());
		mRegisterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_register_page", "bjmgf_sdk_account_register_buttonId", "");
				// Both rule checks get the trimmed account and password; the request goes out only
				// when both pass, and the progress dialog shown here is dismissed in showError or
				// showSuccess.
				if (AccountAndPassportRuleHelper.INSTANCE.isAccountAllowed(context,
						mAccountEditText.getEditText().trim(),mPwdEditText.getEditText().trim())
						&& AccountAndPassportRuleHelper.INSTANCE.isPasswordAllowed(context,
								mAccountEditText.getEditText().trim(),mPwdEditText.getEditText().trim())) {
					showProgressDialog();
					accountPresenter.registerAccount(context,
							mAccountEditText.getEditText().trim(),
							mPwdEditText.getEditText().trim(), "");
				}
			}
		});
		mServicea.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ProtocolDialog dialog = new ProtocolDialog(context);
				// The first protocol link passes the skinned bjmgf_sdk_service_url text to the
				// dialog, while the second passes the literal "agree".
				dialog.setService(SkinManager.getInstance().getText("bjmgf_sdk_service_url"));
				dialog.show();
			}
		});
		mServiceb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ProtocolDialog dialog = new ProtocolDialog(context);
				dialog.setService("agree");
				dialog.show();
			}
		});
		
		setListener();
		super.onCreateView(RootView);
		// The close control is configured and wired only after the base onCreateView; closing
		// dismisses the whole dialog and records a close event.
		BJMGFSDKTools.getInstance().isShowCloseDialogView(closeDialogView, context);
		closeDialogView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_register_page", ViewConstants.bjmgf_sdk_closeId, "");
			}
		});
	}

	
	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onPause() {
		super.onPause();
		
	}


	@Override
	public void setView() {
		// Records a page-view event with empty control and detail, then creates the presenter the
		// register button needs.
		AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_register_page", "", "");
		this.accountPresenter = new AccountPresenterImpl(context, this);
	}

	@Override
	public void showError(String error) {
		// The error text is both recorded as the failure detail and shown as a toast.
		AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_register_page", ViewConstants.sdk_event_failure, error);
		dismissProgressDialog();
		ToastUtil.showMessage(context, error, true);
	}

	@Override
	public void showSuccess() {
		AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_register_page", ViewConstants.sdk_event_success, "");
		dismissProgressDialog();
		//注册成功需要明示用户 维护账号密码，并截图
		TipsDialogUtil.getInstance().showBaseDialog(
				context, 
				SkinManager.getInstance().getText(
						"bjmgf_sdk_warn_title_new"), 
				SkinManager.getInstance().getText(
						"bjmgf_sdk_register_cache_warn"), 
				SkinManager.getInstance().getText(
						"bjmgf_sdk_yes"),
				SkinManager.getInstance().getText(
						"bjmgf_sdk_no"));
		// Both choices finish with dealRegisterEvent, and the negative choice screenshots pageView
		// first; the listener is attached after the dialog is shown.
		TipsDialogUtil.getInstance().setChoiceButton(new TipsDialogUtil.ChoiceButton() {
			@Override
			public void postiveChoice() {
				dealRegisterEvent();
			}
			@Override
			public void negativeChoice() {
				DeviceUtil.screenshot(pageView, context);
				dealRegisterEvent();
			}
		});
	}
	
	
	/**
	 * Opens the welcome page and logs fb_mobile_complete_registration to the app events logger.
	 */
	private void dealRegisterEvent(){
		openWelcomePage();
		BJMGFSdk.getDefault().getAppEventsLogger().logEvent("fb_mobile_complete_registration");
	}
	
	private void setListener() {

		mAccountEditText.setOnTextChange(new ClearEditTextAccHint.OnTextChange() {

			@Override
			public void onTextChange() {
				
			}

			@Override
			public void beforeTextChange() {
				
			}
			
			@Override
			public void afterTextChange() {
				String acc = mAccountEditText.getEditText();
				// The account hint shows any non-empty message accHintMsg returns for the current
				// text and is hidden otherwise; accHintMsg is called a second time to fetch the
				// text it shows.
				if(!TextUtils.isEmpty(AccountAndPassportRuleHelper.INSTANCE.accHintMsg(context, acc))){
					tv_acchint.setText(AccountAndPassportRuleHelper.INSTANCE.accHintMsg(context, acc));
					tv_acchint.setVisibility(View.VISIBLE);
					accRegView.postInvalidate();
				}else{
					tv_acchint.setVisibility(View.GONE);
				}
			}
		});
		
		mPwdEditText.setOnTextChange(new ClearEditTextAccHint.OnTextChange() {

			@Override
			public void onTextChange() {
				
			}

			@Override
			public void beforeTextChange() {
				
			}
			
			@Override
			public void afterTextChange() {
				
				String acc = mAccountEditText.getEditText();
				String pwd = mPwdEditText.getEditText();
				// An empty account field shows the account-name prompt even while the password is
				// being typed.
				if(TextUtils.isEmpty(acc)){
					tv_acchint.setText(SkinManager.getInstance().getText("bjmgf_sdk_login_dialog_accountNameContentTextViewStr"));
					tv_acchint.setVisibility(View.VISIBLE);
					accRegView.postInvalidate();
				}
				// pwdHintMsg has three outcomes: "OK" hides the password hint, other non-empty
				// text is shown, and empty hides it. In the empty case an empty account also hides
				// the account prompt set just above, so with no account and an empty hint neither
				// hint stays visible.
				if(!TextUtils.isEmpty(AccountAndPassportRuleHelper.INSTANCE.pwdHintMsg(context, acc, pwd))){
					if(AccountAndPassportRuleHelper.INSTANCE.pwdHintMsg(context, acc, pwd).equals("OK")){
						tv_pwdhint.setVisibility(View.GONE);
					}else{
						tv_pwdhint.setText(AccountAndPassportRuleHelper.INSTANCE.pwdHintMsg(context, acc, pwd));
						tv_pwdhint.setVisibility(View.VISIBLE);
						accRegView.postInvalidate();
					}
				}else{
					if(TextUtils.isEmpty(acc)){
						tv_acchint.setVisibility(View.GONE);
					}
					tv_pwdhint.setVisibility(View.GONE);
				}
				
			}
		});
		
		
	}
}
