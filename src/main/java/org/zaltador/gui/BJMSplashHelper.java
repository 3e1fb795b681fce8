/*
 * Plays a sequence of full-screen splash images on a white layer added over a host ViewGroup,
 * fading each image in and out. startSplashHandler shows the first image, and the listeners and
 * mSplashHandler then pass control back and forth while mCurrentSplashImgIndex tracks progress.
 * Each fade-in end schedules a delayed handler message that starts the fade-out. Each fade-out end
 * posts a message that shows the next image. When the last image has faded in, OnLastSplashLoad
 * fires and the sequence stops there; with no images, OnSplashFinshed fires at once.
 */
package org.zaltador.gui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.zaltador.foundation.BJMReflectHelper;

public class BJMSplashHelper{

	/**
	 * Receives two end signals: OnLastSplashLoad once the last image is fully faded in, and
	 * OnSplashFinshed when playback ends with no image left to show.
	 */
	public static interface ISplashViewCallBack
	{
		public void OnSplashFinshed();
		public void OnLastSplashLoad();
	};
	ISplashViewCallBack mISplashViewCallBack;
	
	ViewGroup mRootLayout;
	FrameLayout mSplashLayout;
	Context mContext;

	List<Integer> mSplashImgList;
	/**
	 * Index of the next image to show; playSplashFrame increments it right after starting a
	 * fade-in, so it equals the count of images already shown.
	 */
	int mCurrentSplashImgIndex;
	/**
	 * Time in milliseconds, as sendMessageDelayed uses it, that each image stays fully visible
	 * between its fade-in and its fade-out.
	 */
	long mFrameDurationTime;

	ImageView mLastImgSplash;
	/** 渐变算法 */
	Animation mSplashFadeInAnimation;
	Animation mSplashFadeoutAnimation;

	Animation.AnimationListener mFadeInAnimationListener = new Animation.AnimationListener()
	{
		public void onAnimationStart(Animation animation)
		{
		}

		public void onAnimationRepeat(Animation animation)
		{
		}

		public void onAnimationEnd(Animation animation)
		{
			// The index was already advanced, so equality means the image that just faded in is
			// the last one. Example with two images: after the second fade-in the index is 2,
			// equal to the size, so OnLastSplashLoad fires and no fade-out is scheduled.
			if(mCurrentSplashImgIndex == mSplashImgList.size())
			{
				mISplashViewCallBack.OnLastSplashLoad();
			}
			else
			{
				Message msg = new Message();
				msg.what = 0;
				mSplashHandler.sendMessageDelayed(msg, mFrameDurationTime);
			}
		}
	};
	
	Animation.AnimationListener mFadeOutAnimationListener = new Animation.AnimationListener() {
		
		public void onAnimationStart(Animation animation) {
			
		}
		
		public void onAnimationRepeat(Animation animation) {
			
		}
		
		public void onAnimationEnd(Animation animation) {
			mSplashHandler.sendEmptyMessage(1);
		}
	};

	/**
	 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that creates this helper, and messages 0 and 1 run on that thread.
	 */
	Handler mSplashHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch(msg.what)
			{
			// Child 0 is the image on screen, because playSplashFrame clears the layout before
			// adding each image.
			case 0:
				//fade out
				mSplashLayout.getChildAt(0).startAnimation(mSplashFadeoutAnimation);				
				break;
			case 1:
				playSplashFrame();
				break;
			}
		}
	};
	
	public BJMSplashHelper(Context context, ViewGroup rootLayout, ISplashViewCallBack callBack)
	{
		mContext = context;
		mRootLayout = rootLayout;
		mISplashViewCallBack = callBack;
		initSplashView();
	}

	/**
	 * The duration string must hold a plain integer, or Long.valueOf throws NumberFormatException.
	 * The same two Animation objects are shared by every image, so their listeners fire for
	 * whichever image is animating.
	 */
	private void initSplashView()
	{
		//splash frame duration time
		mFrameDurationTime = Long.valueOf(mContext.getString(BJMReflectHelper.getStringId(mContext, "bjm_splash_duration_time")));
		//splash imgs
		mSplashImgList = getSplashImgIdArr(mContext);
		//splash amin
		mSplashFadeInAnimation = AnimationUtils.loadAnimation(mContext, BJMReflectHelper.getAnimId(mContext, "bjmgf_sdk_animation_fadein_splash"));
		mSplashFadeoutAnimation = AnimationUtils.loadAnimation(mContext, BJMReflectHelper.getAnimId(mContext, "bjmgf_sdk_animation_fadeout_splash"));
		mSplashFadeInAnimation.setAnimationListener(mFadeInAnimationListener);
		mSplashFadeoutAnimation.setAnimationListener(mFadeOutAnimationListener);
		
		//create splash layout
		ViewGroup.LayoutParams frameLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mSplashLayout = new FrameLayout(mContext);
		mSplashLayout.setLayoutParams(frameLayoutParams);
		mSplashLayout.setBackgroundColor(Color.WHITE);

		// Adding at the current child count makes the splash layer the last child, drawn above the
		// existing children.
		int index = mRootLayout.getChildCount();
		mRootLayout.addView(mSplashLayout, index);
	}
	
	/**
	 * Probes drawables named bjm_splash, then bjm_splash_1 up to bjm_splash_19, and stops at the
	 * first name that does not resolve. Example: if bjm_splash and bjm_splash_1 exist but
	 * bjm_splash_2 does not, the list holds two ids. An empty result is returned as null.
	 */
	private List<Integer> getSplashImgIdArr(Context context) 
	{
		List<Integer> imgIdList = new ArrayList<Integer>();
		for (int i = 0; i < 20; i++) 
		{
			String imgName = "bjm_splash";
			if (i > 0) 
			{
				imgName = imgName + "_" + i;
			}
			int resId = BJMReflectHelper.getDrawableId(context, imgName);

			if (resId > 0) 
			{
				imgIdList.add(resId);
			} 
			else 
			{
				Log.i("Cocos2dxSplashManager", "SplashImgIdArr : " + imgName+" Not Found!");
				break;
			}
		}
		if (imgIdList == null || imgIdList.size() == 0)
		{
			imgIdList = null;
		}
		return imgIdList;
	}
	
	private ImageView getSplashView(int resId)
	{
		ImageView splashView = new ImageView(mContext);
		splashView.setBackgroundColor(Color.WHITE);
		splashView.setImageResource(resId);
		splashView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		return splashView;
	}
	
	/**
	 * Clears the previous image, then either shows the next one with the shared fade-in animation
	 * or, once the index is past the end, hides the layer and reports OnSplashFinshed.
	 */
	private void playSplashFrame() 
	{
		mSplashLayout.removeAllViews();

		if(mCurrentSplashImgIndex < mSplashImgList.size())
		{
			ImageView splashView = getSplashView(mSplashImgList.get(mCurrentSplashImgIndex));
			mSplashLayout.addView(splashView);
			splashView.startAnimation(mSplashFadeInAnimation);
			mCurrentSplashImgIndex++;
		}
		else
		{
			mSplashLayout.setVisibility(View.GONE);
			mISplashViewCallBack.OnSplashFinshed();
		}
	}	
	
	/**
	 * Resets the index so playback always starts from the first image; a null or empty list ends
	 * the splash at once.
	 */
	public void startSplashHandler()
	{
		mCurrentSplashImgIndex = 0;
		if(mSplashImgList == null || mSplashImgList.size() == 0)
		{
			mSplashLayout.setVisibility(View.GONE);
			mISplashViewCallBack.OnSplashFinshed();
		}
		else
		{
			mLastImgSplash = getSplashView(mSplashImgList.get(mSplashImgList.size() - 1));
			playSplashFrame();
		}
	}
	
	/**
	 * Hides the splash layer whatever point the sequence has reached.
	 */
	public void endSplashHandler()
	{
		if(mLastImgSplash != null)
		{
			mLastImgSplash.setVisibility(View.GONE);
		}
		mSplashLayout.setVisibility(View.GONE);
	}
}
