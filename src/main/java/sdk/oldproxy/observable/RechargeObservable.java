/*
 * Starts a recharge for the RechargeInfo supplied as params, taking one of two paths chosen by
 * RTProxyer. When a server order is required, it posts role, item, amount and device fields to
 * createOrder.do. It emits the same RechargeInfo, with the raw response attached, only when the
 * code is "0" and obj is non-empty. Otherwise the info is stored in RTGlobal and handed straight
 * to both RTProxyer recharge calls, and the emitter is never called on that path.
 */
package sdk.oldproxy.observable;

import com.obbedex.http.callback.StringCallback;
import com.dratetor.proxy.utils.JsonTool;
import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.proxy.utils.StringUtil;

import gf.roundtable.event.observer.ObserverEmitter;
import gf.roundtable.event.observer.ObserverSource;
import gf.roundtable.launcher.RTProxyer;

import java.util.HashMap;
import java.util.Map;

import sdk.oldproxy.request.RequestUtil;
import sdk.protocol.base.RTGlobal;
import sdk.protocol.model.RechargeInfo;

public class RechargeObservable extends ObserverSource<RechargeInfo> {
    private static final String SUCCESS = "0";
    private final RTGlobal mGlobal = RTGlobal.getInstance();

    @Override
    public void subscribe(final ObserverEmitter<? super RechargeInfo> observerEmitter) {
        final RechargeInfo info = (RechargeInfo) getParams();

        if (RTProxyer.getInstance().isRequestCreateOrder()) {
            Map<String, String> params = new HashMap<>();
            params.put("pSID", info.getServerId());
            params.put("roleid", info.getRoleId());
            params.put("rolename", info.getRoleName());
            params.put("passport", mGlobal.getGameInfo().getUid());
            params.put("channel", mGlobal.getProjectInfo().getChannelCode());
            params.put("cash", info.getGameCash());
            params.put("money", info.getGameYuanbao());
            params.put("item", info.getGameProductId());
            params.put("itemnum", info.getGameCount());
            params.put("device", mGlobal.getProjectInfo().getDevice());
            params.put("mac", mGlobal.getProjectInfo().getMac());
            params.put("model", mGlobal.getProjectInfo().getModel());
            // The no-argument ext() is used when it is non-empty; when it is empty, ext(info)
            // supplies the value instead.
            params.put("ext", StringUtil.isEmpty(RTProxyer.getInstance().ext()) ? RTProxyer.getInstance().ext(info) : RTProxyer.getInstance().ext());

            params.put("itemname", info.getGameProductName());

            LogUtil.i("pay params : " + params.toString());
            // RTProxyer receives the same map that is posted next.
            RTProxyer.getInstance().rechargeRequestParams(params);
            RequestUtil.request("createOrder.do", params, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    LogUtil.i(String.format("pay response : %s", response));
                    JsonTool jsonTool = new JsonTool(response);
                    if (jsonTool.isJson()) {
                        String code = jsonTool.getString("code");
                        // obj is only checked for emptiness and is not copied into info; the
                        // subscriber reads it from the response set below.
                        String orderId = jsonTool.getString("obj");
                        String msg = jsonTool.getString("msg");
                        // The response is attached before the code is checked, so info holds it on
                        // every JSON reply, including failures.
                        info.setResponse(response);
                        if (SUCCESS.equals(code)) {
                            // A code of "0" with an empty obj still counts as a failure and
                            // reports msg.
                            if (!StringUtil.isEmpty(orderId)) {
                                observerEmitter.onNext(info);
                            } else {
                                observerEmitter.onError(new Throwable(msg));
                            }
                        } else {
                            observerEmitter.onError(new Throwable(msg));
                        }
                    } else {
                        observerEmitter.onError(new Throwable(response));
                    }
                }
            });
        } else {
            // The info is stored globally before recharge() and then recharge(info) are called in
            // that order; this branch emits nothing to the subscriber.
            mGlobal.setRechargeInfo(info);
            RTProxyer.getInstance().recharge();
            RTProxyer.getInstance().recharge(info);
        }
    }
}
