/*
 * Describes a game download event. It fills inherited ParamsInfo fields such as product id,
 * channel, versions, ad id, extra params, error details and URL, and adds an event type, a process
 * state and a patch id. Its Parcel support builds on ParamsInfo: writeToParcel first lets the
 * parent write its part and then appends the three fields of this class. The Parcel constructor
 * reads in that same sequence after super(in).
 */
package com.zaltador.collect.info.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltador.collect.info.ParamsInfo;

public class GameDownloadInfo extends ParamsInfo {
    public String eventType = "";
    public String processState = "";
    public String patchId;

    /**
     * The channel argument goes to sdkChannel, errorMsg to errorInfo and url to URL. Every other
     * argument lands in the field of the same name.
     */
    public GameDownloadInfo(String productId, String channel, String sdkVersion, String appVersion, String adId, String eventType, String processState, String patchId, String extraParams, String errorCode, String errorMsg, String url) {
        super();
        this.productId=productId;
        this.sdkChannel=channel;
        this.sdkVersion=sdkVersion;
        this.appVersion=appVersion;
        this.adId=adId;
        this.eventType = eventType;
        this.processState = processState;
        this.patchId=patchId;
        this.extraParams = extraParams;
        this.errorCode = errorCode;
        this.errorInfo = errorMsg;
        this.URL=url;
    }

    public GameDownloadInfo() {
    }


    protected GameDownloadInfo(Parcel in) {
        super(in);
        this.eventType = in.readString();
        this.processState = in.readString();
        this.patchId = in.readString();
    }


    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getProcessState() {
        return processState;
    }

    public void setProcessState(String processState) {
        this.processState = processState;
    }

    public String getPatchId() {
        return patchId;
    }

    public void setPatchId(String patchId) {
        this.patchId = patchId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The super call must stay first, because the Parcel constructor calls super(in) before it
     * reads eventType, processState and patchId. Moving that call would misalign every value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.eventType);
        dest.writeString(this.processState);
        dest.writeString(this.patchId);
    }

    public static final Parcelable.Creator<GameDownloadInfo> CREATOR = new Parcelable.Creator<GameDownloadInfo>() {
        @Override
        public GameDownloadInfo createFromParcel(Parcel source) {
            return new GameDownloadInfo(source);
        }

        @Override
        public GameDownloadInfo[] newArray(int size) {
            return new GameDownloadInfo[size];
        }
    };
}
