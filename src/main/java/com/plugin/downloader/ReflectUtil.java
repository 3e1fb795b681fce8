package com.plugin.downloader;

/**
 * Looks resources up by name in the application package; 0 when there is none (ReflectResourcer's
 * look-ups).
 */
public class ReflectUtil extends com.jalvivel.foundation.utils.ReflectResourcer {
}
