package com.dratetor.router.protocol.lifecycle;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.router.listener.CheckVersionListener;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.protocol.function.CollectionProtocol;

import java.util.Map;

/**
 * 渠道组件协议
 *
 */
public interface ChannelComponentLifecycleProtocol {
    /**
     * 渠道安卓数美系统所需参数
     *
     * @param protocol
     * @return
     */
    String getImei(CollectionProtocol protocol);

    /**
     * 渠道安卓数美系统所需参数
     *
     * @param protocol
     * @return
     */
    String omCode(CollectionProtocol protocol);

    /**
     * 渠道安卓数美系统所需参数
     */
    void loginRequestParams(Map<String, String> params);

    /**
     * 渠道安卓数美系统所需参数
     */
    void zhifuRequestParams(Map<String, String> params);

    /**
     * 渠道安卓数美系统所需参数
     *
     * @return
     */
    String ext(ZhifuInfo zhifuInfo);

    /**
     * 让服务器生成订单号 true 使用服务器生成订单， false 不使用服务器生成定单，sdk 的游戏，就需要使用sdk 自己生成订单
     *
     * @return
     */
    boolean requestCreateOrder();

    /**
     * 第三方sdk的登录方法
     */
    void login();

    /**
     * 渠道安卓数美系统所需参数
     */
    void initSuccessParams(JSONObject jsonObject);

    /**
     * 渠道安卓数美系统所需参数
     */
    void loginSuccessParams(JSONObject jsonObject);

    /**
     * 检测发布的三方 sdk 的更新
     */
    void getUpdateDownloadUrl(CheckVersionListener listener);

    /**
     * 第三方sdk的支付方法
     */
    void zhifu(ZhifuInfo zhifuInfo);

    /**
     * 第三方sdk的退出游戏方法
     */
    void exitGame();

    /**
     * 第三方sdk的退出登录方法
     */
    void logout();

    /**
     * 第三方sdk的竖版启动页
     */
    String[] portraitSplash();

    /**
     * 第三方sdk的横版启动页
     */
    String[] landscapeSplash();
}
