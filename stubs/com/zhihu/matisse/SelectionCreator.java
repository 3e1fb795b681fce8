/*
 * Stand-in for Matisse (com.zhihu.matisse, the fork with internal.entity.LocalInstance), which is
 * not served: only the members the code calls.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.Set;

/**
 * The picker's settings; forResult opens the system's image picker (several items allowed, of
 * the chosen types) for the activity's result. The picked Uris come back through
 * Matisse.obtainResult, at most maxSelectable of them.
 */
public final class SelectionCreator {
    private final Matisse matisse;
    private final SelectionSpec spec;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        spec = SelectionSpec.getInstance();
        spec.mimeTypeSet = mimeTypes;
        spec.maxSelectable = 1;
    }

    public SelectionCreator theme(int themeId) {
        spec.themeId = themeId;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        spec.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        spec.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        spec.imageEngine = imageEngine;
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = matisse.getActivity();
        if (activity == null) {
            return;
        }
        String[] types = new String[spec.mimeTypeSet.size()];
        int i = 0;
        for (MimeType type : spec.mimeTypeSet) {
            types[i++] = type.toString();
        }
        // This opens the system picker rather than Matisse's activity, so theme, countable and
        // imageEngine have no effect.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, types)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, spec.maxSelectable > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
