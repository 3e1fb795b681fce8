/*
 * Holds an SDK login event: a user id, a login type, an SDK version, an extension value and an
 * account name. The public constants give string codes for login methods. loginType stores a code
 * as a string and starts at "8", which none of the constants has. getUserId, getLoginType and
 * getSdkVersion go through Utils.getString, while getExtendE5 and getAccountName return their
 * fields as stored.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;
import com.zaltador.collect.utils.Utils;

public class SDKLoginInfo extends ParamsInfo {

    //注册自动登录
    public static final String REGISTER_AUTO_LOGIN = "1";
    //自动登录
    public static final String AUTO_LOGIN = "2";
    //自动注册并登录
    public static final String AUTO_REGISTER_LOGIN = "3";
    //手机号注册登录
    public static final String MOBILE_REGISTER_LOGIN = "4";
    //用户名密码登录
    public static final String USER_NAME_PASS = "5";
    //快速体验
    public static final String TEST_PLAY = "6";
    //体验币登录
    public static final String TEST_PLAY_VIP = "7";

    private String userId = "";
    private String loginType = "8";//默认为8
    private String sdkVersion = "";
    private String extendE5 = "";

    //账号名
    private String accountName;


    public SDKLoginInfo() {
    }

    /**
     * Any loginType passed here, even null, replaces the "8" default. extendE5 and accountName
     * keep their initial values.
     */
    public SDKLoginInfo(String userId, String loginType, String sdkVersion) {
        this.userId = userId;
        this.loginType = loginType;
        this.sdkVersion = sdkVersion;
    }

    public String getExtendE5() {
        return extendE5;
    }

    public void setExtendE5(String extendE5) {
        this.extendE5 = extendE5;
    }


    @Override
    public String getUserId() {
        return Utils.getString(userId);
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginType() {
        return Utils.getString(loginType);
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    @Override
    public String getSdkVersion() {
        return Utils.getString(sdkVersion);
    }

    @Override
    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
