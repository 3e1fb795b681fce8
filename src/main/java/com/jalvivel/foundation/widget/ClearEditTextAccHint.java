package com.jalvivel.foundation.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

/**
 * The clearable input row of the account pages, which also tells a listener of each change of its
 * text (the pages show the account and password hints from it).
 */
public class ClearEditTextAccHint extends ClearEditTextFullScreen {
	/**
	 * There is one listener. Setting another replaces it, and null removes it.
	 */
	private OnTextChange onTextChange;

	public ClearEditTextAccHint(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClearEditTextAccHint(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTextChange(OnTextChange onTextChange) {
		this.onTextChange = onTextChange;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// super runs first, so the parent's handling of the change comes before the listener.
		super.beforeTextChanged(s, start, count, after);
		if (onTextChange != null) {
			onTextChange.beforeTextChange();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The listener hears before, on and after in TextWatcher order, each after the parent.
		super.onTextChanged(s, start, before, count);
		if (onTextChange != null) {
			onTextChange.onTextChange();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		super.afterTextChanged(s);
		if (onTextChange != null) {
			onTextChange.afterTextChange();
		}
	}

	public interface OnTextChange {
		void onTextChange();

		void beforeTextChange();

		void afterTextChange();
	}
}
