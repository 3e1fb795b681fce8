/*
 * Receives purchase outcomes: success with a Purchase, consume flag and message, or failure text.
 */
package com.obbedex.ft_sdk_tw.utils.google;

import com.google.pay.utils.google.Purchase;

public interface GooglePayCallBack {
	void onPaySuccess(boolean isConsume, Purchase info, String message);

	void onPayFailed(String param);

}
