/*
 * Facebook LoginButton reshaped into a fixed square: the XML constructor swaps in a drawable found
 * by name and clears the side icon, while measurement ignores the parent's specs.
 */
package com.obbedex.ft_sdk_tw.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.facebook.login.widget.LoginButton;
import com.jalvivel.foundation.utils.Utility;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

public class FacebookLoginButton extends LoginButton{

	public FacebookLoginButton(Context context) {
		super(context);
	
	}

	public FacebookLoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(ReflectResourceId.getDrawableId(context, "bjmgf_sdk_facebook_login"));
		// 删除左侧图标
		setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Resources resources = getActivity().getResources();
		resources.getDrawable(ReflectResourceId
				.getDrawableId(getActivity(), "bjmgf_sdk_facebook_login"));
		// Always 40dp by 40dp through Utility.dip2px, without calling super.onMeasure, so the
		// button text never changes the size.
		this.setMeasuredDimension(Utility.dip2px(getContext(), 40),
				Utility.dip2px(getContext(), 40));
	}

}
