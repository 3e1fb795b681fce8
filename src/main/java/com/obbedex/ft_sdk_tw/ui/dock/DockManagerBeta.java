/*
 * Keeps at most one Dock: a floating view added on top of a game activity's content, with a button
 * that toggles a Drawer menu. createDock builds and attaches it hidden; openDock, closeDock,
 * notifyMessage and removeDock then act on it, and each does nothing while no dock exists. The
 * Drawer decides which entries to show each time it opens, from the current passport and game
 * login state. Choosing the account entry hides the whole dock and starts DockActivity; the other
 * entries post an event or show a dialog.
 */
package com.obbedex.ft_sdk_tw.ui.dock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvivel.foundation.event.BJMGFSdkEvent;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFExDialog;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.skin.manager.loader.SkinManager;

import de.greenrobot.event.EventBus;

/**
 * The dock: a floating button over the game's activity (layout bjmgf_sdk_dock), created at init,
 * shown while a user is online, hidden on logout, removed on quit. A tap opens its drawer: the
 * account centre (DockActivity), for a guest the account upgrade (event 16), and once the game
 * has entered a role the invitations (dialog type 18) and awards (type 19). A message (event 13)
 * marks the button until the account centre is opened.
 */
public class DockManagerBeta {

    private static final String TAG = "DockManagerBeta";
    /**
     * This is null until createDock and null again after removeDock; getDock can therefore return
     * null.
     */
    private Dock dock;

    /**
     * Owns the inflated dock layout, its button, the message badge and the drawer, and attaches
     * itself to the activity as soon as it is constructed.
     */
    public class Dock {
        private final Activity activity;
        private final View view;
        private final View button;
        private final View messageView;
        private final Drawer drawer;

        Dock(Activity activity) {
            this.activity = activity;
            // Inflated with no parent, so its layout params come only from the addContentView call
            // below.
            view = LayoutInflater.from(activity).inflate(ReflectResourceId.getLayoutId(activity, "bjmgf_sdk_dock"), null);
            button = view.findViewById(ReflectResourceId.getViewId(activity, "bjmgf_sdk_dock_button"));
            messageView = view.findViewById(ReflectResourceId.getViewId(activity, "bjmgf_sdk_dock_message"));
            // The drawer gets this Dock so it can reach the activity and the badge when an entry
            // is clicked.
            drawer = new Drawer(this, (ViewGroup) view.findViewById(ReflectResourceId.getViewId(activity, "bjmgf_sdk_dock_drawer")));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawer.isOpen()) {
                        drawer.close();
                    } else {
                        drawer.open();
                    }
                }
            });
            // The dock starts hidden, so createDock alone shows nothing until openDock is called.
            view.setVisibility(View.GONE);
            // Added on top of the activity's existing content as a wrap-content view pinned to the
            // top left.
            activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        }

        public Drawer getDrawer() {
            return drawer;
        }

        /**
         * This reports whether the whole dock is visible, not the drawer; Drawer.isOpen covers the
         * menu.
         */
        public boolean isOpen() {
            return view.getVisibility() == View.VISIBLE;
        }

        public boolean hasMessage() {
            return messageView.getVisibility() == View.VISIBLE;
        }

        void show() {
            view.setVisibility(View.VISIBLE);
        }

        void hide() {
            // The drawer is closed first, so the menu is not already open when the dock is shown
            // again.
            drawer.close();
            view.setVisibility(View.GONE);
        }

        void setMessage(boolean message) {
            messageView.setVisibility(message ? View.VISIBLE : View.GONE);
        }

        /**
         * This only detaches the view from its parent, if it has one; visibility is left
         * unchanged.
         */
        void remove() {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        Activity getActivity() {
            return activity;
        }
    }

    /** The dock's menu; its texts follow the SDK's language. */
    public class Drawer implements View.OnClickListener {
        private final Dock dock;
        private final ViewGroup view;
        private final TextView account;
        private final TextView tryChange;
        private final TextView invite;
        private final TextView award;
        /**
         * Starts as "" and is stored only so that getLanguage can return it.
         */
        private String language = "";

        Drawer(Dock dock, ViewGroup view) {
            this.dock = dock;
            this.view = view;
            Context context = view.getContext();
            account = (TextView) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_dock_account"));
            tryChange = (TextView) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_dock_trychange"));
            invite = (TextView) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_dock_invite"));
            award = (TextView) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_dock_award"));
            account.setOnClickListener(this);
            tryChange.setOnClickListener(this);
            invite.setOnClickListener(this);
            award.setOnClickListener(this);
            view.setVisibility(View.GONE);
            // Fills the four entry texts once at construction.
            updateLanguage(language);
        }

        /**
         * The argument is only recorded. All four labels are read again from SkinManager by key,
         * whatever the argument is.
         */
        public void updateLanguage(String language) {
            this.language = language;
            account.setText(SkinManager.getInstance().getText("bjmgf_sdk_dock_account_str"));
            tryChange.setText(SkinManager.getInstance().getText("bjmgf_sdk_dock_trychange_str"));
            invite.setText(SkinManager.getInstance().getText("bjmgf_sdk_dock_invite_str"));
            award.setText(SkinManager.getInstance().getText("bjmgf_sdk_dock_award_str"));
        }

        public String getLanguage() {
            return language;
        }

        boolean isOpen() {
            return view.getVisibility() == View.VISIBLE;
        }

        /** The entries this user has: the upgrade for a guest, invitations once a role is in the game. */
        void open() {
            // A guest is a user with a current passport whose try-login postfix matches the SDK
            // constant. This is checked on every open, so the entries reflect the state at the
            // moment of the tap.
            boolean guest = BaseSdkTools.getInstance().getCurrentPassPort() != null
                    && BJMGFSdk.TRY_LOGIN_PASSPORT_POSTFIX.equals(BJMGFSdk.getTryPassportPostfix());
            // The invite and award entries appear only once the game has set its login info.
            boolean inGame = BJMGFSDKTools.getInstance().getGameLoginInfo() != null;
            tryChange.setVisibility(guest ? View.VISIBLE : View.GONE);
            invite.setVisibility(inGame ? View.VISIBLE : View.GONE);
            award.setVisibility(inGame ? View.VISIBLE : View.GONE);
            view.setVisibility(View.VISIBLE);
        }

        void close() {
            view.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            // The menu is closed before acting, so it is not left open behind a dialog or the new
            // activity.
            close();
            Activity activity = dock.getActivity();
            if (v == account) {
                // Opening the account centre clears the badge and hides the dock. DockActivity's
                // onDestroy shows the dock again unless a page turned that off.
                dock.setMessage(false);
                closeDock();
                activity.startActivity(new Intent(activity, DockActivity.class));
            } else if (v == tryChange) {
                EventBus.getDefault().post(new BJMGFSdkEvent(16));
            } else if (v == invite) {
                // The activity is passed both as the context and as the owner; dialog types 18 and
                // 19 select the invite and award pages.
                new BJMGFExDialog(activity, activity, 18).show();
            } else if (v == award) {
                new BJMGFExDialog(activity, activity, 19).show();
            }
        }
    }

    public void createDock(Context context, Activity activity) {
        // Only the first call builds a dock. A later call with another activity keeps the existing
        // dock, so call removeDock first to move it.
        if (dock == null) {
            dock = new Dock(activity);
        }
        LogProxy.d(TAG, "createDock");
    }

    public void openDock() {
        if (dock != null) {
            dock.show();
            LogProxy.d(TAG, "openDock");
        }
    }

    public void closeDock() {
        if (dock != null) {
            dock.hide();
            LogProxy.d(TAG, "closeDock");
        }
    }

    public void removeDock() {
        if (dock != null) {
            dock.remove();
            // Clearing the field lets a later createDock build a new dock for another activity.
            dock = null;
        }
        LogProxy.d(TAG, "removeDock");
    }

    public void notifyMessage() {
        if (dock != null) {
            // The badge stays visible until the account entry is tapped, which is the only place
            // that clears it.
            dock.setMessage(true);
        }
    }

    public Dock getDock() {
        return dock;
    }
}
