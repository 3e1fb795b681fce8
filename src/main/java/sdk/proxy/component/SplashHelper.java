/*
 * Overlays a full-window view on an Activity and cycles through drawable images, one per interval,
 * then tells a Listener the splash is complete. showSplash stores the Activity, interval, image
 * names and listener. init then turns the names into drawable ids and creates the view, and show
 * attaches the view and starts the runnable. The view stays attached after completion until
 * dissmiss removes it and cancels pending posts. The Handler is created in init on the calling
 * thread, so the images change on that thread's Looper.
 */
package sdk.proxy.component;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratetor.proxy.utils.ReflectUtil;
import com.dratetor.router.internal.Debugger;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页展示工具类
 */
public class SplashHelper {

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile SplashHelper instance = null;
    private List<String> mListImage;
    private List<Integer> mListImageId = new ArrayList<>();
    private Activity mActivity;
    private float mSecond;
    private Handler mHandler;
    private Listener mListener;
    private SplashView mSplashView;
    /**
     * Index of the next image to show; the runnable moves it forward by one per tick.
     */
    private int mImageIndex = 0;

    public static SplashHelper getInstance() {

        if (instance == null) {

            synchronized (SplashHelper.class) {

                if (instance == null) {

                    instance = new SplashHelper();
                }
            }
        }

        return instance;
    }


    public void showSplash(Activity activity, float second, List<String> list, Listener listener) {

        try {

            mActivity = activity;
            mSecond = second;
            mListImage = list;
            mListener = listener;

            // show runs only when init found at least one image name; otherwise init has already
            // reported completion.
            if (init()) {

                show();
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void dissmiss() {

        try {

            if (mHandler != null) {
                // Dropping pending posts stops the image cycle, so splashComplete cannot fire
                // after a dismiss.
                mHandler.removeCallbacks(mRunnable);
            }

            if (mSplashView != null) {

                ViewGroup viewGroup = (ViewGroup) mActivity.getWindow().getDecorView();
                viewGroup.removeView(mSplashView);

                mSplashView = null;
            }

            if (mListener != null) {
                mListener.dismiss();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    // 展示
    private void show() {

        try {

            if (mListener != null) {
                mListener.splashStart();
            }

            ViewGroup viewGroup = (ViewGroup) mActivity.getWindow().getDecorView();
            viewGroup.addView(mSplashView, new ViewGroup.LayoutParams(-1, -1));

            mHandler.post(mRunnable);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    // 初始化
    private boolean init() {

        boolean result = false;

        // If a drawable "bjm_splash" exists, it is appended, followed by "bjm_splash_0",
        // "bjm_splash_1" and so on, up to the first missing index. For example, with bjm_splash,
        // bjm_splash_0 and bjm_splash_1 present, three names are added after the caller's list.
        int bjmSplashImage = ReflectUtil.getDrawableId(mActivity, "bjm_splash");
        if (bjmSplashImage > 0) {

            if (mListImage == null) {

                mListImage = new ArrayList<>();
            }

            mListImage.add("bjm_splash");

            int index = 0;
            while (true) {

                int identifier = ReflectUtil.getDrawableId(mActivity, "bjm_splash_" + index);
                if (identifier > 0) {

                    mListImage.add("bjm_splash_" + index);
                    index++;
                } else {

                    break;
                }
            }
        }

        // With no names at all there is nothing to show, so splashComplete fires right away and
        // false tells showSplash to skip show.
        if (mListImage != null && mListImage.size() != 0) {

            mHandler = new Handler();
            mSplashView = new SplashView(mActivity);

            for (int i = 0; i < mListImage.size(); i++) {

                ImageView iv = new ImageView(mActivity);
                iv.setBackgroundColor(Color.TRANSPARENT);

                String imgName = mListImage.get(i);

                // Names with no matching drawable are skipped, so mListImageId can be shorter than
                // mListImage.
                int imageId = ReflectUtil.getDrawableId(mActivity, imgName);
                if (imageId > 0) {

                    mListImageId.add(imageId);
                }
            }

            result = true;

        } else if (mListener != null) {

            mListener.splashComplete();
        }

        return result;
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            if (mHandler != null) {

                // Past the last id, completion is reported and no further post is made. For
                // example, with two ids the runnable runs three times: image 0, image 1 one
                // interval later, then completion after another interval.
                if (mImageIndex > mListImageId.size() - 1) {

                    if (mListener != null) {

                        Debugger.i( "show splash complete");
                        mListener.splashComplete();
                        mHandler.removeCallbacks(this);
                    }
                } else {

                    Debugger.i( "show next splash image");
                    if (mSplashView != null) {

                        mSplashView.setSplashDrawable(mListImageId.get(mImageIndex));
                        mImageIndex++;
                    }

                    // Converts seconds to milliseconds, for example 1.5 becomes 1500.
                    mHandler.postDelayed(this, (int) (mSecond * 1000));
                }
            }
        }
    };

    public interface Listener {

        void splashStart();

        void splashComplete();

        void dismiss();
    }
}
