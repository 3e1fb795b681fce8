/*
 * Reads the whole body into one string on the network thread and leaves onResponse to subclasses;
 * both error paths only log the URL and cause. Unlike FileCallback, the full body is held in
 * memory.
 */
package com.obbedex.http.callback;

import com.obbedex.ft_logger.LogProxy;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The body as a string; errors are logged unless overridden.
 */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e) {
        LogProxy.e("HttpUtility", call.request().url() + " : " + e);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        LogProxy.e("HttpUtility", call.request().url() + " : " + response.code() + " " + e);
    }
}
