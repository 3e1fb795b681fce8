package com.obbedex.sdk.ft_imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The SDK's image loader (Universal-Image-Loader), set up once for the app.
 */
public class UniversalImageLoaderHelper {

    private static UniversalImageLoaderHelper instance;

    public static UniversalImageLoaderHelper getDefault() {
        if (instance == null) {
            synchronized (UniversalImageLoaderHelper.class) {
                if (instance == null) {
                    instance = new UniversalImageLoaderHelper();
                }
            }
        }
        return instance;
    }

    private UniversalImageLoaderHelper() {
    }

    public void init(Context context) {
        // Every load calls init, and only the first call configures the loader. Later calls do
        // nothing.
        if (!ImageLoader.getInstance().isInited()) {
            // Uses the application context, so the loader's configuration does not hold on to an
            // activity.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /** Shows the image at url in the view; the listener hears how the load goes. */
    public void loadImageUrl(Context context, ImageView imageView, String url, ImageLoadingListener listener) {
        // Initialises on demand, so loading works without an earlier init call.
        init(context);
        ImageLoader.getInstance().displayImage(url, imageView, listener);
    }
}
