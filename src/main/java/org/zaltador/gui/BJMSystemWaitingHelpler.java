/*
 * Lets any thread show, retitle and dismiss one waiting dialog by posting messages to a Handler,
 * which does the UI work on the thread that built the helper. The constructor must run first: it
 * stores the context weakly and creates that Handler. The static Invoke methods only post a
 * message code, plus the title in a Bundle where there is one. The dialog is held by a weak
 * reference, and each create dismisses the previous one before showing a new one.
 */
package org.zaltador.gui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class BJMSystemWaitingHelpler {

	public static final int MSG_CREATE_SYSTEM_WAITING = 0;
	public static final int MSG_SET_TITLE = 1;
	public static final int MSG_REMOVE_SYSTEM_WAITING = 2;

	private static final String PARAM_TITLE = "title";

	private static Handler sSystemHandler = null;
	private static WeakReference<BJMSystemWaiting> sSystemWaiting = null;
	private static WeakReference<Context> sContext = null;

	public BJMSystemWaitingHelpler(Context context) {
		sContext = new WeakReference<Context>(context);
		InitHandler();
	}

	private static void InitHandler() {
		// Bound to the constructing thread's Looper through the no-argument Handler constructor,
		// so dialog work runs on that thread.
		sSystemHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				synchronized (this) {
					switch (msg.what) {
					case MSG_CREATE_SYSTEM_WAITING:
						CreateSystemWaiting(msg.getData().getString(PARAM_TITLE));
						break;
					case MSG_SET_TITLE:
						SetContent(msg.getData().getString(PARAM_TITLE));
						break;
					case MSG_REMOVE_SYSTEM_WAITING:
						RemoveSystemWaiting();
						break;
					}
				}
			}
		};
	}

	public static void InvokeCreateSystemWaitingMessage(String title) {
		Message message = new Message();
		message.what = MSG_CREATE_SYSTEM_WAITING;
		Bundle params = new Bundle();
		params.putString(PARAM_TITLE, title);
		message.setData(params);
		sSystemHandler.sendMessage(message);
	}

	private static void CreateSystemWaiting(String title) {
		// Creating again while a dialog is showing dismisses the old one first.
		RemoveSystemWaiting();
		// The dialog shows itself in its constructor; only a weak reference to it is kept here.
		sSystemWaiting = new WeakReference<BJMSystemWaiting>(new BJMSystemWaiting(sContext.get()));
		sSystemWaiting.get().setTitle(title);
	}

	public static void SetContent(String text) {
		// Does nothing if no dialog was ever created; throws if the reference has been cleared.
		if (null != sSystemWaiting) {
			sSystemWaiting.get().setTitle(text);
		}
	}

	public static void InvokeSetContentMessage(String title) {
		Message message = new Message();
		message.what = MSG_SET_TITLE;
		Bundle params = new Bundle();
		params.putString(PARAM_TITLE, title);
		message.setData(params);
		sSystemHandler.sendMessage(message);
	}

	public static void InvokeRemoveSystemWaitingMessage() {
		// The remove message carries no data, so a pooled message is used directly.
		sSystemHandler.obtainMessage(MSG_REMOVE_SYSTEM_WAITING).sendToTarget();
	}

	private static void RemoveSystemWaiting() {
		// Skips the call when no dialog was created or it has been collected; the reference is not
		// cleared after dismiss.
		if (null != sSystemWaiting && null != sSystemWaiting.get()) {
			sSystemWaiting.get().dismiss();
		}
	}

}
