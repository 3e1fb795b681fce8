package com.obbedex.skin.manager.listener;

/**
 * Told when another skin (text set) is in use.
 */
public interface ISkinUpdate {
    void onThemeUpdate();
}
