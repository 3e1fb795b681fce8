/*
 * Records one payment order as the game asked for it. The constructor takes all fourteen values in
 * a fixed order and stores them as given. Only getters are exposed, so no code in this class
 * changes a field after construction.
 */
package com.jalvivel.foundation.bean;

import java.math.BigDecimal;

/**
 * One payment order as the game asked for it.
 */
public class RechargeOrderDetail {
    private String appOrderNumber;
    private BigDecimal cash;
    private BigDecimal money;
    private int amount;
    private String userID;
    private String ext;
    private String sendUrl;
    private String channel;
    private String appServerID;
    private String extend;
    private String orderType;
    private String otherExtend;
    private String payID;
    private String productName;

    /**
     * Nothing is checked here, so null strings, null amounts and a zero or negative amount are all
     * kept as passed. Eight String parameters sit side by side, from ext through payID, so
     * swapping two of them still compiles; callers must be matched by position.
     */
    public RechargeOrderDetail(String appOrderNumber, BigDecimal cash, BigDecimal money, int amount, String userID,
                               String ext, String sendUrl, String channel, String appServerID, String extend,
                               String orderType, String otherExtend, String payID, String productName) {
        this.appOrderNumber = appOrderNumber;
        this.cash = cash;
        this.money = money;
        this.amount = amount;
        this.userID = userID;
        this.ext = ext;
        this.sendUrl = sendUrl;
        this.channel = channel;
        this.appServerID = appServerID;
        this.extend = extend;
        this.orderType = orderType;
        this.otherExtend = otherExtend;
        this.payID = payID;
        this.productName = productName;
    }

    public String getAppOrderNumber() {
        return appOrderNumber;
    }

    public BigDecimal getCash() {
        return cash;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public int getAmount() {
        return amount;
    }

    public String getUserID() {
        return userID;
    }

    public String getExt() {
        return ext;
    }

    public String getSendUrl() {
        return sendUrl;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppServerID() {
        return appServerID;
    }

    public String getExtend() {
        return extend;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOtherExtend() {
        return otherExtend;
    }

    public String getPayID() {
        return payID;
    }

    public String getProductName() {
        return productName;
    }
}
