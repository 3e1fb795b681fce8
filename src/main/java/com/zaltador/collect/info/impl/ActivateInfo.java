/*
 * Holds the values reported for an activation event: a product id, a channel code, an
 * advertisement id, an older version string and an SDK version, each starting as an empty string.
 * The two constructors either keep those defaults or overwrite all five at once, and each setter
 * stores its argument unchanged. Every getter passes its field through Utils.getString before
 * returning it, so callers see that helper's output rather than the raw field.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;
import com.zaltador.collect.utils.Utils;

public class ActivateInfo extends ParamsInfo {

    private String productId = "";//产品id
    private String sdkChannelCode = "";//渠道码
    private String advertisementId = "";//广告id
    private String oldVersion = "";//老用户版本号
    /**
     * Only the five-argument constructor and setSDKVersion assign this field, and within this
     * class only getSDKVersion reads it.
     */
    private String SDK_Version = "";//SDK版本号


    public ActivateInfo(){

    }


    public ActivateInfo(String _productId, String _sdkChannelCode, String _advertisementId, String _oldVersion, String sdk_version) {
        this.productId = _productId;
        this.sdkChannelCode = _sdkChannelCode;
        this.advertisementId = _advertisementId;
        this.oldVersion = _oldVersion;
        this.SDK_Version = sdk_version;
    }

    public void setSDKVersion(String sdkversion){
        SDK_Version = sdkversion;
    }

public String getSDKVersion(){
    return Utils.getString(SDK_Version);
}
    @Override
    public String getProductId() {
        return Utils.getString(productId);
    }

    @Override
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSdkChannelCode() {
        return Utils.getString(sdkChannelCode);
    }

    public void setSdkChannelCode(String sdkChannelCode) {
        this.sdkChannelCode = sdkChannelCode;
    }

    public String getAdvertisementId() {
        return Utils.getString(advertisementId);
    }

    public void setAdvertisementId(String advertisementId) {
        this.advertisementId = advertisementId;
    }

    public String getOldVersion() {
        return Utils.getString(oldVersion);
    }

    public void setOldVersion(String oldVersion) {
        this.oldVersion = oldVersion;
    }

}
