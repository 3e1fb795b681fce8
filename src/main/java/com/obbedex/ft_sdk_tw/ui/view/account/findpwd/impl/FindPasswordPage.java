/*
 * First step of password recovery by email: takes the account name, records it, and asks the
 * presenter to send a recovery email. The click listener writes the trimmed name to the loginUser
 * preferences and the untrimmed name to BJMGFSDKTools.accountFromForget, which the reset page
 * later saves and clears. The presenter, built in setView, answers through showError or
 * showSendEmailSuccess. The latter receives the email key and pushes FindPwdCheckPage with that
 * key and the account text. goBack returns to the page tagged login.
 */
package com.obbedex.ft_sdk_tw.ui.view.account.findpwd.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import com.jalvivel.foundation.ui.page.BaseDialogPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.widget.ClearEditTextAccHint;
import com.jalvivel.foundation.widget.dialog.BJMGFDialog;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.view.account.findpwd.ISendEmailView;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.skin.manager.loader.SkinManager;

public class FindPasswordPage extends BaseDialogPage implements ISendEmailView {

    private final String TAG = FindPasswordPage.class.getSimpleName();
    private Button mNextStepButton;
    private ClearEditTextAccHint mAccountEditText;
    protected Context context;

    private IAccountPresenter accountPresenter;


    public FindPasswordPage(Context context, PageManager manager, BJMGFDialog dialog) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_find_password_page"), context, manager, dialog);
        this.context = context;
    }

    @Override
    public void onCreateView(View view) {

        mNextStepButton = (Button) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_find_password_nextStepBtnId"));
        mAccountEditText = (ClearEditTextAccHint) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_find_pwd_nameEditTextId"));
        // The preferences and editor are taken once per view creation and reused by every click.
        final SharedPreferences mSharedPreferences = context.getSharedPreferences("loginUser", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = mSharedPreferences.edit();

        mNextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //把账号保存
                editor.putString("userAccount",mAccountEditText.getEditText().trim().toString());
                // commit writes synchronously, so the value is stored before the request below is
                // issued.
                editor.commit();
                BJMGFSDKTools.getInstance().accountFromForget = mAccountEditText.getEditText();
                if (StringUtility.isEmpty(mAccountEditText.getEditText()))
                    ToastUtil.showMessage(context, SkinManager.getInstance().getText("check_user_input_str"), true);
                else {
                    String userLoginAccount = mAccountEditText.getEditText().trim();
                    // StringUtility.isEmpty trims, so an entry of only spaces already stops at the
                    // first check (its toast) and never reaches this one.
                    if (!StringUtility.isEmpty(userLoginAccount)) {

                        LogProxy.i(TAG, "userLoginAccount22= \t\t" + mAccountEditText.getEditText());

                        accountPresenter.emailFindPsw(context, userLoginAccount);
                    }
                    // The progress dialog is shown after the request is issued; showError or
                    // showSendEmailSuccess dismisses it.
                    showProgressDialog();
                }
            }
        });
        super.onCreateView(view);
    }

    @Override
    public void setView() {
        // The presenter that the next-step listener calls is created here rather than in
        // onCreateView; its results come back to this page through the ISendEmailView callbacks.
        accountPresenter = new AccountPresenterImpl(context,this);
    }

    @Override
    public void goBack() {
        manager.backToTopPage("login");
    }

    @Override
    public void showError(String errorMessage) {
        dismissProgressDialog();
        ToastUtil.showMessage(context,errorMessage,true);
    }

    @Override
    public void showSuccess() {
    }

    @Override
    public void showSendEmailSuccess(String emailKey) {
        dismissProgressDialog();
        // Passes the raw field text, not the trimmed form sent in the request, as the account the
        // check page uses for resends.
        FindPwdCheckPage findPwdCheckPage = new FindPwdCheckPage(context,manager,dialog,emailKey,mAccountEditText.getEditText());
        manager.addPage(findPwdCheckPage);
    }
}
