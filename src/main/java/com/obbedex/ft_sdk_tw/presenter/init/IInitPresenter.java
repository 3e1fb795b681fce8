package com.obbedex.ft_sdk_tw.presenter.init;

import android.content.Context;

/**
 * SDK start-up: the config file and init.do, the update check, and the config again on retry.
 */
public interface IInitPresenter {

    void initSDK(Context context);

    /**
     * An offered update comes back through IInitView.openUpdateView.
     */
    void appCheck(Context context);

    void appCollocation(Context context);
}
