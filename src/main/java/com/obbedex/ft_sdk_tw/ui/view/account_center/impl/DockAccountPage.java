/*
 * Account centre page that shows the UID and passport of the current passport and asks the
 * presenter for the bound email. It opens sub-pages for binding or changing the email, changing
 * the password and the about screen, and it has a switch-account action that logs out. Account
 * info arrives asynchronously through the IGetAccountInfo callbacks, which dismiss the progress
 * dialog shown in onCreateView. They also switch the email row between its unbound and bound text.
 * Which sub-page the email row opens depends on which of those two texts is visible when it is
 * clicked.
 */
package com.obbedex.ft_sdk_tw.ui.view.account_center.impl;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivel.foundation.bean.UserInfo;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.BaseActivityPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.view.account_center.DockModifyPasswordPage;
import com.obbedex.ft_sdk_tw.ui.view.account_center.IGetAccountInfo;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

public class DockAccountPage extends BaseActivityPage implements IGetAccountInfo {

    private final String TAG = DockAccountPage.class.getSimpleName();
    /**
     * Passed to DockModifyEmailPage, where 1 makes its back action return to the top page.
     */
    private final int mTag = 1;
    /**
     * Passed to DockAboutPage, where 2 makes its back action step back to this page instead of
     * closing.
     */
    private final int mTempBack = 2;

    private TextView titleText;
    private TextView uidText;
    private TextView passportText;
    private TextView bindEmailText;
    private RelativeLayout mBackLayout;
    private RelativeLayout mBindEmailLayout;
    private RelativeLayout mModifyPwdLayout;
    private RelativeLayout mAboutLayout;
    private RelativeLayout mSwitchAccountLayout;
    private TextView unBindEmailText;
    private View line_about;

    private UserInfo userData;
    /**
     * Receives a copy of the user data cloned in the constructor.
     */
    private UserInfo sourceUserData = new UserInfo();

    private IAccountPresenter iAccountPresenter;

    /**
     * bjmgfSdk and bjmgfData both hold BJMGFSdk.getDefault(); the first is used for logout, the
     * second for the personal user data.
     */
    private BJMGFSdk bjmgfSdk = BJMGFSdk.getDefault();

    private int themeResId;

    private BJMGFSdk bjmgfData = BJMGFSdk.getDefault();

    public DockAccountPage(Context context, PageManager manager, BJMGFActivity activity) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_dock_account_page"), context, manager, activity);
        // Each time this page is built, a fresh UserInfo replaces the SDK's personal data, and a
        // copy of it is cloned into sourceUserData right after.
        bjmgfData.setUserPersonalData(new UserInfo());
        userData = bjmgfData.getUserPersonalData();
        sourceUserData.clone(userData);
        themeResId = activity.getThemeId();
        LogProxy.i(TAG, "themeResId=" + themeResId);
        // The handler is bound to the activity's main looper, so anything posted through it runs
        // on the UI thread.
        handler = new Handler(activity.getMainLooper());
    }

    @Override
    public void onCreateView(View contentView) {
        mBackLayout = (RelativeLayout) contentView
                .findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_backLlId"));
        titleText = (TextView) contentView
                .findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_titleTextViewId"));
        uidText = (TextView) contentView
                .findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_UIDTextViewId"));
        passportText = (TextView) contentView.findViewById(
                ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_passportTextViewId"));
        mBindEmailLayout = (RelativeLayout) contentView
                .findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_modifyEmailLlId"));
        unBindEmailText = (TextView) contentView.findViewById(
                ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_unbindEmailTextViewId"));
        bindEmailText = (TextView) contentView.findViewById(
                ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_email_contentId"));
        mModifyPwdLayout = (RelativeLayout) contentView
                .findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_modifyPwdLlId"));
        mAboutLayout = (RelativeLayout) contentView
                .findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_aboutId"));
        mSwitchAccountLayout = (RelativeLayout) contentView
                .findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_changeAccountLlId"));
        line_about = contentView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_gap_line_about"));
        iAccountPresenter = new AccountPresenterImpl(context, this);
        // The progress dialog stays up until showAccountInfo, showError, showSuccess or
        // ishowScuess dismisses it.
        showProgressDialog();
        iAccountPresenter.getAccountInfo(context);
        mBackLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                quit();
            }
        });
        mBindEmailLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If the unbound text is visible, the bind page opens; if the bound text is
                // visible, the shown address and mTag 1 go to the change page. If neither is
                // visible, the click does nothing.
                if (unBindEmailText.getVisibility() == View.VISIBLE) {
                    BindEmailView dockBindEmailPage = new BindEmailView(context, manager, activity);
                    manager.addPage(dockBindEmailPage);
                } else if (bindEmailText.getVisibility() == View.VISIBLE) {
                    DockModifyEmailPage dockModifyEmailPage = new DockModifyEmailPage(context, manager, activity,
                            bindEmailText.getText().toString(), mTag);
                    manager.addPage(dockModifyEmailPage);
                }

            }
        });
        mModifyPwdLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // When isCurrUserGoogleOrFacebookOrTwitter(false) is true, only a toast is shown
                // and no password page opens.
                if (BJMGFSDKTools.getInstance().isCurrUserGoogleOrFacebookOrTwitter(false)) {
                    ToastUtil.showMessage(context,
                            getString("bjmgf_sdk_floatWindow_accountManager_toast_facebook"));
                } else {
                    BaseActivityPage dockModifyPasswordPage = new DockModifyPasswordPage(context, manager, activity);
                    manager.addPage(dockModifyPasswordPage);
                }
            }
        });
        mAboutLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DockAboutPage registerPage = new DockAboutPage(context, manager, activity, mTempBack);
                manager.addPage(registerPage);
            }
        });
        mSwitchAccountLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setNeedOpenDock(false) is called before quit(), then the SDK logs out and a
                // short toast built from the activity confirms the switch.
                activity.setNeedOpenDock(false);
                quit();
                bjmgfSdk.logout(context);
                Toast.makeText(activity, activity.getResources()
                                .getString(ReflectResourceId.getStringId(activity, "bjmgf_sdk_switch_account_success")),
                        Toast.LENGTH_SHORT).show();
            }
        });

        // 如果是pp渠道，不显示绑定邮箱，修改密码
        if (BJMGFSDKTools.getInstance().checkCurrentPp()) {
            mBindEmailLayout.setVisibility(View.GONE);
            mModifyPwdLayout.setVisibility(View.GONE);
        }

        super.onCreateView(contentView);
    }

    @Override
    public void setView() {
        // Both values are read from the current passport on every call; onResume calls this so
        // they are refreshed when the page comes back to the front.
        uidText.setText(BaseSdkTools.getInstance().getCurrentPassPort().getUid());
        passportText.setText(BaseSdkTools.getInstance().getCurrentPassPort().getPp());
    }

    @Override
    public void onResume() {
        setView();
        super.onResume();
    }

    private void setUnbindView(boolean isUnbindEmail) {
        // After this call exactly one of the two email texts is visible, which the email row's
        // click handler relies on.
        unBindEmailText.setVisibility(isUnbindEmail ? View.VISIBLE : View.GONE);
        bindEmailText.setVisibility(!isUnbindEmail ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String msg) {
        dismissProgressDialog();
        ToastUtil.showMessage(context, msg);
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
    }

    @Override
    public void showAccountInfo(String email) {
        dismissProgressDialog();
        // An empty string leaves the row in its layout default; any other value switches the row
        // to the bound state and shows the address.
        if (!email.equals("")) {
            setUnbindView(false);
            bindEmailText.setText(email);
        }
    }

    @Override
    public void ishowScuess() {
        dismissProgressDialog();
    }

}
