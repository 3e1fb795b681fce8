/*
 * Replaces the fill-blank border overlay in the parent FrameLayout. It rebuilds the overlay on the
 * handler's thread when asked to create or show it, and removes it by tag when asked to hide it.
 * The last flag and size passed to InvokeCreateFillBlank are kept in static fields, so
 * InvokeSetBorderVisible(1) can rebuild the same style. The constructor must run first, to set the
 * parent and supply the context.
 */
package org.zaltador.gui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class BJMSystemFillBlankHelper {
    private final static String TAG = BJMSystemFillBlankHelper.class.getSimpleName();
    private static BJMSystemFillBlank sSystemFillBlank;
    private static WeakReference<FrameLayout> sParent;
    private static Handler handler = new Handler();

    private static int flag;
    private static int size;

    public BJMSystemFillBlankHelper(Context context, FrameLayout parentLayout) {
        sParent = new WeakReference<FrameLayout>(parentLayout);
        sSystemFillBlank = new BJMSystemFillBlank(context);
    }

    /**
     * The static fields are written on the caller's thread before the post, so a later
     * InvokeSetBorderVisible(1) reuses these values.
     */
    public static void InvokeCreateFillBlank(final int flag, final int size) {
        BJMSystemFillBlankHelper.flag = flag;
        BJMSystemFillBlankHelper.size = size;

        handler.post(new Runnable() {
            @Override
            public void run() {
                addFillBlankView(flag, size);
            }
        });
    }

    private static void addFillBlankView(int flag, int size) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        removeFillBlankView();
        // A fresh view is built every time and takes only the previous instance's context. This is
        // needed because createFrameStyle adds border children to whichever view it is called on.
        sSystemFillBlank = new BJMSystemFillBlank(sSystemFillBlank.getContext());

        sSystemFillBlank.createFrameStyle(flag, size);
        sParent.get().addView(sSystemFillBlank, params);
    }

    public static void InvokeSetBorderVisible(final int visible) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Any value other than 1 hides the overlay. Showing uses the stored flag and size,
                // which are 0 and 0 if InvokeCreateFillBlank was never called: top and bottom
                // borders of zero height.
                if (visible == 1) {
                    addFillBlankView(flag, size);
                } else {
                    removeFillBlankView();
                }
            }
        });
    }

    private static void removeFillBlankView() {
        View curFillBlankView = sParent.get().findViewWithTag("sSystemFillBlank");
        if (curFillBlankView != null) {
            sParent.get().removeView(curFillBlankView);
        }
    }
}
