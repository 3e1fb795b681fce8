/*
 * Carries four invite-related strings (the user's own code, an active code, a description and
 * share text) between Android components as a Parcelable. Callers fill it through the setters or
 * the no-argument constructor. writeToParcel writes the fields in a fixed order that the private
 * Parcel constructor reads back, and CREATOR ties the two together when Android unparcels it.
 */
package com.obbedex.ft_sdk_tw.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Transmitted data to parcelable
 */

public class InviteInfoData implements Parcelable {

    /**
     * All four fields are plain Strings with no default, so any getter returns null until the
     * matching setter runs or a parcel supplies a value.
     */
    private String myInviteCode;
    private String activeInviteCode;
    private String desc;
    private String shareDesc;

    public void setActiveInviteCode(String activeInviteCode) {
        this.activeInviteCode = activeInviteCode;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMyInviteCode(String myInviteCode) {
        this.myInviteCode = myInviteCode;
    }


    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }


    public String getMyInviteCode() {
        return myInviteCode;
    }

    public String getActiveInviteCode() {
        return activeInviteCode;
    }

    public String getDesc() {
        return desc;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public InviteInfoData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The fields go out as myInviteCode, activeInviteCode, desc, shareDesc; the Parcel constructor
     * must read them in exactly this sequence, because values are matched by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.myInviteCode);
        dest.writeString(this.activeInviteCode);
        dest.writeString(this.desc);
        dest.writeString(this.shareDesc);
    }

    /**
     * Restores the fields in the same order writeToParcel wrote them; a null written by
     * writeString comes back as null.
     */
    private InviteInfoData(Parcel in) {
        this.myInviteCode = in.readString();
        this.activeInviteCode = in.readString();
        this.desc = in.readString();
        this.shareDesc = in.readString();
    }

    /**
     * Android's unparceling code looks up this static field by name, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<InviteInfoData> CREATOR = new Parcelable.Creator<InviteInfoData>() {
        @Override
        public InviteInfoData createFromParcel(Parcel source) {
            return new InviteInfoData(source);
        }

        @Override
        public InviteInfoData[] newArray(int size) {
            return new InviteInfoData[size];
        }
    };
}
