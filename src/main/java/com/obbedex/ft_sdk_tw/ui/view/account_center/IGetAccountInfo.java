/*
 * View contract adding a success callback and display of account info text.
 */
package com.obbedex.ft_sdk_tw.ui.view.account_center;

import com.jalvivel.foundation.ui.IBaseView;

public interface IGetAccountInfo extends IBaseView{
    void ishowScuess();

    /**
     * 展示账号信息
     *
     * @param msg
     */
    void showAccountInfo(String msg);
}
