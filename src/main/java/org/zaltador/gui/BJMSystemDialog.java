/*
 * Shows a non-cancelable, title-less dialog built from the bjm_gui_dialog layout, with a title, a
 * message and up to two buttons whose views are found by resource name. The constructor inflates
 * the layout, sizes the window to the screen and shows the dialog right away. The setters
 * therefore change a dialog that is already on screen. Window size comes from screen fractions
 * that depend on orientation, capped at 850 pixels per side, and setDialogSize can replace it
 * afterwards.
 */
package org.zaltador.gui;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BJMSystemDialog extends Dialog {	
	/**
	 * 1.主界面 
	 */
	private RelativeLayout mDialogLayout;
	private RelativeLayout mPositiveBtnLayout;
	private RelativeLayout mNegativeBtnLayout;
	private TextView mTitleTextView;
	private TextView mMessageTextView;
	private Button mPositiveButton;
	private Button mNegativeButton;
	/**
	 * 2.Window控制信息  
	 */
	private Window mDialogWindow = null;
	private WindowManager.LayoutParams mLayoutParams = null;
	/**
	 * 3.控制参数
	 */
	public boolean mIsPositiveButton = false;
	public boolean mIsNegativeButton = false;
	/**
	 * 4.基本参数	 
	 */
	private final float Landscape_Width_Percent_Normal = 0.60f;
	private final float Landscape_Height_Percent_Normal = 0.65f;
	private final float Portrait_Width_Percent_Normal = 0.80f;
	private final float Portrait_Height_Percent_Normal = 0.40f;
	/**
	 * Upper bound in pixels, applied separately to the width and to the height.
	 */
	private final int Size_Max = 850;
	
	public BJMSystemDialog(Context context) {
		super(context);
		
		//1.不可取消
		setCancelable(false);
		//2.初始化UI
		InitUI(context);
		//3.显示
		show();
	}
	
	/**
	 * Looks up a resource id by name and type in the app's own package; getIdentifier returns 0
	 * when no such resource exists.
	 */
	private int GetResID( String resName, String resType )
	{
			return this.getContext().getResources().getIdentifier( resName, resType, this.getContext().getPackageName());
	}

	private void InitUI( Context context )
	{
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialogLayout = (RelativeLayout) View.inflate( context, GetResID("bjm_gui_dialog", "layout"), null);
		mTitleTextView = (TextView) mDialogLayout.findViewById(GetResID("bjm_dialog_title", "id"));
		mMessageTextView = (TextView) mDialogLayout.findViewById(GetResID("bjm_dialog_content", "id"));
		mPositiveBtnLayout = (RelativeLayout) mDialogLayout.findViewById(GetResID("bjm_dialog_positive_btn_layout", "id"));
		mNegativeBtnLayout = (RelativeLayout) mDialogLayout.findViewById(GetResID("bjm_dialog_negative_btn_layout", "id"));
		mPositiveButton = (Button) mDialogLayout.findViewById(GetResID("bjm_dialog_positive_btn", "id"));
		mNegativeButton = (Button) mDialogLayout.findViewById(GetResID("bjm_dialog_negative_btn", "id"));
		setContentView(mDialogLayout);
		fitScreen();
	}

	public void setTitle(String text) {

		mTitleTextView.setText(text);
	}

	public void setTitleSize(float size) {
		mTitleTextView.setTextSize(size);
	}

	public void setTitleColor(int color) {
		mTitleTextView.setTextColor(color);
	}

	public void setMessage(String text) {

		mMessageTextView.setText(text);
	}

	public void setMessageSize(float size) {
		mMessageTextView.setTextSize(size);
	}

	public void setMessageColor(int color) {
		mMessageTextView.setTextColor(color);
	}

	/**
	 * Makes both the button and its container layout visible and records this in
	 * mIsPositiveButton; what a click does is left entirely to the given listener.
	 */
	public void setPositiveButton(String text, final View.OnClickListener ViewClickListener) {
		mPositiveButton.setText(text);
		mPositiveButton.setVisibility(View.VISIBLE);
		mPositiveButton.setOnClickListener(ViewClickListener);

		mPositiveBtnLayout.setVisibility(View.VISIBLE);
		mIsPositiveButton = true;
	}	

	public void setNegativeButton(String text,final View.OnClickListener ViewClickListener) {
		mNegativeButton.setText(text);
		mNegativeButton.setVisibility(View.VISIBLE);
		mNegativeButton.setOnClickListener(ViewClickListener);

		mNegativeBtnLayout.setVisibility(View.VISIBLE);
		mIsNegativeButton = true;
	}

	/**
	 * Writes pixel sizes straight to the window attributes, without the 850 cap that fitScreen
	 * applies.
	 */
	public void setDialogSize(int width, int height) {
		mLayoutParams.width = width;
		mLayoutParams.height = height;
		mDialogWindow.setAttributes(mLayoutParams);
	}

	public void setDialogBackgroundColor(int color) {
		mDialogLayout.setBackgroundColor(color);
	}

	private void fitScreen() {
		WindowManager windowManager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);

		mDialogWindow = getWindow();
		mLayoutParams = mDialogWindow.getAttributes();

		// A square screen counts as portrait.
		final boolean landscapeFlag = dm.widthPixels > dm.heightPixels;

		Log.d("BJMSystemDialog", "landscapeFlag " + landscapeFlag);

		// The int cast truncates. Example: a 1920x1080 landscape screen gives width
		// 0.60*1920=1152, capped to 850, and height 0.65*1080=702. A 1080x1920 portrait screen
		// gives width 0.80*1080=864, capped to 850, and height 0.40*1920=768.
		mLayoutParams.width = (int) ((landscapeFlag ? Landscape_Width_Percent_Normal
				: Portrait_Width_Percent_Normal) * dm.widthPixels);
		mLayoutParams.height = (int) ((landscapeFlag ? Landscape_Height_Percent_Normal
				: Portrait_Height_Percent_Normal) * dm.heightPixels);

		mLayoutParams.width = checkMax(mLayoutParams.width);
		mLayoutParams.height = checkMax(mLayoutParams.height);

		// Centers the window; the changed attributes take effect only once they are passed back
		// through setAttributes.
		mDialogWindow.setGravity(Gravity.CENTER);
		mDialogWindow.setAttributes(mLayoutParams);
	}

	private int checkMax(int size) {
		return size > Size_Max ? Size_Max : size;
	}

}
