/*
 * Fetches the logged-in user's Facebook friends through the Graph API. It then sends their ids to
 * the server to map each one to a uid, and passes the friends that have a uid to a
 * FriendListCallBack as a JSON string. setCallBack must run before sendRequestToGetFriendList,
 * because the Graph handler and mCallBack both use the model and listener it stores.
 * friendsInfoMap is filled by the Graph callback and read by the server callback, which attaches
 * each uid to the matching friend. One shared instance is reached through getInstance.
 */
package com.obbedex.ft_sdk_tw.utils.facebook;

import android.content.Context;
import android.os.Bundle;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.event.BaseResultCallbackListener;
import com.obbedex.ft_sdk_tw.model.entity.FBFriendInfo;
import com.obbedex.ft_sdk_tw.model.entity.FidToUidData;
import com.obbedex.ft_sdk_tw.model.impl.FacebookFriendModelImpl;
import com.obbedex.http.bean.BackResultBean;
import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 获取facebook好友的工具类
 */
public class FacebookFriendsUtil {

    private static final String TAG = FacebookFriendsUtil.class.getSimpleName();

    private Context mContext;
    private Map<String, FBFriendInfo> friendsInfoMap;//key为fid，value为fb返回的facebook好友信息
    /**
     * Holds only the friends the server returned a uid for, and is rebuilt on each server success.
     */
    private List<FBFriendInfo> usefulFriendsInfoList;
    private static FacebookFriendsUtil mFacebookFriendsUtil;

    private FacebookFriendModelImpl mFacebookFriendModelImpl;
    private FriendListCallBack mFriendListCallBack;

    /**
     * Creates the instance on first use. It checks again after taking the class lock, so a thread
     * that waited for the lock does not create a second instance.
     */
    public static FacebookFriendsUtil getInstance() {
        if (mFacebookFriendsUtil == null) {
            synchronized (FacebookFriendsUtil.class) {
                if (mFacebookFriendsUtil == null) {
                    mFacebookFriendsUtil = new FacebookFriendsUtil();
                }
            }
        }
        return mFacebookFriendsUtil;
    }

    /**
     * 设置回调
     */
    public void setCallBack(Context context, FriendListCallBack friendlistCallback) {
        // Replaces any earlier context, model and listener, so results of a request still in
        // flight go to the newest listener.
        this.mContext = context;
        this.mFacebookFriendModelImpl = new FacebookFriendModelImpl(context);
        this.mFriendListCallBack = friendlistCallback;
    }

    /**
     * 获取facebook好友列表
     */
    public void sendRequestToGetFriendList() {
        // Returns without calling either listener method, so the caller gets no callback when
        // Facebook is not logged in.
        if (BJMGFSdk.getDefault().isFacebookLogin() == false) {
            LogProxy.i(TAG, "facebook is not login!");
            return;
        }
        Bundle param = new Bundle();
        // Asks the friends edge for only the id, name and picture fields, which FBFriendInfo is
        // parsed from.
        param.putString("fields", "id,name,picture");
        GraphRequest graphRequest = new GraphRequest(
                BJMGFSDKTools.getInstance().getFBAccessToken(),
                "me/friends",
                param,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse graphResponse) {
                        LogProxy.i(TAG, "friend-list-id : response = " + graphResponse.toString());
                        // A failed request or a response with no "data" array reports failure to
                        // the listener.
                        org.json.JSONObject responseJson = graphResponse.getJSONObject();
                        org.json.JSONArray array = responseJson == null ? null : responseJson.optJSONArray("data");
                        if (array == null) {
                            LogProxy.i(TAG, "friend data is missing!");
                            mFriendListCallBack.onFriendListFailed();
                            return;
                        }

                        FBFriendInfo fbFriendInfo;
                        String friendId;
                        String friendInfoParam = "";
                        // Uses a fresh map for each response, so friends from an earlier request
                        // cannot match uids from this one.
                        friendsInfoMap = new HashMap<>();
                        try {
                            // Builds a comma-terminated id list: friends with ids "1" and "2" give
                            // "1,2,".
                            for (int i = 0; i < array.length(); i++) {
                                String friendInfoStr = array.get(i).toString();

                                LogProxy.i(TAG, "friend data : " + friendInfoStr);
                                if ("".equals(friendInfoStr)) {
                                    continue;
                                }
                                fbFriendInfo = JSON.parseObject(friendInfoStr, FBFriendInfo.class);
                                friendsInfoMap.put(fbFriendInfo.getId(), fbFriendInfo);
                                friendId = fbFriendInfo.getId() + ",";
                                friendInfoParam = friendInfoParam + friendId;
                            }
                        } catch (JSONException e) {
                            // A JSONException ends the loop, but ids gathered before it are still
                            // sent to the server.
                            LogProxy.i(TAG, e.getMessage());
                        }
                        if ("".equals(friendInfoParam)) {
                            LogProxy.i(TAG, "friendInfoParam is empty!");
                            mFriendListCallBack.onFriendListFailed();
                            return;
                        }

                        // Drops the trailing comma, so "1,2," becomes "1,2" before it is sent to
                        // fbIdToUid.
                        String ids = friendInfoParam.substring(0, friendInfoParam.length() - 1);
                        LogProxy.i(TAG, "ids : " + ids);
                        // The server's answer arrives in mCallBack, which reads the friendsInfoMap
                        // filled above.
                        mFacebookFriendModelImpl.fbIdToUid(ids, mCallBack);
                    }
                }
        );
        graphRequest.executeAsync();
    }

    /**
     * 将facebook返回的ids转换为server返回的uid
     */
    BaseResultCallbackListener<String> mCallBack = new BaseResultCallbackListener<String>() {

        @Override
        public void onSuccess(String data, int flag, String method) {
            // The response's obj field holds a JSON array of fid and uid pairs; an empty obj skips
            // parsing and leads to onFriendListFailed.
            LogProxy.i(TAG, "onSuccess : response = " + data);
            FBFriendInfo tempInfo;
            FidToUidData fidToUidData;

            usefulFriendsInfoList = new ArrayList<>();
            BackResultBean backResultBean = JSON.parseObject(data, BackResultBean.class);
            if (!"".equals(backResultBean.getObj())) {
                JSONArray array =
                        JSON.parseArray(backResultBean.getObj());

                for (int i = 0; i < array.size(); i++) {
                    fidToUidData =
                            JSON.parseObject(JSON.toJSONString(array.get(i)), FidToUidData.class);
                    // Each returned fid is looked up in the map built from the Graph response, and
                    // the server uid is stored on that friend through setPp.
                    tempInfo = friendsInfoMap.get(fidToUidData.getFid());
                    tempInfo.setPp(fidToUidData.getUid());
                    usefulFriendsInfoList.add(tempInfo);
                }
            }

            // Only friends the server matched are reported; if none matched, the listener gets a
            // failure instead of an empty list.
            if (usefulFriendsInfoList.size() != 0) {
                mFriendListCallBack.onFriendList(JSON.toJSONString(usefulFriendsInfoList));
            } else {
                mFriendListCallBack.onFriendListFailed();
            }

            LogProxy.i(TAG, "usefulFriendsInfoList : " + JSON.toJSONString(usefulFriendsInfoList));
        }

        @Override
        public void onError(Call call, String errorMsg, Exception e, int flag,
                            String method) {
            // Network or server errors are reported to the listener as a plain failure.
            LogProxy.i(TAG, "onError : exception = " + e.getMessage());
            mFriendListCallBack.onFriendListFailed();
        }
    };

}
