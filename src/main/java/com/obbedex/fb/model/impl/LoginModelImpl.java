/*
 * Builds the parameters for the game server's Facebook login and posts them through HttpUtility.
 * It reports the raw reply, or the HTTP status code on error, to a BaseResultCallbackListener
 * along with the caller's requestCode and url. The token comes from FBHelper's singleton, so a
 * Facebook login must already have produced a current access token.
 */
package com.obbedex.fb.model.impl;

import android.util.Log;

import com.obbedex.fb.FBHelper;
import com.obbedex.fb.model.ILoginModel;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import okhttp3.Call;
import okhttp3.Response;

import java.util.Map;

public class LoginModelImpl implements ILoginModel {
    private static final String TAG = "LoginModelImpl";

    public LoginModelImpl (){

    }
    @Override
    public void requestFacebookLogin(final String url, String passportToken, boolean isChange, String channel, Map<String, String> baseFoundationParamsMap, final int requestCode, final BaseResultCallbackListener callbackListener) {
        // 换绑时附带changeState和当前的passport token
        baseFoundationParamsMap.put("channel",channel == null ? "":channel);
        // A null channel was stored as an empty string just above. The Facebook token is read from
        // the SDK's current session here.
        baseFoundationParamsMap.put("accessToken", FBHelper.getDefaultInstance().getAccessToken().getToken());
        if(isChange){
            baseFoundationParamsMap.put("changeState", "1");
            baseFoundationParamsMap.put("token",passportToken);
        }
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST,url,baseFoundationParamsMap,new StringCallback() {
                @Override public void onError(Call call, Response response, Exception e) {
                    // The HTTP status code is converted to a string before it reaches the
                    // listener.
                    callbackListener.onError(call,String.valueOf(response.code()),e,requestCode,url);
                }
                @Override
                public void onResponse(final String response) {
                    callbackListener.onSuccess(response,requestCode,url);

                }
            });
        } catch (Exception e) {
            // A failure while starting the request is printed and logged; the listener is not
            // called.
            e.printStackTrace();
            Log.e(TAG,e.getMessage());
        }
    }
}
