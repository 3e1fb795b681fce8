/*
 * Holds the project configuration: operator codes, app keys, plugin lists, language, domains and
 * an enter type. getChannel combines enterType with the constants of the inner ProxyType class to
 * pick which operator code counts as the channel. Everything else is plain get and set, and
 * toString dumps every field, including the array of current plugins.
 */
package com.dratetor.router.model;

import java.util.Arrays;

/**
 * 对应project配置
 */
public class ProjectInfo {
    private String operator;
    //三方sdk渠道
    private String otherOperator;
    private String appTitle;
    private String appKey;
    private String serverVersion;
    private String appId;
    private String plugins;
    //预充插件列表
    private String ycPlugins;
    //语言包
    private String languageName;
    //地区
    private String area;
    //sdk版本
    private String sdkVersion;
    //加固额外信息
    private String extraSign;
    //bugly id
    private String buglyId;
    //签名校验值
    private String crcValue;
    //进入游戏方式，对应ProxyType
    private int enterType;
    //当前包含所有插件列表
    private String[] currentPlugins;
    //权限提示
    private String permissionTipsType;
    //初代包上报时间
    private String firstReportTime;

    //proDomain，正式接口地址
    private String proDomain;
    //sitDomain,测试接口地址
    private String sitDomain;

    //渠道号
    private String adCode;

    /**
     * One ProxyType per ProjectInfo; it holds no state and only supplies the enter-type constants
     * compared in getChannel.
     */
    private ProxyType proxyType = new ProxyType();

    /**
     * Returns otherOperator only when enterType equals ycProxy(), which is 1; for 0, 2, 3 or any
     * other value it returns operator. Example: with operator "a" and otherOperator "b", enterType
     * 1 yields "b" and enterType 3 yields "a".
     */
    public String getChannel() {
        return getEnterType() == proxyType.ycProxy() ? otherOperator : operator;
    }

    public ProxyType getProxyType() {
        return proxyType;
    }

    public String getOperator() {
        return operator;
    }

    public String getOtherOperator() {
        return otherOperator;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlugins() {
        return plugins;
    }

    public String getYcPlugins() {
        return ycPlugins;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getArea() {
        return area;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getExtraSign() {
        return extraSign;
    }

    public String getBuglyId() {
        return buglyId;
    }

    public String getCrcValue() {
        return crcValue;
    }

    /**
     * Plain int set by setEnterType; nothing keeps it within the 0 to 3 range of ProxyType, and it
     * defaults to 0, matching oldProxy().
     */
    public int getEnterType() {
        return enterType;
    }

    public String getPermissionTipsType() {
        return permissionTipsType;
    }

    public String getFirstReportTime() {
        return firstReportTime;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to its elements show up in this
     * object.
     */
    public String[] getCurrentPlugins() {
        return currentPlugins;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOtherOperator(String otherOperator) {
        this.otherOperator = otherOperator;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPlugins(String plugins) {
        this.plugins = plugins;
    }

    public void setYcPlugins(String ycPlugins) {
        this.ycPlugins = ycPlugins;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setExtraSign(String extraSign) {
        this.extraSign = extraSign;
    }

    public void setBuglyId(String buglyId) {
        this.buglyId = buglyId;
    }

    public void setCrcValue(String crcValue) {
        this.crcValue = crcValue;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    /**
     * Keeps the caller's array reference rather than a copy; it may be null, which Arrays.toString
     * prints as null in toString.
     */
    public void setCurrentPlugins(String[] currentPlugins) {
        this.currentPlugins = currentPlugins;
    }

    public void setPermissionTipsType(String permissionTipsType) {
        this.permissionTipsType = permissionTipsType;
    }

    public void setFirstReportTime(String firstReportTime) {
        this.firstReportTime = firstReportTime;
    }

    public String getProDomain() {
        return proDomain;
    }

    public void setProDomain(String proDomain) {
        this.proDomain = proDomain;
    }

    public String getSitDomain() {
        return sitDomain;
    }

    public void setSitDomain(String sitDomain) {
        this.sitDomain = sitDomain;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    @Override
    public String toString() {
        // proxyType is printed with Object's default toString, since ProxyType defines none,
        // giving a class name and hash code rather than the constants.
        return "ProjectInfo{" + "operator='" + operator + '\'' + ", otherOperator='"
                + otherOperator + '\'' + ", appTitle='" + appTitle + '\''
                + ", appKey='" + appKey + '\'' + ", serverVersion='"
                + serverVersion + '\'' + ", appId='" + appId + '\''
                + ", plugins='" + plugins + '\'' + ", ycPlugins='" + ycPlugins
                + '\'' + ", languageName='" + languageName + '\''
                + ", area='" + area + '\'' + ", sdkVersion='" + sdkVersion
                + '\'' + ", extraSign='" + extraSign + '\'' + ", buglyId='"
                + buglyId + '\'' + ", crcValue='" + crcValue + '\''
                + ", enterType=" + enterType + ", currentPlugins="
                + Arrays.toString(currentPlugins) + ", permissionTipsType='"
                + permissionTipsType + '\'' + ", firstReportTime='"
                + firstReportTime + '\'' + ", proxyType=" + proxyType
                + ", proDomain='" + proDomain + '\'' + ", sitDomain='"
                + sitDomain + '\'' + ", adCode='" + adCode + '\'' + '}';
    }

    /**
     * Non-static inner class, so creating one needs an enclosing ProjectInfo; its methods just
     * return the fixed codes 0 to 3, and getChannel compares enterType only against ycProxy().
     */
    public class ProxyType{
        public int oldProxy(){ return 0; }
        public int ycProxy(){ return 1; }
        public int otherProxy(){ return 2; }
        public int defaultProxy(){ return 3; }
    }
}
