/*
 * Holds four string fields about an award (num, active, desc, invite) and lets the object travel
 * in an Android Parcel. writeToParcel writes the fields in a fixed order, and the private Parcel
 * constructor reads them back in that same order. CREATOR is the entry point Android uses to
 * rebuild instances.
 */
package com.obbedex.ft_sdk_tw.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AwardInfoData implements Parcelable {

    /**
     * Every field is a String, so a number or flag sent here arrives as text, and any field may be
     * null.
     */
    private String num;
    private String active;
    private String desc;
    private String invite;

    public String getNum() {
        return num;
    }

    public String getActive() {
        return active;
    }

    public String getDesc() {
        return desc;
    }

    public String getInvite() {
        return invite;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public AwardInfoData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order num, active, desc, invite must match the read order in the Parcel
     * constructor, because a Parcel is read by position and not by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.num);
        dest.writeString(this.active);
        dest.writeString(this.desc);
        dest.writeString(this.invite);
    }

    /**
     * Rebuilds an instance in the order writeToParcel used; changing the order in only one of the
     * two places would put values into the wrong fields.
     */
    private AwardInfoData(Parcel in) {
        this.num = in.readString();
        this.active = in.readString();
        this.desc = in.readString();
        this.invite = in.readString();
    }

    /**
     * Android calls this when unparceling, for example when the object is read back from an Intent
     * extra; newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<AwardInfoData> CREATOR = new Parcelable.Creator<AwardInfoData>() {
        @Override
        public AwardInfoData createFromParcel(Parcel source) {
            return new AwardInfoData(source);
        }

        @Override
        public AwardInfoData[] newArray(int size) {
            return new AwardInfoData[size];
        }
    };
}
