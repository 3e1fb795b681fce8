/*
 * Holds the string fields shared by every collection record and makes them Parcelable, so a record
 * can be passed between Android components. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, and CREATOR rebuilds a record through that constructor.
 * Subclasses add their own fields and accessors on top of these. Each getter passes its field
 * through Utils.getString before returning it.
 */
package com.zaltador.collect.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltador.collect.utils.Utils;

/**
 * What every collection beacon may carry: product, channel, versions, ad id, user and the error
 * fields. The getters give "" for a value never set, since HttpUtils puts them into the query.
 */
public class ParamsInfo implements Parcelable {
    /**
     * Each field starts as an empty string, so a record made with the no-argument constructor has
     * a value in every field even if no setter is called.
     */
    protected String productId = "";
    protected String sdkChannel = "";
    protected String sdkVersion = "";
    protected String appVersion = "";
    protected String adId = "";
    protected String extraParams = "";
    protected String errorCode = "";
    protected String errorInfo = "";
    protected String URL = "";
    protected String userId = "";

    public ParamsInfo() {
    }

    /**
     * Reads the ten strings in the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side but not the other shifts every later value into the wrong field.
     */
    protected ParamsInfo(Parcel in) {
        productId = in.readString();
        sdkChannel = in.readString();
        sdkVersion = in.readString();
        appVersion = in.readString();
        adId = in.readString();
        extraParams = in.readString();
        errorCode = in.readString();
        errorInfo = in.readString();
        URL = in.readString();
        userId = in.readString();
    }

    /**
     * Writes the same ten fields in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(sdkChannel);
        dest.writeString(sdkVersion);
        dest.writeString(appVersion);
        dest.writeString(adId);
        dest.writeString(extraParams);
        dest.writeString(errorCode);
        dest.writeString(errorInfo);
        dest.writeString(URL);
        dest.writeString(userId);
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel always builds a plain ParamsInfo, whichever subclass was written.
     */
    public static final Creator<ParamsInfo> CREATOR = new Creator<ParamsInfo>() {
        @Override
        public ParamsInfo createFromParcel(Parcel source) {
            return new ParamsInfo(source);
        }

        @Override
        public ParamsInfo[] newArray(int size) {
            return new ParamsInfo[size];
        }
    };

    public String getProductId() {
        return Utils.getString(productId);
    }

    /**
     * Each setter stores the value as given, with no check, so passing null replaces the
     * empty-string default with null.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSdkChannel() {
        return Utils.getString(sdkChannel);
    }

    public void setSdkChannel(String sdkChannel) {
        this.sdkChannel = sdkChannel;
    }

    public String getSdkVersion() {
        return Utils.getString(sdkVersion);
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getAppVersion() {
        return Utils.getString(appVersion);
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAdId() {
        return Utils.getString(adId);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getExtraParams() {
        return Utils.getString(extraParams);
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    public String getErrorCode() {
        return Utils.getString(errorCode);
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return Utils.getString(errorInfo);
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getURL() {
        return Utils.getString(URL);
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getUserId() {
        return Utils.getString(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
