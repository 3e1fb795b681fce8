package com.jalvivel.foundation.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jalvivel.foundation.ui.page.BasePage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ReflectResourcer;

/**
 * An SDK dialog (init 1, logout 2, protocol 3, login 7, try change 8, invite 18, award 19): a
 * stack of pages over the layout ft_foundation_sdk_dialog. It stays until a page closes it; the
 * back key goes to the top page.
 */
public abstract class BJMGFDialog extends Dialog {

    protected PageManager manager;
    protected Activity activity;
    private final int pageType;

    public BJMGFDialog(Context context, Activity activity, int pageType) {
        // Uses the app's ft_foundation_sdk_Dialog style. Its id is 0 when the app lacks it, and
        // Dialog then takes the default theme.
        this(context, ReflectResourcer.getStyleId(context, "ft_foundation_sdk_Dialog"), activity, pageType);
    }

    public BJMGFDialog(Context context, int theme, Activity activity, int pageType) {
        super(context, theme);
        this.activity = activity;
        this.pageType = pageType;
        // The back key and outside touches don't close it. onKeyDown handles back.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ReflectResourcer.getLayoutId(getContext(), "ft_foundation_sdk_dialog"));
        // The layout must hold this id on a ViewGroup. The page manager puts its pages there.
        ViewGroup root = (ViewGroup) findViewById(ReflectResourcer.getViewId(getContext(), "ft_foundation_sdk_dialog_root"));
        manager = new PageManager(root);
        // The window size is set before createPage builds the first page. Subclasses change it by
        // overriding fitScreenMode.
        fitScreenMode();
        createPage();
    }

    protected abstract void createPage();

    /** The page types' size: a box in the middle of the screen. */
    protected void fitScreenMode() {
        fitScreen(false);
    }

    /** full: the whole screen; else 90% of the screen's short side, as high as its page. */
    protected void fitScreen(boolean full) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (full) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            // The short side keeps the box inside the screen in portrait and landscape. A
            // 1080x2340 screen gives 972 px.
            params.width = (int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.9f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(params);
    }

    public int getPageType() {
        return pageType;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and never closes the dialog itself. It reaches the top page only
        // when that page allows it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BasePage top = manager == null ? null : manager.getTopPage();
            if (top != null && top.canBack()) {
                top.goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Its pages are taken down (and off the event bus) with it. */
    @Override
    public void dismiss() {
        // manager is null until onCreate has run. The pages are cleaned before the window goes.
        if (manager != null) {
            manager.clean();
        }
        super.dismiss();
    }
}
