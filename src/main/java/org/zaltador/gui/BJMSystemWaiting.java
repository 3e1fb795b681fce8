/*
 * Shows a non-cancellable waiting dialog with no title bar, built from a progress layout found by
 * resource name. The dialog is centered, sized to its content and drawn at 0.6 window alpha. The
 * constructor builds the UI and calls show(), so creating an instance displays it at once. The
 * setters then change the message text, its size and colour, the background and the window size.
 */
package org.zaltador.gui;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BJMSystemWaiting extends Dialog {

	private RelativeLayout mProgressLayout;
	private TextView mTitleTextView;
	private Window mDialogWindow;
	private WindowManager.LayoutParams mLayoutParams;

	public BJMSystemWaiting(Context context) {
		super(context);
		setCancelable(false);
		InitUI(context);
		show();
	}

	/**
	 * Resolves a resource by name and type in the app's own package; getIdentifier returns 0 when
	 * the name is not found.
	 */
	private int GetResID(String resName,String resType) {
		return getContext().getResources().getIdentifier(resName, resType,getContext().getPackageName());
	}

	private void InitUI(Context context) {
		// Must run before setContentView, which is why InitUI orders it first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mProgressLayout = (RelativeLayout) View.inflate(context,GetResID("bjm_gui_progressbar","layout"), null);
		mTitleTextView = (TextView) mProgressLayout.findViewById(GetResID("bjm_progress_message","id"));
		setContentView(mProgressLayout);
		fitScreen();
	}

	public void setTitle(String title) {
		// A null or empty title leaves the text and its visibility unchanged.
		if (title != null && title.length() > 0) {
			mTitleTextView.setText(title);
			mTitleTextView.setVisibility(View.VISIBLE);
		}
	}

	public void setTitleSize(float size) {
		mTitleTextView.setTextSize(size);
	}

	public void setTitleColor(int color) {
		mTitleTextView.setTextColor(color);
	}

	public void setDialogBackgroundColor(int color) {
		mProgressLayout.setBackgroundColor(color);
	}

	/**
	 * 设置dialog的高宽
	 * 
	 * @param w
	 *            为设置的宽，h为高
	 */
	public void setDialogSize(int w, int h) {
		// Uses the window and params captured by fitScreen, so it relies on the constructor having
		// run InitUI.
		mLayoutParams.width = w;
		mLayoutParams.height = h;
		mDialogWindow.setAttributes(mLayoutParams);
	}

	private void fitScreen() {
		WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(dm);
		mDialogWindow = getWindow();
		mLayoutParams = mDialogWindow.getAttributes();
		mDialogWindow.setGravity(Gravity.CENTER);
		mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Alpha applies to the whole dialog window, content included.
		mLayoutParams.alpha = 0.6f; // transparent
		mDialogWindow.setAttributes(mLayoutParams);
	}
}
