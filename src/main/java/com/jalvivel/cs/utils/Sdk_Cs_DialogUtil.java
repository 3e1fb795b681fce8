/*
 * Shows progress dialogs and dismisses them newest first, through one static stack shared by all
 * callers. Each show pushes one dialog, and each dismiss pops and closes the latest one, doing
 * nothing when the stack is empty.
 */
package com.jalvivel.cs.utils;

import android.app.Dialog;
import android.content.Context;

import com.jalvivel.foundation.utils.DialogUtil;
import com.jalvivel.foundation.utils.ReflectResourcer;

import java.util.Stack;

public class Sdk_Cs_DialogUtil {
	private static final String TAG = DialogUtil.class.getSimpleName();
	private static Stack<Dialog> sDialogStack = new Stack<Dialog>();

	public static void showProgressDialog(Context context) {
		Dialog dialog = DialogUtil.createTransparentProgressDialog(context,
				context.getResources().getString(ReflectResourcer.getStringId(context, "ft_cs_sdk_dataSubmitingStr")));
		sDialogStack.push(dialog);
		dialog.show();
	}

	public static void dismissProgressDialog() {
		Dialog dialog = sDialogStack.isEmpty() ? null : sDialogStack.pop();
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	
}
