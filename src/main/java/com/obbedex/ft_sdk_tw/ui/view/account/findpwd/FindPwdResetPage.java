/*
 * Final step of password recovery by email. It collects a new password and submits it together
 * with the verification code and email key handed over by the check page. The click listener
 * checks the password with AccountAndPassportRuleHelper, shows a progress dialog and calls the
 * presenter's emailResetPsw. The presenter answers through showError or showSuccess, and both
 * close that dialog. On success the recovered account name is written to shared storage, the
 * shared accountFromForget holder is cleared, and the page manager is cleared and the account
 * login page put in.
 */
package com.obbedex.ft_sdk_tw.ui.view.account.findpwd;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.ui.page.BaseDialogPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.widget.ClearEditTextAccHint;
import com.jalvivel.foundation.widget.dialog.BJMGFDialog;
import com.jalvivel.sdkrule.AccountAndPassportRuleHelper;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.view.login.impl.AccountLoginView;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.utils.SpUtil;

public class FindPwdResetPage extends BaseDialogPage implements IBaseView {

    private final String TAG = FindPwdResetPage.class.getSimpleName();



    private Button mResetPwdButton;
    private TextView mPhoneNumEditText;
    private ClearEditTextAccHint mPwdEditText;
    private IAccountPresenter accountPresenter;
    private String verifyCode;
    private String emailKey;

    /**
     * verifyCode and emailKey come from the check page and are sent unchanged alongside the new
     * password.
     */
    public FindPwdResetPage(Context context, PageManager manager, BJMGFDialog dialog,String verifyCode,String emailKey) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_find_password_reset_page"), context, manager, dialog);
        this.verifyCode = verifyCode;
        this.emailKey = emailKey;
    }

    @Override
    public void onCreateView(View view) {

        mResetPwdButton = (Button) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_findPwd_buttonId"));
        mPhoneNumEditText = (TextView) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_findPwd_nameEditTextId"));
        mPwdEditText = (ClearEditTextAccHint) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_findPwd_passwordEditTextId"));
        accountPresenter = new AccountPresenterImpl(context,this);
        mResetPwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account argument is an empty string, so only the password text is judged;
                // when the rule fails no request is made and no progress dialog appears.
                boolean isAllow = AccountAndPassportRuleHelper.INSTANCE.
                        isPasswordAllowed(context,"",mPwdEditText.getEditText().toString());
                if(isAllow){
                    showProgressDialog();
                    accountPresenter.emailResetPsw(context,verifyCode,emailKey,mPwdEditText.getEditText().toString());
                }
            }
        });
        super.onCreateView(view);
    }


    @Override
    public void setView() {
    }

    @Override
    public void goBack() {
        manager.previousPage();
    }

    @Override
    public void showError(String errorMessage) {
        dismissProgressDialog();
        ToastUtil.showMessage(context,errorMessage,true);

    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
        // Saves the name typed on the first recovery page under MODIFY_PASSWORD_USER_NAME; this
        // must come before the next line, which blanks that shared field.
        SpUtil.setStringValue(context,"MODIFY_PASSWORD_USER_NAME",BJMGFSDKTools.getInstance().accountFromForget);
        BJMGFSDKTools.getInstance().accountFromForget= "";//清空
        // The page manager is cleared before the login page replaces the current page, so the
        // recovery pages are not left behind it.
        manager.clean();
        AccountLoginView registerPage = new AccountLoginView(context,manager,dialog);
        manager.replacePage(registerPage);
    }
}
