/*
 * Stand-in for Matisse (com.zhihu.matisse, the fork with internal.entity.LocalInstance), which is
 * not served: only the members the code calls.
 */
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public final class SelectionSpec {
    private static final SelectionSpec instance = new SelectionSpec();
    public int orientation;
    public Set<MimeType> mimeTypeSet;
    public int themeId;
    public boolean countable;
    public int maxSelectable = 1;
    public ImageEngine imageEngine;

    public static SelectionSpec getInstance() {
        return instance;
    }
}
