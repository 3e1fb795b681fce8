/*
 * Singleton holding state shared by the payment and login code: the order detail read when
 * building order parameters, the base domain put in front of every request path, and an online
 * flag for the current user. The values are plain fields with no locking, so the last setter call
 * wins.
 */
package com.obbedex.google.app.tools;

import com.jalvivel.foundation.bean.RechargeOrderDetail;
import com.obbedex.ft_logger.LogProxy;

/**
 * Description : SDK辅助类,支付用到
 */

public class SDKTools {

    private static final String TAG = SDKTools.class.getSimpleName();

    private static SDKTools payTools = null;

    private RechargeOrderDetail rechargeOrderDetail = null;

    public static SDKTools getInstance() {
        if (null == payTools) {
            synchronized (SDKTools.class) {
                if (payTools == null) {
                    payTools = new SDKTools();
                }
            }
        }
        return payTools;
    }


    public boolean isCurrUserStatusOnLine;
    /**
     * Empty by default, so requests made before setDomainUrl is called go to the bare path.
     */
    private String domainUrl = "";

    public void setRechargeOrderDetail(RechargeOrderDetail rechargeOrderDetail) {
        this.rechargeOrderDetail = rechargeOrderDetail;
    }

    public RechargeOrderDetail getRechargeOrderDetail() {
        return this.rechargeOrderDetail;
    }

    public void setDomainUrl(String domainUrl) {
        this.domainUrl = domainUrl;
        LogProxy.d(TAG, "domainUrl=" + domainUrl);
    }

    public void setCurrUserStatusOnLine(boolean currUserStatusOnLine) {
        this.isCurrUserStatusOnLine = currUserStatusOnLine;
    }

    public boolean isCurrUserStatusOnLine() {
        return isCurrUserStatusOnLine;
    }

    public String getDomainUrl() {
        return this.domainUrl;
    }


}
