/*
 * Handles Facebook friend-list results and Twitter login results. Friend-list callbacks notify
 * Unity with a result code and forward data or a failure marker to the game. Twitter callbacks
 * only log.
 */
package sdk.proxy.component;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import com.obbedex.ft_sdk_tw.utils.facebook.FriendListCallBack;
import com.dratetor.proxy.utils.GameProxyUtil;
import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.router.pool.ProxyPool;
import com.twitter.sdk.TwitterCallBackListener;

public class LoginListener implements TwitterCallBackListener, FriendListCallBack {

    @Override
    public void onFriendList(String jsonData) {


        // Code "100" marks success. The friend JSON goes to the game through onProxyToGame, not
        // through the Unity call.
        GameProxyUtil.callUnity("requestFbFriendList", "100", new JSONObject(), "");
        GameProxyUtil.onProxyToGame((Activity) ProxyPool.getInstance().getContext(), "event_fb_friendlist", jsonData);

    }

    @Override
    public void onFriendListFailed() {

        // Code "101" marks failure, and the game gets a fixed failure string.
        GameProxyUtil.callUnity("requestFbFriendList", "101", new JSONObject(), "");
        GameProxyUtil.onProxyToGame((Activity) ProxyPool.getInstance().getContext(), "event_fb_friendlist_fail", "event_fb_friendlist_fail");

    }


    @Override
    public void loginSuccess(String userID,String userName,String twitterAccessToken,String cookies) {
        // Only logs. The user id, name, token and cookies are not passed on.
        LogUtil.i("twitter login success");



    }

    @Override
    public void loginError(String errorMessage) {
        LogUtil.i("twitter login error");
    }


}
