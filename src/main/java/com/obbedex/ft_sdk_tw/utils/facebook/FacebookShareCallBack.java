package com.obbedex.ft_sdk_tw.utils.facebook;

/**
 * FacebookShareUtil回调
 */
public interface FacebookShareCallBack {
    /**
     * 分享成功收到的回调
     */
    public void onFBShareSuccess();

    /**
     * 分享取消收到的回调
     */
    public void onFBShareCancel();

    /**
     * 分享失败时的回调
     */
    public void onFBShareFailed();

    /**
     * 分享邀请好友成功回调
     */
    public void onFBInviteSuccess();

    /**
     * 分享邀请好友失败回调
     */
    public void onFBInviteFailed(String errorMsg);
}
