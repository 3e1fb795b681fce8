/*
 * Lets the user bind an email address to the current account in two steps. First the user requests
 * a verification code for the typed address, then submits the six-character code together with
 * that address. Both buttons check the input locally and then pass it to an AccountPresenterImpl
 * created in setView, which reports back through ishowScuess (code sent), showSuccess (bound) or
 * showError. After a code is sent, a polling task tagged with TAG drives a countdown on the
 * get-code button through the two onEventMainThread handlers. The button stays disabled until the
 * timeout event turns it back into a resend button.
 */
package com.obbedex.ft_sdk_tw.ui.view.account_center.impl;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.BaseActivityPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.widget.ClearEditTextFullScreen;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.view.account_center.IGetAccountInfo;
import com.obbedex.ft_sdk_tw.utils.PollingTaskUtil;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

public class BindEmailView extends BaseActivityPage implements IGetAccountInfo {

    private final String TAG = BindEmailView.class.getSimpleName();

    private IAccountPresenter iAccountPresenter;


    // 轮询用 开始
    private final int Timeout_Max = 60;
    /**
     * Polling runs with a period of 1000 ms and no delay for at most 60 * 1000 ms, which matches
     * the 60 held in resendTime, so the button counts down about one step per second.
     */
    private int period = 1000;
    private int delay = 0;
    private int maxTime = 60 * 1000;
    private int resendTime = Timeout_Max;
    // 轮询用 结束

    private Button mNextStep;
    private RelativeLayout mBackLayout = null;
    private ClearEditTextFullScreen mCodeEditText = null;
    private ClearEditTextFullScreen mEamilEditText = null;
    private Button mGetVerifyCodeButton = null;
    /**
     * Holds the last address read from the email field; each button press reads it again, so the
     * code request and the bind request each use what is typed at that moment.
     */
    private String email = "";

    public BindEmailView(Context context, PageManager manager, BJMGFActivity activity) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_dock_account_bindemail"), context, manager, activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setView() {
        // The presenter gets this page as its IGetAccountInfo callback, so its results arrive in
        // showError, showSuccess and ishowScuess below.
        iAccountPresenter = new AccountPresenterImpl(context, this);
    }

    @Override
    public void onCreateView(View contentView) {
        mBackLayout = (RelativeLayout) contentView
                .findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_bindemail_backLlId"));
        mGetVerifyCodeButton = (Button) contentView.findViewById(ReflectResourceId.getViewId(context,
                "bjmgf_sdk_float_account_manager_bindemail_getId"));
        mEamilEditText = (ClearEditTextFullScreen) contentView.findViewById(ReflectResourceId.getViewId(context,
                "bjmgf_sdk_float_account_manager_bindemail_editTextId_email"));
        mCodeEditText = (ClearEditTextFullScreen) contentView.findViewById(ReflectResourceId.getViewId(context,
                "bjmgf_sdk_float_account_manager_bindemail_editTextId_checkcode"));
        mNextStep = (Button) contentView
                .findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_bindemail_ok"));
        mBackLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 关闭全局线程中记录的弹窗定时任务
                PollingTaskUtil.getDefault().suspendGlobalPolling();

                // Returns to the page beneath when the manager has one, otherwise closes the page
                // with quit().
                if (manager.getPreviousPage() != null) {
                    manager.previousPage();
                } else {
                    quit();
                }
            }
        });
        mGetVerifyCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                email = mEamilEditText.getEditText();

                // Empty and malformed addresses each get their own toast and send no request; only
                // a valid address shows the progress dialog, which ishowScuess or showError later
                // dismisses.
                if (StringUtility.isEmpty(email)) {
                    ToastUtil.showMessage(context, getString("bjmgf_sdk_InputEmailNullStr"), true);
                } else if (!StringUtility.isEmail(email)) {
                    ToastUtil.showMessage(context, getString("bjmgf_sdk_InputEmailErrorStr"), true);
                }
                else {
                    showProgressDialog();
                    iAccountPresenter.confirmAccountBindEmailVerifyCode(context, email);
                }
            }
        });
        mNextStep.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                email = mEamilEditText.getEditText();

                if (StringUtility.isEmpty(email)) {
                    ToastUtil.showMessage(context, getString("bjmgf_sdk_InputEmailNullStr"), true);
                } else if (!StringUtility.isEmail(email)) {
                    ToastUtil.showMessage(context, getString("bjmgf_sdk_InputEmailErrorStr"), true);
                } else {
                    // The code is trimmed before both checks and before sending, so " 123456 "
                    // passes as 123456, while 12345 fails the six-character check.
                    if (StringUtility.isEmpty(mCodeEditText.getEditText().trim())) {
                        ToastUtil.showMessage(context, getString("bjmgf_sdk_register_dialog_checkVerifyCodeErrorStr"), true);
                    }else if(mCodeEditText.getEditText().trim().length()!=6){
                        ToastUtil.showMessage(context, getString("bjmgf_sdk_enter_six_verify_code"), true);
                    } else {
                        showProgressDialog();
                        iAccountPresenter.accountBindEmail(context, mCodeEditText.getEditText().trim(),email);
                    }
                }

            }
        });

        // The base onCreateView runs last, after every view is found and every listener is set.
        super.onCreateView(contentView);
    }

    /**
     * 轮询用
     *
     * @param event
     */
    public void onEventMainThread(PollingTaskUtil.PollingExecuteEvent event) {
        // Only ticks whose tag equals TAG, the class's simple name, are handled; each one lowers
        // resendTime before redrawing, so the first tick after a send shows 59, not 60.
        if (event.getTaskTag().equals(TAG)) {
            resendTime--;
            initPollingRsendTv(true);
            mGetVerifyCodeButton.setText(resetTimeText());
        }
    }

    /**
     * 轮询用
     *
     * @param event
     */
    public void onEventMainThread(PollingTaskUtil.PollingTimeoutEvent event) {
        // resendTime goes back to 60 before the tag check, so the next send starts a full
        // countdown; a matching timeout re-enables the button and shows the resend label.
        resendTime = Timeout_Max;
        if (event.getTaskTag().equals(TAG)) {
            initPollingRsendTv(false);
            mGetVerifyCodeButton.setText(getString("bjmgf_sdk_floatWindow_accountManager_resendStr"));
        }
    }

    /**
     * 轮询用
     *
     * @return 重发验证码tv
     */
    private String resetTimeText() {
        // The resource string is used as a String.format pattern with resendTime as its only
        // argument, so it needs exactly one placeholder that takes an int.
        String resindTimeStr = context.getResources().getString(ReflectResourceId.getStringId(context,
                "bjmgf_sdk_floatWindow_accountManager_checkPhone_receiveCodeToastRightStr"));
        String showTimeString = String.format(resindTimeStr, resendTime);
        return showTimeString;

    }

    /**
     * 轮询用
     *
     * @param start
     */
    private void initPollingRsendTv(boolean start) {
        // true disables the button and gives it the red disabled background for the countdown;
        // false re-enables it with the blue background.
        mGetVerifyCodeButton.setEnabled(!start);
        mGetVerifyCodeButton.setBackgroundResource((start ? ReflectResourceId.getDrawableId(context, "bjmgf_sdk_btn_red_not_enable_small")
                : ReflectResourceId.getDrawableId(context, "bjmgf_sdk_btn_blue_normal_big")));
    }

    @Override
    public void showError(String msg) {
        dismissProgressDialog();
        ToastUtil.showMessage(context, msg, true);
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();

        // 关闭弹窗的定时任务
        PollingTaskUtil.getDefault().suspendGlobalPolling();
        // The new DockAccountPage is handed to clearTopPage; that page's constructor resets the
        // user data and its onCreateView requests the account info again, so the newly bound
        // address is loaded there.
        DockAccountPage accountManagerPage = new DockAccountPage(context, manager, activity);
        manager.clearTopPage(accountManagerPage);
    }

    @Override
    public void showAccountInfo(String email) {
    }

    @Override
    public void ishowScuess() {
        dismissProgressDialog();
        // Called once the code has been sent: the countdown restarts from 60, and the polling task
        // starts under TAG so that only this page's handlers react to its ticks.
        resendTime = Timeout_Max;
        PollingTaskUtil.getDefault().startPollingTask(period, delay, maxTime, TAG);
        ToastUtil.showMessage(context,
                context.getString(
                        ReflectResourceId.getStringId(context, "bjmgf_sdk_floatWindow_accountManager_bindEmail_already_sendCode")),
                true);
    }
}
