/*
 * Wraps an EditText, built from the same XML attributes, inside a RelativeLayout with an eye icon
 * pinned to its right edge. Tapping the icon flips the shared isClick flag between plain and
 * masked input and swaps the icon image. The text callbacks keep the input type in step with that
 * flag, and show the icon only while there is text. The widget is the EditText's TextWatcher and
 * forwards each callback to an optional OnTextChange listener before doing its own work.
 */
package com.obbedex.ft_sdk_tw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.Utility;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

public class EditTextWithVisPwd extends RelativeLayout implements
		View.OnClickListener, TextWatcher {
	private final String TAG = EditTextWithVisPwd.class.getSimpleName();

	/**
	 * Pixel padding above and below the icon, and the icon's right margin, which onTextChanged
	 * also adds to the right padding it reserves for the icon.
	 */
	private final int PaddingTop = 10;
	private final int PaddingBottom = 16;
	private final int MarginRight = 10;

	private Context mContext;
	/**
	 * True while input is masked; the starting value false means text is shown plainly.
	 */
	private boolean isClick = false;
	private ImageView clearImage;
	private TextView textView;
	private EditText editText;
	/**
	 * Last text length seen by afterTextChanged, so the input type is reapplied only when the
	 * length actually changes.
	 */
	int textLength = 0;
	/**
	 * Optional outside listener; while null, the callbacks run only the widget's own logic.
	 */
	OnTextChange onTextChange = null;

	public void setOnTextChange(OnTextChange otc) {
		this.onTextChange = otc;
	}

	public EditTextWithVisPwd(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The inner EditText reads the same attribute set as this layout, so text attributes given
		// in XML apply to it.
		this.editText = new EditText(context, attrs);
		this.mContext = context;
		initWithAttrs(context, attrs);
		Log.i(TAG, "init success");
	}

	/**
	 * This constructor sets mContext, which the toggle click handler later passes to the drawable
	 * lookup.
	 */
	public EditTextWithVisPwd(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.editText = new EditText(context, attrs, defStyle);
		this.mContext = context;
		initWithAttrs(context, attrs);
		Log.i(TAG, "init success uck");
	}

	/**
	 * Adds the EditText first, then reads the optional attributes, sets paddings and adds the icon
	 * after it, so the icon draws on top and its rules can refer to the EditText.
	 */
	private void initWithAttrs(Context context, AttributeSet attrs) {
		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// 添加输入框
		this.addView(editText, textLayoutParams);
		// 内部清除按钮的图像
		int clearImageResourceId = 0;
		String warnTitleContent = "";
		{
			// The styleable array is found by name at runtime; when it is absent no attributes are
			// read and the show-password drawable becomes the icon.
			int[] styleArray = ReflectResourceId.getStyleableArray(context,
					"bjmgf_sdk_clearEdit");
			if (styleArray != null) {
				TypedArray a = context.obtainStyledAttributes(attrs,
						styleArray);
				int key = ReflectResourceId
						.getStyleable(context,
								"bjmgf_sdk_clearEdit_clear_src");
				clearImageResourceId = a.getResourceId(key,
						clearImageResourceId);
				// A missing warn title becomes an empty string, so the equals check below never
				// sees null.
				warnTitleContent = a.getString(ReflectResourceId.getStyleable(
						context, "bjmgf_sdk_clearEdit_warn_title"));
				if (warnTitleContent == null) {
					warnTitleContent = "";
				}
				// Recycles the TypedArray once both values are read; it must not be used
				// afterwards.
				a.recycle();

			} else {
				clearImageResourceId = ReflectResourceId.getDrawableId(context,
						"bjmgf_sdk_show_pwd");
			}
		}
		// 输入框右边的显示/隐藏密码按钮
		clearImage = new ImageView(context);
		clearImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		clearImage.setPadding(0, PaddingTop, 0, PaddingBottom);
		// Without a warn title the text gets a small left inset; with one the left padding is
		// zero. Top and bottom use the same dimension either way.
		if (warnTitleContent.equals("")) {
			editText.setPadding((int) context.getResources().getDimension(
					ReflectResourceId.getDimenId(context, "bjmgf_sdk_margin5")),
					(int) context.getResources()
							.getDimension(ReflectResourceId.getDimenId(context,
									"bjmgf_sdk_margin10")), 0,
					(int) context.getResources()
							.getDimension(ReflectResourceId.getDimenId(context,
									"bjmgf_sdk_margin10")));
		} else {
			editText.setPadding(
					0,
					(int) context.getResources()
							.getDimension(ReflectResourceId.getDimenId(context,
									"bjmgf_sdk_margin10")),
					0,
					(int) context.getResources()
							.getDimension(ReflectResourceId.getDimenId(context,
									"bjmgf_sdk_margin10")));
		}

		// An id of 0 means no image was resolved, so the icon is left without one.
		if (clearImageResourceId > 0) {
			clearImage.setImageResource(clearImageResourceId);
		}

		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.rightMargin = this.MarginRight;
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, editText.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,
				editText.getId());
		// setMargins replaces the rightMargin set above with the margin10 dimension and adds a
		// small top margin.
		layoutParams
				.setMargins(
						0,
						(int) context.getResources()
								.getDimension(
										ReflectResourceId.getDimenId(context,
												"bjmgf_sdk_margin2")),
						(int) context.getResources()
								.getDimension(
										ReflectResourceId.getDimenId(context,
												"bjmgf_sdk_margin10")), 0);
		// 添加清除按钮
		this.addView(clearImage, layoutParams);
		// From here on, every edit runs the three TextWatcher methods below.
		editText.addTextChangedListener(this);

		// Starts unmasked, matching isClick false and the show-password image used by default.
		editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		editText.setText("");

		// 监听焦点
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				// Losing focus always hides the icon; gaining focus shows it only when the field
				// has text.
				if (!editText.hasFocus()) {
					clearImage.setVisibility(View.GONE);
				} else if (editText.getText().length() != 0) {
					clearImage.setVisibility(View.VISIBLE);
				}
			}

		});
		clearImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// isClick true means masked, so this branch unmasks and shows the show-password
				// image; the else branch masks and shows the hide-password image.
				if (isClick) {// 如果密码密文，设置明文
					editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					clearImage
							.setImageResource(ReflectResourceId.getDrawableId(
									mContext, "bjmgf_sdk_show_pwd"));
					isClick = false;
				} else {// 如果密码明文，设置隐藏
					editText.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					clearImage
							.setImageResource(ReflectResourceId.getDrawableId(
									mContext, "bjmgf_sdk_hide_pwd"));
					isClick = true;
				}

				// Puts the cursor at the end after the input type change, e.g. at 6 for a
				// six-character entry.
				editText.setSelection(editText.getText().length());// 设置光标

			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (this.onTextChange != null) {
			this.onTextChange.afterTextChange(s);
		}
		// Empty text is always set unmasked; otherwise isClick decides. Example: with isClick
		// true, typing a first letter moves textLength from 0 to 1, applies masked input and puts
		// the cursor at 1.
		if (this.textLength != editText.getText().length()) {
			this.textLength = editText.getText().length();
			if (TextUtils.isEmpty(editText.getText().toString())) {
				editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

			} else if (!isClick) {
				editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				editText.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			editText.setSelection(editText.getText().length());
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (this.onTextChange != null) {
			this.onTextChange.beforeTextChange(s, start, count, after);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (this.onTextChange != null) {
			this.onTextChange.onTextChange(s, start, before, count);
		}
		// Hides the icon when the field empties. On the first show after that it measures the icon
		// and sets the EditText's right padding to its width plus MarginRight plus 10, e.g. a 48
		// px icon gives 68 px.
		if (StringUtility.isEmpty(editText.getText().toString())) {
			clearImage.setVisibility(View.GONE);
			Log.i(TAG, "onTextChanged: is empty");
		} else {
			Log.i(TAG, "onTextChanged: not empty");
			if (clearImage.getVisibility() != View.VISIBLE) {
				clearImage.setVisibility(View.VISIBLE);
				int size[] = Utility.getViewSize(clearImage);
				int width = size[0] + this.MarginRight + 10;
				editText.setPadding(editText.getPaddingLeft(),
						editText.getPaddingTop(), width,
						editText.getPaddingBottom());
			}

		}
	}

	public String getEditText() {
		return editText.getText().toString();
	}

	/**
	 * Replacing the text runs the watcher callbacks above; the return value is always null.
	 */
	public String setEditText(String text) {
		editText.setText(text);
		return null;
	}

	public EditText getEdit() {
		return editText;
	}

	/**
	 * Receives the EditText's TextWatcher callbacks, each forwarded before the widget's own
	 * handling.
	 */
	public interface OnTextChange {
		public void afterTextChange(Editable s);

		public void beforeTextChange(CharSequence s, int start, int count,
				int after);

		public void onTextChange(CharSequence s, int start, int before,
				int count);
	}
}
