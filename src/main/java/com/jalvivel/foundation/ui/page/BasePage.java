package com.jalvivel.foundation.ui.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivel.foundation.event.BJMGFSdkEvent;
import com.jalvivel.foundation.ui.IAuthView;
import com.jalvivel.foundation.ui.INetExceptionView;
import com.jalvivel.foundation.utils.DialogUtil;
import com.jalvivel.foundation.utils.ReflectResourcer;
import com.jalvivel.foundation.utils.ToastUtil;
import com.obbedex.ft_logger.LogProxy;

import de.greenrobot.event.EventBus;

/**
 * What the dialog pages and the activity pages share: the layout inflated by id, the page stack
 * that shows it, the event bus (a page with onEvent methods is registered while it lives), and the
 * life cycle the PageManager drives.
 */
public abstract class BasePage implements IAuthView, INetExceptionView {
    private static final String TAG = "BasePage";

    protected Context context;
    protected PageManager manager;
    protected EventBus eventBus = EventBus.getDefault();
    /**
     * Bound to the main looper, so posted work touches views on the UI thread whichever thread
     * built the page.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /** The inflated layout; set before onCreateView runs. */
    protected View pageView;
    /** Shared with the page that opened this one for a result (PageManager.addViewForResult). */
    protected Bundle mBundle;
    private final int layoutId;

    protected BasePage(int layoutId, Context context, PageManager manager, boolean register) {
        this.layoutId = layoutId;
        this.context = context;
        this.manager = manager;
        // Registration happens before the subclass constructor finishes, so an event posted
        // meanwhile can reach a half-built page.
        if (register) {
            register();
        }
    }

    /** Registers on the bus; a page without onEvent methods is left off (EventBus 2 refuses it). */
    private void register() {
        try {
            // The isRegistered guard prevents a second register, which EventBus rejects.
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        } catch (RuntimeException e) {
            LogProxy.d(TAG, getClass().getSimpleName() + " not on the bus: " + e.getMessage());
        }
    }

    View createView(ViewGroup root) {
        // Inflated only once. Later shows reuse the same view and keep its state.
        if (pageView == null) {
            // attachToRoot is false because PageManager adds the view itself; root still supplies
            // the layout params.
            pageView = LayoutInflater.from(context).inflate(layoutId, root, false);
            onCreateView(pageView);
        }
        return pageView;
    }

    /** Finds the views; the base then calls setView. */
    public void onCreateView(View view) {
        setView();
    }

    public abstract void setView();

    public View getView(String idName) {
        // null before inflation or when no view has that id.
        return pageView == null ? null : pageView.findViewById(ReflectResourcer.getViewId(context, idName));
    }

    /** The app's string of that name; "" when there is none. */
    public String getString(String name) {
        int id = ReflectResourcer.getStringId(context, name);
        // An id of 0 means there is no such resource; checking it avoids a NotFoundException from
        // getString.
        return id == 0 ? "" : context.getString(id);
    }

    public void onAttach(ViewGroup viewGroup) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Taken off the stack: off the bus too. */
    public void onDetach() {
        // Runs for every removed page, registered or not.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    public boolean canBack() {
        return true;
    }

    /** Back: the page below, or the host closes when this is the last. */
    public void goBack() {
        // The page below is checked first, because previousPage does nothing on the last page.
        if (manager.getPreviousPage() != null) {
            manager.previousPage();
        } else {
            quit();
        }
    }

    public abstract void quit();

    public void showProgressDialog() {
        DialogUtil.showProgressDialog(context);
    }

    public void dismissProgressDialog() {
        DialogUtil.dismissProgressDialog();
    }

    public void showToastCenter(String msg) {
        ToastUtil.showMessage(context, msg, true);
    }

    /** The token is no longer valid: the message, then the SDK logs the player out (event 30). */
    @Override
    public void tokenExpired(String msg) {
        // Event 30 is posted after quit, so the host is already closing when the SDK handles it.
        dismissProgressDialog();
        ToastUtil.showMessage(context, msg, true);
        quit();
        eventBus.post(new BJMGFSdkEvent(30));
    }

    @Override
    public void showNetExceptionView() {
        dismissProgressDialog();
        ToastUtil.showMessage(context, getString("ft_foundation_sdk_netWorkErrorStr"), true);
    }
}
