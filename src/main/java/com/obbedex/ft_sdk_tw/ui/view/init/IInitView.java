package com.obbedex.ft_sdk_tw.ui.view.init;

import com.jalvivel.foundation.bean.UpdateBean;
import com.jalvivel.foundation.ui.IBaseView;

/**
 * The init page: the update offer from appCheck.do, closing the app, and the download link.
 */
public interface IInitView extends IBaseView {

    void openUpdateView(UpdateBean updateBean);

    void closeApp();

    void downloadApk();
}
