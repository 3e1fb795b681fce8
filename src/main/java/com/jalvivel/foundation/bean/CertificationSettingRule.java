/*
 * Carries three string values of an anti-addiction query result (an amount limit and the start and
 * end of a forbidden time span) and moves them between Android components as a Parcelable. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, so the two
 * must be changed together.
 */
package com.jalvivel.foundation.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 防沉迷查询保存的json结构{limit_amount : 限额 ,forbidbegintime : 禁止时间段开始, forbidendtime : 禁止时间段结束}
 */
public class CertificationSettingRule implements Parcelable {
    /**
     * Android uses this to rebuild instances from a Parcel. createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<CertificationSettingRule> CREATOR = new Creator<CertificationSettingRule>() {
        @Override
        public CertificationSettingRule createFromParcel(Parcel in) {
            return new CertificationSettingRule(in);
        }

        @Override
        public CertificationSettingRule[] newArray(int size) {
            return new CertificationSettingRule[size];
        }
    };

    private String limit_amount;
    private String forbidbegintime;
    private String forbidendtime;

    @Override
    public String toString() {
        return "CertificationSettingRule{" +
                "limit_amount='" + limit_amount + '\'' +
                ", forbidbegintime='" + forbidbegintime + '\'' +
                ", forbidendtime='" + forbidendtime + '\'' +
                '}';
    }

    public CertificationSettingRule() {

    }


    /**
     * Reads limit_amount, forbidbegintime, then forbidendtime. A field written as null reads back
     * as null.
     */
    protected CertificationSettingRule(Parcel in) {

        this.limit_amount = in.readString();
        this.forbidbegintime = in.readString();
        this.forbidendtime = in.readString();
    }

    public String getLimit_amount() {
        return limit_amount;
    }

    public void setLimit_amount(String limit_amount) {
        this.limit_amount = limit_amount;
    }

    public String getForbidbegintime() {
        return forbidbegintime;
    }

    public void setForbidbegintime(String forbidbegintime) {
        this.forbidbegintime = forbidbegintime;
    }

    public String getForbidendtime() {
        return forbidendtime;
    }

    public void setForbidendtime(String forbidendtime) {
        this.forbidendtime = forbidendtime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.limit_amount);
        dest.writeString(this.forbidbegintime);
        dest.writeString(this.forbidendtime);
    }
}
