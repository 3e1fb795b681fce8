/*
 * Shows a sequence of full-screen splash images over the current activity and tells a listener
 * when it starts, completes and is dismissed. showSplash resolves drawable names to resource ids
 * in init, adds a SplashView to the window's decor view, and posts a runnable that shows one image
 * per interval on a Handler until the ids run out. One lazily created instance holds the view,
 * handler, ids and index, so they persist between calls. dissmissSplash removes the view and stops
 * the runnable.
 */
package sdk.proxy.mediator;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.proxy.utils.ReflectUtil;

import java.util.ArrayList;
import java.util.List;

import sdk.protocol.base.RTGlobal;

public class BJMSplashFunction {
    /**
     * volatile together with the double-checked locking in getInstance yields a single shared
     * instance.
     */
    private static volatile BJMSplashFunction instance = null;

    /**
     * Resolved drawable ids in display order; imageIndex points at the next one to show.
     */
    private List<Integer> listImageId = new ArrayList<>();
    private int imageIndex = 0;
    private ViewGroup rootViewGroup = null;
    private SplashView splashView = null;
    private Listener mListener;
    private ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private float mSecond = 0.0f;
    private Handler handler = null;
    private boolean isComplete = false;
    private boolean isGameCall = false;

    public static BJMSplashFunction getInstance() {
        if (instance == null) {
            synchronized (BJMSplashFunction.class) {
                if (instance == null) {
                    instance = new BJMSplashFunction();
                }
            }
        }
        return instance;
    }

    /**
     * Each run shows the id at imageIndex and reschedules after mSecond seconds. With three ids at
     * 1.5f, images appear at 0, 1.5 and 3.0 s, and the run at 4.5 s finds the index past the end
     * and reports completion. The view stays on screen until dissmissSplash.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (BJMSplashFunction.this.handler != null) {

                if (BJMSplashFunction.this.imageIndex > BJMSplashFunction.this.listImageId.size() - 1) {

                    if (BJMSplashFunction.this.mListener != null) {
                        isComplete = true;
                        LogUtil.i("show splash complete");
                        BJMSplashFunction.this.mListener.splashComplete();
                        BJMSplashFunction.this.handler.removeCallbacks(this);
                    }
                } else {
                    LogUtil.i("show next splash image");
                    if (BJMSplashFunction.this.splashView != null) {
                        BJMSplashFunction.this.splashView.setSplashDrawable(BJMSplashFunction.this.listImageId.get(BJMSplashFunction.this.imageIndex));
                        BJMSplashFunction.this.imageIndex++;
                    }
                    BJMSplashFunction.this.handler.postDelayed(this, (int) (BJMSplashFunction.this.mSecond * 1000));
                }
            }
        }
    };

    /**
     * Exceptions from init or show are printed and swallowed, so the listener may get no callback
     * at all.
     */
    public void showSplash(float second, final List<String> list, final Listener l) {
        try {
            mListener = l;
            if (init(RTGlobal.getInstance().getContext(), list, second)) {
                LogUtil.i("splash function show splash");
                show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type 不参与判断，直接关闭闪屏
     */
    public void dissmissSplash(String type) {
        dissmissSplash();
    }

    public interface Listener {
        void splashStart();

        void splashComplete();

        void dismiss();
    }

    /**
     * If a bjm_splash drawable exists, it and then bjm_splash_0, bjm_splash_1 and so on are
     * appended to the caller's list up to the first missing index. Names with no matching drawable
     * are dropped when ids are resolved. An empty result calls splashComplete at once and returns
     * false, so mListener must already be set.
     */
    private boolean init(Context context, List<String> value, float second) {
        int bjmSplashImage = ReflectUtil.getDrawableId(context, "bjm_splash");
        if (bjmSplashImage > 0) {
            if (value == null) {
                value = new ArrayList<>();
            }
            value.add("bjm_splash");

            for (int i = 0; ; i++) {
                int bjmSplashDrawable = ReflectUtil.getDrawableId(context, "bjm_splash_" + i);

                if (bjmSplashDrawable > 0) {
                    value.add("bjm_splash_" + i);
                } else {
                    break;
                }
            }
        }
        if (value == null || value.size() == 0) {
            mListener.splashComplete();
            return false;
        } else {
            // A Handler built without a looper binds to the calling thread's looper, so this must
            // run on a thread that has one.
            handler = new Handler();
            mSecond = second;
            splashView = new SplashView(context);
            rootViewGroup = (ViewGroup) RTGlobal.getInstance().getActivity().findViewById(android.R.id.content);

            for (int i = 0; i < value.size(); i++) {
                ImageView iv = new ImageView(context);
                iv.setBackgroundColor(Color.TRANSPARENT);

                String imgName = value.get(i);

                int imageId = ReflectUtil.getDrawableId(context, imgName);

                if (imageId > 0) {
                    listImageId.add(imageId);
                }
            }

            return true;
        }

    }

    private void show() {
        try {
            if (mListener != null) {
                mListener.splashStart();
            }

            ((ViewGroup) RTGlobal.getInstance().getActivity().getWindow().getDecorView()).addView(splashView, layoutParams);
            // The first image is shown on the next loop pass, with no delay.
            handler.post(this.runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismiss() {
        dissmissSplash();
    }

    private void dismiss(String type) {
        if ("1".equals(type)) {
            isGameCall = true;
        }

        if (isGameCall && isComplete) {
            isComplete = false;
            isGameCall = false;
            dissmissSplash();
        }
    }

    /**
     * The view and pending runs are removed only while a view is showing, but the listener's
     * dismiss is called either way.
     */
    private void dissmissSplash() {
        try {
            if (splashView != null) {
                LogUtil.i("splash function dissmiss splash");
                ((ViewGroup) RTGlobal.getInstance().getActivity().getWindow().getDecorView()).removeView(splashView);
                splashView = null;
                // handler is non-null here because init sets it together with splashView.
                handler.removeCallbacks(runnable);
            }

            if (mListener != null) {
                mListener.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
