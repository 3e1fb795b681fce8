/*
 * Change-password page in the account center: it binds its views from resource names, wires the
 * back and submit buttons and limits the new and confirm fields to ASCII letters and digits. On
 * submit it validates the three trimmed inputs against the current passport and, if they pass,
 * shows a progress dialog and asks the account presenter to change the password. The presenter is
 * built with this page as its view. showError and showSuccess close the dialog. On success the
 * page posts an SDK event, stores the account name, stops the dock reopening, quits and logs out.
 */
package com.obbedex.ft_sdk_tw.ui.view.account_center;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.event.BJMGFSdkEvent;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.BaseActivityPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.widget.dialog.BJMGFDialog;
import com.jalvivel.sdkrule.AccountAndPassportRuleHelper;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.utils.AccountUtil;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.utils.SpUtil;
import com.obbedex.ft_sdk_tw.widget.EditTextWithVisPwd;

/**
 * 更改密码的页面,在坞中处理逻辑
 */
public class DockModifyPasswordPage extends BaseActivityPage implements IBaseView{

    private final String TAG = DockModifyPasswordPage.class.getSimpleName();

    private RelativeLayout mBackLayout = null;
    private EditTextWithVisPwd mOldPwdEditText, mNewPwdEditText, mConfirmPwdEditText;
    private Button mCheckButton = null;
    private IAccountPresenter accountPresenter;
    protected BJMGFDialog dialog;
    private String theCurrentAccountPwd = ""; // 当前账号的密码
    private View keyboardView;//键盘控件

    public DockModifyPasswordPage(Context context, PageManager manager, BJMGFActivity activity) {
        // The layout id is looked up by name at runtime, so the layout resource name must match
        // exactly.
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_dock_account_modifypwd"), context, manager, activity);
    }

    @Override
    public void onCreateView(View content) {
        mBackLayout = (RelativeLayout) content.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_modifypwd_backLlId"));
        mOldPwdEditText = (EditTextWithVisPwd) content.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_modifypwd_oldPwdEditTextId"));
        mNewPwdEditText = (EditTextWithVisPwd) content.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_modifypwd_newPwdEditTextId"));
        mConfirmPwdEditText = (EditTextWithVisPwd) content.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_modifypwd_newConfirmPwdEditTextId"));
        mCheckButton = (Button) content.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_modifypwd_buttonId"));
        keyboardView = content.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_modifypwd_keyboard"));

        mOldPwdEditText.getEdit().setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mNewPwdEditText.getEdit().setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mConfirmPwdEditText.getEdit().setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        // setView also builds a presenter, so whichever of the two runs last owns the instance
        // used on submit.
        accountPresenter = new AccountPresenterImpl(context, this);

        // 后退按钮点击
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                manager.previousPage();
            }
        });

        // 提交按钮点击
        mCheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the locally stored passport whose uid matches the current session's
                // passport.
                final PassPort passPort = AccountUtil.getPassportByUid(context, BaseSdkTools.getInstance().getCurrentPassPort().getUid());
                theCurrentAccountPwd = passPort.getPassWord();
                LogProxy.d(TAG, "theCurrentAccountPwd loaded");

                try {
                    // Validation uses trimmed text and the current passport's pp and mobile
                    // values. The network call runs only when this returns true.
                    boolean flag = AccountAndPassportRuleHelper.INSTANCE.checkPasswordValidForModify(context,
                            mOldPwdEditText.getEditText().trim(),
                            mNewPwdEditText.getEditText().trim(),
                            mConfirmPwdEditText.getEditText().trim(),
                            BaseSdkTools.getInstance().getCurrentPassPort().getPp(), BaseSdkTools.getInstance().getCurrentPassPort().getMobile());

                    if(flag) {
                        // 通过网络修改密码
                        showProgressDialog();
                        // The progress dialog opened here stays up until showError or showSuccess
                        // dismisses it.
                        accountPresenter.changeAccountPwd(context, mOldPwdEditText.getEditText().toString(), mNewPwdEditText.getEditText().toString());
                    }
                } catch (Exception e) {
                    // Any exception from validation or the request is only printed, so the user
                    // gets no feedback and no dialog is left open if it was thrown before
                    // showProgressDialog.
                    e.printStackTrace();
                }
            }
        });

        //设置输入规则
        setInputControl();

        super.onCreateView(content);
    }

    /**
     * 输入框控制：只保留字母和数字
     */
    private void setInputControl(){
        mNewPwdEditText.setOnTextChange(new EditTextWithVisPwd.OnTextChange() {
            @Override
            public void beforeTextChange(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChange(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChange(Editable editable) {
                try {
                    String temp = editable.toString();
                    // Only the newest last character is checked. For "ab#" the last char '#' is
                    // outside 0-9, A-Z and a-z, so it is deleted, leaving "ab". On empty text
                    // substring(-1, 0) throws and the catch below absorbs it, so clearing the
                    // field does nothing.
                    String tem = temp.substring(temp.length() - 1, temp.length());
                    char[] mid = tem.toCharArray();
                    if (!((mid[0] >= '0' && mid[0] <= '9') || (mid[0] >= 'A' && mid[0] <= 'Z') || (mid[0] >= 'a' && mid[0] <= 'z'))) {
                        // Removes only that one trailing character. A symbol in the middle of
                        // pasted text is not checked here.
                        editable.delete(temp.length() - 1, temp.length());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mConfirmPwdEditText.setOnTextChange(new EditTextWithVisPwd.OnTextChange() {
            @Override
            public void beforeTextChange(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChange(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChange(Editable editable) {
                try {
                    String temp = editable.toString();
                    String tem = temp.substring(temp.length() - 1, temp.length());
                    char[] mid = tem.toCharArray();
                    // Same last-character letter-or-digit filter as the new-password field.
                    if (!((mid[0] >= '0' && mid[0] <= '9') || (mid[0] >= 'A' && mid[0] <= 'Z') || (mid[0] >= 'a' && mid[0] <= 'z'))) {
                        editable.delete(temp.length() - 1, temp.length());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setView() {
        // Rebuilds the presenter, replacing the one created in onCreateView.
        accountPresenter = new AccountPresenterImpl(context, this);
    }

    @Override
    public View getKeyboardView() {
        // Exposes the keyboard container view located in onCreateView. It is null before that
        // runs.
        return keyboardView;
    }

    @Override
    public void goBack() {
        manager.previousPage();
    }

    @Override
    public void showError(String errMsg) {
        // 关闭弹出层
        dismissProgressDialog();
        ToastUtil.showMessage(context, errMsg, true);
    }

    @Override
    public void showSuccess() {
        // 关闭弹出层
        dismissProgressDialog();
        // Notifies listeners on the shared event bus before the page closes.
        eventBus.post(new BJMGFSdkEvent(8));

        // 修改密码成功后保存用户名
        SpUtil.setStringValue(context, "MODIFY_PASSWORD_USER_NAME", BaseSdkTools.getInstance().getCurrentPassPort().getPp());

        ToastUtil.showMessage(context, getString("bjmgf_sdk_PswModifySuccessedStr"));
        // Clears the dock reopen flag before quit so the dock is not shown again, and the session
        // is then logged out so the user must sign in with the new password.
        activity.setNeedOpenDock(false);
        quit();
        BJMGFSdk.getDefault().logout(context);
    }
}
