package com.obbedex.skin.manager.listener;

/**
 * Told how loading a skin package went.
 */
public interface ILoaderListener {
    void onStart();

    void onSuccess();

    void onFailed();
}
