/*
 * Ties a page to the dialog that shows it, and always registers the page on the bus. onCreateView
 * wires the optional back and close views, found by resource name. quit dismisses the progress
 * dialog and then the hosting dialog. openWelcomePage runs quit and then posts event 44.
 */
package com.jalvivel.foundation.ui.page;

import android.content.Context;
import android.view.View;

import com.jalvivel.foundation.event.BJMGFSdkEvent;
import com.jalvivel.foundation.widget.dialog.BJMGFDialog;

/**
 * A page of an SDK dialog. Its layout's bjmgf_sdk_back view goes back and its
 * bjmgf_sdk_close_button view closes the dialog.
 */
public abstract class BaseDialogPage extends BasePage {

    protected BJMGFDialog dialog;
    protected View closeDialogView;
    protected View backView;

    public BaseDialogPage(int layoutId, Context context, PageManager manager, BJMGFDialog dialog) {
        super(layoutId, context, manager, true);
        this.dialog = dialog;
    }

    @Override
    public void onCreateView(View view) {
        // Both views are optional; a layout without them simply gets no click handling for that
        // action.
        backView = getView("bjmgf_sdk_back");
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
        closeDialogView = getView("bjmgf_sdk_close_button");
        if (closeDialogView != null) {
            closeDialogView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quit();
                }
            });
        }
        // The base call runs setView last, so subclasses find backView and closeDialogView already
        // set.
        super.onCreateView(view);
    }

    public void showBack() {
        if (backView != null) {
            backView.setVisibility(View.VISIBLE);
        }
    }

    public void hideBack() {
        if (backView != null) {
            // INVISIBLE keeps the view's space, so the rest of the layout does not shift.
            backView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void quit() {
        dismissProgressDialog();
        // The isShowing check lets quit run more than once without dismissing a closed dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** After a login: the dialog closes and the SDK shows its welcome (event 44). */
    public void openWelcomePage() {
        // quit comes first, so the dismiss is requested before anything reacts to event 44.
        quit();
        eventBus.post(new BJMGFSdkEvent(44));
    }
}
