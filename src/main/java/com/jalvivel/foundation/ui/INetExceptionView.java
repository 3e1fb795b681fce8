package com.jalvivel.foundation.ui;

/**
 * A page told that the network call failed.
 */
public interface INetExceptionView {
    /**
     * BasePage's version drops the progress dialog and shows the network error string.
     */
    void showNetExceptionView();
}
