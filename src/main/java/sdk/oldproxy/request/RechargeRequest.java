/*
 * Posts the given parameters to the "createOrder.do" function through RequestUtil. It logs the raw
 * reply and passes it unchanged to the listener; no other callback is overridden here.
 */
package sdk.oldproxy.request;

import com.obbedex.http.callback.StringCallback;
import com.dratetor.proxy.utils.LogUtil;

import java.util.Map;

import sdk.protocol.listener.RequestListener;

public class RechargeRequest {
    public static void request(Map<String, String> params, final RequestListener listener) {
        RequestUtil.request("createOrder.do", params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(String.format("createOrder.do response : %s", response));
                listener.callback(response);
            }
        });
    }
}
