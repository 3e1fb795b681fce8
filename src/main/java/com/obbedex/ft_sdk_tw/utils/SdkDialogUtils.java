package com.obbedex.ft_sdk_tw.utils;

/**
 * The progress dialog helper; the same class as com.twitter.sdk.SdkDialogUtils, whose static
 * showProgressDialog and dismissProgressDialog it shares.
 */
public class SdkDialogUtils extends com.twitter.sdk.SdkDialogUtils {
}
