/*
 * Fills a page's two footer text views with a hint line and a contact line, looking up resources
 * by name at runtime. A shared pair of footer strings is used when both exist. Otherwise a pair
 * whose names end with the configured SDK id is tried, and then non-empty configured hint and
 * contact values replace either line. Subclasses supply the layout id.
 */
package com.jalvivel.cs.ui.view.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvivel.cs.model.entity.CSConfig;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.BaseActivityPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ReflectResourcer;

public abstract class PageViewIncludeFooter extends BaseActivityPage {
	private BJMGFActivity mActivity;
	private TextView mFooterTextTv;
	private TextView mFooterMailTv;

	public PageViewIncludeFooter(int layoutId, Context context, PageManager manager, BJMGFActivity aty) {
		super(layoutId,context,manager,aty, false);
		this.mActivity = aty;
	}


	@Override
	public void onCreateView(View mView) {
		// The base setup runs first, and the footer views are then found inside the same inflated
		// view.
		super.onCreateView(mView);
				
		mFooterTextTv = (TextView) mView.findViewById(ReflectResourcer.getViewId(mActivity, "id_question_footer_text"));
		mFooterMailTv = (TextView) mView.findViewById(ReflectResourcer.getViewId(mActivity, "id_question_footer_text_mail"));
		int sdkMailFootHintId = ReflectResourcer.getStringId(activity, "ft_cs_sdk_footer_mail_hint");
		int sdkMailFootAdrressId = ReflectResourcer.getStringId(activity, "ft_cs_sdk_footer_mail_addr");
		// The code treats an id of 0 as a missing resource, so if either shared string is missing,
		// both lines take the fallback path.
		if(sdkMailFootHintId == 0 || sdkMailFootAdrressId == 0){
			// Fall back to the per-SDK strings, then to the configured footer texts
			int sdkFootHintId = ReflectResourcer.getStringId(activity, "ft_cs_sdk_customer_Center_mail_hint_"+CSConfig.getInstance().getSdkId());
			int sdkFootAdrressId = ReflectResourcer.getStringId(activity, "ft_cs_sdk_customer_Center_mail_"+CSConfig.getInstance().getSdkId());
			// The per-SDK strings are applied only as a pair, so if either is missing, both views
			// keep their layout text.
			if(sdkFootHintId != 0 && sdkFootAdrressId != 0){
				mFooterTextTv.setText(mActivity.getString(sdkFootHintId));
				mFooterMailTv.setText(mActivity.getString(sdkFootAdrressId));
			}
			
			// Configured values are checked after the SDK strings, so a non-empty value wins,
			// while null or empty leaves the earlier text.
			if(!TextUtils.isEmpty(CSConfig.getInstance().getQuestionFooterHint())){
				mFooterTextTv.setText(CSConfig.getInstance().getQuestionFooterHint());
			}
			if(!TextUtils.isEmpty(CSConfig.getInstance().getQuestionFooterContact())){
				mFooterMailTv.setText(CSConfig.getInstance().getQuestionFooterContact());
			}
			
		}else{
			
			mFooterTextTv.setText(mActivity.getString(sdkMailFootHintId));
			mFooterMailTv.setText(mActivity.getString(sdkMailFootAdrressId));
			
		}
	}

}
