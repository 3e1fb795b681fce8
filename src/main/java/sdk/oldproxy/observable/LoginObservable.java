/*
 * Sends a login request built from the AccountInfo supplied as params and from device and game
 * data held in RTGlobal, then turns the server's JSON reply into an event for the subscriber. The
 * parameter map is logged without the password and handed to RTProxyer before it is posted to
 * login.do. Code "0" emits the raw response, codes "1616" and "200001" log the SDK out, and any
 * other code shows the server message and emits an error.
 */
package sdk.oldproxy.observable;

import android.widget.Toast;

import com.obbedex.http.callback.StringCallback;
import com.dratetor.proxy.utils.JsonTool;
import com.dratetor.proxy.utils.LogUtil;

import gf.roundtable.event.observer.ObserverEmitter;
import gf.roundtable.event.observer.ObserverSource;
import gf.roundtable.launcher.RTProxyer;

import java.util.HashMap;
import java.util.Map;

import sdk.oldproxy.request.RequestUtil;
import sdk.protocol.base.RTGlobal;
import sdk.protocol.model.AccountInfo;

public class LoginObservable extends ObserverSource<String> {
    private final RTGlobal mGlobal = RTGlobal.getInstance();

    @Override
    public void subscribe(final ObserverEmitter<? super String> observerEmitter) {
        // The params must be an AccountInfo; any other type fails this cast before a request is
        // built.
        AccountInfo accountInfo = (AccountInfo) getParams();
        Map<String, String> params = new HashMap<>();
        params.put("pSID", mGlobal.getGameInfo().getServerID());
        params.put("pPort", accountInfo.getPassport());
        params.put("pWord", accountInfo.getPassword());
        params.put("pDevice", mGlobal.getProjectInfo().getDevice());
        params.put("pMac", mGlobal.getProjectInfo().getMac());
        params.put("pModel", mGlobal.getProjectInfo().getModel());
        params.put("pVer", mGlobal.getProjectInfo().getVer());
        params.put("pChannel", RTProxyer.getInstance().getAdCode());
        params.put("packageName", mGlobal.getContext().getPackageName());
        params.put("rzType", mGlobal.getGameInfo().getRzType());
        // pExt is always sent empty.
        params.put("pExt", "");
        // Keep the password out of the log
        Map<String, String> logParams = new HashMap<>(params);
        // Only the copy loses pWord, so the map that is sent still carries the password.
        logParams.remove("pWord");
        LogUtil.i(String.format("request params %s", logParams.toString()));
        // RTProxyer receives the same map that is posted next, so it sees every parameter set
        // above.
        RTProxyer.getInstance().loginRequestParams(params);
        RequestUtil.request("login.do", params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(String.format("login.do response : %s", response));
                JsonTool jsonTool = new JsonTool(response);
                if (jsonTool.isJson()) {
                    String code = jsonTool.getString("code");
                    String msg = jsonTool.getString("msg");

                    switch (code) {
                        case "0":
                            observerEmitter.onNext(response);
                            break;
                        // These codes emit neither onNext nor onError, so the subscriber gets no
                        // result and handling passes to the logout.
                        case "1616":
                        case "200001":
                            LogUtil.i("login request error sdk logout");
                            RTProxyer.getInstance().logout();
                            break;
                        default:
                            // The toast shows the server's msg text, and the error carries the
                            // full response.
                            Toast.makeText(mGlobal.getActivity(), msg, Toast.LENGTH_SHORT).show();
                            observerEmitter.onError(new Throwable(response));
                            break;
                    }
                } else {
                    // A body that is not JSON becomes an error whose message is the whole
                    // response.
                    observerEmitter.onError(new Throwable(response));
                }
            }
        });
    }
}
