/*
 * Shows one page inside this dialog, chosen by the integer page type given to the constructor. The
 * createPage override reads that type back with getPageType and adds a single matching view to the
 * inherited manager. Types 7 (login), 1 (init), 2 (logout), 8 (try change), 18 (invite) and 19
 * (award) each get a page, and any other value adds nothing. The login and try-change pages are
 * built with the activity held by BJMGFSdk's default instance, not the activity passed to the
 * constructor.
 */
package com.obbedex.ft_sdk_tw.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jalvivel.foundation.widget.dialog.BJMGFDialog;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.ui.view.Invite.impl.AwardView;
import com.obbedex.ft_sdk_tw.ui.view.Invite.impl.InviteView;
import com.obbedex.ft_sdk_tw.ui.view.account.impl.TryChangePage;
import com.obbedex.ft_sdk_tw.ui.view.init.impl.InitView;
import com.obbedex.ft_sdk_tw.ui.view.login.impl.LoginInitView;
import com.obbedex.ft_sdk_tw.ui.view.logout.LogoutView;

public class BJMGFExDialog extends BJMGFDialog {

    /**
     * pageType is handed to the base dialog and is read back through getPageType when createPage
     * chooses the page.
     */
    public BJMGFExDialog(Context context, Activity activity, int pageType) {
        super(context, activity, pageType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createPage() {
        // page type -> page: 7 login, 1 init, 2 logout, 8 try change, 18 invite, 19 award
        switch (getPageType()) {
            case 7:
                // The activity comes from BJMGFSdk.getDefault(), so it can differ from the
                // activity given to this dialog's constructor.
                LoginInitView loginInitView = new LoginInitView(getContext(), manager, this, BJMGFSdk.getDefault().getActivity());
                manager.addPage(loginInitView);
                break;
            case 1:
                InitView initView = new InitView(getContext(), manager, this);
                manager.addPage(initView);
                break;
            case 2:
                LogoutView logoutView = new LogoutView(getContext(), manager, this);
                manager.addPage(logoutView);
                break;
            case 8:
                TryChangePage tryChangePage = new TryChangePage(getContext(), manager, this, BJMGFSdk.getDefault().getActivity());
                manager.addPage(tryChangePage);
                break;
            case 18:
                InviteView inviteView = new InviteView(getContext(), manager, this);
                manager.addPage(inviteView);
                break;
            case 19:
                AwardView awardView = new AwardView(getContext(), manager, this);
                manager.addPage(awardView);
                break;

            // An unknown type leaves the manager without any page.
            default:
                break;
        }

    }

}
