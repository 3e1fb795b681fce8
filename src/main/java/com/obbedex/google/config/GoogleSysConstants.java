/*
 * Shared constants: a pay ratio, a payment type code, the Google login request code, a
 * passport-expiry key, and step codes for the supply and purchase flows.
 */
package com.obbedex.google.config;

public class GoogleSysConstants {

    public static final int PAY_RATIO = 2;
    public static final String PAYMENT_GOOGLE_TYPE = "150";
    public static final int REQUEST_GOOGLE_LOGIN = 52000;

    public static final String CURR_PASSPORT_IS_EXPIRED = "CURR_PASSPORT_IS_EXPIRED";

    public static final String COLLECT_SUPPLY_GET_PURCHASES_SUCCESS = "1";
    public static final String COLLECT_SUPPLY_SEND_PRODUCT = "2";
    public static final String COLLECT_SUPPLY_SEND_PRODUCT_SUCCESS = "3";
    public static final String COLLECT_SUPPLY_CONSUME_SUCCESS = "4";


    /**
     * Purchase step codes reuse the supply strings with other meanings, e.g. 2 is send product
     * there but order created here.
     */
    public static final String COLLECT_PURCHASE_ORDER_CREATE_SUCCESS = "2";
    public static final String COLLECT_PURCHASE_START_PURCHASE_FLOW = "3";
    public static final String COLLECT_PURCHASE_SUCCESS = "4";
    public static final String COLLECT_PURCHASE_SEND_PRODUCT_SUCCESS = "5";
    public static final String COLLECT_PURCHASE_CONSUME_SUCCESS = "6";

}
