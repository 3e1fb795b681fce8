package com.obbedex.ft_sdk_tw.event;

/**
 * The account SDK's request callback: the same contract as the HTTP module's listener (result,
 * session event and API name on success; call, error code and exception on failure).
 */
public interface BaseResultCallbackListener<T> extends com.obbedex.http.callback.BaseResultCallbackListener<T> {
}
