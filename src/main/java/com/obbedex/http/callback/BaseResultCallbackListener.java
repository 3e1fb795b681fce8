package com.obbedex.http.callback;

import okhttp3.Call;

/**
 * The result of an SDK server call, with the call's session event and api name.
 */
public interface BaseResultCallbackListener<T> {
    void onSuccess(T result, int sessionEvent, String apiName);

    /**
     * errorCode is text. call and e come from the failed request.
     */
    void onError(Call call, String errorCode, Exception e, int sessionEvent, String apiName);
}
