/*
 * Stand-in for Matisse (com.zhihu.matisse, the fork with internal.entity.LocalInstance), which is
 * not served: only the members the code calls.
 */
package com.zhihu.matisse.internal.entity;

public final class SelectionSpec {
    private static final SelectionSpec instance = new SelectionSpec();
    public int orientation;

    public static SelectionSpec getInstance() {
        return instance;
    }
}
