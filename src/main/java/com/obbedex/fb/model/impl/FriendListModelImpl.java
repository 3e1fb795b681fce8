/*
 * Provides two independent asynchronous calls for friend data. fbIdToUid posts Facebook ids to the
 * game server through HttpUtility and passes the raw string reply, or the HTTP status on error, to
 * a BaseResultCallbackListener. requestFriendList queries the Graph API /me/friends edge with the
 * current access token and hands the response to the caller's callback.
 */
package com.obbedex.fb.model.impl;

import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.obbedex.fb.model.IFriendListModel;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import okhttp3.Call;
import okhttp3.Response;

import java.util.Map;

public class FriendListModelImpl implements IFriendListModel {

    private static final String TAG = "FriendListPresenterImpl";

    @Override
    public void fbIdToUid(final String fbIds, final String url , Map<String,String> baseFoundationParamsMap,
                          final BaseResultCallbackListener callbackListener) {

        // A fixed code of 0 is reported with every success and error, together with the url.
        final int requestCode = 0;
        // The caller's map is changed in place: ids is added or replaced with fbIds trimmed of
        // surrounding whitespace, and the whole map is sent as the POST parameters.
        baseFoundationParamsMap.put("ids", fbIds.trim());

        try {
            HttpUtility.getInstance().execute(HttpMethod.POST,url,baseFoundationParamsMap,new StringCallback() {


                @Override
                public void onResponse(final String response) {
                    Log.d(TAG,"fbIdToUid:"+response);
                    callbackListener.onSuccess(response,requestCode,url);

                }

                @Override
                public void onError(final Call call, final Response response, final Exception e) {
                    Log.e(TAG,"fbIdToUid error:" + "response=" + response.toString() + ","+"msg=" + e.getMessage());
                    // The HTTP status code is passed as a string, alongside the exception.
                    callbackListener.onError(call,String.valueOf(response.code()),e,requestCode,url);
                }
            });
        } catch (Exception e) {
            // An exception thrown while starting the request is only printed; the listener is not
            // called.
            e.printStackTrace();
        }
    }

    @Override
    public void requestFriendList(final GraphRequest.Callback callback) {

        Bundle params = new Bundle();
        // Limits each friend entry to its id, name and picture.
        params.putString("fields", "id,name,picture");
        GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/friends", params, com.facebook.HttpMethod.GET,new GraphRequest.Callback() {
            @Override
            public void onCompleted(final GraphResponse response) {
                // Forwards the Graph response unchanged.
                callback.onCompleted(response);
            }
        });
        graphRequest.executeAsync();

    }
}
