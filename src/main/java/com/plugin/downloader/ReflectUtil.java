package com.plugin.downloader;

import android.content.Context;

/**
 * Looks resources up by name in the application package; 0 when there is none.
 */
public class ReflectUtil {

	public static int getStringId(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
