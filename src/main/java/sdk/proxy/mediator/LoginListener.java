/*
 * Handles friend-list and login callbacks. A friend-list result is reported twice: first to
 * GameProxyUtil.callUnity under "requestFbFriendList", with code "100" for success or "101" for
 * failure and an empty JSON object, then to GameProxyUtil.onProxyToGame with RTGlobal's activity.
 * Login callbacks only write a log line.
 */
package sdk.proxy.mediator;

import com.alibaba.fastjson.JSONObject;

import com.obbedex.ft_sdk_tw.utils.facebook.FriendListCallBack;
import com.dratetor.proxy.utils.GameProxyUtil;
import com.dratetor.proxy.utils.LogUtil;
import com.twitter.sdk.TwitterCallBackListener;

import sdk.protocol.base.RTGlobal;

public class LoginListener implements TwitterCallBackListener,FriendListCallBack {
    @Override
    public void onFriendList(String json)
    {
        JSONObject data = new JSONObject();
        GameProxyUtil.callUnity("requestFbFriendList","100",data,"");

        // Only this second call carries the received friend-list JSON, as the event payload.
        GameProxyUtil.onProxyToGame(RTGlobal.getInstance().getActivity(),"event_fb_friendlist",json);
    }

    @Override
    public void onFriendListFailed()
    {
        JSONObject data = new JSONObject();
        GameProxyUtil.callUnity("requestFbFriendList","101",data,"");

        GameProxyUtil.onProxyToGame(RTGlobal.getInstance().getActivity(),"event_fb_friendlist_fail","event_fb_friendlist_fail");
    }

    @Override
    public void loginSuccess(String userId,String userName,String token,String secretToken) {
        LogUtil.i("twitter login success");
    }

    @Override
    public void loginError(String err) {
        LogUtil.i("twitter login error");
    }

}
