/*
 * Wraps Android debug, error and info logging under the single BJMEngine tag, and skips any
 * message that is null or empty.
 */
package org.zaltador.foundation;

import android.text.TextUtils;
import android.util.Log;

public class BJMFoundationDefine {
	public final static String EngineName = "BJMEngine";
	public static void LogD(String content){
		if(!TextUtils.isEmpty(content)){
			Log.d(EngineName, content);
		}
	}
	public static void LogE(String content){
		if(!TextUtils.isEmpty(content)){
			Log.e(EngineName, content);
		}
	}
	public static void LogI(String content){
		if(!TextUtils.isEmpty(content)){
			Log.i(EngineName, content);
		}
	}
}
