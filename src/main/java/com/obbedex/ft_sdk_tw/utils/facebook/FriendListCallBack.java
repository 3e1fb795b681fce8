package com.obbedex.ft_sdk_tw.utils.facebook;

/**
 * Result of BJMGFSdk.sendFrindListRequest: the friends that have an SDK account, as JSON text.
 */
public interface FriendListCallBack {

    /**
     * friendList is JSON text. A failure calls onFriendListFailed instead, with no detail.
     */
    void onFriendList(String friendList);

    void onFriendListFailed();
}
