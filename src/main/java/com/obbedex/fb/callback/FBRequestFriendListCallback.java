package com.obbedex.fb.callback;

/**
 * The friends that have a game account: the facebookfind.do list [{fid, uid}] as JSON text.
 */
public interface FBRequestFriendListCallback {

    /**
     * The answer's obj field, passed on as text without parsing.
     */
    void onSuccess(String json);

    /**
     * msg may be null when an exception has no message.
     */
    void onFail(String msg);
}
