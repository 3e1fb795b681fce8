/*
 * Checked exception that IabHelper's private query and consume steps throw to carry a failure's
 * code and message up to the async method, which turns it back into the IabResult given to
 * listeners.
 */
package com.google.pay.utils.google;

/**
 * A failed billing operation, carrying its IabResult.
 */
public class IabException extends Exception {
    private final IabResult mResult;

    public IabException(int response, String message) {
        this(response, message, null);
    }

    public IabException(int response, String message, Exception cause) {
        super(message, cause);
        mResult = new IabResult(response, message);
    }

    public IabResult getResult() {
        return mResult;
    }
}
