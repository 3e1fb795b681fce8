/*
 * Wraps an EditText in a RelativeLayout with a right-hand eye icon that switches the field between
 * masked and visible password input. It also strips a trailing character that is not an ASCII
 * letter or digit. The icon appears only while the field holds text and is focused or being
 * edited. Each tap flips isClick, the input type and the drawable together. The warn_title
 * attribute only picks the field's left padding.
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

public class EditTextWithVisPwdFullScreen extends RelativeLayout implements TextWatcher, View.OnClickListener {
	private final String TAG = EditTextWithVisPwdFullScreen.class.getSimpleName();
	
	private EditText editText;
	private ImageView clearImage;
	
	private final int PaddingTop = 10;
	private final int PaddingBottom = 16;
	private final int MarginRight = 10;
	private TextView textView;
	/**
	 * False while the password is masked (hide icon); true while it is shown (show icon).
	 */
	private boolean isClick = false;
	private Context mContext;
	public EditTextWithVisPwdFullScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		editText = new EditText(context, attrs);
		mContext = context;
		initWithAttrs(context, attrs);
		Log.i(TAG, "init success");
	}

	public EditTextWithVisPwdFullScreen(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The inner field takes the container's attributes and style, so XML settings such as
		// input type land on it.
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
			// When the styleable is not found, the hide drawable is used, matching the initial
			// masked state.
			clearDrawableId = ReflectResourcer.getDrawableId(context, "ft_foundation_sdk_hide_pwd");
		}
		clearImage = new ImageView(context);
		clearImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		clearImage.setPadding(0, PaddingTop, 0, PaddingBottom);
		// No title gives margin5 of left padding; a title gives zero. Top and bottom use margin12
		// either way.
		if (warnTitle.equals("")) {
			editText.setPadding((int)context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin5")), (int)context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin12")), 0, 
					(int)context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin12")));
		}else {
			editText.setPadding(0, (int)context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin12")), 0, 
					(int)context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin12")));
		}
		if (clearDrawableId > 0) {
			clearImage.setImageResource(clearDrawableId);
		}
		
		LayoutParams par1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		par1.rightMargin = MarginRight;
		par1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		par1.addRule(RelativeLayout.ALIGN_TOP, editText.getId());
		par1.addRule(RelativeLayout.ALIGN_BOTTOM, editText.getId());
		// setMargins overwrites all four margins, so the right margin becomes margin10.
		par1.setMargins(0, (int)context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin2")), (int)context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin10")), 0);
		this.addView(clearImage, par1);
		
		editText.addTextChangedListener(this);
		clearImage.setOnClickListener(this);
		
		// This empty text runs onTextChanged, hiding the icon, and afterTextChanged, whose
		// empty-text case is caught below.
		editText.setText("");
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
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
		if (!isClick) {
			// Shows the plain text with the show_pwd icon. The else branch restores the masked
			// class-text password type with hide_pwd.
			editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			clearImage.setImageResource(ReflectResourcer.getDrawableId(mContext, "ft_foundation_sdk_show_pwd"));
			isClick = true;
		}else {
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			clearImage.setImageResource(ReflectResourcer.getDrawableId(mContext, "ft_foundation_sdk_hide_pwd"));
			isClick = false;
		}
		// Places the caret after the last character once the input type changes.
		editText.setSelection(editText.getText().length());
	}

	@Override
	public void afterTextChanged(Editable editable) {
		try
		{
			String temp = editable.toString();
			// Takes only the last character. On empty text, substring(-1, 0) throws and the catch
			// leaves the text unchanged, so clearing the field is harmless.
			String tem = temp.substring(temp.length() - 1, temp.length());
			//判断最后输入的是否为数字或字母 若输入其他字符则去除刚输入的字符
			char mid = tem.toCharArray()[0];
			// For example, '7' (0x37) passes, while '_' (0x5F) lies between the upper- and
			// lower-case ranges and is removed, as is any non-ASCII letter.
			if ((mid >= 0x30 && mid <= 0x39) || (mid >= 0x41 && mid <= 0x5A) || (mid >= 0x61 && mid <= 0x7A))
			{
				// 只允许小写字母、大写字母或数字
			}
			else
			{
			// Deleting inside afterTextChanged fires the watchers again, so the new last character
			// is checked in turn. Pasting "ab!!" ends as "ab". Only the end of the text is
			// examined.
			editable.delete(temp.length() - 1, temp.length());
			}
		}
		catch(Exception e){
		// Any exception, including the empty-text case, is printed and swallowed.
		e.printStackTrace();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

		// Empty text hides the icon. Otherwise the icon is shown and the padding widened once.
		if(StringUtility.isEmpty(editText.getText().toString())) {
			clearImage.setVisibility(View.GONE);
		} else {
			if (clearImage.getVisibility() == View.VISIBLE) {
				return;
			}
			clearImage.setVisibility(View.VISIBLE);
			int [] size = Utility.getViewSize(clearImage);
			// Right padding is the icon's measured width plus 20 pixels; a 48-pixel icon gives 68.
			// It is not undone when the icon hides.
			int rightPadding = size[0] + 20;
			editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(), rightPadding, editText.getPaddingBottom());
			
		}
	}

	public String getEditText(){
		return editText.getText().toString();
	}
	
	/**
	 * Setting text fires both watchers, so a value ending in a non-alphanumeric character loses
	 * it. Always returns null.
	 */
	public String setEditText(String str){
		editText.setText(str);
		return null;
	}

	public EditText getEdit() {
		return editText;
	}
}
