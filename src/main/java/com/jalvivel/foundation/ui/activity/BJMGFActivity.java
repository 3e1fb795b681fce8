/*
 * Hosts a PageManager over its layout's root view. onCreate picks the orientation, inflates
 * ft_foundation_sdk_activity by name and builds the manager on its root. The back key goes to the
 * manager's top page, and onDestroy removes every page. The activity is landscape only when
 * canLandscape is set and the game's orientation is 0.
 */
package com.jalvivel.foundation.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.ui.page.BasePage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ReflectResourcer;

import de.greenrobot.event.EventBus;

/**
 * An SDK activity (account centre, customer service): a stack of pages over the layout
 * ft_foundation_sdk_activity. Portrait unless canLandscape, then the game's orientation.
 */
public class BJMGFActivity extends Activity {

    /**
     * Static, so it holds for every later onCreate of any instance; it must be set before the
     * activity starts.
     */
    public static boolean canLandscape = false;

    protected ViewGroup root;
    protected PageManager manager;
    protected EventBus eventBus = EventBus.getDefault();
    /** Whether the dock opens again when this activity closes. */
    private boolean needOpenDock = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both conditions are needed for landscape. Orientation 1, or canLandscape false, gives
        // portrait.
        if (canLandscape && BaseSdkTools.getInstance().getScreenOrientation() == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(ReflectResourcer.getLayoutId(this, "ft_foundation_sdk_activity"));
        root = (ViewGroup) findViewById(ReflectResourcer.getViewId(this, "ft_foundation_sdk_activity_root"));
        // manager stays null until this line, so onKeyDown and onDestroy depend on onCreate having
        // got this far.
        manager = new PageManager(root);
    }

    /** The theme this activity was started with. */
    public int getThemeId() {
        // Any failure of the lookup gives 0 instead of throwing.
        try {
            return getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
        } catch (Exception e) {
            return 0;
        }
    }

    public void setNeedOpenDock(boolean needOpenDock) {
        this.needOpenDock = needOpenDock;
    }

    public boolean isNeedOpenDock() {
        return needOpenDock;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. When there is no top page, or it refuses, nothing happens
        // and the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BasePage top = manager.getTopPage();
            if (top != null && top.canBack()) {
                top.goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Removing the pages first takes each one off the event bus before the activity itself
        // goes.
        manager.clean();
        super.onDestroy();
    }
}
