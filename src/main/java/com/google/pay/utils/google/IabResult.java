package com.google.pay.utils.google;

/**
 * The outcome of an in-app billing operation: a billing response code (0 = success, negative =
 * an error of IabHelper itself) and a message that ends with the code's description.
 */
public class IabResult {
    /**
     * A null or blank message gives just the code's description. Otherwise the description is
     * appended, as in "x (response: ...)".
     */
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        if (message == null || message.trim().length() == 0) {
            mMessage = IabHelper.getResponseDesc(response);
        } else {
            mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        // Every code but OK is a failure, IabHelper's own negative codes included.
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage;
    }
}
