/*
 * Maps a batch of Facebook ids to the service's user ids by posting them to the facebookfind
 * endpoint of the SDK service domain. The Context given at construction is kept and reused for
 * both the base parameter map and the domain lookup on every call. The outcome goes to the
 * caller's listener, tagged with 60 and the endpoint path, in the same way as the other model
 * classes.
 */
package com.obbedex.ft_sdk_tw.model.impl;

import android.content.Context;

import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.tools.ParamsTools;
import com.obbedex.ft_sdk_tw.event.BaseResultCallbackListener;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import okhttp3.Call;
import okhttp3.Response;

import java.util.Map;

public class FacebookFriendModelImpl {

    private static final String TAG = FacebookFriendModelImpl.class.getSimpleName();
    /**
     * Kept for the lifetime of the object and used on each fbIdToUid call, so the instance must be
     * built with a non-null Context.
     */
    Context mContext;
    public FacebookFriendModelImpl(Context context) {
        mContext = context;
    }

    /**
     * 批量FB id 转 uid
     * @param ids facebook ids
     * @param callbackListener Request callback listener
     */
    public void fbIdToUid(String ids, BaseResultCallbackListener callbackListener) {
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(mContext);
        // ids must be non-null, because trim() runs before the try block; only leading and
        // trailing whitespace is removed, not spaces between ids.
        params.put("ids", ids.trim());
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST,
                    BaseDomainUtility.getInstance().getServiceSDKDomain(mContext) + "/gf/pp/sdk/facebookfind.do",
                    params,
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            callbackListener.onError(call, String.valueOf(response.code()), e, 60, "/gf/pp/sdk/facebookfind.do");
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            callbackListener.onError(call, "001", e, 60, "/gf/pp/sdk/facebookfind.do");
                        }

                        @Override
                        public void onResponse(String response) {
                            // The raw body is forwarded unparsed. An exception thrown while
                            // starting the request is only logged, so the listener gets no
                            // callback in that case.
                            callbackListener.onSuccess(response, 60, "/gf/pp/sdk/facebookfind.do");
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG,e.getMessage());
        }
    }
}
