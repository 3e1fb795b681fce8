/*
 * Wraps an EditText in a RelativeLayout with a title label on the left and a tap-to-clear icon on
 * the right. The constructor builds all three children from the layout attributes. The text
 * watcher and the focus listener then keep the icon's visibility in step with the field: it shows
 * only while the field holds text and is focused or being edited. Tapping the icon empties the
 * field. The title's length decides how much left padding the field reserves, so typed text starts
 * after the label.
 */
package com.jalvivel.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivel.foundation.utils.ReflectResourcer;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.Utility;

public class ClearEditTextFullScreen extends RelativeLayout implements TextWatcher, View.OnClickListener {
	private final String TAG = ClearEditTextFullScreen.class.getSimpleName();
	
	private EditText editText;
	private ImageView clearImage;
	
	@SuppressWarnings("unused")
	private final int PaddingTop = 0;
	@SuppressWarnings("unused")
	private final int PaddingBottom = 0;
	@SuppressWarnings("unused")
	private final int MarginRight = 10;
	private TextView textView;

	public ClearEditTextFullScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The inner field is built from the container's own attribute set, so XML attributes such
		// as hint or input type reach the EditText.
		editText = new EditText(context, attrs);
		initWithAttrs(context, attrs);
	}

	public ClearEditTextFullScreen(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		editText = new EditText(context, attrs, defStyle);
		initWithAttrs(context, attrs);
	}
	
	private void initWithAttrs(Context context, AttributeSet attrs) {
		LayoutParams par = new LayoutParams(-1, -2);
		this.addView(editText, par);
		
		int clearDrawableId;
		String warnTitle = "";
		// The styleable is resolved by name. When it is not found, no title is read and a default
		// close drawable is used.
		int[] styleableArray = ReflectResourcer.getStyleableArray(context, "ft_foundation_sdk_clearEdit");
		if (null != styleableArray) {
			TypedArray a = context.obtainStyledAttributes(attrs, styleableArray);
			// A missing clear_src attribute yields 0, which the check below treats as no image.
			clearDrawableId = a.getResourceId(ReflectResourcer.getStyleable(context, "ft_foundation_sdk_clearEdit_clear_src"), 0);
			warnTitle = a.getString(ReflectResourcer.getStyleable(context, "ft_foundation_sdk_clearEdit_warn_title"));
			if (warnTitle == null) {
				warnTitle = "";
			}
		}else {
			clearDrawableId = ReflectResourcer.getDrawableId(context, "ft_foundation_sdk_button_gray_close");
		}
		clearImage = new ImageView(context);
		clearImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		clearImage.setPadding(0, 0, 0, 0);
		if (warnTitle.equals("")) {
			editText.setPadding((int)context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin5")), (int)context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin12")), 0, 
					(int)context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin12")));
		}else {
			// Left padding grows with the title length. With a three-character title and the two
			// dimensions resolving to 14 and 15 pixels, the padding is 3 * (14 + 15) = 87 pixels,
			// truncated to an int.
			editText.setPadding((int) (warnTitle.length()
					* (context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_font_size14")) + context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin15")))),
					(int)context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin12")), 0,
					(int)context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin12")));
		}
		if (clearDrawableId > 0) {
			clearImage.setImageResource(clearDrawableId);
		}

		RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The label is vertically centered and inset by margin15 from the left edge, inside the
		// space the field's left padding reserves.
		textViewParams.setMargins((int)context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin15")), (int)context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin12")), 0, (int)context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin12")));
		textView = new TextView(context);
		textView.setText(warnTitle);
		textView.setTextColor(context.getResources().getColor(ReflectResourcer.getColorId(context, "ft_foundation_sdk_black")));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		this.addView(textView, textViewParams);

		LayoutParams par1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		par1.rightMargin = MarginRight;
		par1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		par1.addRule(RelativeLayout.ALIGN_TOP, editText.getId());
		par1.addRule(RelativeLayout.ALIGN_BOTTOM, editText.getId());
		// setMargins overwrites all four margins, so the right margin that takes effect is
		// margin10, not MarginRight.
		par1.setMargins(0, (int)context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin2")), (int)context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin10")), 0);
		this.addView(clearImage, par1);
		
		// The watcher is attached before the text is reset below, so that reset already runs
		// onTextChanged.
		editText.addTextChangedListener(this);
		clearImage.setOnClickListener(this);
		
		// Setting empty text fires onTextChanged with an empty string, which hides the icon, so it
		// starts out GONE.
		editText.setText("");
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Visibility follows the field's current focus rather than the hasFocus argument.
				// Losing focus always hides the icon; gaining it shows the icon only if text is
				// present.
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
		// Emptying the field runs onTextChanged, which hides the icon again.
		editText.setText("");
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// Reads the field's current text rather than the callback arguments.
		if(StringUtility.isEmpty(editText.getText().toString())) {
			clearImage.setVisibility(View.GONE);
		} else {
			// Returning when the icon is already visible keeps the padding below from being
			// recomputed on every keystroke.
			if (clearImage.getVisibility() == View.VISIBLE) {
				return;
			}
			clearImage.setVisibility(View.VISIBLE);
			int [] size = Utility.getViewSize(clearImage);
			// Right padding is the icon's measured width plus 20 pixels, e.g. 68 for a 48-pixel
			// icon, so text does not run under the icon. Hiding the icon later leaves this padding
			// in place.
			int rightPadding = size[0] + 20;
			editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(), rightPadding, editText.getPaddingBottom());
		}
	}

	public String getEditText(){
		return editText.getText().toString();
	}
	
	/**
	 * Replaces the field's text, which fires the watcher, and always returns null.
	 */
	public String setEditText(String str){
		editText.setText(str);
		return null;
	}

	public EditText getEdit() {
		return editText;
	}
}
