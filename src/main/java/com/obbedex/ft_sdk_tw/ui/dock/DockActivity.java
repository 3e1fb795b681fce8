package com.obbedex.ft_sdk_tw.ui.dock;

import android.os.Bundle;
import android.view.Window;

import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.ui.view.account_center.impl.DockAccountPage;

/**
 * The dock's activity: the account centre (DockAccountPage and the pages it opens). The dock
 * shows again when it closes, unless a page ended the session (setNeedOpenDock(false)).
 */
public class DockActivity extends BJMGFActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before content is set, so it stays ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        manager.addPage(new DockAccountPage(this, manager, this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Opening the account centre hid the dock (closeDock); this shows it again unless a page
        // ended the session.
        if (isNeedOpenDock()) {
            BJMGFSdk.getDefault().getDockManager().openDock();
        }
    }
}
