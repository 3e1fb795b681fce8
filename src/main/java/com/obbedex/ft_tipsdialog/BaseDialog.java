/*
 * Shows a tips dialog whose window is resized each time show() runs: a share of the screen width
 * chosen by orientation, capped at 850 px on large screens, with height left to the content.
 * Builder gathers title, message, buttons, listeners and an optional custom view; create()
 * inflates a layout found by name, fills or hides each part and returns a dialog that cannot be
 * cancelled and consumes every key. Closing it is left to the button listeners, which receive the
 * dialog itself.
 */
package com.obbedex.ft_tipsdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivel.foundation.utils.ReflectResourcer;
import com.obbedex.ft_logger.LogProxy;

public class BaseDialog extends Dialog {
	private static final String TAG = BaseDialog.class.getCanonicalName();

	/**
	 * Screen fractions: half the width in landscape, 80% in portrait; the height fractions are
	 * computed but later replaced by WRAP_CONTENT.
	 */
	private float Landscape_Width_Percent_Normal = 0.5f;
	private float Landscape_Height_Percent_Normal = 0.4f;
	private float Portrait_Width_Percent_Normal = 0.8f;
	private float Portrait_Height_Percent_Normal = 0.3f;
	/**
	 * Pixel cap on width and height, applied only on large-screen devices.
	 */
	private final int Size_Max = 850;
	private Context context;

	/**
	 * This constructor keeps the context that fitScreen uses to read orientation in show().
	 */
	protected BaseDialog(Context context) {
		super(context);
		this.context = context;
	}

	public BaseDialog(Context context, int no_border_theme) {
		super(context, no_border_theme);
		this.context = context;
	}

	private Window mDialogWindow = null;
	private WindowManager.LayoutParams mLayoutParams = null;

	/**
	 * Reads display metrics, picks fractions by orientation and writes them into the window
	 * attributes. Example: a 1080x1920 portrait screen gives width 864, capped to 850 on a
	 * large-screen device; the height is computed and capped, then overwritten with WRAP_CONTENT.
	 */
	private void fitScreen() {
		// 设置dialog的宽高
		WindowManager mWindowManager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(dm);
		mDialogWindow = getWindow();
		mLayoutParams = mDialogWindow.getAttributes();

		boolean landscapeFlag = isScreenOriatationPortrait(context);
		Log.d(TAG, "landscapeFlag " + landscapeFlag);
		mLayoutParams.width = (int) (dm.widthPixels
				* (landscapeFlag ? Landscape_Width_Percent_Normal
						: Portrait_Width_Percent_Normal));
		mLayoutParams.height = (int) (dm.heightPixels
				* (landscapeFlag ? Landscape_Height_Percent_Normal
						: Portrait_Height_Percent_Normal));
		mLayoutParams.width = this.checkMax(mLayoutParams.width);
		mLayoutParams.height = this.checkMax(mLayoutParams.height);
		mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mDialogWindow.setAttributes(mLayoutParams);
		mDialogWindow.setGravity(Gravity.CENTER);
	}

	/**
	 * Returns true only for landscape configuration, and fitScreen treats true as landscape.
	 */
	public static boolean isScreenOriatationPortrait(Context context) {
		Configuration configuration = context.getResources().getConfiguration();
		return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Returns size unchanged unless the device counts as a tablet and size exceeds 850, e.g. 960
	 * becomes 850 while 700 stays.
	 */
	private int checkMax(int size) {
		WindowManager mWindowManager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(dm);
		if (isTablet(getContext()) && size > Size_Max) {
			return Size_Max;
		}
		return size;
	}

	/**
	 * 判断是否为平板
	 * 
	 * @param context
	 * @return
	 */
	public boolean isTablet(Context context) {
		LogProxy.d(
				TAG,
				"screenLayout=" + context.getResources().getConfiguration().screenLayout);
		LogProxy.d(
				TAG,
				"Configuration.SCREENLAYOUT_SIZE_MASK="
						+ Configuration.SCREENLAYOUT_SIZE_MASK);
		// The masked size bits count as tablet for the large and xlarge size classes.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Sizing runs before super.show() so the window attributes are in place when it appears, and
	 * again on every later show.
	 */
	@Override
	public void show() {
		fitScreen();
		super.show();
	}

	/**
	 * 提示框的构建器, 标题和按钮可有可无
	 */
	public static class Builder {
		/**
		 * Used for inflating, resource string lookups and the dialog itself; the other fields
		 * start null and create() treats null as absent.
		 */
		private Context context;

		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private OnClickListener positiveButtonClickListener;
		private OnClickListener negativeButtonClickListener;
		private View contentView;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 * 
		 * @param title
		 * @return
		 */

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 * 
		 * @param positiveButtonText
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Builds a new dialog on each call with the named style. Null parts are hidden: a null or
		 * empty title hides the title, no positive text hides that button and the divider, no
		 * negative text hides only that button.
		 */
		public BaseDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final BaseDialog dialog = new BaseDialog(context, 
					ReflectResourcer.getStyleId(context, "ft_tipsdialog_basestyle_Dialog"));
			View layout = inflater.inflate(
					ReflectResourcer.getLayoutId(context, "ft_tipsdialog_base_dialog"), null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			if (!TextUtils.isEmpty(title)) {
				((TextView) layout.findViewById(ReflectResourcer.getViewId(context, "ft_tipsdialog_no_back_title"))).setText(title);
			} else
				layout.findViewById(ReflectResourcer.getViewId(context, "ft_tipsdialog_no_back_title")).setVisibility(
						View.GONE);

			if (positiveButtonText != null) {
				((Button) layout.findViewById(ReflectResourcer.getViewId(context, "ft_tipsdialog_no_back_positiveButton")))
						.setText(positiveButtonText);
				// A button with text but no listener stays visible, but no click handler is
				// attached to it here.
				if (positiveButtonClickListener != null) {
					((Button) layout
							.findViewById(ReflectResourcer.getViewId(context, "ft_tipsdialog_no_back_positiveButton")))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Passes the dialog and BUTTON_POSITIVE; nothing here
									// dismisses it, so the listener must do so to close it.
									positiveButtonClickListener
											.onClick(dialog,
													DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				layout.findViewById(ReflectResourcer.getViewId(context, "ft_tipsdialog_no_back_positiveButton"))
						.setVisibility(View.GONE);
				layout.findViewById(ReflectResourcer.getViewId(context, "ft_tipsdialog_divide_ngandpt")).setVisibility(
						View.GONE);
			}

			if (negativeButtonText != null) {
				((Button) layout
						.findViewById(ReflectResourcer.getViewId(context, "ft_tipsdialog_no_back_negativeButton")))
						.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					((Button) layout
							.findViewById(ReflectResourcer.getViewId(context, "ft_tipsdialog_no_back_negativeButton")))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									negativeButtonClickListener
											.onClick(dialog,
													DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				layout.findViewById(ReflectResourcer.getViewId(context, "ft_tipsdialog_no_back_negativeButton"))
						.setVisibility(View.GONE);
			}

			// A message takes precedence: when both are set the custom view is ignored. Otherwise
			// the content container's children are removed and contentView fills it.
			if (message != null) {
				((TextView) layout.findViewById(ReflectResourcer.getViewId(context, "ft_tipsdialog_no_back_message")))
						.setText(message);
				((TextView) layout.findViewById(ReflectResourcer.getViewId(context, "ft_tipsdialog_no_back_message")))
						.setGravity(Gravity.CENTER);
			} else if (contentView != null) {
				((LinearLayout) layout
						.findViewById(ReflectResourcer.getViewId(context, "ft_tipsdialog_no_back_content")))
						.removeAllViews();
				((LinearLayout) layout
						.findViewById(ReflectResourcer.getViewId(context, "ft_tipsdialog_no_back_content"))).addView(
						contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			dialog.setContentView(layout);
			// Back presses and outside touches do not close it.
			dialog.setCancelable(false);
			// Returning true consumes every key event, including back, so keys never reach the
			// dialog's own handling.
			dialog.setOnKeyListener(new OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					return true;
				}
			});

			return dialog;
		}
	}
}
