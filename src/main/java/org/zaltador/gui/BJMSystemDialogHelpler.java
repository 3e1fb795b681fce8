/*
 * Lets code on any thread drive one system AlertDialog by posting messages to a static Handler,
 * which does the dialog work on the thread that constructed the helper. Each Invoke method packs
 * its strings into a Bundle under fixed keys and sends one message code. handleMessage unpacks
 * them and calls the matching create, set or remove method. The context and the current dialog are
 * held in static weak references, and button clicks go to native code through nativeButtonClick.
 * The constructor must run before any Invoke call, since it creates the handler they send to.
 */
package org.zaltador.gui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

@SuppressLint("NewApi")
public class BJMSystemDialogHelpler {

	/** 系统信息弹出框 */
	public final static int MSG_CREATE_SYSTEM_DIALOG = 0;
	public final static int MSG_SET_TITLE = 1;
	public final static int MSG_SET_CONTENT = 2;
	public final static int MSG_REMOVE_SYSTEM_DIALOG = 3;
	public final static int MSG_SET_TITLE_POSITIVE = 4;
	public final static int MSG_SET_TITLE_NEGATIVE = 5;

	private static Handler sSystemHandler = null;
	
	/**
	 * Bundle keys shared by the Invoke senders and the handler; a key that does not match reads
	 * back as a null string.
	 */
	private final static String PARAM_TITLE = "title";
	private final static String PARAM_CONTENT = "content";
	private final static String PARAM_TITLE_POSITIVE = "button_title_positive";
	private final static String PARAM_TITLE_NEGATIVE = "button_title_negtive";

	/** 系统信息弹出框 */
	private static WeakReference<AlertDialog> sSystemDialog = null;
	private static WeakReference<Context> sContext = null;

	/**
	 * Each construction replaces the static context and handler, so later messages go to the
	 * newest handler and new dialogs use the newest context.
	 */
	public BJMSystemDialogHelpler(Context context) {
		sContext = new WeakReference<Context>(context);

		InitHandler();
	}

	private static void InitHandler() {
		// The no-argument Handler binds to the looper of the calling thread, so that thread must
		// have one.
		sSystemHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				synchronized (this) {
					switch (msg.what) {
					case MSG_CREATE_SYSTEM_DIALOG:
						CreateSystemDialog(msg.getData().getString(PARAM_TITLE), msg.getData().getString(PARAM_CONTENT),
								msg.getData().getString(PARAM_TITLE_POSITIVE), msg.getData().getString(PARAM_TITLE_NEGATIVE));
						break;
					case MSG_SET_TITLE:
						SetTitle(msg.getData().getString(PARAM_TITLE));
						break;
					case MSG_SET_CONTENT:
						SetContent(msg.getData().getString(PARAM_CONTENT));
						break;
					case MSG_REMOVE_SYSTEM_DIALOG:
						RemoveSystemDialog();
						break;
					case MSG_SET_TITLE_POSITIVE:
						SetTitlePositive(msg.getData().getString(PARAM_TITLE_POSITIVE));
						break;
					case MSG_SET_TITLE_NEGATIVE:
						SetTitleNegtive(msg.getData().getString(PARAM_TITLE_NEGATIVE));
						break;

					default:
						break;
					}
				}

			}
		};
	}

	/**
	 * Can be called from any thread, because the dialog is only built when the handler processes
	 * the message. An empty positive title means the dialog gets no buttons at all.
	 */
	public static void InvokeCreateSystemDialogMessage(String title, String content, String title_position, String title_negtive) {
		Message message = new Message();
		message.what = MSG_CREATE_SYSTEM_DIALOG;
		Bundle bundle = new Bundle();
		bundle.putString(PARAM_TITLE, title);
		bundle.putString(PARAM_CONTENT, content);
		bundle.putString(PARAM_TITLE_POSITIVE, title_position);
		bundle.putString(PARAM_TITLE_NEGATIVE, title_negtive);
		message.setData(bundle);
		sSystemHandler.sendMessage(message);
	}

	/**
	 * Buttons are nested: the negative button is added only when the positive title is non-empty
	 * too. Example: ("OK", "") gives one positive button, while ("", "Cancel") gives none. Titles
	 * are tested with equalsIgnoreCase, so a null positive title throws NullPointerException.
	 */
	private static void CreateSystemDialog(String title, String content, String title_position, String title_negtive) {
		AlertDialog.Builder builder;
		// The Builder constructor that takes a theme is used only from API level 11 up; lower
		// levels get the default theme.
		if (Build.VERSION.SDK_INT >= 11) {
			builder = new AlertDialog.Builder(sContext.get(), AlertDialog.THEME_HOLO_LIGHT );
		} else {
			builder = new AlertDialog.Builder(sContext.get());
		}
		
		builder.setTitle(title);
		builder.setMessage(content);
		builder.setCancelable(false);
		if (title_position.equalsIgnoreCase("")) {
			// nothing
		} else {
			builder.setPositiveButton(title_position, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					nativeButtonClick(1);
				}
			});
			if (title_negtive.equalsIgnoreCase("")) {
				// nothing
			} else {
				builder.setNegativeButton(title_negtive, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						nativeButtonClick(2);
					}
				});
			}
		}
		// Dismisses any earlier dialog still referenced, so that only the newest one stays on
		// screen and is tracked.
		RemoveSystemDialog();
		sSystemDialog = new WeakReference<AlertDialog>(builder.show());
	}

	/**
	 * Expects a dialog created earlier that is still reachable through the weak reference.
	 */
	public static void SetTitle(String text) {
		sSystemDialog.get().setTitle(text);
	}

	public static void InvokeSetTitleMessage(String title) {
		Message message = new Message();
		message.what = MSG_SET_TITLE;
		Bundle bundle = new Bundle();
		bundle.putString(PARAM_TITLE, title);
		message.setData(bundle);
		sSystemHandler.sendMessage(message);
	}

	public static void SetContent(String text) {
		// Does nothing if no dialog was ever created.
		if (null != sSystemDialog) {
			sSystemDialog.get().setMessage(text);
		}
	}

	public static void InvokeSetContentMessage(String title) {
		Message message = new Message();
		message.what = MSG_SET_CONTENT;
		Bundle bundle = new Bundle();
		bundle.putString(PARAM_CONTENT, title);
		message.setData(bundle);
		sSystemHandler.sendMessage(message);
	}

	/**
	 * getButton returns null when the dialog was built without a positive button, so this needs a
	 * dialog created with a non-empty positive title.
	 */
	public static void SetTitlePositive(String text) {
		sSystemDialog.get().getButton(DialogInterface.BUTTON_POSITIVE).setText(text);
	}

	public static void InvokeSetPositiveMessage(String title) {
		Message message = new Message();
		message.what = MSG_SET_TITLE_POSITIVE;
		Bundle bundle = new Bundle();
		bundle.putString(PARAM_TITLE_POSITIVE, title);
		message.setData(bundle);
		sSystemHandler.sendMessage(message);
	}

	/**
	 * Needs a dialog created with both button titles non-empty, since only then does a negative
	 * button exist.
	 */
	public static void SetTitleNegtive(String text) {
		sSystemDialog.get().getButton(DialogInterface.BUTTON_NEGATIVE).setText(text);
	}

	public static void InvokeSetNegtiveMessage(String title) {
		Message message = new Message();
		message.what = MSG_SET_TITLE_NEGATIVE;
		Bundle bundle = new Bundle();
		bundle.putString(PARAM_TITLE_NEGATIVE, title);
		message.setData(bundle);
		sSystemHandler.sendMessage(message);
	}

	/**
	 * Uses obtainMessage with no Bundle, because removal takes no arguments.
	 */
	public static void InvokeRemoveSystemDialogMessage() {
		sSystemHandler.obtainMessage(MSG_REMOVE_SYSTEM_DIALOG).sendToTarget();
	}

	private static void RemoveSystemDialog() {
		if (sSystemDialog == null || sSystemDialog.get() == null)
			return;
		sSystemDialog.get().dismiss();
	}

	/**
	 * Implemented in native code; it receives 1 for the positive button and 2 for the negative
	 * one.
	 */
	private static native void nativeButtonClick(int buttonType);
}
