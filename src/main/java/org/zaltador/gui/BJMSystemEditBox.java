/*
 * Hosts one system EditText inside a transparent AbsoluteLayout at pixel coordinates given by the
 * caller, shows the soft keyboard for it, and reports the text through EditBoxListener.
 * showEditBox must run first: it builds the EditBoxModel and adds the field, hidden.
 * setSystemEditBox then applies input type, IME action, length limit and fonts, and posts a 200 ms
 * task that positions, shows and focuses the field and opens the keyboard. The keyboard-state
 * callbacks, outside touches, editor actions and closeEditTextBox all close the keyboard and end
 * in dismissEditBox or editBoxReturnText, sharing the isPickup and softkeyboardOpened flags.
 */
package org.zaltador.gui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import org.zaltador.foundation.BJMFoundationDefine;
import org.zaltador.gui.BJMSystemSoftKeyboardStateHelper.SoftKeyboardStateListener;

public class BJMSystemEditBox extends AbsoluteLayout {

	/**
	 * 系统edit box
	 */
	private EditText sSystemEditText;
	
	/**
	 * softkeyboardOpened holds the outcome of the last show or hide request. isPickup is true
	 * while this class closes the keyboard itself, so onSoftKeyboardClosed does not also report a
	 * dismissal.
	 */
	private boolean isPickup, softkeyboardOpened;
		
	private EditBoxListener listener;
	
	private Context context;
	/**
	 * Null until showEditBox runs, and replaced by each call, so every public method except the
	 * listener accessors must come after showEditBox.
	 */
	private EditBoxModel editModel;
	
	private BJMSystemSoftKeyboardStateHelper softKeyboardStateHelper ;
	
	/**
	 * Input-mode codes from the caller, turned into InputType class and variation bits in
	 * setSystemEditBox.
	 */
	private final int kEditBoxInputModeAny				= 0;
	private final int kEditBoxInputModeEmailAddr		= 1;
	private final int kEditBoxInputModeNumeric			= 2;
	private final int kEditBoxInputModePhoneNumber		= 3;
	private final int kEditBoxInputModeUrl				= 4;
	private final int kEditBoxInputModeDecimal			= 5;
	private final int kEditBoxInputModeSingleLine		= 6;
	
	/**
	 * Input-flag codes, turned into InputType flags in setSystemEditBox.
	 */
	private final int kEditBoxInputFlagPassword					= 0;
	private final int kEditBoxInputFlagSensitive				= 1;
	private final int kEditBoxInputFlagInitialCapsWord			= 2;
	private final int kEditBoxInputFlagInitialCapsSentence		= 3;
	private final int kEditBoxInputFlagInitialCapsAllCharacters	= 4;
	
	/**
	 * Return-key codes, turned into EditorInfo IME actions in setSystemEditBox.
	 */
	private final int kKeyboardReturnTypeDefault	= 0;
	private final int kKeyboardReturnTypeDone		= 1;
	private final int kKeyboardReturnTypeSend		= 2;
	private final int kKeyboardReturnTypeSearch		= 3;
	private final int kKeyboardReturnTypeGo			= 4;

	/**
	 * The helper watches this layout for keyboard open and close; the listener is attached only in
	 * showEditBox.
	 */
	public BJMSystemEditBox(Context context) {
		super(context);
		
		this.context = context;
		setBackgroundColor(Color.TRANSPARENT);
		
		softKeyboardStateHelper = new BJMSystemSoftKeyboardStateHelper(this);
		
	}
	
	private SoftKeyboardStateListener softKeyboardStateListener = new SoftKeyboardStateListener() {
		
		@Override
		public void onSoftKeyboardOpened(int keyboardHeightInPx) {
			
			BJMFoundationDefine.LogD("onSoftKeyboardOpened " + keyboardHeightInPx);
			
			// Keyboard height is reported only in non-auto mode; in auto mode the box closes
			// itself on touch or return.
			if (!editModel.isAuto) {
				if (listener != null) {
					listener.notifySoftkeyboardHeight(keyboardHeightInPx);
				}
			}
		}

		@Override
		public void onSoftKeyboardClosed() {
			
			BJMFoundationDefine.LogD("onSoftKeyboardClosed");
			
			// A close not started by this class (isPickup false) while the keyboard was marked
			// open means the user closed it, so the current text and line count are reported as a
			// dismissal.
			if (!isPickup && softkeyboardOpened) {
				softkeyboardOpened = false;
				
				if (listener != null) {
					BJMFoundationDefine.LogD("dismiss edit box");
					listener.dismissEditBox(sSystemEditText.getText().toString(),
										 sSystemEditText.getLineCount());
				}
			}
		}
	};

	/**
	 * In auto mode, a press that reaches this layout rather than the text field closes the
	 * keyboard and dismisses the box. It returns false, so the event is never consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if (indexOfChild(sSystemEditText) >= 0 && editModel.isAuto) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				BJMFoundationDefine.LogD("on touch");
				if (softkeyboardOpened) {
					// Same close sequence as closeEditTextBox and the editor action: mark
					// isPickup, try to hide, undo the mark if the keyboard stayed open, and report
					// only when it really closed.
					isPickup = true;
					closeKeyboard();
					
					if (softkeyboardOpened) {
						BJMFoundationDefine.LogD("on touch softkeyboard can't close");
						
						isPickup = false;
					}
					
					if (!softkeyboardOpened) {
						if (listener != null) {
							listener.dismissEditBox(sSystemEditText.getText().toString(), 
												 sSystemEditText.getLineCount());
						}
					}
					
				}
			}
		}

    	return false;
	}

	public EditBoxListener getListener() {
		return listener;
	}

	public void setListener(EditBoxListener listener) {
		this.listener = listener;
	}

	public boolean isSoftkeyboardOpened() {
		return softkeyboardOpened;
	}
	
	/**
	 * Does nothing unless the keyboard is marked open; reports dismissEditBox only if the hide
	 * request succeeded.
	 */
	public void closeEditTextBox() {
		if (softkeyboardOpened) {
			isPickup = true;
			closeKeyboard();
			
			if (softkeyboardOpened) {
				BJMFoundationDefine.LogD("no auto softkeyboard can't close");
				isPickup = false;
			}
			
			if (!softkeyboardOpened) {
				if (listener != null) {
					listener.dismissEditBox(sSystemEditText.getText().toString(), 
										 sSystemEditText.getLineCount());
				}
			}
		}
	}

	/**
	 * Stores the size in the model and reapplies the layout. The height may still be raised to the
	 * measured initial height.
	 */
	public void setEditBoxSize(int width, int height) {
		editModel.width = width;
    	editModel.height = height;
    	amendParams();
	}

	public void setEditBoxPosition(int x, int y) {
		editModel.x = x;
    	editModel.y = y;
    	amendParams();
	}

	/**
	 * show edit box
	 * 
	 * @param title edit box hint title
	 * @param content edit box content
	 * @param inputMode use input mode
	 * @param inputFlag use input flag
	 * @param maxLength edit box limit maxLength
	 * @param isMultiline use multiline or not
	 * @param isAuto open keyboard auto
	 * @param fontSizePx edit text font size
	 * @param hintFontSizePx edit hint font size
	 * @param fontColor edit font color
	 * @param hintFontColor edit hint font color
	 * @param isReadOnly edit is read only
	 */
	public void showEditBox(final String title, String content, 
			int inputMode, int inputFlag, int returnType, int maxLength,
			int x, int y, int width, int height, 
			int isMultiline, int isAuto, int fontSizePx, int hintFontSizePx,
			int fontColor, int hintFontColor, int isReadOnly) {

		BJMFoundationDefine.LogD("showEditBox x = " + x + ", y = " + y 
				+ ", width = " + width + ", height = " + height
				+ ", fontSize = " + fontSizePx);
		
		BJMFoundationDefine.LogD("maxLength " + maxLength 
				+ ", auto=" + isAuto + ", isMultiline=" + isMultiline
				);
		
		sSystemEditText = new EditText(context);

		softKeyboardStateHelper.addSoftKeyboardStateListener(softKeyboardStateListener);
    	
    	// The caller passes 1 for true; any other value counts as false.
    	editModel = new EditBoxModel(title, content, 
    			inputMode, inputFlag, returnType, maxLength, x, y, width, height, 
    			(isMultiline == 1)?true:false, (isAuto == 1)?true:false, 
    			fontSizePx, hintFontSizePx, fontColor, hintFontColor, isReadOnly);
    	
    	// A read-only field cannot take focus, so the later requestFocus and showSoftInput calls
    	// have nothing to focus.
    	if (editModel.isReadOnly == 1) {
    		sSystemEditText.setCursorVisible(false);
    		sSystemEditText.setFocusable(false);
    		sSystemEditText.setFocusableInTouchMode(false);
    	}
    	
    	// Added hidden; the delayed task in setSystemEditBox makes it visible after positioning.
    	sSystemEditText.setVisibility(INVISIBLE);
    	if (indexOfChild(sSystemEditText) < 0) {
    		addView(sSystemEditText);
    	}
	}

	public void setSystemEditBox() {
    	
    	// NO_EXTRACT_UI keeps the IME from opening its own full-screen editor. The options are
    	// read again so every return-type branch below keeps this flag.
    	int oldImeOptions = sSystemEditText.getImeOptions();
        sSystemEditText.setImeOptions(oldImeOptions | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    	
        oldImeOptions = sSystemEditText.getImeOptions();
        
        // A code outside 0–6 leaves inputModeContraints as set in the model, 0 for a fresh model.
        switch (editModel.inputMode) {
			case kEditBoxInputModeAny:				
				editModel.inputModeContraints = InputType.TYPE_CLASS_TEXT
		    	    | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
				break;
			case kEditBoxInputModeEmailAddr:
				editModel.inputModeContraints = InputType.TYPE_CLASS_TEXT 
						| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
				break;
			case kEditBoxInputModeNumeric:
				editModel.inputModeContraints = InputType.TYPE_CLASS_NUMBER 
						| InputType.TYPE_NUMBER_FLAG_SIGNED;
				break;
			case kEditBoxInputModePhoneNumber: 
				editModel.inputModeContraints = InputType.TYPE_CLASS_PHONE;
				break;
			case kEditBoxInputModeUrl:
				editModel.inputModeContraints = InputType.TYPE_CLASS_TEXT 
						| InputType.TYPE_TEXT_VARIATION_URI;
				break;
			case kEditBoxInputModeDecimal:
				editModel.inputModeContraints = InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL
					| InputType.TYPE_NUMBER_FLAG_SIGNED;
				break;
			case kEditBoxInputModeSingleLine:
				editModel.inputModeContraints = InputType.TYPE_CLASS_TEXT;
				break;
				
			default:
				break;
		}
        
        // For example, Url with isMultiline true gives TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_URI |
        // TYPE_TEXT_FLAG_MULTI_LINE.
        if (editModel.isMultiline) {
        	editModel.inputModeContraints |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        }
    	// Applied again after the flag switch, with the flag bits that switch computes.
    	sSystemEditText.setInputType(editModel.inputModeContraints | editModel.inputFlagConstraints);
        
    	switch (editModel.inputFlag) {
			case kEditBoxInputFlagPassword:				
				// The password variation depends on the class already chosen: numeric modes get
				// TYPE_NUMBER_VARIATION_PASSWORD, all others text password.
				if ((editModel.inputModeContraints & InputType.TYPE_MASK_CLASS)
						== InputType.TYPE_CLASS_NUMBER) {
					editModel.inputFlagConstraints = InputType.TYPE_NUMBER_VARIATION_PASSWORD;
				} else {
					editModel.inputFlagConstraints = InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD;
				}
				break;
			case kEditBoxInputFlagSensitive:
				editModel.inputFlagConstraints = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
				break;
			case kEditBoxInputFlagInitialCapsWord:
				editModel.inputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_WORDS;
				break;
			case kEditBoxInputFlagInitialCapsSentence: 
				editModel.inputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
				break;
			case kEditBoxInputFlagInitialCapsAllCharacters:
				editModel.inputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
				break;
			default:
				break;
		}
    	sSystemEditText.setInputType(editModel.inputFlagConstraints | editModel.inputModeContraints);
    	
    	// Each action is ORed into the saved options; an unknown code falls back to
    	// IME_ACTION_NONE like Default.
    	switch (editModel.returnType) {
			case kKeyboardReturnTypeDefault:				
				sSystemEditText.setImeOptions(oldImeOptions | EditorInfo.IME_ACTION_NONE);
				break;
			case kKeyboardReturnTypeDone:
				sSystemEditText.setImeOptions(oldImeOptions | EditorInfo.IME_ACTION_DONE);
				break;
			case kKeyboardReturnTypeSend:
				sSystemEditText.setImeOptions(oldImeOptions | EditorInfo.IME_ACTION_SEND);
				break;
			case kKeyboardReturnTypeSearch: 
				sSystemEditText.setImeOptions(oldImeOptions | EditorInfo.IME_ACTION_SEARCH);
				break;
			case kKeyboardReturnTypeGo:
				sSystemEditText.setImeOptions(oldImeOptions | EditorInfo.IME_ACTION_GO);
				break;
			default:
				sSystemEditText.setImeOptions(oldImeOptions | EditorInfo.IME_ACTION_NONE);
				break;
		}
    	
    	// A limit of 0 or less installs an empty filter array, so no length limit applies.
    	if (editModel.maxLength > 0) {
			//	Max text length in EditText
			sSystemEditText.setFilters(new InputFilter[] 
					{ new InputFilter.LengthFilter(editModel.maxLength) });
		} else {
			sSystemEditText.setFilters(new InputFilter[] {  });
		}
    	
    	sSystemEditText.setIncludeFontPadding(false); 
		sSystemEditText.setPadding(0, 0, 0, 0);
		
		sSystemEditText.setHint(editModel.title);
		sSystemEditText.setBackgroundColor(Color.TRANSPARENT);
		sSystemEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				editModel.fontSizePx);
		sSystemEditText.setTextColor(editModel.fontColor);
		sSystemEditText.setHintTextColor(editModel.hintFontColor);
		// Measured once per model, with no size limit, after hint and font size are set but before
		// the content. amendParams uses it as the minimum height.
		if (editModel.initHeight < 0) {
			editModel.initHeight = getViewSize(sSystemEditText)[1];
		}
		sSystemEditText.setText(editModel.content);
		
		if (!editModel.isMultiline) {
			sSystemEditText.setSingleLine();
		} else {
			sSystemEditText.setGravity(Gravity.TOP| Gravity.LEFT);
		}
		
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, normally the UI thread.
		Handler initHandler = new Handler();
		initHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// If the keyboard is already marked open, the field is not repositioned or
				// refocused.
				if (softkeyboardOpened) {
					return;
				}
				
				// amendParams needs the AbsoluteLayout params that addView gave the field in
				// showEditBox.
				amendParams();
				
				sSystemEditText.setVisibility(VISIBLE);
				
				sSystemEditText.requestFocus();
	    		// Puts the cursor after the existing content.
	    		sSystemEditText.setSelection(sSystemEditText.length());
	    		
	    		openKeyboard();
			}
		}, 200);
		
		sSystemEditText.addTextChangedListener(watcher);
		
		sSystemEditText.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				// any IME action, or the enter key pressed down
				boolean isOnEditorAction = (actionId != EditorInfo.IME_NULL);
				// IME_NULL with a key-down event is the hardware or soft enter key; IME_NULL
				// without an event is not treated as an action.
				if (!isOnEditorAction
						&& (actionId == EditorInfo.IME_NULL && event != null && 
								event.getAction() == KeyEvent.ACTION_DOWN)) {
					
					isOnEditorAction = true;
				} 
				
				// In auto mode the action is always consumed, even when the keyboard is not open.
				// The text is returned only if the keyboard actually closed.
				if (isOnEditorAction && editModel.isAuto) {
					
					if (softkeyboardOpened) {
						isPickup = true;
						closeKeyboard();
						
						if (softkeyboardOpened) {
							BJMFoundationDefine.LogD("OnEditorAction softkeyboard can't close");
							
							isPickup = false;
						}
						
						if (!softkeyboardOpened) {
							if (listener != null) {
								listener.editBoxReturnText(sSystemEditText.getText().toString(), 
										 sSystemEditText.getLineCount());
							}
						}
					}
					
					return true;
				}
				
				return false;
			}
		});
	}
	
	/**
	 * Clears isPickup so the next user-driven close is reported. If showSoftInput returns false,
	 * the box is dismissed at once with the current text.
	 */
	private void openKeyboard() {
		isPickup = false;
		InputMethodManager imm = (InputMethodManager)getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		softkeyboardOpened = imm.showSoftInput(sSystemEditText, 0);
		
		BJMFoundationDefine.LogD("openKeyboard " + softkeyboardOpened);
		
		if (!softkeyboardOpened) {
			BJMFoundationDefine.LogD("can't open softkeyboard!");
			if (listener != null) {
				listener.dismissEditBox(sSystemEditText.getText().toString(), 
									 sSystemEditText.getLineCount());
			}
		}
	}
	
	private void closeKeyboard() {
		InputMethodManager imm = (InputMethodManager)getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// hideSoftInputFromWindow returns true when the request changed the keyboard state. The
		// flag becomes its negation, so it stays true when the call reports no change.
		softkeyboardOpened = !imm.hideSoftInputFromWindow(
							sSystemEditText.getWindowToken(), 0);
		
		BJMFoundationDefine.LogD("closeKeyboard " + !softkeyboardOpened);
	}

	private TextWatcher watcher = new TextWatcher() {
		
    	@Override
    	public void onTextChanged(CharSequence s, int start, int before, int count) {

    		// Changes are forwarded only while the keyboard is marked open, so edits made while it
    		// is closed are not reported by the watcher.
    		if (softkeyboardOpened && listener != null) {
    			
    			String content = sSystemEditText.getText().toString();
    			
    			listener.notifyEditBoxChanged(content, 
    									 sSystemEditText.getLineCount());
    		}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		@Override
		public void afterTextChanged(Editable editable) {
		}
	};

	/**
	 * The watcher is detached only in non-auto mode. The text is cleared before the field is
	 * removed, and the keyboard listener is unregistered so later keyboard events no longer reach
	 * this box.
	 */
	public void removeEditBox() {
    	
    	if (!editModel.isAuto) {
    		try {
    			sSystemEditText.removeTextChangedListener(watcher);
    		} catch (Exception e) {
    		}
    	}
    	sSystemEditText.setText("");
    	
    	removeAllViews();
    	
    	softKeyboardStateHelper
    		.removeSoftKeyboardStateListener(softKeyboardStateListener);
    }
	
	/**
	 * Holds the caller's settings plus the InputType bits derived from them in setSystemEditBox.
	 */
	public class EditBoxModel {
		
		public String title;
		public String content;
		public boolean isMultiline, isAuto;
		public int width, height, x, y;
		public int maxLength;
		public int fontSizePx, hintFontSizePx,
		fontColor, hintFontColor;
		public int initHeight;
		
		public int isReadOnly;
		
		// system edit text
		public int inputMode;
		public int inputModeContraints;
		public int inputFlag;
		public int inputFlagConstraints;
		public int returnType;
		
		public EditBoxModel(String title, String content, 
				int inputMode, int inputFlag, int returnType, int maxLength,
				int x, int y, int width, int height, 
				boolean isMultiline, boolean isAuto, int fontSizePx, int hintFontSizePx,
				int fontColor, int hintFontColor, int isReadOnly) {
			this.title = title;
			this.content = content;
			this.inputMode = inputMode;
			this.inputFlag = inputFlag;
			this.returnType = returnType;
	    	this.maxLength = maxLength;
	    	this.x = x;
	    	this.y = y;
	    	this.width = width;
	    	this.height = height;
	    	this.isMultiline = isMultiline;
	    	this.isAuto = isAuto;
	    	this.fontSizePx = fontSizePx;
	    	this.hintFontSizePx = hintFontSizePx;
	    	this.fontColor = fontColor;
	    	this.hintFontColor = hintFontColor;
	    	
	    	// Forces full opacity, so a caller colour of 0x336699 becomes 0xff336699.
	    	this.fontColor = this.fontColor | 0xff000000;
	    	this.hintFontColor = this.hintFontColor | 0xff000000;
	    	
	    	this.isReadOnly = isReadOnly | 0;
	    	
	    	// -1 marks the initial height as not yet measured; setSystemEditBox fills it in.
	    	this.initHeight = -1;
		}
	}
	
	/**
	 * Copies the model's position and size into the field's AbsoluteLayout params.
	 */
	private void amendParams() {
		
		int x = editModel.x;
    	int y = editModel.y;
    	int w = editModel.width;
    	// The height is never below the measured initial height: height 30 with initHeight 48
    	// gives 48. Before measuring, initHeight is -1, so the given height is used.
    	int h = Math.max(editModel.height, editModel.initHeight);
		
		AbsoluteLayout.LayoutParams editParams = 
	    		(AbsoluteLayout.LayoutParams) sSystemEditText.getLayoutParams();
		editParams.x = x;
		editParams.y = y;
		editParams.width = w;
		editParams.height = h;
	    sSystemEditText.setLayoutParams(editParams);
	    
	    // Multi-line fields also get this as a minimum height, so wrapping text cannot shrink them
	    // below it.
	    if (editModel.isMultiline) {
	    	sSystemEditText.setMinHeight(h);
	    }
	}

	/**
	 * Ignored unless the field is attached. The listener is notified directly, and the watcher
	 * also reports the same change when the keyboard is marked open.
	 */
	public void setEditBoxText(String text) {

		if (indexOfChild(sSystemEditText) >= 0) {
			sSystemEditText.setText(text);
			
			if (listener != null) {
				listener.notifyEditBoxChanged(text, 
						 sSystemEditText.getLineCount());
			}
		}
	}
	
	/**
	 * Callbacks run on the thread that calls into this class or delivers its view events. Content
	 * and line count are read from the field at call time.
	 */
	public interface EditBoxListener {
	    /**
	     * detect keboard begin exit and notify user
	     */
	    void dismissEditBox(String content, int lineCount);
	    
	    void notifySoftkeyboardHeight(int keyboardHeight);
	    
	    void editBoxReturnText(String content, int lineCount);
	    
	    void notifyEditBoxChanged(String content, int lineCount);
	}
	
	/**
	 * get measured view width and height
	 */
	public static final int[] getViewSize(View view) {
		// Measuring with UNSPECIFIED specs gives the view's natural size, returned as {width,
		// height}. It also overwrites the view's stored measured size.
		int w = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		int h = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		int height = view.getMeasuredHeight();
		int width = view.getMeasuredWidth();
		return new int[] { width, height };
	}

	/**
	 * dip 转换 px
	 * 
	 * @param context
	 *            上下文
	 * @param dpValue
	 *            dp 值
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to nearest: at density 2.0, 10.3 dp gives 20.6 + 0.5
		// = 21.1, so 21 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * px to dip
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds the same way: 46 px at density 3.0 gives 15.33 + 0.5 = 15.83, so 15 dp.
		return (int) (pxValue / scale + 0.5f);
	}
}
