/*
 * Logout dialog page with three controls: close the page, sign out of the SDK, or quit the game.
 * Every handler ends in quit(). The game-quit path first closes log uploading and posts
 * BJMGFSdkEvent(5) on the default EventBus for its subscribers.
 */
package com.obbedex.ft_sdk_tw.ui.view.logout;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zaltador.collect.utils.UpLoadUtils;
import com.jalvivel.foundation.event.BJMGFSdkEvent;
import com.jalvivel.foundation.ui.page.BaseDialogPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.widget.dialog.BJMGFDialog;
import de.greenrobot.event.EventBus;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

public class LogoutView extends BaseDialogPage {

	private final String TAG= LogoutView.class.getSimpleName();
	
	private Button mQuitSDKButton;
	private Button mQuitGameButton;
	private ImageView mQuitPageButton;

	/**
	 * The process-wide default bus, so the event reaches every subscriber registered on it.
	 */
	private EventBus eventBus = EventBus.getDefault();

	public LogoutView(Context context, PageManager pageManager, BJMGFDialog dialog) {
		super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_login_out_page"),context,pageManager,dialog);
	}

	@Override
	public void onCreateView(View RootView) {
		mQuitPageButton = (ImageView)RootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_loginOut_quitCurrentPageImageViewId"));
		mQuitSDKButton = (Button)RootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_loginOut_quitButtonId"));
		mQuitGameButton = (Button)RootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_loginOut_quitGameButtonId"));

		mQuitPageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				quit();
			}
		});

		mQuitSDKButton.setOnClickListener(new View.OnClickListener() {
			//退出sdk登陆
			@Override
			public void onClick(View arg0) {
				// Logout is requested only when the current user is reported online; the page
				// closes either way.
				if(BJMGFSDKTools.getInstance().isCurrUserStatusOnLine()){
					BJMGFSdk.getDefault().logout(context);
					quit();
				}else{
					quit();
				}
			}
		});

		mQuitGameButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Order: close log upload, post the event, then quit this page.
				UpLoadUtils.getInstance().closeXLog();
				eventBus.post(new BJMGFSdkEvent(5));
				quit();
			}
		});
		super.onCreateView(RootView);
	}

	@Override
	public void setView() {
	}

}
