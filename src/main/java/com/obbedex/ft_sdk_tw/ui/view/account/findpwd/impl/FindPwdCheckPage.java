/*
 * Middle step of password recovery by email: the user types the code from the email, while a
 * 60-second countdown holds back a resend. Next-step submits the code through the presenter's
 * emailResetPsw with an empty password. A successful answer in showSuccess stops the countdown and
 * replaces this page with FindPwdResetPage, which carries the code and emailKey. The resend button
 * calls emailFindPsw for the stored account, and showSendEmailSuccess then restarts the countdown
 * and keeps the new email key. The countdown is a PollingTimeoutTask whose ticks rewrite the
 * button label and whose timeout re-enables the button.
 */
package com.obbedex.ft_sdk_tw.ui.view.account.findpwd.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivel.foundation.ui.page.BaseDialogPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.widget.ClearEditTextAccHint;
import com.jalvivel.foundation.widget.dialog.BJMGFDialog;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.view.account.findpwd.FindPwdResetPage;
import com.obbedex.ft_sdk_tw.ui.view.account.findpwd.ISendEmailView;
import com.obbedex.ft_sdk_tw.utils.PollingTimeoutTask;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.skin.manager.loader.SkinManager;

public class FindPwdCheckPage extends BaseDialogPage implements ISendEmailView {

    private final String TAG = FindPwdCheckPage.class.getSimpleName();
    private TextView mBindEmailTextView;
    private Button mNextStepButton;
    private Button mResetButton;
    private ClearEditTextAccHint mCheckCodeEditText;
    private LinearLayout mBackLayout;
    private IAccountPresenter accountPresenter;
    private String emailKey;
    private String mSendAccount;
    /**
     * Seconds left before a resend is allowed; reset to 60 by each countdown start and decremented
     * once per tick.
     */
    private int mResetTime = 60;
    private PollingTimeoutTask pollingTask;
    /**
     * Field initializers run in order, so this reads mResetTime while it is still 60, giving 60 *
     * 1000 = 60000 ms; later changes to mResetTime do not affect it.
     */
    private final int Reset_Max_Timeout = mResetTime * 1000;
    /**
     * Tick length in milliseconds, so the 60000 ms limit equals sixty periods.
     */
    private final int Reset_Period = 1000;

    public FindPwdCheckPage(Context context, PageManager manager, BJMGFDialog dialog,String emailKey,String sendAccount) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_find_password_check_page"), context, manager, dialog);
        this.emailKey = emailKey;
        mSendAccount = sendAccount;
    }

    @Override
    public void onCreateView(View view) {
        mBackLayout = (LinearLayout) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_back"));
        // These lookups go through the inherited pageView rather than the view parameter used for
        // mBackLayout.
        mBindEmailTextView = (TextView) pageView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_checkCode_sendEmailTextViewId"));
        mNextStepButton = (Button) pageView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_checkCode_nextStepBtnId"));
        mResetButton = (Button) pageView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_checkCode_resetButtonId"));
        mCheckCodeEditText = (ClearEditTextAccHint) pageView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_check_verifyCode_contentEditTextId"));

        accountPresenter = new AccountPresenterImpl(context, this);

        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pollingTask != null)
                    pollingTask.suspendPolling();
                manager.previousPage();
            }
        });

        mNextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input after trimming gets one toast, exactly six characters sends the
                // request, and any other length gets the six-digit toast; for example "12345"
                // shows the six-digit message.
                String userVerifyCode = mCheckCodeEditText.getEditText().trim();
                if (TextUtils.isEmpty(userVerifyCode))
                    ToastUtil.showMessage(context, SkinManager.getInstance().getText("bjmgf_sdk_register_dialog_checkVerifyCodeErrorStr"), true);
                else if (mCheckCodeEditText.getEditText().length() == 6) {
                    showProgressDialog();
                    // This page sends an empty password; the reset page later calls the same
                    // method with this code and the real password.
                    accountPresenter.emailResetPsw(context, userVerifyCode, emailKey, "");

                } else {
                    ToastUtil.showMessage(context, SkinManager.getInstance().getText("bjmgf_sdk_enter_six_verify_code"), true);
                }
            }
        });
        // The countdown starts as soon as the view is built, because the previous page opens this
        // one only after an email has been sent.
        setPollingResetStart();
        String oldStr = SkinManager.getInstance().getText("bjmgf_sdk_find_password_warntitle");
        // Fills the template's placeholder with StringUtility.getMoblieKey applied to the email
        // key the page was built with; the text is not rebuilt when a resend brings a new key.
        String newStr = String.format(oldStr, StringUtility.getMoblieKey(emailKey, 1));
        mBindEmailTextView.setText(newStr);

        mResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset button is enabled only in onTimeout, so a resend can start only after
                // a countdown has run out.
                showProgressDialog();
                accountPresenter.emailFindPsw(context, mSendAccount);
                LogProxy.i("BJMEngine","mSendAccount = "+mSendAccount);
            }
        });
        super.onCreateView(view);
    }

    /**
     * Restarts the countdown: the count goes back to 60, the button is disabled and greyed, and a
     * fresh task replaces pollingTask.
     */
    public void setPollingResetStart() {
        mResetTime = 60;
        mResetButton.setEnabled(false);
        mResetButton.setBackgroundResource(ReflectResourceId.getDrawableId(context, "bjmgf_sdk_btn_gray_normal_big"));
        mResetButton.setText(resetTimeText());
        // The arguments are the 1000 ms period, 0 and the 60000 ms limit; the listener's onExecute
        // and onTimeout drive the button.
        pollingTask = new PollingTimeoutTask(Reset_Period, 0, Reset_Max_Timeout, new PollingTimeoutTask.PollingListener() {
            @Override
            public void onTimeout() {
                // At the limit the button gets the retry text and the blue style and becomes
                // clickable again.
                mResetButton.setText(SkinManager.getInstance().getText("bjmgf_sdk_ClickTryRetryStr"));

                mResetButton.setEnabled(true);
                mResetButton.setBackgroundResource(ReflectResourceId.getDrawableId(context, "bjmgf_sdk_blue_button_big_selector"));
            }

            @Override
            public void onExecute() {
                // The label shows the count before it is decremented, so the text set above and
                // the first tick both read 60, followed by 59, 58 and so on.
                mResetButton.setText(resetTimeText());
                mResetTime--;
            }
        }
        );
        pollingTask.startPolling();
    }

    protected String resetTimeText() {
        return String.format(SkinManager.getInstance().getText("bjmgf_sdk_register_dialog_checkCodeReSetBtnStr"), mResetTime);
    }

    @Override
    public void setView() {
        accountPresenter = new AccountPresenterImpl(context, this);
    }

    @Override
    public void goBack() {
        manager.backToTopPage("login");

    }

    @Override
    public void showError(String errorMessage) {
        dismissProgressDialog();
        ToastUtil.showMessage(context, errorMessage, true);
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
        // The countdown is suspended before this page is replaced, since its listener writes to
        // this page's button.
        if (pollingTask != null)
            pollingTask.suspendPolling();
        // The trimmed code that passed verification becomes the reset page's verifyCode, together
        // with the current emailKey.
        FindPwdResetPage findPwdResetPage = new FindPwdResetPage(context, manager, dialog, mCheckCodeEditText.getEditText().trim(),emailKey);
        manager.replacePage(findPwdResetPage);
    }

    @Override
    public void showSendEmailSuccess(String emailKey) {
        dismissProgressDialog();
        // The countdown restarts before the new email key is stored; the resend could only begin
        // after the previous task had timed out, so replacing it here is expected.
        setPollingResetStart();
        this.emailKey = emailKey;
    }
}
