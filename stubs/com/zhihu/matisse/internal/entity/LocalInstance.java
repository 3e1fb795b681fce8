/*
 * Stand-in for Matisse (com.zhihu.matisse, the fork with internal.entity.LocalInstance), which is
 * not served: only the members the code calls.
 */
package com.zhihu.matisse.internal.entity;

import java.util.Locale;

public enum LocalInstance {
    INSTANCE;

    public Locale locale;
}
