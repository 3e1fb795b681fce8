package com.obbedex.ft_sdk_tw.ui.view.account.findpwd;

import com.jalvivel.foundation.ui.IBaseView;

/**
 * Find password: the mail with the code was sent; emailKey names the address.
 */
public interface ISendEmailView extends IBaseView {

    void showSendEmailSuccess(String emailKey);
}
