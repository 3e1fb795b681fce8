/*
 * Each of the four requests names the player by uid, game code and role id, adds arguments only
 * where its action needs them, and answers through the listener.
 */
package com.obbedex.ft_sdk_tw.model;

import android.content.Context;

import com.obbedex.ft_sdk_tw.event.BaseResultCallbackListener;

/**
 * Invite server calls (invite.do with m=inviteinfo, active, awardinfo, takeaward).
 */
public interface IInviteModel {

    void getInviteInfo(Context context, String uid, String gamecode, String roleId, BaseResultCallbackListener callbackListener);

    /**
     * This is the only request that sends the role's level and name, alongside the invite code to
     * activate.
     */
    void activeInviteEvent(Context context, String uid, String gamecode, String roleId, String inviteCode, String level, String roleName, BaseResultCallbackListener callbackListener);

    void getAwardInfo(Context context, String uid, String gamecode, String roleId, BaseResultCallbackListener callbackListener);

    /**
     * taskId selects which award task to take.
     */
    void takeAwardEvent(Context context, String uid, String gamecode, String roleId, String taskId, BaseResultCallbackListener callbackListener);

}
