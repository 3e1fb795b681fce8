/*
 * Shows the saved accounts as a list of tappable rows, with a header for the chosen one. setView
 * wires the buttons and then asks the presenter for the list, which comes back through
 * loadingAccountList. Tapping a row only changes mChosen and the header; the login button logs in
 * again with that passport's token and records the position on BJMGFSDKTools. Success opens the
 * welcome page, and an error shows a toast.
 */
package com.obbedex.ft_sdk_tw.ui.view.login.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.ui.page.BaseDialogPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.widget.dialog.BJMGFDialog;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.view.login.IAccountLoginListView;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

import java.util.List;

/**
 * The accounts saved on this device, newest first: the chosen one logs in again with its token
 * (autoLogin.do); "other account" opens the index page. The chosen position is kept for the
 * expired-passport path of LoginInitView.
 */
public class AccountLoginListView extends BaseDialogPage implements IAccountLoginListView {

    /**
     * Created at the end of setView, so the click handlers read it only when they run later.
     */
    private IAccountPresenter accountPresenter;
    private List<PassPort> mPassPorts;
    /**
     * An index into mPassPorts; choose never lets it go below 0.
     */
    private int mChosen;
    private TextView mNameTextView;
    private ImageView mIconImageView;
    private LinearLayout mListLayout;

    public AccountLoginListView(Context context, PageManager pageManager, BJMGFDialog dialog) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_account_list_page"), context, pageManager, dialog);
    }

    @Override
    public void setView() {
        hideBack();
        BJMGFSDKTools.getInstance().isShowCloseDialogView(closeDialogView, context);
        mNameTextView = (TextView) getView("bjmgf_sdk_account_list_name");
        mIconImageView = (ImageView) getView("bjmgf_sdk_account_list_icon");
        mListLayout = (LinearLayout) getView("bjmgf_sdk_account_list_items");
        Button loginButton = (Button) getView("bjmgf_sdk_account_list_loginBtn");
        Button otherButton = (Button) getView("bjmgf_sdk_account_list_otherBtn");
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This requires that loadingAccountList has already filled mPassPorts.
                PassPort passPort = mPassPorts.get(mChosen);
                // The position is stored on the shared tools so the expired-passport path can find
                // the same account.
                BJMGFSDKTools.getInstance().clickPositionForExpired = mChosen;
                showProgressDialog();
                // TextUtils.isEmpty also accepts null, so a passport without a token sends ""
                // instead of null.
                accountPresenter.autoLogin(context, 0, TextUtils.isEmpty(passPort.getToken()) ? "" : passPort.getToken());
            }
        });
        otherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BJMGFSDKTools.getInstance().switchIndexView(context, manager, dialog);
            }
        });
        // The presenter must exist before loadAccountList, because its answer arrives through
        // loadingAccountList on this page.
        accountPresenter = new AccountPresenterImpl(context, this);
        accountPresenter.loadAccountList(context);
    }

    @Override
    public void loadingAccountList(List<PassPort> passPorts, PassPort current) {
        mPassPorts = passPorts;
        // indexOf returns -1 when current is null or not in the list, and choose turns that into
        // 0. For example, a current account missing from three saved entries gives -1, then
        // max(-1, 0) = 0, so the newest account is chosen.
        choose(passPorts.indexOf(current));
        // The old rows are cleared so that a second load does not duplicate them.
        mListLayout.removeAllViews();
        for (int i = 0; i < passPorts.size(); i++) {
            // A final copy of i, so each row's listener keeps its own position.
            final int position = i;
            TextView item = new TextView(context);
            showName(passPorts.get(i), item);
            // setPadding takes pixels: 12 above and 12 below each row.
            item.setPadding(0, 12, 0, 12);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(position);
                }
            });
            mListLayout.addView(item);
        }
    }

    private void choose(int position) {
        mChosen = Math.max(position, 0);
        PassPort passPort = mPassPorts.get(mChosen);
        // The tools set the icon and the title first.
        BJMGFSDKTools.getInstance().setAccountLoginListIconAndTitle(context, passPort, mNameTextView, mIconImageView);
        // Names containing "@t" keep the title the tools set; any other name is replaced by the
        // raw pp.
        if (!passPort.getPp().contains("@t")) {
            mNameTextView.setText(passPort.getPp());
        }
    }

    private void showName(PassPort passPort, TextView view) {
        view.setText(passPort.getPp());
    }

    @Override
    public void showError(String msg) {
        dismissProgressDialog();
        ToastUtil.showMessage(context, msg, true);
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
        // The progress dialog is closed before the welcome page opens.
        openWelcomePage();
    }
}
