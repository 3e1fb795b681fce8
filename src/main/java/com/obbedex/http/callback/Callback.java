package com.obbedex.http.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A request's outcome, delivered on the main thread: the parsed body of a successful response, or
 * an error (with the response when the server answered with an error status).
 */
public abstract class Callback<T> {

    /**
     * Runs on the network thread.
     */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /**
     * No response came at all, for example a network failure, timeout or cancel.
     */
    public abstract void onError(Call call, Exception e);

    /**
     * The server answered with a non-2xx status, or parseNetworkResponse threw.
     */
    public abstract void onError(Call call, Response response, Exception e);

    public abstract void onResponse(T response);

    /** Download progress, 0 to 1 (FileCallback); other callbacks ignore it. */
    public void inProgress(float progress) {
    }
}
