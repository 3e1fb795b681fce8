/*
 * Shows the email already bound to the account, with a button that opens BindEmailView to bind a
 * different one. The shown address prefers the current passport's getBe() value and falls back to
 * the address handed in by the caller. The tag given at construction decides back navigation: 1,
 * which DockAccountPage passes, returns to the top page. Any other value closes the page, and the
 * back button and goBack follow the same rule.
 */
package com.obbedex.ft_sdk_tw.ui.view.account_center.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.BaseActivityPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

public class DockModifyEmailPage extends BaseActivityPage implements IBaseView {

    private final String TAG = DockModifyEmailPage.class.getSimpleName();

    private TextView mShowEmailTextView;
    private RelativeLayout mBackLayout = null;
    private String bindEmail;
    private Button mNextButton;
    private int mTag = 1;
    private String theBindEmail;
    private View keyboardView;

    public DockModifyEmailPage(Context context, PageManager manager, BJMGFActivity activity) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_dock_account_modifyemail"), context, manager, activity);
    }

    /**
     * This is 0 when the three-argument constructor is used, so back then closes the page.
     */
    private int mTempTag;

    public DockModifyEmailPage(Context context, PageManager manager, BJMGFActivity activity, String bindEmail,
                               int tag) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_dock_account_modifyemail"), context, manager, activity);
        // The address shown on DockAccountPage, kept as the fallback for setView.
        this.bindEmail = bindEmail;
        mTempTag = tag;
    }

    @Override
    public void onCreateView(View contentView) {
        mShowEmailTextView = (TextView) contentView
                .findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_bindemail_show"));
        mBackLayout = (RelativeLayout) contentView
                .findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_bindemail_backLlId"));
        mNextButton = (Button) contentView
                .findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_floatWindow_accountManager_bindEmail_ok"));
        keyboardView = contentView.findViewById(ReflectResourceId.getViewId(context,
                "bjmgf_sdk_float_account_manager_modifyphone_keyboard"));
        mBackLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mTempTag == 1) {
                    manager.backToTopPage();
                } else {
                    quit();
                }
            }
        });
        mNextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Binding a new address goes through the same code-and-bind flow as a first
                // binding; on success that page hands a fresh DockAccountPage to clearTopPage.
                BindEmailView bindEmailPage = new BindEmailView(context, manager, activity);
                manager.addPage(bindEmailPage);
            }
        });
        super.onCreateView(contentView);
    }

    @Override
    public View getKeyboardView() {
        // Gives the base page the keyboard-related view found in onCreateView; this is null until
        // onCreateView runs.
        return keyboardView;
    }

    @Override
    public void setView() {

        PassPort passPort = BaseSdkTools.getInstance().getCurrentPassPort();
        // With no current passport, the text view keeps its layout content. An empty or null
        // getBe() falls back to bindEmail, which is null when the three-argument constructor was
        // used.
        if (passPort != null) {
            if (TextUtils.isEmpty(passPort.getBe())) {
                theBindEmail = bindEmail;
            } else {
                theBindEmail = passPort.getBe();
            }
            mShowEmailTextView.setText(theBindEmail);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void goBack() {
        if (mTempTag == 1) {
            manager.backToTopPage();
        } else {
            quit();
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showSuccess() {

    }

}
