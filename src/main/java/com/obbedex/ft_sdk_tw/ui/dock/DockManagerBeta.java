package com.obbedex.ft_sdk_tw.ui.dock;

import android.app.Activity;
import android.content.Context;

import com.obbedex.ft_logger.LogProxy;

/**
 * The dock (the floating entry to the account centre) as BJMGFSdk drives it: created at init,
 * open while a user is online, closed on logout, removed on quit. Only its state is kept here;
 * the floating view and the account-centre activity come with the account centre (issue 6).
 */
public class DockManagerBeta {

    private static final String TAG = "DockManagerBeta";
    private Dock dock;

    public static class Dock {
        private final Drawer drawer = new Drawer();
        private boolean open;
        private boolean message;

        public Drawer getDrawer() {
            return drawer;
        }

        public boolean isOpen() {
            return open;
        }

        public boolean hasMessage() {
            return message;
        }
    }

    public static class Drawer {
        private String language = "";

        public void updateLanguage(String language) {
            this.language = language;
        }

        public String getLanguage() {
            return language;
        }
    }

    public void createDock(Context context, Activity activity) {
        if (dock == null) {
            dock = new Dock();
        }
        LogProxy.d(TAG, "createDock");
    }

    public void openDock() {
        if (dock != null) {
            dock.open = true;
            LogProxy.d(TAG, "openDock");
        }
    }

    public void closeDock() {
        if (dock != null) {
            dock.open = false;
            dock.message = false;
            LogProxy.d(TAG, "closeDock");
        }
    }

    public void removeDock() {
        dock = null;
        LogProxy.d(TAG, "removeDock");
    }

    public void notifyMessage() {
        if (dock != null) {
            dock.message = true;
        }
    }

    public Dock getDock() {
        return dock;
    }
}
