package com.obbedex.ft_sdk_tw.ui.view.index;

import com.obbedex.ft_sdk_tw.ui.view.login.ILoginInitView;

/**
 * The index page, with the Facebook and Google sign-in buttons.
 */
public interface IIndexView extends ILoginInitView {

    void initFBWithLogin();

    void initGoogleWithLogin();
}
