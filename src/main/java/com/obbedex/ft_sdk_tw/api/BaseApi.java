/*
 * Holds the request paths for the SDK's account, payment, init and invite calls, and the root
 * addresses for the client configuration file. Each path is built by string concatenation from one
 * of a few root prefixes. The configuration roots also choose their scheme from the network
 * setting.
 */
package com.obbedex.ft_sdk_tw.api;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.config.NetWorkEnvConstants;

public class BaseApi {

    /**
     * Account paths below are built from BASE_ROOT and order paths from BASE_PAY_ROOT. Each path
     * starts with a slash and carries no host.
     */
    public static final String BASE_ROOT = "/gf/pp/sdk/";
    public static final String BASE_UPLOAD_ROOT = "/gf/m/upload/";
    public static final String BASE_PAY_ROOT = "/gf/pay/sdk/";
    public static final String APP_PLATFORM_LOGIN = BASE_ROOT + "login.do";
    public static final String APP_PLATFORM_REGISTER = BASE_ROOT + "register.do";
    public static final String APP_PLATFORM_LOGOUT = BASE_ROOT + "logout.do";
    public static final String APP_TRY_CHANGE = BASE_ROOT + "trychange.do";
    public static final String APP_TRY_LOGIN = BASE_ROOT + "trylogin.do";
    public static final String APP_FB_FRIEND_LIST = BASE_ROOT + "facebookfind.do";
    public static final String APP_TWITTER_LOGIN = BASE_ROOT + "twitterlogin.do";
    /**
     * Resolves to "/gf/pay/sdk/mobileorder.do", the same string as APP_GASH_RECHARGE, so both
     * constants name one endpoint.
     */
    public static final String APP_SUBMIT_ORDER = BASE_PAY_ROOT + "mobileorder.do";
    public static final String APP_AUTO_LOGIN = BASE_ROOT + "autoLogin.do";
    public static final String APP_GET_ACCOUNT_INFO = BASE_ROOT + "info.do";                        //获取用户信息
    public static final String FACEBOOK_LOGIN = BASE_ROOT + "facebooklogin.do";
    public static final String GOOGLE_LOGIN = BASE_ROOT + "googlelogin.do";
    public static final String APP_EMAIL_FIND_PSW = BASE_ROOT + "emailFindPwd.do";
    public static final String APP_EMAIL_REST_PSW = BASE_ROOT + "emailResetPwd.do";
    public static final String APP_CHANGE_PSW = BASE_ROOT + "changePwd.do";
    public static final String APP_EMAIL_BIND = BASE_ROOT + "emailBind.do";
    public static final String APP_EMAIL_BIND_KEY = BASE_ROOT + "emailBindKey.do";

    /**
     * Init and app-check calls use their own root, not BASE_ROOT.
     */
    public static final String BASE_INIT_AND_CHECK_ROOT = "/gf/app/sdk/";
    public static final String INIT = BASE_INIT_AND_CHECK_ROOT + "init.do";
    public static final String APPCHECK = BASE_INIT_AND_CHECK_ROOT + "appCheck.do";
    public static final String APP_INVITE_QUEST = "/gf/invitesdk/invite.do";
    public static final String APP_GASH_RECHARGE = "/gf/pay/sdk/mobileorder.do";
    public static final String APP_GOOGLEPLAY_PAY_CALLBACK = "/gf/pay/googleplay/callback.do";

    //接口配置化地址
    public static final String APP_COLLOCATION_INFO_SUFFIX = "version/HWY_mys_mys/client/sdk_android_cn/1/clientConf.json?" + System.currentTimeMillis();
    public static final String APP_COLLOCATION_INFO_ROOT_PRODUCE = (AppInfoData.getNetWorkEnvConstants() == NetWorkEnvConstants.HTTPS ? "https://" : "http://") + "static.primary.example/";//正式服
    public static final String APP_COLLOCATION_INFO_ROOT_PRODUCE_BACKUP = (AppInfoData.getNetWorkEnvConstants() == NetWorkEnvConstants.HTTPS ? "https://" : "http://") + "static.backup.example/";//正式服备用域名

    public static final String APP_COLLOCATION_INFO_ROOT_TEST = (AppInfoData.getNetWorkEnvConstants() == NetWorkEnvConstants.HTTPS ? "https://" : "http://") + "static.test.example/";//测试服

}
