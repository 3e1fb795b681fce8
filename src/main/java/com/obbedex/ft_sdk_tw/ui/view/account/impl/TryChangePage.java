package com.obbedex.ft_sdk_tw.ui.view.account.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.ui.page.BaseDialogPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.widget.ClearEditTextAccHint;
import com.jalvivel.foundation.widget.dialog.BJMGFDialog;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.utils.SpUtil;
import com.obbedex.ft_sdk_tw.utils.WarnUtil;

/**
 * Guest upgrade (dialog type 8): a new account name and password for the guest passport
 * (trychange.do). Before the request the next login is set to open the account login page
 * (try_change_flag) and the new name and password are kept for its warning (try_change_nap,
 * "name`password"), in case the answer is lost; the presenter clears the warning once the
 * upgrade is done (WarnUtil.clearTryWarn); a refusal clears both.
 */
public class TryChangePage extends BaseDialogPage implements IBaseView {

    private final Activity activity;
    private ClearEditTextAccHint mAccountEditText;
    private ClearEditTextAccHint mPwdEditText;

    public TryChangePage(Context context, PageManager manager, BJMGFDialog dialog, Activity activity) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_trychange_page"), context, manager, dialog);
        this.activity = activity;
    }

    @Override
    public void setView() {
        hideBack();
        mAccountEditText = (ClearEditTextAccHint) getView("bjmgf_sdk_trychange_nameEditTextId");
        mPwdEditText = (ClearEditTextAccHint) getView("bjmgf_sdk_trychange_passwordEditTextId");
        // The presenter answers this page through showError and showSuccess.
        final IAccountPresenter presenter = new AccountPresenterImpl(context, this);
        Button button = (Button) getView("bjmgf_sdk_trychange_buttonId");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // Set before the request, so the next login opens the account login page even if
                // the answer never arrives.
                SpUtil.setStringValue(context, "try_change_flag", "1");
                // Stored as name`password, e.g. "abc`123456"; this is read before the request goes
                // out.
                SpUtil.setStringValue(context, "try_change_nap", mAccountEditText.getEditText() + "`" + mPwdEditText.getEditText());
                presenter.tryChange(context, mAccountEditText.getEditText(), mPwdEditText.getEditText());
            }
        });
    }

    @Override
    public void showError(String msg) {
        dismissProgressDialog();
        // the server refused the upgrade: the guest account stays as it was
        SpUtil.setStringValue(context, "try_change_flag", "");
        WarnUtil.clearTryWarn(context);
        ToastUtil.showMessage(context, msg, true);
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
        // The name is read from the field again, at the time of success.
        ToastUtil.showMessage(context, String.format(getString("bjmgf_sdk_trychange_success"), mAccountEditText.getEditText()), true);
        quit();
    }
}
