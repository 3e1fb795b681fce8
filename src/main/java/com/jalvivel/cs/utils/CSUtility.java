package com.jalvivel.cs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;

import com.jalvivel.cs.model.entity.CSConfig;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Customer-service helpers: the configured locale, picked images that can be read, dp to px.
 */
public class CSUtility {

    public static void updateConfiguration(Activity activity) {
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        // Changes the activity's resources in place, so later resource lookups use the configured
        // locale.
        config.locale = CSConfig.getInstance().getLocale();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** The uris that can be opened; the others are dropped. */
    public static List<Uri> checkUriValid(Context context, List<Uri> uris) {
        List<Uri> valid = new ArrayList<>();
        // A null list gives an empty list, never null.
        if (uris == null) {
            return valid;
        }
        for (Uri uri : uris) {
            // Opening the uri is the test: a null stream or any exception drops it, and the stream
            // is closed at once.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in != null) {
                    valid.add(uri);
                }
            } catch (Exception e) {
                // not readable: left out
            }
        }
        return valid;
    }

    public static int dip2px(Context context, int dip) {
        // Rounded half up: 1 dp at density 1.5 gives 1.5 + 0.5 = 2 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
