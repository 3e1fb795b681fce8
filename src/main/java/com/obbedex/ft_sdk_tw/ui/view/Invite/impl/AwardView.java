/*
 * Page that lists two rewards, one tied to an active code and one to an invite code, with their
 * states and the number of invites. After the layout is inflated, initView disables the controls
 * and posts a task that shows a progress dialog and asks the presenter for award info using the
 * current uid, game code and role id. setView must create that presenter before the posted task or
 * any click runs. The success callbacks store four backtick-separated strings in fields, and
 * disposeResultForSucccess splits them and feeds updateView. An enabled reward button sends
 * takeAwardEvent with its code, and the reply re-renders the page the same way.
 */
package com.obbedex.ft_sdk_tw.ui.view.Invite.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.ui.page.BaseDialogPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.Utility;
import com.jalvivel.foundation.widget.dialog.BJMGFDialog;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.presenter.Invite.IInvitePresenter;
import com.obbedex.ft_sdk_tw.presenter.Invite.impl.InvitePresenterImpl;
import com.obbedex.ft_sdk_tw.ui.view.Invite.IInviteView;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

public class AwardView extends BaseDialogPage implements IInviteView, View.OnClickListener {

    private String TAG = AwardView.class.getSimpleName();

    private Button btn_getPrize, btn_prizeShow;
    private TextView input_code, input_prizeShow, text_gotInviteNum, text_Desc;

    /**
     * These hold field 0 of the split active and invite strings and are sent as the claim code;
     * they stay "" until the first result arrives.
     */
    private String activeCode = "", inviteCode = "";
    private IInvitePresenter iInvitePresenter;

    /**
     * Field 1 of the description string; the description text opens it only when it contains
     * "http".
     */
    private String urlMore = "";

    /**
     * These are the raw strings from the last presenter callback; mNum is shown as the invite
     * count.
     */
    private String mNum = "", mDesc = "", mActive = "", mInvite = "";

    public AwardView(Context context, PageManager manager, BJMGFDialog dialog) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_prize_page"), context, manager, dialog);

    }

    @Override
    public void onCreateView(View child) {
        super.onCreateView(child);
        // Back and outside taps close the dialog, and onResume sets this again when the page is
        // shown anew.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        initView(); // 初始化
    }

    @Override
    public void onResume() {
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    private void initView() {
        btn_getPrize = (Button) getView("bjmgf_sdk_prize_dialog_getprize_btn");
        btn_prizeShow = (Button) getView("bjmgf_sdk_prize_dialog_prizeShow_btn");
        input_code = (TextView) getView("bjmgf_sdk_prize_dialog_codeinput");
        input_prizeShow = (TextView) getView("bjmgf_sdk_prize_dialog_prizeShow");
        text_gotInviteNum = (TextView) getView("bjmgf_sdk_prize_gotInviteNum");
        text_Desc = (TextView) getView("bjmgf_sdk_invite_dialog_info_str");

        btn_getPrize.setOnClickListener(this);
        btn_prizeShow.setOnClickListener(this);
        text_Desc.setOnClickListener(this);

        // Until award info arrives, both buttons and the link are disabled, and the buttons are
        // drawn in the pressed state.
        btn_getPrize.setEnabled(false);
        btn_prizeShow.setEnabled(false);
        text_Desc.setEnabled(false);

        btn_getPrize.setPressed(true);
        btn_prizeShow.setPressed(true);

        // The request runs later on the UI thread, not inside onCreateView.
        dialog.getWindow().getDecorView().post(new Runnable() {

            @Override
            public void run() {
                showProgressDialog();
                iInvitePresenter
                        .getAwardInfo(context, BaseSdkTools.getInstance().getCurrentPassPort().getUid(),
                                BJMGFSdk.getDefault().getGameCode(), BJMGFSDKTools
                                        .getInstance().getGameLoginInfo().getRoleId());
            }
        });
    }

    /**
     * Each array needs at least three fields, which disposeResultForSucccess checks: [0] is the
     * claim code, [1] is the shown text and [2] is the state. "0" means not reached, "1" means
     * claimable, and any other value means already taken. For example, "A1`Invite 3`1" sets
     * activeCode to "A1", shows "Invite 3" and enables the claim button.
     */
    private void updateView(String[] descArr, String[] mActives, String[] mInvites) {

        activeCode = mActives[0];
        inviteCode = mInvites[0];

        // The HTML is descArr[0] in grey followed by the localized know-more label in blue.
        text_Desc.setText(Html
                .fromHtml("<font size=\"3\" color=\"#aeaeae\">"
                        + descArr[0]
                        + "</font>"
                        + "<font size=\"3\" color=\"#006cff\">"
                        + context.getString(ReflectResourceId.getStringId(context,
                        "bjmgf_sdk_invite_dialog_knowmore")) + "</font>"));

        // Only a description with a second field becomes clickable, and that field goes into
        // urlMore; with one field, urlMore keeps its earlier value.
        if (descArr.length == 1) {
            text_Desc.setEnabled(false);
        }
        else {
            urlMore = descArr[1];
            text_Desc.setEnabled(true);
        }

        input_code.setText(mActives[1]);
        input_prizeShow.setText(mInvites[1]);

        // An empty count string is shown as "0".
        text_gotInviteNum.setText(mNum.equals("") ? "0" : mNum);

        if (mActives[2].equals("0")) {
            btn_getPrize.setText(context.getString(ReflectResourceId.getStringId(context,
                    "bjmgf_sdk_prize_notReached")));
            btn_getPrize.setEnabled(false);
            btn_getPrize.setPressed(true);
        }
        else if (mActives[2].equals("1")) {
            btn_getPrize.setText(context.getString(ReflectResourceId.getStringId(context,
                    "bjmgf_sdk_prize_getPrize")));
            btn_getPrize.setEnabled(true);
            btn_getPrize.setPressed(false);
        }
        else {
            btn_getPrize.setText(context.getString(ReflectResourceId.getStringId(context,
                    "bjmgf_sdk_prize_gotPrize")));
            // Any state other than "0" or "1", such as "2", reaches this branch.
            btn_getPrize.setEnabled(false);
            btn_getPrize.setPressed(true);
        }

        // The invite reward follows the same state rules as the active reward above.
        if (mInvites[2].equals("0")) {
            btn_prizeShow.setText(context.getString(ReflectResourceId.getStringId(context,
                    "bjmgf_sdk_prize_notReached")));

            btn_prizeShow.setEnabled(false);
            btn_prizeShow.setPressed(true);

        }
        else if (mInvites[2].equals("1")) {
            btn_prizeShow.setText(context.getString(ReflectResourceId.getStringId(context,
                    "bjmgf_sdk_prize_getPrize")));

            btn_prizeShow.setEnabled(true);
            btn_prizeShow.setPressed(false);

        }
        else {
            btn_prizeShow.setText(context.getString(ReflectResourceId.getStringId(context,
                    "bjmgf_sdk_prize_gotPrize")));

            btn_prizeShow.setEnabled(false);
            btn_prizeShow.setPressed(true);
        }
    }

    @Override
    public void setView() {
        // initView's posted task and onClick both use this presenter.
        iInvitePresenter = new InvitePresenterImpl(context, this);
    }

    @Override
    public void goBack() {
        quit(); // 退出
    }

    /**
     * Closing the page also removes any progress dialog a request left open.
     */
    @Override
    public void quit() {
        super.quit();
        dismissProgressDialog();
    }

    @Override
    public void onClick(View v) {

        if (v.equals(btn_getPrize)) {
            // 点击获取奖励
            if (Utility.isFastDoubleClick()) {
                return;
            }
            showProgressDialog();

            // onTakeAwardSuccess re-renders the page from the returned strings.
            iInvitePresenter.takeAwardEvent(context, BaseSdkTools.getInstance().getCurrentPassPort().getUid(),
                    BJMGFSdk.getDefault().getGameCode(), BJMGFSDKTools
                            .getInstance().getGameLoginInfo().getRoleId(), activeCode);
        }
        else if (v.equals(btn_prizeShow)) {
            // 点击获取奖励
            if (Utility.isFastDoubleClick()) {
                return;
            }
            showProgressDialog();

            iInvitePresenter.takeAwardEvent(context, BaseSdkTools.getInstance().getCurrentPassPort().getUid(),
                    BJMGFSdk.getDefault().getGameCode(), BJMGFSDKTools
                            .getInstance().getGameLoginInfo().getRoleId(), inviteCode);
        }
        else if (v.equals(text_Desc)) {
            // 点击了解更多链接
            if (urlMore.contains("http")) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(urlMore));
                context.startActivity(i);
            }
        }
    }

    /**
     * This page takes no action on invite info or activation results.
     */
    @Override
    public void onInviteInfoSuccess(String result, String code, String desc, String url) {

    }

    @Override
    public void onInviteActiveSuccess(String str) {

    }

    @Override
    public void onAwardIndoSuccess(String num, String active, String desc, String invite) {
        // Award info and a take-award reply both store their strings and re-render through the
        // same path.
        dismissProgressDialog();
        mNum = num;
        mActive = active;
        mDesc = desc;
        mInvite = invite;
        disposeResultForSucccess();
    }

    @Override
    public void onTakeAwardSuccess(String num, String active, String desc, String invite) {
        dismissProgressDialog();
        mNum = num;
        mActive = active;
        mDesc = desc;
        mInvite = invite;
        disposeResultForSucccess();
    }

    @Override
    public void showError(String message) {
        // An error only closes the progress dialog, and the views keep their previous state.
        dismissProgressDialog();
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
    }

    private void disposeResultForSucccess() {
        // If any array is too short, the result is ignored and the views stay unchanged. For
        // example, "".split("`") gives one empty field, so an empty mActive returns here.
        String[] strDesc = mDesc.split("`");
        String[] mActives = mActive.split("`");
        String[] mInvites = mInvite.split("`");

        if (strDesc.length < 1 || mActives.length < 3 || mInvites.length < 3) {
            return;
        }
        updateView(strDesc, mActives, mInvites);
    }

}
