package com.obbedex.ft_sdk_tw.ui.view.login;

import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.ui.IBaseView;

import java.util.List;

/**
 * The saved-account list: the accounts (newest first) and the one shown as chosen.
 */
public interface IAccountLoginListView extends IBaseView {

    void loadingAccountList(List<PassPort> passPorts, PassPort current);
}
