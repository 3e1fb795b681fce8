package com.obbedex.fb.presenter;

import com.facebook.GraphRequest;
import com.obbedex.fb.callback.FBRequestFriendListCallback;

import java.util.Map;

/**
 * The Facebook friends list, plain (Graph) or mapped to game uids.
 */
public interface IFriendListPresenter {

    /**
     * The Graph response goes to the callback as it is.
     */
    void requestPureFBFriendList(GraphRequest.Callback callback);

    /**
     * Only friends the server maps to a game uid come back.
     */
    void requestFriendList(String url, Map<String, String> params, FBRequestFriendListCallback callback);
}
