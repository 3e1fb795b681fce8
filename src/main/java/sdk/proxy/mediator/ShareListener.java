/*
 * Turns share and invite callbacks into results for the game. Each handler writes a log line and
 * builds a payload with "code", an empty "obj" object and "msg". It wraps the payload with
 * GameProxyUtil.createEvent under an action name ("faceBookShare", "inviteFbFriends" or "doShare")
 * and sends the JSON text through GameProxyUtil.callUnity. It then sends an event name to
 * GameProxyUtil.onProxyToGame with RTGlobal's activity. Code "100" marks success and "101" marks
 * both failure and cancel, so the code alone cannot tell a cancel from an error.
 */
package sdk.proxy.mediator;

import com.alibaba.fastjson.JSONObject;

import com.obbedex.ft_sdk_tw.utils.facebook.FacebookShareCallBack;
import com.dratetor.proxy.utils.GameProxyUtil;
import com.dratetor.proxy.utils.LogUtil;
import com.twitter.sdk.ShareCallBackListener;

import sdk.protocol.base.RTGlobal;

public class ShareListener implements FacebookShareCallBack,ShareCallBackListener {
    @Override
    public void onFBShareSuccess() {
        LogUtil.i("onFBShareSuccess");

        JSONObject lastdata = new JSONObject();
        lastdata.put("code","100");
        lastdata.put("obj",new JSONObject());
        lastdata.put("msg","");
        // createEvent takes the action name and the payload. The result is serialized with
        // toString before it goes to callUnity.
        JSONObject jsonObject = GameProxyUtil.createEvent("faceBookShare",lastdata);
        GameProxyUtil.callUnity(jsonObject.toString());


        // The second channel carries only an event name. Here the event and its payload argument
        // are the same string.
        GameProxyUtil.onProxyToGame(RTGlobal.getInstance().getActivity(),"event_share_success","event_share_success");
    }

    @Override
    public void onFBShareFailed() {
        LogUtil.i("onFBShareFailed");
        JSONObject lastdata = new JSONObject();
        lastdata.put("code","101");
        lastdata.put("obj",new JSONObject());
        lastdata.put("msg","");
        JSONObject jsonObject = GameProxyUtil.createEvent("faceBookShare",lastdata);
        GameProxyUtil.callUnity(jsonObject.toString());

        GameProxyUtil.onProxyToGame(RTGlobal.getInstance().getActivity(),"event_share_failed","event_share_failed");
    }

    @Override
    public void onFBShareCancel() {
        LogUtil.i("onFBSharecancel");
        JSONObject lastdata = new JSONObject();
        // A cancel reuses failure code "101" and the event_share_failed event, so the game sees it
        // exactly as a failure.
        lastdata.put("code","101");
        lastdata.put("obj",new JSONObject());
        lastdata.put("msg","");
        JSONObject jsonObject = GameProxyUtil.createEvent("faceBookShare",lastdata);
        GameProxyUtil.callUnity(jsonObject.toString());
        GameProxyUtil.onProxyToGame(RTGlobal.getInstance().getActivity(),"event_share_failed","event_share_failed");
    }


    @Override
    public void onFBInviteSuccess() {
        LogUtil.i("onFBInviteSuccess");
        JSONObject lastdata = new JSONObject();
        lastdata.put("code","100");
        lastdata.put("obj",new JSONObject());
        lastdata.put("msg","");
        JSONObject jsonObject = GameProxyUtil.createEvent("inviteFbFriends",lastdata);
        GameProxyUtil.callUnity(jsonObject.toString());
        GameProxyUtil.onProxyToGame(RTGlobal.getInstance().getActivity(),"event_invite_success","event_invite_success");
    }

    @Override
    public void onFBInviteFailed(String msg) {
        LogUtil.i("onFBInviteFailed : msg = " + msg);
        JSONObject lastdata = new JSONObject();
        lastdata.put("code","101");
        lastdata.put("obj",new JSONObject());
        // This is the only handler that passes the callback's message on. Every other handler
        // sends an empty msg.
        lastdata.put("msg",msg);
        JSONObject jsonObject = GameProxyUtil.createEvent("inviteFbFriends",lastdata);
        GameProxyUtil.callUnity(jsonObject.toString());
        GameProxyUtil.onProxyToGame(RTGlobal.getInstance().getActivity(),"event_invite_failed","event_invite_failed");
    }


    @Override
    public void shareSuccess() {
        LogUtil.i("twitter share success");
        JSONObject lastdata = new JSONObject();
        lastdata.put("code","100");
        lastdata.put("obj",new JSONObject());
        lastdata.put("msg","");
        JSONObject jsonObject = GameProxyUtil.createEvent("doShare",lastdata);
        GameProxyUtil.callUnity(jsonObject.toString());
        // Here the event name and its payload differ: the event is event_blog_result, and
        // event_share_success is passed as its payload.
        GameProxyUtil.onProxyToGame(RTGlobal.getInstance().getActivity(),"event_blog_result","event_share_success");
    }

    @Override
    public void shareError() {
        LogUtil.i("twitter share success");
        JSONObject lastdata = new JSONObject();
        lastdata.put("code","101");
        lastdata.put("obj",new JSONObject());
        lastdata.put("msg","");
        JSONObject jsonObject = GameProxyUtil.createEvent("doShare",lastdata);
        GameProxyUtil.callUnity(jsonObject.toString());
        // Share errors and cancels both send code "101" with the event_share_failed event.
        GameProxyUtil.onProxyToGame(RTGlobal.getInstance().getActivity(),"event_share_failed","event_share_failed");
    }

    @Override
    public void shareCancel() {
        LogUtil.i("twitter share cancel");
        JSONObject lastdata = new JSONObject();
        lastdata.put("code","101");
        lastdata.put("obj",new JSONObject());
        lastdata.put("msg","");
        JSONObject jsonObject = GameProxyUtil.createEvent("doShare",lastdata);
        GameProxyUtil.callUnity(jsonObject.toString());
        GameProxyUtil.onProxyToGame(RTGlobal.getInstance().getActivity(),"event_share_failed","event_share_failed");
    }


}
