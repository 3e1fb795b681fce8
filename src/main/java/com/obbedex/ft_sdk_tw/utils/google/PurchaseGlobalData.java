/*
 * Lazily creates one shared instance on the first getDefault() call, whose public item field
 * passes a Purchase between callers.
 */
package com.obbedex.ft_sdk_tw.utils.google;

import com.google.pay.utils.google.Purchase;

public class PurchaseGlobalData {
	private static PurchaseGlobalData instance;

	private PurchaseGlobalData() {
	}

	public static PurchaseGlobalData getDefault() {
		if (instance == null) {
			synchronized (PurchaseGlobalData.class) {
				if (instance == null)
					instance = new PurchaseGlobalData();
			}
		}
		return instance;
	}

	/**
	 * Null until some caller assigns it; every getDefault() caller reads and writes this same
	 * field.
	 */
	public Purchase item;
}
