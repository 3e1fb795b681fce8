package com.obbedex.ft_sdk_tw.ui.view.login;

import com.jalvivel.foundation.ui.IBaseView;

/**
 * A login page; code 25200 of the server (no account, guest upgrade done) comes back here.
 */
public interface ILoginInitView extends IBaseView {

    void showNoAccountAndTryChangeSuccess(String msg);
}
