/*
 * Callback interface whose methods each take a Params bag: JS setup success or failure,
 * certification results per age group, proxy and SDK login results, payment outcomes, exit,
 * account switch and update handling.
 */
package com.dratetor.router.protocol.function;

import com.dratetor.router.utils.Params;

public interface JSCallbackProtocal {
    /*初始化js配置成功*/
    void initJS(Params params);

    /*初始化js配置失败*/
    void initError(Params params);

    /**成年登陆完成*/
    void onCertSuccessAdult(Params params);

    /**未成年登陆完成*/
    void onCertSuccessNonage(Params params);

    /**游客登录完成*/
    void onCertSuccessYoung(Params params);

    /*登陆见擦成功*/
    void onProxyLoginSuccess(Params params);
    /*登陆见擦失败*/
    void onProxyLoginError(Params params);

    void doSDKLoginFail(Params params);

    /*充值结束*/
    void zhifuSuccess(Params params);

    /*充值结束*/
    void zhifuFail(Params params);

    /*渠道登录退出*/
    void exitGame(Params params);

    /*切换账号*/
    void logout(Params params);

    /*sdk更新统一处理*/
    void updateSuccess(Params params);
}
