/*
 * Holds the SDK's project, device and channel settings as strings, written through setters and
 * read through getters, most of which log the value before returning it. A few getters work
 * something out instead of returning a field. The channel code and the current plugin list choose
 * between two fields by the enter type of the shared RTGlobal. The game area is cut out of the
 * extra sign, and the share flags and pay rate are parsed. As a Parcelable, the object writes its
 * strings in one fixed order and reads them back in that same order.
 */
package sdk.roundtable.entity;

import android.os.Parcel;
import android.os.Parcelable;

import sdk.roundtable.base.RTGlobal;
import sdk.roundtable.util.Constant;
import sdk.roundtable.util.LogProxy;
import sdk.roundtable.util.StringUtil;

/**
 * 保存项目基本信息
 */
public class ProjectInfo implements Parcelable {
    /**
     * Shared singleton, read only for its enter type. Field initializers run in every constructor,
     * so an instance rebuilt from a parcel gets this reference too, even though it is not written
     * to the parcel.
     */
    private RTGlobal rtGlobal = RTGlobal.INSTANCE;

    /**
     * Fields default to an empty string rather than null, so getters return non-null values until
     * a setter or a parcel stores null.
     */
    private String doMain = "";
    private String device = "";
    private String mac = "";
    private String model = "";
    private String ver = "";
    private String channel = "";
    private String apnsDoMain = "";
    private String pc = "";
    /**
     * batteryLevel is not written to or read from the parcel, so a copy rebuilt from one starts at
     * this "0".
     */
    private String batteryLevel = "0";
    private String imei = "";
    private String isPhoneGroove = "0";
    private String isPhoneCircular = "0";
    private String operator = "";
    private String otherOperator = "";
    private String channelCode = "";
    private String appTitle = "";
    private String appKey = "";
    private String serverVersion = "";
    private String adCode = "";
    private String appId = "";
    private String plugins = "";
    private String otherPlugins = "";
    private String languageName = "";
    private String area = "";
    private String sdkVersion = "";
    private String extraSign = "";
    private String ycDomain = "";
    private String buglyId = "";
    /**
     * Kept as raw text; getcOfficial turns it into a boolean.
     */
    private String cOfficial = "";
    private String isCharging = "0"; // 充电状态
    private String crcValue = "0";
    private String publicKey = "";
    /**
     * Comma-separated text, split on each call to getGameShareFlag.
     */
    private String gameShareFlag = "";
    /**
     * Written to and read from the parcel, but getFirstReportTime returns
     * Constant.Collection.firstReportTime instead of this field.
     */
    private String firstReportTime = "";
    /**
     * Stays empty until setGamePayRate runs, and Float.parseFloat throws NumberFormatException on
     * empty text, so the setter must be called before getGamePayRate.
     */
    private String gamePayRate = "";

    public ProjectInfo() {}


    public String getDoMain() {
        LogProxy.i("doMain : " + doMain);
        return doMain;
    }

    public void setDoMain(String doMain) {
        this.doMain = doMain;
    }

    public String getDevice() {
        LogProxy.i("device : " + device);
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getMac() {
        LogProxy.i("mac : " + mac);
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getModel() {
        LogProxy.i("model : " + model);
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVer() {
        LogProxy.i("ver : " + ver);
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getChannel() {
        LogProxy.i("channel : " + channel);
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getApnsDoMain() {
        LogProxy.i("apnsDoMain : " + apnsDoMain);
        return apnsDoMain;
    }

    public void setApnsDoMain(String apnsDoMain) {
        this.apnsDoMain = apnsDoMain;
    }

    public String getPc() {
        LogProxy.i("pc : " + pc);
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public String getAppKey() {
        LogProxy.i("appKey : " + appKey);
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getServerVersion() {
        LogProxy.i("serverVersion : " + serverVersion);
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public String getAdCode() {
        LogProxy.i("adCode : " + adCode);
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAppId() {
        LogProxy.i("appId : " + appId);
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * getChannelCode reads this field directly, so the field is still in use even though this
     * getter is marked deprecated.
     */
    @Deprecated
    public String getOperator() {
        LogProxy.i("operator : " + operator);
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getAppTitle() {
        LogProxy.i("appTitle : " + appTitle);
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    @Deprecated
    public String getOtherOperator() {
        LogProxy.i("otherOperator : " + otherOperator);
        return otherOperator;
    }

    public void setOtherOperator(String otherOperator) {
        this.otherOperator = otherOperator;
    }

    public String getPlugins() {
        LogProxy.i("plugins : " + plugins);
        return plugins;
    }

    public void setPlugins(String plugins) {
        this.plugins = plugins;
    }

    public String getOtherPlugins() {
        LogProxy.i("otherPlugins : " + otherPlugins);
        return otherPlugins;
    }

    public void setOtherPlugins(String otherPlugins) {
        this.otherPlugins = otherPlugins;
    }

    public String getLanguageName() {
        LogProxy.i("languageName : " + languageName);
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getArea() {
        LogProxy.i("area : " + area);
        return area;
    }

    public String getGameArea() {
        // Splits extraSign on "_" and returns the second piece, e.g. "x_y_z" gives "y". extraSign
        // must contain at least one "_", or index 1 does not exist and
        // ArrayIndexOutOfBoundsException is thrown.
        String gameArea = getExtraSign().split("_")[1];
        LogProxy.i("game area : " + gameArea);
        return gameArea;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSdkVersion() {
        LogProxy.i("sdkVersion : " + sdkVersion);
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getExtraSign() {
        LogProxy.i("extraSign : " + extraSign);
        return extraSign;
    }

    public void setExtraSign(String extraSign) {
        this.extraSign = extraSign;
    }

    public String getBatteryLevel() {
        LogProxy.i("batteryLevel : " + batteryLevel);
        return batteryLevel;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getChannelCode() {
        // Ignores the channelCode field stored by setChannelCode. Enter type 1 selects
        // otherOperator and any other value selects operator, e.g. enter type 0 returns operator.
        return rtGlobal.getEnterType() == 1 ? otherOperator : operator;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getCurrentPlugins() {
        // This test is on 0, while getChannelCode tests on 1. Enter type 0 selects plugins and any
        // other value selects otherPlugins, so for enter type 2 this returns otherPlugins while
        // getChannelCode returns operator.
        String plugins = rtGlobal.getEnterType() == 0 ? this.plugins : otherPlugins;
        LogProxy.i("currentPlugins : " + plugins);
        return plugins;
    }

    public String getYcDomain() {
        LogProxy.i("ycDomain : " + ycDomain);
        return ycDomain;
    }

    public void setYcDomain(String ycDomain) {
        this.ycDomain = ycDomain;
    }

    public String getBuglyId() {
        LogProxy.i("buglyId : " + buglyId);
        return buglyId;
    }

    public void setBuglyId(String buglyId) {
        this.buglyId = buglyId;
    }

    public boolean getcOfficial() {
        // True only for exactly "1"; null, "0", "true" or any other text gives false.
        return cOfficial != null && cOfficial.equals("1");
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
        LogProxy.i("crcValue : " + crcValue);
        return crcValue;
    }

    public void setCrcValue(String crcValue) {
        this.crcValue = crcValue;
    }

    public String getPublicKey() {
        LogProxy.i("publicKey : " + publicKey);
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String[] getGameShareFlag() {
        // Blank or whitespace-only text gives an empty array rather than one empty element.
        // Otherwise the untrimmed text is split on commas, so "a, b" gives "a" and " b" with its
        // space kept.
        return gameShareFlag.trim().length() > 0 ? gameShareFlag.split(",") : new String[0];
    }

    public String getFirstReportTime() {
        // Reads the shared Constant.Collection value rather than this object's firstReportTime
        // field, which has no setter.
        return Constant.Collection.firstReportTime;
    }

    public void setGameShareFlag(String gameShareFlag) {
        this.gameShareFlag = gameShareFlag;
    }

    public float getGamePayRate() {
        // Because setGamePayRate maps "0" and empty input to "100", a rate stored through the
        // setter never parses to 0, e.g. setGamePayRate("0") then getGamePayRate() returns 100.0.
        return Float.parseFloat(gamePayRate);
    }

    public void setGamePayRate(String gamePayRate) {
        // The argument must not be null, since equals runs before StringUtil.isEmpty. Non-numeric
        // text is stored as given and only fails later, when getGamePayRate parses it.
        this.gamePayRate = (gamePayRate.equals("0") || StringUtil.isEmpty(gamePayRate)) ? "100" : gamePayRate;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order defines the parcel layout. The Parcel constructor must read exactly these 32
        // strings in the same order, or each later field receives its neighbour's value, so a new
        // field goes at the same position in both places.
        parcel.writeString(doMain);
        parcel.writeString(device);
        parcel.writeString(mac);
        parcel.writeString(model);
        parcel.writeString(ver);
        parcel.writeString(channel);
        parcel.writeString(apnsDoMain);
        parcel.writeString(pc);
        parcel.writeString(operator);
        parcel.writeString(otherOperator);
        parcel.writeString(appTitle);
        parcel.writeString(appKey);
        parcel.writeString(serverVersion);
        parcel.writeString(adCode);
        parcel.writeString(appId);
        parcel.writeString(plugins);
        parcel.writeString(otherPlugins);
        parcel.writeString(languageName);
        parcel.writeString(area);
        parcel.writeString(sdkVersion);
        parcel.writeString(extraSign);
        parcel.writeString(channelCode);
        parcel.writeString(ycDomain);
        parcel.writeString(buglyId);
        parcel.writeString(cOfficial);
        parcel.writeString(isCharging);
        parcel.writeString(crcValue);
        parcel.writeString(publicKey);
        parcel.writeString(gameShareFlag);
        parcel.writeString(firstReportTime);
        parcel.writeString(gamePayRate);
        parcel.writeString(imei);
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them; a null written before
     * parcelling comes back as null, not as the empty default.
     */
    protected ProjectInfo(Parcel in) {
        doMain = in.readString();
        device = in.readString();
        mac = in.readString();
        model = in.readString();
        ver = in.readString();
        channel = in.readString();
        apnsDoMain = in.readString();
        pc = in.readString();
        operator = in.readString();
        otherOperator = in.readString();
        appTitle = in.readString();
        appKey = in.readString();
        serverVersion = in.readString();
        adCode = in.readString();
        appId = in.readString();
        plugins = in.readString();
        otherPlugins = in.readString();
        languageName = in.readString();
        area = in.readString();
        sdkVersion = in.readString();
        extraSign = in.readString();
        channelCode = in.readString();
        ycDomain = in.readString();
        buglyId = in.readString();
        cOfficial = in.readString();
        isCharging = in.readString();
        crcValue = in.readString();
        publicKey = in.readString();
        gameShareFlag = in.readString();
        firstReportTime = in.readString();
        gamePayRate = in.readString();
        imei = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances from a parcel and to allocate typed arrays;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<ProjectInfo> CREATOR = new Creator<ProjectInfo>() {
        @Override
        public ProjectInfo createFromParcel(Parcel in) {
            return new ProjectInfo(in);
        }

        @Override
        public ProjectInfo[] newArray(int size) {
            return new ProjectInfo[size];
        }
    };
}
