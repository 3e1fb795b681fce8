/*
 * Network-check page whose single button posts BJMGFSdkEvent(6) on the event bus, leaving any
 * retry to whichever subscriber handles that event; setView does nothing.
 */
package com.obbedex.ft_sdk_tw.ui.view.network;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.jalvivel.foundation.event.BJMGFSdkEvent;
import com.jalvivel.foundation.ui.page.BaseDialogPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.widget.dialog.BJMGFDialog;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

public class CheckNetworkView extends BaseDialogPage{

	public CheckNetworkView(Context context, PageManager pageManager, BJMGFDialog dialog) {
		super(
				ReflectResourceId.getLayoutId(context, "bjmgf_sdk_check_net_work_page"),
				context,
				pageManager,
				dialog);
	}

	@Override
	public void setView() {
		
	}

	private Button mCheckNetworkBtn;
	@Override
	public void onCreateView(View RootView) {
		// Unlike the other pages, the base onCreateView runs before the button is bound, and the
		// view id is resolved from the root view's context.
		super.onCreateView(RootView);
		mCheckNetworkBtn = (Button) RootView.findViewById(ReflectResourceId.getViewId(RootView.getContext(), "bjmgf_sdk_check_net_work_btn"));
		mCheckNetworkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eventBus.post(new BJMGFSdkEvent(6));
			}
		});
	}
}
