/*
 * Callbacks of the invite and award pages; every field of each answer is handed over as a plain
 * string.
 */
package com.obbedex.ft_sdk_tw.ui.view.Invite;

import com.jalvivel.foundation.ui.IBaseView;

/**
 * The invite and award pages' answers from invite.do.
 */
public interface IInviteView extends IBaseView {

    void onInviteInfoSuccess(String myInviteCode, String activeInviteCode, String desc, String shareDesc);

    void onInviteActiveSuccess(String result);

    /**
     * Award info and a taken award deliver the same four fields, so one display routine can render
     * both.
     */
    void onAwardIndoSuccess(String num, String active, String desc, String invite);

    void onTakeAwardSuccess(String num, String active, String desc, String invite);
}
