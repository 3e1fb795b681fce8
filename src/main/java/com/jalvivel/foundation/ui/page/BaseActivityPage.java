package com.jalvivel.foundation.ui.page;

import android.content.Context;
import android.view.View;

import com.jalvivel.foundation.ui.activity.BJMGFActivity;

/**
 * A page of an SDK activity (account centre, customer service). register false leaves it off the
 * event bus (the page registers itself).
 */
public abstract class BaseActivityPage extends BasePage {

    protected BJMGFActivity activity;

    public BaseActivityPage(int layoutId, Context context, PageManager manager, BJMGFActivity activity) {
        this(layoutId, context, manager, activity, true);
    }

    public BaseActivityPage(int layoutId, Context context, PageManager manager, BJMGFActivity activity,
                            boolean register) {
        super(layoutId, context, manager, register);
        this.activity = activity;
    }

    /** The view the soft keyboard should not cover; none by default. */
    public View getKeyboardView() {
        return null;
    }

    /** A page opened with addViewForResult has closed: sign is its request code. */
    public void onResult(int sign) {
        // Forwards to onViewResult, the hook that subclasses override.
        onViewResult(sign);
    }

    public void onViewResult(int sign) {
    }

    @Override
    public void quit() {
        // The progress dialog goes first so it does not outlive the finished activity.
        dismissProgressDialog();
        if (activity != null) {
            activity.finish();
        }
    }
}
