/*
 * Wraps an EditText in a RelativeLayout with a right-hand eye icon that switches the field between
 * masked and visible password input. The icon appears only while the field holds text and is
 * focused or being edited. Each tap flips isClick, the input type and the icon drawable together.
 * An optional warn_title attribute only changes the field's left padding; no label view is added.
 */
package com.jalvivel.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivel.foundation.utils.ReflectResourcer;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.Utility;

public class EditTextWithVisPwd extends RelativeLayout implements TextWatcher, View.OnClickListener {
	private final String TAG = EditTextWithVisPwd.class.getSimpleName();
	
	private EditText editText;
	private ImageView clearImage;
	
	private final int PaddingTop = 10;
	private final int PaddingBottom = 16;
	private final int MarginRight = 10;
	private TextView textView;
	/**
	 * Toggle state: false means the password is masked and the hide icon shows; true means the
	 * text is visible.
	 */
	private boolean isClick = false;
	/**
	 * Kept so onClick can look up the show and hide drawables by name after construction.
	 */
	private Context mContext;
	public EditTextWithVisPwd(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Built from the container's attribute set, so XML attributes such as input type or hint
		// apply to the inner field.
		editText = new EditText(context, attrs);
		mContext = context;
		initWithAttrs(context, attrs);
		Log.i(TAG, "init success");
	}

	public EditTextWithVisPwd(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		editText = new EditText(context, attrs, defStyle);
		mContext = context;
		initWithAttrs(context, attrs);
		Log.i(TAG, "init success uck");
	}
	
	private void initWithAttrs(Context context, AttributeSet attrs) {
		LayoutParams par = new LayoutParams(-1, -2);
		this.addView(editText, par);
		
		int clearDrawableId;
		String warnTitle = "";
		int[] styleableArray = ReflectResourcer.getStyleableArray(context, "ft_foundation_sdk_clearEdit");
		if (null != styleableArray) {
			TypedArray a = context.obtainStyledAttributes(attrs, styleableArray);
			clearDrawableId = a.getResourceId(ReflectResourcer.getStyleable(context, "ft_foundation_sdk_clearEdit_clear_src"), 0);
			warnTitle = a.getString(ReflectResourcer.getStyleable(context, "ft_foundation_sdk_clearEdit_warn_title"));
			if (warnTitle == null) {
				warnTitle = "";
			}
		}else {
			// The fallback is the hide drawable, which matches the masked state isClick starts in.
			clearDrawableId = ReflectResourcer.getDrawableId(context, "ft_foundation_sdk_hide_pwd");
		}
		clearImage = new ImageView(context);
		clearImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Pads the icon by 10 pixels at the top and 16 at the bottom, from the constants above.
		clearImage.setPadding(0, PaddingTop, 0, PaddingBottom);
		// Without a title the field gets margin5 of left padding; with one, its left padding is
		// zero.
		if (warnTitle.equals("")) {
			editText.setPadding((int)context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin5")), (int)context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin10")), 0, 
					(int)context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin10")));
		}else {
			editText.setPadding(0, (int)context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin10")), 0, 
					(int)context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin10")));
		}
		if (clearDrawableId > 0) {
			clearImage.setImageResource(clearDrawableId);
		}
		
		LayoutParams par1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		par1.rightMargin = MarginRight;
		par1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		par1.addRule(RelativeLayout.ALIGN_TOP, editText.getId());
		par1.addRule(RelativeLayout.ALIGN_BOTTOM, editText.getId());
		// setMargins overwrites all four margins, so margin10 replaces the MarginRight value set
		// above.
		par1.setMargins(0, (int)context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin2")), (int)context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin10")), 0);
		this.addView(clearImage, par1);
		
		editText.addTextChangedListener(this);
		clearImage.setOnClickListener(this);
		
		// The watcher is already attached, so this empty text runs onTextChanged and the icon
		// starts hidden.
		editText.setText("");
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Checks the field's own focus. Leaving the field hides the icon; returning shows
				// it only when text is present.
				if (editText.hasFocus()) {
					if (editText.getText().length() != 0) {
						clearImage.setVisibility(View.VISIBLE);
					}
				} else {
					clearImage.setVisibility(View.GONE);
				}
				
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		// The first tap shows plain text with the show_pwd icon. The next tap restores the masked
		// class-text password type and the hide_pwd icon.
		if (!isClick) {
			editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			clearImage.setImageResource(ReflectResourcer.getDrawableId(mContext, "ft_foundation_sdk_show_pwd"));
			isClick = true;
		}else {
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			clearImage.setImageResource(ReflectResourcer.getDrawableId(mContext, "ft_foundation_sdk_hide_pwd"));
			isClick = false;
		}
		// Puts the caret after the last character once the input type has been swapped, so typing
		// continues at the end.
		editText.setSelection(editText.getText().length());
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		if(StringUtility.isEmpty(editText.getText().toString())) {
			clearImage.setVisibility(View.GONE);
		} else {
			// An icon that is already visible means the padding was already widened, so nothing
			// more is done.
			if (clearImage.getVisibility() == View.VISIBLE) {
				return;
			}
			clearImage.setVisibility(View.VISIBLE);
			int [] size = Utility.getViewSize(clearImage);
			// Right padding is the icon's measured width plus 20 pixels; a 48-pixel icon gives 68.
			int rightPadding = size[0] + 20;
			editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(), rightPadding, editText.getPaddingBottom());
		}
	}

	public String getEditText(){
		return editText.getText().toString();
	}
	
	/**
	 * Replaces the text, which runs onTextChanged, and always returns null.
	 */
	public String setEditText(String str){
		editText.setText(str);
		return null;
	}

	public EditText getEdit() {
		return editText;
	}
}
