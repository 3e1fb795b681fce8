/*
 * Has the same four actions and arguments as IInviteModel, minus the listener. Each returns void,
 * so the page learns the outcome only through its view callbacks.
 */
package com.obbedex.ft_sdk_tw.presenter.Invite;

import android.content.Context;

/**
 * Invite and award actions of the invite pages.
 */
public interface IInvitePresenter {

    void getInviteInfo(Context context, String uid, String gamecode, String roleId);

    void activeInviteEvent(Context context, String uid, String gamecode, String roleId, String inviteCode, String level, String roleName);

    void getAwardInfo(Context context, String uid, String gamecode, String roleId);

    void takeAwardEvent(Context context, String uid, String gamecode, String roleId, String taskId);

}
