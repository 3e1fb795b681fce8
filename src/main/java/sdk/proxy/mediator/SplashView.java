/*
 * Shows a splash image in one of two image views, inflated from the layout named
 * "layout_ft_splash" and found by name through ReflectUtil. setType picks which view is visible.
 * setSplashDrawable decodes a drawable resource and puts it into whichever view is visible, so the
 * view chosen by setType decides where the image lands.
 */
package sdk.proxy.mediator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dratetor.proxy.utils.ReflectUtil;

public class SplashView extends RelativeLayout {

    private ImageView ivSplash;
    private ImageView ivSplashFill = null;

    private final int SPLASH_CENTER = 0;
    private final int SPLASH_FILL_XY = 1;

    public SplashView(Context context) {
        super(context);
        init(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(ReflectUtil.getLayoutId(context, "layout_ft_splash"), this);
        ivSplash = (ImageView) findViewById(ReflectUtil.getViewId(context, "iv_rt_splash"));
        ivSplashFill = (ImageView) findViewById(ReflectUtil.getViewId(context, "iv_rt_splash_fill"));
    }

    /**
     * Types other than 0 and 1 leave both visibilities unchanged.
     */
    public void setType(int type) {
        if (type == SPLASH_CENTER) {
            ivSplash.setVisibility(VISIBLE);
            ivSplashFill.setVisibility(GONE);
        } else if (type == SPLASH_FILL_XY) {
            ivSplash.setVisibility(GONE);
            ivSplashFill.setVisibility(VISIBLE);
        }
    }

    public void setSplashDrawable(int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Equal source and target densities mean the bitmap is decoded at its pixel size, without
        // density scaling.
        options.inDensity = DisplayMetrics.DENSITY_XHIGH;
        options.inTargetDensity = DisplayMetrics.DENSITY_XHIGH;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id, options);

        // If neither view is visible, the decoded bitmap is dropped.
        if (ivSplash.getVisibility() == VISIBLE) {
            ivSplash.setImageBitmap(bitmap);
        } else if (ivSplashFill.getVisibility() == VISIBLE) {
            ivSplashFill.setImageBitmap(bitmap);
        }

    }
}
