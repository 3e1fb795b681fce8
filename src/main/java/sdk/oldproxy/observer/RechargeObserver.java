/*
 * Turns an order-creation reply into a new RechargeInfo, stores it on RTGlobal, and then hands it
 * to RTProxyer to start the payment. onNext copies the purchase, server and role fields from the
 * incoming RechargeInfo. It takes the order number from the "obj" value of that object's response
 * JSON and the "ext" value from the same JSON. It then calls onComplete, which reads the
 * rechargeInfo field just set. Errors are shown to the user as a short Toast of the exception
 * message.
 */
package sdk.oldproxy.observer;

import android.widget.Toast;

import com.dratetor.proxy.utils.JsonTool;

import gf.roundtable.event.observer.Observer;
import gf.roundtable.launcher.RTProxyer;

import sdk.protocol.base.RTGlobal;
import sdk.protocol.model.RechargeInfo;

public class RechargeObserver implements Observer<RechargeInfo> {
    private RechargeInfo rechargeInfo;
    private final RTGlobal mGlobal = RTGlobal.getInstance();

    @Override
    public void onNext(RechargeInfo data) {
        String response = data.getResponse();
        JsonTool jsonTool = new JsonTool(response);
        String sdkOrder = jsonTool.getString("obj");
        String ext = jsonTool.getString("ext");

        rechargeInfo = new RechargeInfo();
        rechargeInfo.setGameCallbackUrl(data.getGameCallbackUrl());
        rechargeInfo.setNotifyUrl(data.getNotifyUrl());
        rechargeInfo.setGameCash(data.getGameCash());
        rechargeInfo.setGameYuanbao(data.getGameYuanbao());
        rechargeInfo.setGameProductId(data.getGameProductId());
        // The order number stored here comes from the response's "obj" value, not from the
        // incoming data.
        rechargeInfo.setGameOrderNo(sdkOrder);
        rechargeInfo.setExt(ext);
        rechargeInfo.setGameCount(data.getGameCount());
        rechargeInfo.setGameProductName(data.getGameProductName());
        rechargeInfo.setGameCallbackInfo(data.getGameCallbackInfo());
        rechargeInfo.setServerId(data.getServerId());
        rechargeInfo.setServerName(data.getServerName());
        rechargeInfo.setRoleId(data.getRoleId());
        rechargeInfo.setRoleName(data.getRoleName());
        rechargeInfo.setRoleLevel(data.getRoleLevel());

        mGlobal.setRechargeInfo(rechargeInfo);
        onComplete();
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(mGlobal.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
        RTProxyer.getInstance().recharge();
        RTProxyer.getInstance().recharge(rechargeInfo);
    }
}
