/*
 * Parses a login reply, copies its token and account fields into the shared RTGlobal game info,
 * then sends the full reply to the game as a "v2_proxy_login_finish" event. onNext stores the raw
 * string in the response field before calling onComplete, which reads that field. onError sends
 * the same event, built from the exception message instead.
 */
package sdk.oldproxy.observer;

import com.alibaba.fastjson.JSON;

import com.dratetor.proxy.utils.GameProxyUtil;
import com.dratetor.proxy.utils.JsonTool;
import com.dratetor.proxy.utils.LogUtil;

import gf.roundtable.event.observer.Observer;

import sdk.protocol.base.RTGlobal;

public class LoginObserver implements Observer<String> {
    private String response;
    private final RTGlobal mGlobal = RTGlobal.getInstance();

    @Override
    public void onNext(String data) {
        // This must be set before onComplete runs, because onComplete parses this field and takes
        // no argument.
        response = data;

        // The account fields sit in a nested JSON string under "obj", so the parser is rebuilt on
        // that inner string before the lookups.
        JsonTool jsonTool = new JsonTool(data);
        String obj = jsonTool.getString("obj");
        jsonTool = new JsonTool(obj);

        String refreshToken = jsonTool.getString("refresh_token");
        String accessToken = jsonTool.getString("access_token");
        String passport = jsonTool.getString("g_passport");
        String notifyUrl = jsonTool.getString("notify_url");
        String operator = jsonTool.getString("g_operator");
        String rzType = jsonTool.getString("rzType");

        mGlobal.getGameInfo().setRefreshToken(refreshToken);
        mGlobal.getGameInfo().setAccessToken(accessToken);
        mGlobal.getGameInfo().setCallbackUrl(notifyUrl);
        mGlobal.getGameInfo().setUid(passport);
        mGlobal.getGameInfo().setOperator(operator);
        mGlobal.getGameInfo().setRzType(rzType);
        onComplete();
    }

    @Override
    public void onError(Throwable e) {
        String data = e.getMessage();
        // The exception message itself is parsed as the JSON payload of the event.
        GameProxyUtil.onProxyToGame(mGlobal.getActivity(), "v2_proxy_login_finish", JSON.parseObject(data));
    }

    @Override
    public void onComplete() {
        LogUtil.i("sdk login finish");
        GameProxyUtil.onProxyToGame(mGlobal.getActivity(), "v2_proxy_login_finish", JSON.parseObject(response));
    }
}
