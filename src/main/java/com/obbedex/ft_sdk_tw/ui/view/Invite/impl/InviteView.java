/*
 * Shows a dialog page where a player sees their own invite code, can enter someone else's code,
 * and can share an invite through Facebook or LINE. After the view is built, a posted task shows
 * progress and asks the presenter for invite info. The presenter answers through the callback
 * methods, which store the strings in fields and call updateView to fill text and enable the share
 * buttons. The click handlers then use those fields for copy, activation and share. The progress
 * dialog is shown before each presenter call and dismissed in every success and error callback.
 */
package com.obbedex.ft_sdk_tw.ui.view.Invite.impl;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.ui.page.BaseDialogPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.utils.Utility;
import com.jalvivel.foundation.widget.dialog.BJMGFDialog;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.presenter.Invite.IInvitePresenter;
import com.obbedex.ft_sdk_tw.presenter.Invite.impl.InvitePresenterImpl;
import com.obbedex.ft_sdk_tw.ui.view.Invite.IInviteView;
import com.obbedex.ft_sdk_tw.utils.DeviceUtil;
import com.obbedex.ft_sdk_tw.utils.LineShareUtil;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.utils.facebook.FacebookShareUtil;

/**
 * 类说明：邀请主ui
 * <p/>
 */
public class InviteView extends BaseDialogPage implements IInviteView, View.OnClickListener {

    private String TAG = InviteView.class.getSimpleName();

    private Button btn_commit;
    private EditText input_code;

    private TextView str_minecode;
    private  TextView  str_info;
    private ImageButton btn_facebook ;
    private ImageButton  btn_line ;

    /**
     * Created in setView; both network calls go through it, so it must exist before the posted
     * task in initView runs.
     */
    private IInvitePresenter iInvitePresenter;
    /**
     * Text that Facebook sharing copies to the clipboard and LINE sharing sends, as delivered by
     * onInviteInfoSuccess.
     */
    private String mShareDesc = "";
    private String urlShare="";
    /**
     * Link opened by tapping str_info; onClick opens it only when it contains "http", so the
     * default empty string makes the tap do nothing.
     */
    private String urlMore="";
    private String   mInviteDesc="";
    private String  mMyInviteCode="";
    /**
     * Empty means this player has not yet activated anyone's code; updateView then shows the input
     * and commit button.
     */
    private String   mActiveInviteCode="";
    private String mShareImgUrl="";
    private String   mShareContent ="";


    public InviteView(Context context, PageManager pageManager, BJMGFDialog dialog) {

        // The layout is looked up by resource name at runtime through ReflectResourceId, not
        // through R constants.
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_invite_page"), context, pageManager, dialog);

    }


    @Override
    public void onCreateView(View view) {

        super.onCreateView(view);
        // Repeated in onResume so the dialog stays dismissable by back key or outside touch after
        // the page comes back.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        btn_commit = (Button) getView("bjmgf_sdk_invite_dialog_commit_btn");
        input_code = (EditText) getView("bjmgf_sdk_invite_dialog_input");
        str_info = (TextView) getView("bjmgf_sdk_invite_dialog_info_str");
        str_minecode = (TextView) getView("bjmgf_sdk_invite_dialog_minecode_str");
        btn_facebook = (ImageButton) getView("bjmgf_sdk_invite_dialog_facebook_btn");
        btn_line =  (ImageButton) getView("bjmgf_sdk_invite_dialog_line_btn");
        btn_commit.setOnClickListener(this);
        str_minecode.setOnClickListener(this);
        str_info.setOnClickListener(this);
        btn_facebook.setOnClickListener(OnClickListenerFacebook);
        btn_line.setOnClickListener(this);
        input_code.addTextChangedListener(inputTextWatcher);
        // Share buttons and the info link stay disabled until updateView has a description with at
        // least two backquote-separated parts.
        btn_facebook.setEnabled(false);
        btn_line.setEnabled(false) ;
        str_info.setEnabled(false) ;
        // Posting to the decor view delays the progress dialog and the request until the dialog
        // window has been laid out.
        dialog.getWindow().getDecorView().post(new Runnable() {

            @Override
            public void run() {
                showProgressDialog();
/**
 * 网络接口调用*/
                iInvitePresenter.getInviteInfo(context,
                        BaseSdkTools.getInstance().getCurrentPassPort().getUid(),
                        BJMGFSdk.getDefault().getGameCode(),
                        BJMGFSDKTools.getInstance().getGameLoginInfo().getRoleId()
                );
            }
        });
    }

    /**
     * 更新view
     */
    private void updateView() {
        // The description uses backquotes as separators, e.g. "A`B`C" gives A as share text and
        // info line, B as the share link and the "know more" link, and C as the share image.
        String[] arrDesc  = mInviteDesc.split("`");
        str_minecode.setText(mMyInviteCode);
        if (arrDesc.length >=2) {   //当邀请好友描述为两个的时候，第一个描述+了解更多，第二个为跳转链接
            mShareContent = arrDesc[0];
            // Shows the first part in grey, followed by the localized "know more" text in blue.
            str_info.setText(Html.fromHtml(("<font size=\"3\" color=\"#aeaeae\">" + arrDesc[0] + "</font>" +
                    "<font size=\"3\" color=\"#006cff\">" + context.getString(ReflectResourceId.getStringId(context, "bjmgf_sdk_invite_dialog_knowmore")) + "</font>"))) ;
            if (arrDesc.length==1) {
                str_info.setEnabled(false);
            } else {
                urlMore = arrDesc[1];
                str_info.setEnabled(true) ;
            }
            urlShare = arrDesc[1];
            btn_facebook.setEnabled(true) ;
            btn_line.setEnabled(true);
        } else {
            str_info.setText(mInviteDesc);
        }
            // Runs whatever the description holds, so the input area always reflects the latest
            // activation state.
            if ("".equals(mActiveInviteCode)) {
                showInviteView();
            } else {
                hideInviteView();
            }
        // The image URL is set only with exactly three parts; otherwise mShareImgUrl keeps its
        // earlier value, initially empty.
        if (arrDesc.length==3) {
            mShareImgUrl = arrDesc[2];
        }
    }

    /**
     * 当被邀请人已激活所设置有关ui显示
     */
    private void hideInviteView() {
        btn_commit.setVisibility(View.GONE);
        // Making the field unfocusable and clearing it stops further input; the hint then shows a
        // message instead of a prompt.
        input_code.setFocusable(false);
        input_code.setText("");
        input_code.setHint(context.getString(ReflectResourceId.getStringId(context, "bjmgf_sdk_invite_addInvite_input_disvisibility")));
        input_code.getPaint().setFakeBoldText(true);
    }


    /**
     * 当邀请人未激活所设置有关ui显示
     */
    private void showInviteView() {
        btn_commit.setVisibility(View.VISIBLE);
        // Undoes hideInviteView, so the page can switch either way on each updateView call.
        input_code.setFocusable(true);
        input_code.setText("");
        input_code.setHint(context.getString(ReflectResourceId.getStringId(context, "bjmgf_sdk_invite_addInvite_input_code")));
        input_code.getPaint().setFakeBoldText(true);
    }

    @Override
    public void setView() {
        // Passes this view to the presenter so that it can call the IInviteView callbacks below.
        iInvitePresenter = new InvitePresenterImpl(context, this);
    }


    @Override
    public void onResume() {

        LogProxy.i(TAG, "onresume");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void goBack() {

        quit();
    }

    @Override
    public void quit() {
        LogProxy.i(TAG, "quit");
        // Dismissing here closes any progress dialog still open when the page is left during a
        // request.
        dismissProgressDialog();
        super.quit();
    }
    /**
     *邀请码输入监听*/
    private TextWatcher inputTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable edt) {
            try {
                String temp = edt.toString();
                // Reads only the last character. On empty text substring throws, and the empty
                // catch turns deletions to nothing into a no-op.
                String tem = edt.toString().substring(temp.length() - 1, temp.length());
                char[] temp1 = tem.toCharArray();
                int mid = temp1[0];//最后一位数的ASCII码
                // Keeps the last character only if it is an ASCII digit (48–57), uppercase letter
                // (65–90) or lowercase letter (97–122), so pasted or typed symbols are rejected
                // one at a time.
                if (!(mid>=48&&mid<=57) && !(mid>=65&&mid<=90) && !(mid>=97&&mid<=122)){
                    // Deleting changes the Editable again, so this watcher runs once more and
                    // checks the new last character.
                    edt.delete(temp.length() - 1, temp.length());
                    showToastCenter(getString("bjmgf_sdk_invite_force"));
                }
            } catch(Exception e){}
        }
    };

    /**
     *分享ui显示和分享调用
     * **/
    private View.OnClickListener OnClickListenerFacebook = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(
                    context.CLIPBOARD_SERVICE);
            // Copies the share description before opening Facebook sharing, since the share call
            // passes mShareContent rather than this text.
            cmb.setText(mShareDesc);
            ToastUtil.showMessage(context,  getString("bjmgf_sdk_invite_clipboard"));
            /**
             * 内容分享处调用**/
            FacebookShareUtil.getInstance().share(context,
                    mShareContent,
                    mShareImgUrl,
                    urlShare,
                    BJMGFSdk.getDefault().getFacebookShareCallBack());
            // Closes the invite page right after starting the share; the result goes to the SDK's
            // Facebook share callback.
            quit();
        }
    };

    @Override
    public void onClick(View v) {
        if (v.equals(str_minecode)) {
            // Copies only when an invite code has been loaded; before onInviteInfoSuccess the text
            // is empty and the tap is ignored.
            if (!TextUtils.isEmpty(str_minecode.getText())&&!str_minecode.getText().equals("")) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(
                        context.CLIPBOARD_SERVICE);
                cmb.setText(str_minecode.getText());
                ToastUtil.showMessage(context, getString("bjmgf_sdk_invite_clipboard"));
            }
        } else if (v.equals(btn_commit)) {
            // Ignores taps that come too soon after the previous one, so a double tap does not
            // send two activation requests.
            if (!Utility.isFastDoubleClick()) {
                if (!TextUtils.isEmpty(input_code.getText()) && !input_code.getText().equals("")) {
                    // The entered code is trimmed before it is compared, so " ABC " typed by the
                    // owner of code ABC is still treated as self-invite and not sent.
                    if (input_code.getText().toString().trim().equals(str_minecode.getText().toString())) {
                        ToastUtil.showMessage(context,  getString("bjmgf_sdk_invite_invite_self"));
                    } else {
                        showProgressDialog();
                        /**
                         * 网络接口调用*/
                        iInvitePresenter.activeInviteEvent(context,
                                BaseSdkTools.getInstance().getCurrentPassPort().getUid(),
                                BJMGFSdk.getDefault().getGameCode(),
                                BJMGFSDKTools.getInstance().getGameLoginInfo().getRoleId(),
                                input_code.getText().toString().trim(),
                                BJMGFSDKTools.getInstance().getGameLoginInfo().getRoleLevel(),
                                BJMGFSDKTools.getInstance().getGameLoginInfo().getRoleName());
                    }
                } else {
                    ToastUtil.showMessage(context,  getString("bjmgf_sdk_invite_invitecode_null"));
                }
            }
        } else if (v.equals(btn_line)) {
            // Checks for the LINE app by its package name before sending; without it only a toast
            // is shown and the page stays open.
            if (!DeviceUtil.isAppInstall(context, "jp.naver.line.android")) {
            /**
             * 提示请安装line*/
                ToastUtil.showMessage(context, getString("bjmgf_sdk_invite_need_line"));
            } else {
                // Sends the share description, a localized "click for more" phrase and the share
                // link joined into one text.
                LineShareUtil.getInstance().sendTextHandler(context,
                        mShareDesc + getString("bjmgf_sdk_invite_more_click") + urlShare);
                quit();
            }
        } else if (v.equals(str_info)&&urlMore.contains("http")) {
            // Opens the link in whatever app handles ACTION_VIEW for that URI.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(urlMore));
            context.startActivity(i);
        }
    }

    @Override
    public void onInviteInfoSuccess(String myInviteCode, String activeInviteCode, String desc, String shareDesc) {
        // All four values are stored before updateView, which reads only the fields.
        mMyInviteCode = myInviteCode;
        mActiveInviteCode = activeInviteCode;
        mInviteDesc = desc;
        mShareDesc = shareDesc;
        dismissProgressDialog();
        updateView();
    }


    @Override
    public void onInviteActiveSuccess(String response) {
        dismissProgressDialog();
        // The server response becomes the active code, so a non-empty value makes updateView hide
        // the input. hideInviteView then runs again unconditionally.
        mActiveInviteCode = response;
        updateView();
        hideInviteView();
    }

    @Override
    public void onAwardIndoSuccess(String num, String active, String desc, String invite) {

    }

    @Override
    public void onTakeAwardSuccess(String num, String active, String desc, String invite) {

    }

    @Override
    public void showError(String errorMsg) {
        // Closes the progress dialog first so the error toast is not hidden behind it.
        dismissProgressDialog();
        ToastUtil.showMessage(context, errorMsg);
    }

    @Override
    public void showSuccess() {

        // Only dismisses progress; no fields or views change here.
        dismissProgressDialog();
    }
}
