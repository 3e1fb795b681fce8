package com.jalvivel.foundation.ui;

/**
 * What a presenter tells its page.
 */
public interface IBaseView {
    /**
     * There are two outcomes only: an error with its text, or success with no data.
     */
    void showError(String msg);

    void showSuccess();
}
