package com.jalvivel.foundation.ui;

/**
 * A page told that the player's token has expired.
 */
public interface IAuthView {
    /**
     * BasePage's version shows msg, closes its host and posts event 30.
     */
    void tokenExpired(String msg);
}
