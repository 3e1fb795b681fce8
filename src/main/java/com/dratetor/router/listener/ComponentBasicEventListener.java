package com.dratetor.router.listener;

import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;

import java.util.Map;

/**
 * Callbacks raised by components towards the host; the three onCert methods map one to one onto
 * the AuthStatus values.
 */
public interface ComponentBasicEventListener {
    /**
     * 初始化成功
     */
    void initSuccess();

    /**
     * 初始化失败
     */
    void initError(String error);

    /**
     * 登陆成功回调
     */
    void loginSuccess(ChannelInfo channelInfo);

    /**
     * 登陆失败回调
     */
    void loginFail(String error);

    /**
     * 注销成功
     */
    void logout();

    /**
     * 支付成功
     */
    void zhifuSuccess(PurchaseInfo purchaseInfo);

    /**
     * 支付失败
     */
    void zhifuFail(PurchaseInfo purchaseInfo);

    /**
     * 用户点退出游戏
     */
    void exitGame();

    /**
     * 登陆请求
     *
     * @param data            传递参数
     * @param requestListener 返回结果回调
     */
    void loginRequest(Map<String, String> data, RequestListener requestListener);

    /**
     * 支付请求
     *
     * @param data            传递参数
     * @param requestListener 返回结果回调
     */
    void payRequest(Map<String, String> data, RequestListener requestListener);

    /**
     * 角色信息上报
     */
    void roleInfoRequest(String data, RequestListener requestListener);

    /**
     * 认证结果：young
     */
    void onCertSuccessYoung();

    /**
     * 认证结果：nonage
     */
    void onCertSuccessNonage();

    /**
     * 认证结果：adult
     */
    void onCertSuccessAdult();

    /**
     * push
     */
    void registerPush(String suuid);
}
