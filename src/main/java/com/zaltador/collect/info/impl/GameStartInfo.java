/*
 * Describes a game start-up event, adding a start-up type and an event id to the inherited
 * ParamsInfo fields. Its Parcel form is self-contained: writeToParcel writes startUpType, eventId,
 * URL, errorCode, extraParams and errorInfo without calling the parent. The Parcel constructor
 * reads the same six values back in that order.
 */
package com.zaltador.collect.info.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltador.collect.info.ParamsInfo;

public class GameStartInfo extends ParamsInfo implements Parcelable {
    public String startUpType = "";
    public String eventId = "" ;

    public GameStartInfo() {
    }

    /**
     * The channel argument is stored in sdkChannel, errorMsg in errorInfo and url in URL. eventId
     * and startUpType go to the fields of this class.
     */
    public GameStartInfo(String productId, String channel, String sdkVersion, String appVersion, String adId, String eventId, String startUpType, String extraParams, String errorCode, String errorMsg, String url) {
        super();
        this.productId=productId;
        this.sdkChannel=channel;
        this.sdkVersion=sdkVersion;
        this.appVersion=appVersion;
        this.adId=adId;
        this.eventId = eventId;
        this.startUpType = startUpType;
        this.extraParams = extraParams;
        this.errorCode = errorCode;
        this.errorInfo = errorMsg;
        this.URL=url;
    }

    protected GameStartInfo(Parcel in) {
        this.startUpType = in.readString();
        this.eventId = in.readString();
        this.URL=in.readString();
        this.errorCode=in.readString();
        this.extraParams=in.readString();
        this.errorInfo=in.readString();
    }

    public String getStartUpType() {
        return startUpType;
    }

    public void setStartUpType(String startUpType) {
        this.startUpType = startUpType;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor. Reading is
     * purely positional, so a shifted order swaps values between fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.startUpType);
        dest.writeString(this.eventId);
        dest.writeString(this.URL);
        dest.writeString(this.errorCode);
        dest.writeString(this.extraParams);
        dest.writeString(this.errorInfo);
    }

    public static final Creator<GameStartInfo> CREATOR = new Creator<GameStartInfo>() {
        @Override
        public GameStartInfo createFromParcel(Parcel source) {
            return new GameStartInfo(source);
        }

        @Override
        public GameStartInfo[] newArray(int size) {
            return new GameStartInfo[size];
        }
    };
}
