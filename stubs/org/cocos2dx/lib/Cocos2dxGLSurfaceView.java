/*
 * Stand-in for the Cocos2d-x GL view: no EGL, no renderer. queueEvent runs on the main looper,
 * which the Cocos2dxActivity stand-in treats as the GL thread.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class Cocos2dxGLSurfaceView extends SurfaceView {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
    }

    public void queueEvent(Runnable r) {
        mHandler.post(r);
    }
}
