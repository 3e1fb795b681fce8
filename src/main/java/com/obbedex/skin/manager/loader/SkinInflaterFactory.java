/*
 * An inflater factory that steps in only for views whose android:text is a resource reference and
 * creates them itself. For other tags it returns null, so the inflater builds those views as
 * usual. Each TextView it creates is recorded with its string resource name and is given
 * SkinManager's text for that name at once. applySkin later re-applies the texts to every recorded
 * view. The list keeps the views until clean empties it.
 */
package com.obbedex.skin.manager.loader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Set on an activity's LayoutInflater: it keeps the text views whose text is a string resource,
 * so that applySkin can show them in the loaded skin's language.
 */
public class SkinInflaterFactory implements LayoutInflater.Factory {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

    private final List<Object[]> skinTexts = new ArrayList<>();

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        String text = attrs.getAttributeValue(ANDROID_NS, "text");
        // Literal text or no text means nothing to translate, and null lets the inflater create
        // the view normally.
        if (text == null || !text.startsWith("@")) {
            return null;
        }
        int resId = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
        // A reference that does not resolve to an id gives 0 and is left to the inflater.
        if (resId == 0) {
            return null;
        }
        View view = createView(name, context, attrs);
        if (view instanceof TextView) {
            // For @string/x the entry name is x, which is the key SkinManager looks up, so skin
            // strings must use the same names as the app's.
            String entry = context.getResources().getResourceEntryName(resId);
            skinTexts.add(new Object[]{view, entry});
            applySkin((TextView) view, entry);
        }
        return view;
    }

    private View createView(String name, Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        try {
            // Full class names are created as given; short tags such as TextView are tried under
            // each framework prefix in turn until one loads.
            if (name.indexOf('.') >= 0) {
                return inflater.createView(name, null, attrs);
            }
            for (String prefix : PREFIXES) {
                try {
                    return inflater.createView(name, prefix, attrs);
                } catch (ClassNotFoundException e) {
                    // the next prefix
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When no prefix finds the class or creation fails, null hands the tag back to the
        // inflater.
        return null;
    }

    private void applySkin(TextView view, String entry) {
        String text = SkinManager.getInstance().getText(entry);
        // An empty result, meaning neither the skin nor the app has the name, leaves the inflated
        // text alone.
        if (!text.isEmpty()) {
            view.setText(text);
        }
    }

    /** The kept views take the texts of the skin now in use. */
    public void applySkin() {
        for (Object[] item : skinTexts) {
            applySkin((TextView) item[0], (String) item[1]);
        }
    }

    public void clean() {
        skinTexts.clear();
    }
}
