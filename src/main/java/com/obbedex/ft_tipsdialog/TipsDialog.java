/*
 * A non-cancellable dialog with a title, a centred message and one or two buttons, built from
 * resources looked up by name through ReflectResourcer. The constructor inflates the layout and
 * hides the positive button and the divider between the buttons; setPositiveButton shows both
 * again. The buttons get only the caller's listener, so a listener must dismiss the dialog itself
 * if the dialog should close. The setters change the held views, so they work before or after
 * show.
 */
package com.obbedex.ft_tipsdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvivel.foundation.utils.ReflectResourcer;

/**
 * The older tips dialog (layout ft_tipsdialog_tips_dialog): a title, a centred message, a negative
 * button and, once set, a positive one. Only its buttons close it.
 */
public class TipsDialog extends Dialog {
	private final TextView titleView;
	private final TextView messageView;
	private final Button negativeButton;
	private final Button positiveButton;
	private final View divider;

	public TipsDialog(Context context) {
		super(context, ReflectResourcer.getStyleId(context, "ft_tipsdialog_basestyle_Dialog"));
		View layout = LayoutInflater.from(context).inflate(
				ReflectResourcer.getLayoutId(context, "ft_tipsdialog_tips_dialog"), null);
		titleView = (TextView) layout.findViewById(ReflectResourcer.getViewId(context, "ft_tipsdialog_no_back_title"));
		messageView = (TextView) layout.findViewById(ReflectResourcer.getViewId(context, "ft_tipsdialog_no_back_message"));
		negativeButton = (Button) layout.findViewById(ReflectResourcer.getViewId(context, "ft_tipsdialog_no_back_negativeButton"));
		positiveButton = (Button) layout.findViewById(ReflectResourcer.getViewId(context, "ft_tipsdialog_no_back_positiveButton"));
		divider = layout.findViewById(ReflectResourcer.getViewId(context, "ft_tipsdialog_divide_ngandpt"));
		// Hidden until setPositiveButton, so a dialog with only the negative button shows no stray
		// divider.
		positiveButton.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
		setContentView(layout);
		// The back key and outside touches don't close it; only the button listeners can.
		setCancelable(false);
	}

	/**
	 * Overloads Dialog.setTitle(CharSequence): a String argument goes into the layout's title
	 * view, not the window title.
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setMessageCenter(String message) {
		messageView.setText(message);
		messageView.setGravity(Gravity.CENTER);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		negativeButton.setText(text);
		negativeButton.setOnClickListener(listener);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		positiveButton.setText(text);
		positiveButton.setOnClickListener(listener);
		positiveButton.setVisibility(View.VISIBLE);
		divider.setVisibility(View.VISIBLE);
	}
}
