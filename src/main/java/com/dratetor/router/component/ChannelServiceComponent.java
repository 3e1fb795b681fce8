/*
 * Default channel component: the login, logout, zhifu, request-parameter and success-parameter
 * hooks do nothing, splash lists are empty and order creation is allowed, so a subclass overrides
 * only what its channel needs. Resources, theme and system services come from the application's
 * base context, and exitGame is forwarded to the basic event listener held by ProxyPool. Login
 * state, account info and two codes are plain fields for other code to set and read.
 */
package com.dratetor.router.component;

import android.content.res.Resources;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.proxy.utils.AppUtil;
import com.dratetor.router.listener.CheckVersionListener;
import com.dratetor.router.model.AccountInfo;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.dratetor.router.protocol.lifecycle.ApplicationProtocol;
import com.dratetor.router.protocol.lifecycle.ChannelComponentLifecycleProtocol;

import java.util.Map;

public class ChannelServiceComponent extends ServiceComponent implements ChannelComponentLifecycleProtocol, ApplicationProtocol {
    private boolean isLogin;
    /**
     * Null until setAccountInfo is called.
     */
    private AccountInfo accountInfo;
    /**
     * adCode and official start as empty strings rather than null, so adCode() and official()
     * return null only if a setter passed null.
     */
    private String adCode = "";
    private String official = "";

    @Override
    public Resources getResources() {
        return getApplication().getBaseContext().getResources();
    }

    @Override
    public Resources.Theme getTheme() {
        return getApplication().getBaseContext().getTheme();
    }

    @Override
    public Object getSystemService(String name) {
        return getApplication().getBaseContext().getSystemService(name);
    }

    @Override
    public void sdkLoginFinish(ChannelInfo channelInfo) {

    }

    @Override
    public void login() {

    }

    @Override
    public String[] landscapeSplash() {
        return new String[0];
    }

    @Override
    public String[] portraitSplash() {
        return new String[0];
    }

    @Override
    public void logout() {

    }

    @Override
    public void zhifu(ZhifuInfo zhifuInfo) {

    }

    /**
     * Returns null, so callers get no extra zhifu data unless a subclass overrides this.
     */
    @Override
    public String ext(ZhifuInfo zhifuInfo) {
        return null;
    }

    @Override
    public String omCode(CollectionProtocol collectionProtocol) {
        return "";
    }

    @Override
    public void exitGame() {
        ProxyPool.getInstance().getComponentBasicEventListener().exitGame();
    }

    @Override
    public void loginRequestParams(Map<String, String> map) {

    }

    @Override
    public void zhifuRequestParams(Map<String, String> map) {

    }

    @Override
    public void initSuccessParams(JSONObject jsonObject) {

    }

    @Override
    public void loginSuccessParams(JSONObject jsonObject) {

    }

    /**
     * imei，没有采集插件时取设备imei
     */
    @Override
    public String getImei(CollectionProtocol collectionProtocol) {
        return collectionProtocol != null ? collectionProtocol.getImei() : AppUtil.getDeviceImei(getContext());
    }

    @Override
    public boolean requestCreateOrder() {
        return true;
    }

    /**
     * Reports synchronously with an empty URL, so the listener is called before this method
     * returns.
     */
    @Override
    public void getUpdateDownloadUrl(CheckVersionListener checkVersionListener) {
        checkVersionListener.callback("");
    }
    public String adCode() {
        return adCode;
    }
    public String official() {
        return official;
    }
    public boolean isLogin() {
        return isLogin;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setOfficial(String official) {
        this.official = official;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }
    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }
}
