/*
 * Stand-in for the Cocos2d-x engine's activity (the engine and its native libraries are not here).
 * It loads no native library and runs no GL thread: the "GL thread" is the main looper (work handed
 * over from the UI thread runs at once). Its frame layout carries the id 100000 that the gui helpers
 * look up, and OnSoLoaded runs once onCreate has returned, as it does when the engine has loaded the
 * game's libraries.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    public static final int FRAME_LAYOUT_ID = 100000;
    public static boolean bUseMultiTouch = false;
    private static Context sContext = null;

    protected FrameLayout mFrameLayout = null;
    protected Cocos2dxGLSurfaceView mGLSurfaceView = null;
    public boolean bSoLoaded = false;
    private final Handler mGLHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        onLoadNativeLibraries();
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setId(FRAME_LAYOUT_ID);
        mGLSurfaceView = onCreateView();
        mFrameLayout.addView(mGLSurfaceView);
        setContentView(mFrameLayout);
        mGLHandler.post(new Runnable() {
            @Override
            public void run() {
                OnSoLoaded();
            }
        });
    }

    protected void onLoadNativeLibraries() {
    }

    public void OnSoLoaded() {
        bSoLoaded = true;
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    /**
     * Work handed over from the UI thread runs at once: the UI thread may wait for its result (the
     * image selector's size query), which a post to the same looper would never deliver.
     */
    public void runOnGLThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mGLHandler.post(runnable);
        }
    }

    /** The engine tells the activity of the back key through this. */
    public void notifyBackKeyDown() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            notifyBackKeyDown();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (PreferenceManager.OnActivityResultListener listener : Cocos2dxHelper.getOnActivityResultListeners()) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
