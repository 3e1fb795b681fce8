/*
 * Stand-in for Matisse (com.zhihu.matisse, the fork with internal.entity.LocalInstance), which is
 * not served: only the members the code calls.
 */
package com.zhihu.matisse.engine;

/** How the picker draws thumbnails; the system's picker draws its own. */
public interface ImageEngine {
}
