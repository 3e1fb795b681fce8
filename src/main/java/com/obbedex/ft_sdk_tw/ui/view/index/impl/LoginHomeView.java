/*
 * Builds a simpler start page from the "bjmgf_sdk_splash_page_new" layout, offering registration,
 * existing-account login and guest play. onCreateView attaches the click listeners and sets up the
 * back arrow, and setView creates the presenter and the close button handler. The type field
 * records which action is pending, so that showSuccess and showError can record guest-specific
 * success or failure events. Both results end by dismissing the progress dialog; showSuccess then
 * opens the welcome page and showError shows a toast.
 */
package com.obbedex.ft_sdk_tw.ui.view.index.impl;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltador.collect.config.ViewConstants;
import com.zaltador.collect.tools.AcquisitionTools;
import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.ui.page.BaseDialogPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.AccountSharePUtils;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.widget.dialog.BJMGFDialog;
import de.greenrobot.event.EventBus;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.view.login.impl.AccountLoginListView;
import com.obbedex.ft_sdk_tw.ui.view.login.impl.AccountLoginView;
import com.obbedex.ft_sdk_tw.ui.view.register.AccountRegisterView;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

public class LoginHomeView extends BaseDialogPage implements IBaseView {

	private RelativeLayout mNewUserRegisterTextView;
	
	private TextView  imageView;
	
	private RelativeLayout mOneKeyLoginTextView;

	private EventBus eventBus = EventBus.getDefault();
	
	private final String TAG = LoginHomeView.class.getSimpleName();
	
	IAccountPresenter  iAccountPresenter;
	
	private Handler handler = new Handler();
	
	/**
	 * Set to "17" while a guest login is pending and reset to "" by every other action. Only "17"
	 * is matched in showSuccess and showError.
	 */
	private String type = "";
	
	public LoginHomeView(Context context, PageManager manager,
			BJMGFDialog mDialog) {
		super(ReflectResourceId.getLayoutId(context,
				"bjmgf_sdk_splash_page_new"), context, manager, mDialog);
	}
	
	@Override
	public void onCreateView(View view) {
		AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_splash_page_new", "", "");
		
		mNewUserRegisterTextView = (RelativeLayout) view
				.findViewById(ReflectResourceId.getViewId(context,
						"bjmgf_sdk_splash_register_btn"));
		
		// Assigns the field that is declared further down the class.
		mLoginTryTextView = (RelativeLayout) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_account_login_tryTextViewId"));
		
		imageView = (TextView)  view
				.findViewById(ReflectResourceId.getViewId(context,
						"bjmgf_sdk_splash_haved_btn"));

		mNewUserRegisterTextView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_splash_page_new", "bjmgf_sdk_splash_register_btn", "");
						// Reset so that a later presenter result is not recorded as a guest event.
						type = "";
						AccountRegisterView registerPage = new AccountRegisterView(context,manager,dialog);
						manager.addPage(registerPage);
					}
				});
		
		mLoginTryTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Set before the request starts, so the callbacks can tell that this result
				// belongs to the guest login.
				type = "17";
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_splash_page_new", "bjmgf_sdk_account_login_tryTextViewId", "");
				showProgressDialog();
				// iAccountPresenter is assigned in setView, so this click depends on setView
				// having run.
				iAccountPresenter.tryPlay(context);
			}
		});
		
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_splash_page_new", "bjmgf_sdk_splash_haved_btn", "");
				type = "";
				AccountLoginView page = new AccountLoginView(context,manager,dialog);
				manager.addPage(page);
			}
		});
		isDisplayBackIcon();
		// The base onCreateView is called after the listeners are attached, the reverse of the
		// order in IndexView.
		super.onCreateView(view);
	}
	
	private void isDisplayBackIcon(){
		backView=(LinearLayout)getView("bjmgf_sdk_back");
		if(backView!=null){
		backView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				type = "";
				AccountLoginListView page = new AccountLoginListView(context,manager,dialog);
				manager.clearTopPage(page);
			}
		});
		}
		
		// Reads the stored accounts under the "BJMGF_NEW_SDK_USER" key through the foundation
		// utility. The arrow is shown for one or more entries and hidden for zero.
		if(AccountSharePUtils.getAll(context,"BJMGF_NEW_SDK_USER").size()>0){
			showBack();
		}else{
			hideBack();
		}
	}
	
	@Override
	public boolean canBack() {
		// Example: with two saved accounts the base class decides; with zero saved accounts the
		// method returns true.
		if(AccountSharePUtils.getAll(context,"BJMGF_NEW_SDK_USER").size()>0){
			return super.canBack();
		}
		return true;
	}

	@Override
	public void setView() {
		iAccountPresenter = new AccountPresenterImpl(context,this);
		// The close button is looked up here and null-checked. Its click records the event before
		// dismissing the dialog.
		closeDialogView = (LinearLayout) getView("bjmgf_sdk_close_button");
		if(closeDialogView!=null){
			closeDialogView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_splash_page_new", ViewConstants.bjmgf_sdk_closeId, "");
					dialog.dismiss();
				}
			});
		}
	}
	
	private RelativeLayout mLoginTryTextView = null;


	@Override
	public void onResume() {
		super.onResume();
		dialog.setCancelable(true);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void showError(String msg) {
		dismissProgressDialog();
		ToastUtil.showMessage(context, msg,true);
		// String switch: only "17" records a guest failure; any other value records nothing extra.
		switch (type) {
		case "17":
			AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_splash_page_new", ViewConstants.sdk_event_guest_failure, msg);
			break;

		default:
			break;
		}
	}

	@Override
	public void showSuccess() {
		switch (type) {
		case "17":
			AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_splash_page_new", ViewConstants.sdk_event_guest_success, "");
			break;

		default:
			break;
		}
		// The success event is recorded before the welcome page opens.
		closePollingAndOpenWelcome();
	}
	/**
	 * Unlike IndexView, dismisses only the page's own progress dialog before opening the welcome
	 * page.
	 */
	private void closePollingAndOpenWelcome(){
		dismissProgressDialog();
		openWelcomePage();
	}
	
}
