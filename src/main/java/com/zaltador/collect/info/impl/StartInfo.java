/*
 * Holds a user id and an SDK version for a start event, both empty by default. The two-argument
 * constructor or the setters fill them, and each getter returns its value after passing it through
 * Utils.getString.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;
import com.zaltador.collect.utils.Utils;

public class StartInfo extends ParamsInfo {

    private String user_id = "";

    private String SDKVersion = "";


    public StartInfo(){

    }


    public StartInfo(String _userid, String sdkversion) {
        this.user_id = _userid;
        this.SDKVersion = sdkversion;
    }

    public void setSDKVersion(String sdkversion){
        SDKVersion = sdkversion;
    }

    public String getSDKVersion(){
        return Utils.getString(SDKVersion);
    }

    public String getUser_id() {
        return Utils.getString(user_id);
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
