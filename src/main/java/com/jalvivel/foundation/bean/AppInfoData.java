/*
 * Holds the app's settings in static fields with static getters and setters, so one set of values
 * lives for the process and every caller reads whatever was set last. Before anything is set, the
 * six public strings are null. The private strings are "", the environment is PRODUCE, the network
 * setting is HTTPS, the ints are 0 and the boolean is false. Nothing here checks or validates a
 * value.
 */
package com.jalvivel.foundation.bean;

import com.jalvivel.foundation.config.EnvConstants;
import com.jalvivel.foundation.config.NetWorkEnvConstants;

/**
 * What the game and the servers told the SDK about the app: ids and keys, versions, language,
 * environment and the flags init.do sends. One set per process.
 */
public class AppInfoData {
    /**
     * The public fields can also be written directly, skipping the setters; the getters read the
     * same fields, so both routes see the same value.
     */
    public static String appId;
    public static String appKey;
    public static String platformId;
    /**
     * Read and written through getAppSecret and setAppSecret, whose names differ from the field's.
     */
    public static String APP_SECRET;
    public static String productId;
    public static String gameVersion;
    /** The SDK's version (BJMGFSdk sets it from its own). */
    public static String version;

    /**
     * Starts as "" rather than null, unlike the public fields above.
     */
    private static String channel = "";
    /**
     * 0 until setScreenOrientation is called; this class gives the value no meaning.
     */
    private static int screenOrientation;
    /**
     * PRODUCE until setGlobalEnv changes it.
     */
    private static EnvConstants globalEnv = EnvConstants.PRODUCE;
    /**
     * HTTPS until setNetWorkEnvConstants changes it.
     */
    private static NetWorkEnvConstants netWorkEnvConstants = NetWorkEnvConstants.HTTPS;
    /**
     * Set separately from language; nothing here keeps the code and the string in step.
     */
    private static int languageCode;
    private static String language = "";
    private static String uuid = "";
    private static String adCode = "";
    private static String glUrl = "";
    private static String fbUrl = "";
    /**
     * This flag and the next are strings, "" until set, and are stored without parsing.
     */
    private static String isOpenNewLogin = "";
    private static String isOpenSelfSdkEvent = "";
    /**
     * false until setIsConnectGoogle is called.
     */
    private static boolean isConnectGoogle;
    private static String googlePayKey = "";
    private static String googleServerClientId = "";

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        AppInfoData.appId = appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        AppInfoData.appKey = appKey;
    }

    public static String getPlatformId() {
        return platformId;
    }

    public static void setPlatformId(String platformId) {
        AppInfoData.platformId = platformId;
    }

    public static String getAppSecret() {
        return APP_SECRET;
    }

    public static void setAppSecret(String appSecret) {
        // Writes the public APP_SECRET field, the same one getAppSecret reads.
        APP_SECRET = appSecret;
    }

    public static String getProductId() {
        return productId;
    }

    public static void setProductId(String productId) {
        AppInfoData.productId = productId;
    }

    public static String getGameVersion() {
        return gameVersion;
    }

    public static void setGameVersion(String gameVersion) {
        AppInfoData.gameVersion = gameVersion;
    }

    public static String getVersion() {
        return version;
    }

    public static void setVersion(String version) {
        // Changes what getVersion and getSdkVersion both return, since they read this one field.
        AppInfoData.version = version;
    }

    /** The collection beacons' "sv": the SDK's version. */
    public static String getSdkVersion() {
        // The same field as getVersion, under the name the beacons use.
        return version;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String channel) {
        AppInfoData.channel = channel;
    }

    public static int getScreenOrientation() {
        return screenOrientation;
    }

    public static void setScreenOrientation(int screenOrientation) {
        AppInfoData.screenOrientation = screenOrientation;
    }

    public static EnvConstants getGlobalEnv() {
        return globalEnv;
    }

    public static void setGlobalEnv(EnvConstants globalEnv) {
        // Stored as given; passing null does not fall back to PRODUCE.
        AppInfoData.globalEnv = globalEnv;
    }

    public static NetWorkEnvConstants getNetWorkEnvConstants() {
        return netWorkEnvConstants;
    }

    public static void setNetWorkEnvConstants(NetWorkEnvConstants netWorkEnvConstants) {
        // Stored as given, with no fallback to HTTPS for null.
        AppInfoData.netWorkEnvConstants = netWorkEnvConstants;
    }

    public static int getLanguageCode() {
        return languageCode;
    }

    public static void setLanguageCode(int languageCode) {
        // Does not touch the language string.
        AppInfoData.languageCode = languageCode;
    }

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        // Does not touch languageCode.
        AppInfoData.language = language;
    }

    public static String getUuid() {
        return uuid;
    }

    public static void setUuid(String uuid) {
        AppInfoData.uuid = uuid;
    }

    public static String getAdCode() {
        return adCode;
    }

    public static void setAdCode(String adCode) {
        AppInfoData.adCode = adCode;
    }

    public static String getGlUrl() {
        return glUrl;
    }

    public static void setGlUrl(String glUrl) {
        AppInfoData.glUrl = glUrl;
    }

    public static String getFbUrl() {
        return fbUrl;
    }

    public static void setFbUrl(String fbUrl) {
        AppInfoData.fbUrl = fbUrl;
    }

    public static String getIsOpenNewLogin() {
        return isOpenNewLogin;
    }

    public static void setIsOpenNewLogin(String isOpenNewLogin) {
        AppInfoData.isOpenNewLogin = isOpenNewLogin;
    }

    public static String getIsOpenSelfSdkEvent() {
        return isOpenSelfSdkEvent;
    }

    public static void setIsOpenSelfSdkEvent(String isOpenSelfSdkEvent) {
        AppInfoData.isOpenSelfSdkEvent = isOpenSelfSdkEvent;
    }

    public static boolean isConnectGoogle() {
        return isConnectGoogle;
    }

    public static void setIsConnectGoogle(boolean isConnectGoogle) {
        // The setter is named setIsConnectGoogle while the getter is isConnectGoogle; both use the
        // same field.
        AppInfoData.isConnectGoogle = isConnectGoogle;
    }

    public static String getGooglePayKey() {
        return googlePayKey;
    }

    public static void setGooglePayKey(String googlePayKey) {
        AppInfoData.googlePayKey = googlePayKey;
    }

    public static String getGoogleServerClientId() {
        return googleServerClientId;
    }

    public static void setGoogleServerClientId(String googleServerClientId) {
        // Stored as given; an empty or null value is kept as is.
        AppInfoData.googleServerClientId = googleServerClientId;
    }
}
