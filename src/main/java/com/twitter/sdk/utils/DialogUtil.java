package com.twitter.sdk.utils;

/**
 * The progress dialog helper; the same class as the foundation's DialogUtil
 * (createTransparentProgressDialog, showProgressDialog, dismissProgressDialog).
 */
public class DialogUtil extends com.jalvivel.foundation.utils.DialogUtil {
}
