package com.jalvivel.foundation.ui.page;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of one dialog or activity, as a stack over its root view: only the top page is shown.
 */
public class PageManager {
    private final ViewGroup root;
    /**
     * The last element is the top page, the only one whose view is in root.
     */
    private final List<BasePage> pages = new ArrayList<>();
    /** For pages opened with addViewForResult: the page to answer and the sign. */
    private final List<Object[]> results = new ArrayList<>();

    public PageManager(ViewGroup root) {
        this.root = root;
    }

    private BasePage top() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    private void show(BasePage page) {
        View view = page.createView(root);
        // A reused view may still be attached, and adding a view that has a parent throws.
        if (view.getParent() == null) {
            root.addView(view);
        }
        view.setVisibility(View.VISIBLE);
        page.onAttach(root);
        page.onResume();
    }

    private void hide(BasePage page) {
        page.onPause();
        if (page.pageView != null) {
            // Lower pages' views are detached, not hidden, and added back when shown again.
            root.removeView(page.pageView);
        }
    }

    private void remove(BasePage page) {
        hide(page);
        pages.remove(page);
        page.onDetach();
        // Loops over a copy because matching entries are removed during the loop.
        for (Object[] r : new ArrayList<>(results)) {
            if (r[0] == page) {
                results.remove(r);
                PageThread thread = new PageThread();
                // The opener is answered through a PageThread, not within this call.
                thread.attach((BaseActivityPage) r[1], (Integer) r[2]);
                thread.start();
            }
        }
    }

    /** On top of the others, which stay below. */
    public void addPage(BasePage page) {
        BasePage top = top();
        if (top != null) {
            hide(top);
        }
        pages.add(page);
        show(page);
    }

    /** Opens to; when it closes, from gets onResult(sign). Both share the bundle. */
    public void addViewForResult(BaseActivityPage from, BaseActivityPage to, int sign, Bundle bundle) {
        // Both pages get the same Bundle object, so values the opened page puts are seen by the
        // opener.
        from.mBundle = bundle;
        to.mBundle = bundle;
        results.add(new Object[]{to, from, sign});
        addPage(to);
    }

    /** The top page goes; the one below it comes back. Nothing happens on the last page. */
    public void previousPage() {
        if (pages.size() < 2) {
            return;
        }
        // After the removal, the new top is shown again and its onResume runs once more.
        remove(top());
        show(top());
    }

    public BasePage getPreviousPage() {
        return pages.size() < 2 ? null : pages.get(pages.size() - 2);
    }

    /** All pages go and page is the only one. */
    public void clearTopPage(BasePage page) {
        clean();
        addPage(page);
    }

    /** The top page is replaced by page. */
    public void replacePage(BasePage page) {
        BasePage top = top();
        if (top != null) {
            // The replaced page is fully removed: it leaves the bus and any pending result is
            // sent, not just hidden.
            remove(top);
        }
        pages.add(page);
        show(page);
    }

    /** Back to the first page of this dialog or activity. */
    public void backToTopPage() {
        if (pages.size() < 2) {
            return;
        }
        // Each removed page gets onDetach and sends any pending result.
        while (pages.size() > 1) {
            remove(top());
        }
        show(top());
    }

    /**
     * Back to the page the flow started from (the first one: "login" is the login dialog's
     * first page).
     */
    public void backToTopPage(String tag) {
        // tag is ignored; this always returns to the stack's first page.
        backToTopPage();
    }

    /** Every page goes. */
    public void clean() {
        // Removes from the top down, so pages leave in reverse order of adding.
        while (!pages.isEmpty()) {
            remove(top());
        }
    }

    /** The page on top, which takes the back key. */
    public BasePage getTopPage() {
        return top();
    }
}
