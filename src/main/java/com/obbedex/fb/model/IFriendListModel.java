package com.obbedex.fb.model;

import com.facebook.GraphRequest;
import com.obbedex.http.callback.BaseResultCallbackListener;

import java.util.Map;

/**
 * Graph me/friends, and facebookfind.do (Facebook ids to game uids).
 */
public interface IFriendListModel {

    /**
     * fbIds is one comma-separated string of Facebook ids.
     */
    void fbIdToUid(String fbIds, String url, Map<String, String> baseFoundationParamsMap,
                   BaseResultCallbackListener callbackListener);

    void requestFriendList(GraphRequest.Callback callback);
}
