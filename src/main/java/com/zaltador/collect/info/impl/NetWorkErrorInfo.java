/*
 * Records a failed network request: the request type and URL, an error code and message, an SDK
 * version and a user id, all defaulting to empty strings. The six-argument constructor fills every
 * field. The errorCode, sdkVersion and userId accessors override ParamsInfo members, so these
 * values answer those calls on a ParamsInfo reference. Each getter returns its field through
 * Utils.getString.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;
import com.zaltador.collect.utils.Utils;

public class NetWorkErrorInfo extends ParamsInfo {


    private String askType = "";
    private String askUrl = "";
    /**
     * Hides the errorCode field inherited from ParamsInfo inside this class. The overridden
     * getErrorCode and setErrorCode use this field, not the inherited one.
     */
    private String errorCode = "";
    private String sdkVersion = "";
    private String userId = "";
    private String errorMsg = "";


    public NetWorkErrorInfo() {
    }

    public NetWorkErrorInfo(String askType, String askUrl, String errorCode, String sdkVersion, String userId, String errormsg) {
        this.askType = askType;
        this.askUrl = askUrl;
        this.errorCode = errorCode;
        this.sdkVersion = sdkVersion;
        this.userId = userId;
        this.errorMsg = errormsg;
    }

    public String getAskType() {
        return Utils.getString(askType);
    }

    public void setAskType(String askType) {
        this.askType = askType;
    }

    public String getAskUrl() {
        return Utils.getString(askUrl);
    }

    public void setAskUrl(String askUrl) {
        this.askUrl = askUrl;
    }

    @Override
    public String getErrorCode() {
        return Utils.getString(errorCode);
    }

    @Override
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getSdkVersion() {
        return Utils.getString(sdkVersion);
    }

    @Override
    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    @Override
    public String getUserId() {
        return Utils.getString(userId);
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }


    public void setErrorMsg(String errMsg){this.errorMsg = errMsg;}

    public String getErrorMsg(){return Utils.getString(errorMsg);}

}
