package ru.truba.touchgallery.v4.app;

import android.util.AndroidRuntimeException;

/**
 * The exception that is thrown when the application tries to call
 * an overridden method without going through the superclass's
 * implementation.
 */
final class SuperNotCalledException extends AndroidRuntimeException {
    /**
     * Passes the message unchanged to AndroidRuntimeException, which is unchecked, so callers need
     * not declare it.
     */
    public SuperNotCalledException(String msg) {
        super(msg);
    }
}
