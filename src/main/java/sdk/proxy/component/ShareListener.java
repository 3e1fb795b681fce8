/*
 * Turns Facebook share and invite outcomes, and Twitter share outcomes, into notifications for the
 * game. Each callback logs first. It then builds a payload with a code, an empty obj and a msg,
 * wraps it with GameProxyUtil.createEvent under the action's event name, and sends it through
 * callUnity. Last, it calls onProxyToGame with the Activity held by ProxyPool. Cancel is reported
 * exactly like failure, so the game cannot tell the two apart.
 */
package sdk.proxy.component;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import com.obbedex.ft_sdk_tw.utils.facebook.FacebookShareCallBack;
import com.dratetor.proxy.utils.GameProxyUtil;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.pool.ProxyPool;
import com.twitter.sdk.ShareCallBackListener;

public class ShareListener implements FacebookShareCallBack, ShareCallBackListener {

    @Override
    public void onFBShareSuccess() {
        Debugger.i("onFBShareSuccess");

        JSONObject dataJson = new JSONObject();
        // "100" marks success; every failure and cancel path in this class uses "101".
        dataJson.put("code", "100");
        dataJson.put("obj", new JSONObject());
        dataJson.put("msg", "");
        // Success, failure and cancel all share the event name "faceBookShare"; only the code
        // tells them apart.
        JSONObject jsonObject = GameProxyUtil.createEvent("faceBookShare", dataJson);
        GameProxyUtil.callUnity(jsonObject.toString());

        // The pool's context is cast to Activity, so it must hold an Activity whenever these
        // callbacks fire, or the cast throws.
        GameProxyUtil.onProxyToGame((Activity) ProxyPool.getInstance().getContext(), "event_share_success"
                , "event_share_success");
    }

    @Override
    public void onFBShareFailed() {
        Debugger.i("onFBShareFailed");

        JSONObject dataJson = new JSONObject();
        dataJson.put("code", "101");
        dataJson.put("obj", new JSONObject());
        dataJson.put("msg", "");
        JSONObject jsonObject = GameProxyUtil.createEvent("faceBookShare", dataJson);
        GameProxyUtil.callUnity(jsonObject.toString());

        GameProxyUtil.onProxyToGame((Activity) ProxyPool.getInstance().getContext(), "event_share_failed"
                , "event_share_failed");
    }

    @Override
    public void onFBShareCancel() {

        // Sends the same code and game events as onFBShareFailed.
        Debugger.i("onFBSharecancel");

        JSONObject dataJson = new JSONObject();
        dataJson.put("code", "101");
        dataJson.put("obj", new JSONObject());
        dataJson.put("msg", "");
        JSONObject jsonObject = GameProxyUtil.createEvent("faceBookShare", dataJson);
        GameProxyUtil.callUnity(jsonObject.toString());

        GameProxyUtil.onProxyToGame((Activity) ProxyPool.getInstance().getContext(), "event_share_failed"
                , "event_share_failed");
    }

    @Override
    public void onFBInviteSuccess() {
        Debugger.i("onFBInviteSuccess");

        JSONObject dataJson = new JSONObject();
        dataJson.put("code", "100");
        dataJson.put("obj", new JSONObject());
        dataJson.put("msg", "");
        JSONObject jsonObject = GameProxyUtil.createEvent("inviteFbFriends", dataJson);
        GameProxyUtil.callUnity(jsonObject.toString());

        GameProxyUtil.onProxyToGame((Activity) ProxyPool.getInstance().getContext(), "event_invite_success"
                , "event_invite_success");
    }

    @Override
    public void onFBInviteFailed(String msg) {
        Debugger.i("onFBInviteFailed : msg = " + msg);

        JSONObject dataJson = new JSONObject();
        dataJson.put("code", "101");
        dataJson.put("obj", new JSONObject());
        // Invite failure is the only callback that passes a message on; all the others send an
        // empty msg.
        dataJson.put("msg", msg);
        JSONObject jsonObject = GameProxyUtil.createEvent("inviteFbFriends", dataJson);
        GameProxyUtil.callUnity(jsonObject.toString());

        GameProxyUtil.onProxyToGame((Activity) ProxyPool.getInstance().getContext(), "event_invite_failed"
                , "event_invite_failed");
    }

    @Override
    public void shareSuccess() {

        Debugger.i("twitter share success");

        JSONObject dataJson = new JSONObject();
        dataJson.put("code", "100");
        dataJson.put("obj", new JSONObject());
        dataJson.put("msg", "");
        JSONObject jsonObject = GameProxyUtil.createEvent("doShare", dataJson);
        GameProxyUtil.callUnity(jsonObject.toString());

        // Unlike the Facebook success path, the first argument here is "event_blog_result", with
        // "event_share_success" as the second.
        GameProxyUtil.onProxyToGame((Activity) ProxyPool.getInstance().getContext(), "event_blog_result"
                , "event_share_success");
    }

    @Override
    public void shareError() {

        Debugger.i("twitter share error");

        JSONObject dataJson = new JSONObject();
        dataJson.put("code", "101");
        dataJson.put("obj", new JSONObject());
        dataJson.put("msg", "");
        JSONObject jsonObject = GameProxyUtil.createEvent("doShare", dataJson);
        GameProxyUtil.callUnity(jsonObject.toString());

        // Twitter error and cancel both send the same failure events that a Facebook share failure
        // sends.
        GameProxyUtil.onProxyToGame((Activity) ProxyPool.getInstance().getContext(), "event_share_failed"
                , "event_share_failed");
    }

    @Override
    public void shareCancel() {

        Debugger.i("twitter share cancel");

        JSONObject dataJson = new JSONObject();
        dataJson.put("code", "101");
        dataJson.put("obj", new JSONObject());
        dataJson.put("msg", "");
        JSONObject jsonObject = GameProxyUtil.createEvent("doShare", dataJson);
        GameProxyUtil.callUnity(jsonObject.toString());

        GameProxyUtil.onProxyToGame((Activity) ProxyPool.getInstance().getContext(), "event_share_failed"
                , "event_share_failed");
    }
}
