/*
 * Stand-in for Matisse (com.zhihu.matisse, the fork with internal.entity.LocalInstance), which is
 * not served: only the members the code calls.
 */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/** The image types the picker offers. */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
