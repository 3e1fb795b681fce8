/*
 * Holds app, device, channel and server settings as strings, with a few derived reads on top. Most
 * setters store the value as given, while setAdCode ignores empty input and setGamePayRate turns
 * "0" or empty into "100". enterType picks between operator and otherOperator in getChannelCode
 * and between plugins and otherPlugins in getCurrentPlugins, and getGameArea derives a value from
 * extraSign. Many getters log the value through LogUtil.i before returning it.
 */
package sdk.protocol.model;

import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.proxy.utils.StringUtil;

public class ProjectInfo {

    /**
     * 静态数据
     */
    /**
     * 域名
     */
    private String doMain = "";
    /**
     * 设备型号
     */
    private String device = "";
    /**
     * mac地址
     */
    private String mac = "";
    /**
     * 机型号
     */
    private String model = "";
    /**
     * 系统版本
     */
    private String ver = "";
    /**
     * 推送域名
     */
    private String apnsDoMain = "";
    /**
     * 计算CRCCountMd5的参数
     */
    private String pc = "";
    /**
     * 手机电量
     */
    private String batteryLevel = "0";


    /**
     * channel has its own getter and setter and takes no part in getChannelCode, which reads
     * operator or otherOperator.
     */
    private String channel = "";
    /**
     * sdk 渠道号
     */

    private String operator = "";
    /**
     * 第三方 渠道号
     */
    private String otherOperator = "";
    /**
     * 第三方 标题
     */
    private String appTitle = "";

    private String appKey = "";
    /**
     * 是否开启CRC验证,服务器返回的数据值为0、1
     */
    private String serverVersion = "";
    /**
     * 媒体渠道广告id
     */
    private String adCode = "";
    /**
     * app id
     */
    private String appId = "";
    /**
     * sdk 插件
     */
    private String plugins = "";
    /**
     * 第三方 插件
     */
    private String otherPlugins = "";
    /**
     * 语言
     */
    private String languageName = "";
    /**
     * 国家地区
     */
    private String area = "";
    /**
     * Sdk版本
     */
    private String sdkVersion = "";
    /**
     * getGameArea splits this value on underscores, so any value set here needs at least one
     * underscore before that getter is called.
     */
    private String extraSign = "";
    /**
     * 友盟域名
     */
    private String ycDomain = "";
    private String ycGame2Domain = "";
    /**
     * bugly id
     */
    private String buglyId = "";
    /**
     * cOfficial  cSetBI 值 0 ,1
     */
    private String cOfficial = "";
    /**
     * 充电状态
     */
    private String isCharging = "0";
    /**
     * crc要用到的CRC
     */
    private String crcValue = "0";
    /**
     * 订单签名公钥
     */
    private String publicKey = "";
    /**
     * 逗号分隔的分享标记
     */
    private String gameShareFlag = "";
    /**
     * 上报时间
     */
    private String firstReportTime = "";

    private String gamePayRate = "";

    /**
     * A primitive int defaulting to 0, so until it is set getChannelCode returns operator and
     * getCurrentPlugins returns plugins.
     */
    private int enterType;

    private String proDomain = "";
    private String sitDomain = "";

    private boolean isUseSdkExit;

    /**
     * 权限提示的弹出方式 0：普通否决  1：否决后永不再次提示  2：都不提示
     */
    private String permissionTipsType = "";

    /**
     * Fixed comparison values: getcOfficial matches cOfficial against OFFICIAL, and setGamePayRate
     * replaces input equal to RATE with "100".
     */
    private final String OFFICIAL = "1";

    private final String RATE = "0";

    public String getDoMain() {
        LogUtil.i("doMain : " + doMain);
        return doMain;
    }

    public void setDoMain(String doMain) {
        this.doMain = doMain;
    }

    public String getDevice() {
        LogUtil.i("device : " + device);
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getMac() {
        LogUtil.i("mac : " + mac);
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getModel() {
        LogUtil.i("model : " + model);
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVer() {
        LogUtil.i("ver : " + ver);
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getApnsDoMain() {
        LogUtil.i("apnsDoMain : " + apnsDoMain);
        return apnsDoMain;
    }

    public void setApnsDoMain(String apnsDoMain) {
        this.apnsDoMain = apnsDoMain;
    }

    public String getPc() {
        LogUtil.i("pc : " + pc);
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public String getAppKey() {
        LogUtil.i("appKey : " + appKey);
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getServerVersion() {
        LogUtil.i("serverVersion : " + serverVersion);
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public String getAdCode() {
        LogUtil.i("adCode : " + adCode);
        return adCode;
    }

    public void setAdCode(String adCode) {
        // Empty input is ignored so an existing ad code survives; clearAdCode is the only way to
        // empty it.
        if (!StringUtil.isEmpty(adCode))
            this.adCode = adCode;
    }

    public String getAppId() {
        LogUtil.i("appId : " + appId);
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Deprecated
    public String getOperator() {
        LogUtil.i("operator : " + operator);
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getAppTitle() {
        LogUtil.i("appTitle : " + appTitle);
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    @Deprecated
    public String getOtherOperator() {
        LogUtil.i("otherOperator : " + otherOperator);
        return otherOperator;
    }

    public void setOtherOperator(String otherOperator) {
        this.otherOperator = otherOperator;
    }

    public String getPlugins() {
        LogUtil.i("plugins : " + plugins);
        return plugins;
    }

    public void setPlugins(String plugins) {
        this.plugins = plugins;
    }

    public String getOtherPlugins() {
        LogUtil.i("otherPlugins : " + otherPlugins);
        return otherPlugins;
    }

    public void setOtherPlugins(String otherPlugins) {
        this.otherPlugins = otherPlugins;
    }

    public String getLanguageName() {
        LogUtil.i("languageName : " + languageName);
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getArea() {
        LogUtil.i("area : " + area);
        return area;
    }

    /**
     * 获取游戏sdk上传的游戏分区
     *
     * @return String
     */
    public String getGameArea() {
        // extraSign must contain at least one underscore, or indexing [1] throws
        // ArrayIndexOutOfBoundsException; for "a_b_c" the result is "b". The read goes through
        // getExtraSign, so extraSign is logged too.
        String gameArea = getExtraSign().split("_")[1];
        LogUtil.i("game area : " + gameArea);
        return gameArea;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSdkVersion() {
        LogUtil.i("sdkVersion : " + sdkVersion);
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getExtraSign() {
        LogUtil.i("extraSign : " + extraSign);
        return extraSign;
    }

    public void setExtraSign(String extraSign) {
        this.extraSign = extraSign;
    }

    public String getBatteryLevel() {
        LogUtil.i("batteryLevel : " + batteryLevel);
        return batteryLevel;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getChannelCode() {
        // enterType 1 selects otherOperator; every other value, including the default 0, selects
        // operator.
        if(getEnterType() == 1)  return otherOperator;
        return operator;
    }

    public String getCurrentPlugins() {
        // Only enterType 0 selects plugins and any other value selects otherPlugins, so for
        // enterType 2 this returns otherPlugins while getChannelCode returns operator.
        String plugins = getEnterType() == 0 ? this.plugins : this.otherPlugins;
        LogUtil.i("currentPlugins : " + plugins);
        return plugins;
    }

    public String getYcDomain() {
        LogUtil.i("ycDomain : " + ycDomain);
        return ycDomain;
    }

    public void setYcDomain(String ycDomain) {
        this.ycDomain = ycDomain;
    }

    public String getBuglyId() {
        LogUtil.i("buglyId : " + buglyId);
        return buglyId;
    }

    public void setBuglyId(String buglyId) {
        this.buglyId = buglyId;
    }

    public boolean getcOfficial() {
        // True only for the exact string "1"; null, "0" or " 1" all give false.
        return cOfficial != null && cOfficial.equals(OFFICIAL);
    }

    public void setcOfficial(String cOfficial) {
        this.cOfficial = cOfficial;
    }

    public String getIsCharging() {
        return isCharging;
    }

    public void setIsCharging(String isCharging) {
        this.isCharging = isCharging;
    }

    public String getCrcValue() {
        LogUtil.i("crcValue : " + crcValue);
        return crcValue;
    }

    public void setCrcValue(String crcValue) {
        this.crcValue = crcValue;
    }

    public String getPublicKey() {
        LogUtil.i("publicKey : " + publicKey);
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String[] getGameShareFlag() {
        // Text that is blank after trimming yields an empty array; otherwise the untrimmed text is
        // split on commas, so "a, b" gives "a" and " b", and "a,,b" keeps an empty middle element.
        return gameShareFlag.trim().length() > 0 ? gameShareFlag.split(",") : new String[0];
    }

    public String getFirstReportTime() {
        LogUtil.i(String.format("firstReportTime is %s", firstReportTime));
        return firstReportTime;
    }

    public void setGameShareFlag(String gameShareFlag) {
        this.gameShareFlag = gameShareFlag;
    }

    public float getGamePayRate() {
        // setGamePayRate must run first: the field starts as "", which makes parseFloat throw
        // NumberFormatException, while after setGamePayRate("0") this returns 100.0.
        return Float.parseFloat(gamePayRate);
    }

    public void setGamePayRate(String gamePayRate) {
        // Both "0" and empty input become "100", so setGamePayRate("") then getGamePayRate() gives
        // 100.0, while "50" is kept and gives 50.0. Non-numeric text is stored unchecked and only
        // fails when parsed.
        this.gamePayRate = RATE.equals(gamePayRate) || StringUtil.isEmpty(gamePayRate) ? "100" : gamePayRate;
    }

    public String getYcGame2Domain() {
        LogUtil.i("get ycGame2Domain : " + ycGame2Domain);
        return ycGame2Domain;
    }

    public void setYcGame2Domain(String ycGame2Domain) {
        this.ycGame2Domain = ycGame2Domain;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public void setFirstReportTime(String pTime) {
        firstReportTime = pTime;
    }

    public boolean isUseSdkExit() {
        return isUseSdkExit;
    }

    public void setUseSdkExit(boolean pUseSdkExit) {
        this.isUseSdkExit = pUseSdkExit;
    }

    public String getPermissionTipsType() {
        return permissionTipsType;
    }

    public void setPermissionTipsType(String permissionTipsType) {
        this.permissionTipsType = permissionTipsType;
    }

    public void clearAdCode() {
        // Sets adCode straight to "", bypassing the empty-value guard in setAdCode.
        adCode = "";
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
}
