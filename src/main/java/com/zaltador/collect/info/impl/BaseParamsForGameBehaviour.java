/*
 * Carries seven string fields for a game-behaviour context (SDK version, user, role id, level and
 * vocation, union and server) and lets Android pass them between components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two lists must change together. The
 * class has no base-class state. Its getters return fields as stored, which is null for any field
 * never set, because none of the fields has an initializer.
 */
package com.zaltador.collect.info.impl;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseParamsForGameBehaviour implements Parcelable {
    private String sdkVersion;
    private String userId;
    private String roleId;
    private String roleLevel;
    private String roleVocation;
    private String unionId;
    private String serverId;

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleVocation() {
        return roleVocation;
    }

    public void setRoleVocation(String roleVocation) {
        this.roleVocation = roleVocation;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public BaseParamsForGameBehaviour() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format: sdkVersion, userId, roleId, roleLevel, roleVocation,
     * unionId, serverId. Adding or reordering a write without mirroring it in the Parcel
     * constructor shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sdkVersion);
        dest.writeString(this.userId);
        dest.writeString(this.roleId);
        dest.writeString(this.roleLevel);
        dest.writeString(this.roleVocation);
        dest.writeString(this.unionId);
        dest.writeString(this.serverId);
    }

    protected BaseParamsForGameBehaviour(Parcel in) {
        this.sdkVersion = in.readString();
        this.userId = in.readString();
        this.roleId = in.readString();
        this.roleLevel = in.readString();
        this.roleVocation = in.readString();
        this.unionId = in.readString();
        this.serverId = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances. newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<BaseParamsForGameBehaviour> CREATOR = new Creator<BaseParamsForGameBehaviour>() {
        @Override
        public BaseParamsForGameBehaviour createFromParcel(Parcel source) {
            return new BaseParamsForGameBehaviour(source);
        }

        @Override
        public BaseParamsForGameBehaviour[] newArray(int size) {
            return new BaseParamsForGameBehaviour[size];
        }
    };
}
