/*
 * PagerAdapter that shows one full-screen image page for each element of a list whose elements may
 * be Uri or String. Uri elements go straight to ImageLoader.displayImage. String elements go
 * through UniversalImageLoaderHelper with mImageLoaderListener, which shows a shared progress
 * dialog while loading. On failure the listener hides the image and shows the failure text; on
 * success it resizes the image to the screen. Each page's failure TextView is reached through its
 * ImageView's tag, which instantiateItem sets.
 */
package com.jalvivel.cs.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivel.foundation.utils.DialogUtil;
import com.jalvivel.foundation.utils.ReflectResourcer;
import com.obbedex.sdk.ft_imageloader.UniversalImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ImagePagerAdapter<T> extends PagerAdapter {
	private static final String TAG = ImagePagerAdapter.class.getSimpleName();

	/**
	 * Only Uri and String elements are loaded. An element of any other type gives a page with no
	 * image request.
	 */
	private List<T> uris;

	private int screenHeight;// 屏幕高度
	private int screenWidth;// 屏幕宽度

	private View.OnClickListener listener;

	private UniversalImageLoaderHelper mImageLoaderHelper;
	/**
	 * One dialog is shared by every page, so overlapping loads show and dismiss the same instance.
	 */
	private Dialog mImageLoaderDialog;

	/**
	 * Holds the root of the most recently instantiated page and is overwritten on every
	 * instantiateItem.
	 */
	private FrameLayout rootFrameLayout;

	private ImageLoadingListener mImageLoaderListener = new ImageLoadingListener() {
		@Override
		public void onLoadingStarted(String imageUri, View view) {
			Log.i(TAG, "onLoadingStarted");
			mImageLoaderDialog.show();
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			mImageLoaderDialog.dismiss();
			Log.i(TAG, "image loader fail ,reason=" + failReason.getCause());
			view.setVisibility(View.GONE);
			// The tag is the page's failure TextView, set in instantiateItem. The instanceof check
			// skips views without one.
			Object tag = view.getTag();
			if (tag instanceof TextView) {
				((TextView) tag).setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			mImageLoaderDialog.dismiss();
			Object tag = view.getTag();
			if (tag instanceof TextView) {
				TextView tv = (TextView) tag;
				if (tv.getVisibility() == View.VISIBLE) {
					tv.setVisibility(View.GONE);
				}
			}
			reConfigViewParams(view, loadedImage);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			mImageLoaderDialog.dismiss();
			Log.i(TAG, "onLoadingCancelled");
		}
	};


	public ImagePagerAdapter(Context context, List<T> uris) {
		this.uris = uris;
		// The progress dialog's message string is resolved by resource name.
		String message = context.getString(ReflectResourcer.getStringId(context, "ft_cs_sdk_dataSubmitingStr"));
		mImageLoaderDialog = DialogUtil.createTransparentProgressDialog(context, message);
		mImageLoaderHelper = UniversalImageLoaderHelper.getDefault();
		mImageLoaderHelper.init(context);

		// Screen size is read once here and then used for every later resize.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
	}

	/**
	 * 重新设置ViewPage item 的参数, 再图片加载完毕之后调用
	 */
	private void reConfigViewParams(View view, Bitmap loadedImage) {
		// Fits the image to the screen while keeping its aspect ratio. Example on a 1080x1920
		// screen: a 1000x500 bitmap has ratio 2.0 and becomes 1080x540, while a 500x1000 bitmap
		// has ratio 0.5 and becomes 960x1920. Both zero-size cases fall back to a 1:1 ratio.
		float bitmapWidth = loadedImage.getWidth() * 1.0f;
		float bitmapHeight = loadedImage.getHeight() * 1.0f;

		float picRealWdithHeigthRate = bitmapHeight != 0 ? bitmapWidth / bitmapHeight : 1.0f;
		if (picRealWdithHeigthRate == 0.0f) {
			picRealWdithHeigthRate = 1.0f;
		}
		if (bitmapHeight > bitmapWidth) {
			bitmapHeight = screenHeight;
			bitmapWidth = (int) (bitmapHeight * picRealWdithHeigthRate);
		} else {
			bitmapWidth = screenWidth;
			bitmapHeight = (int) (bitmapWidth / picRealWdithHeigthRate);
		}

		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = (int) bitmapWidth;
		lp.height = (int) bitmapHeight;
		view.setLayoutParams(lp);

		if (rootFrameLayout != null) {
			rootFrameLayout.setBackgroundColor(Color.BLACK);
		}

	}

	@Override
	public int getCount() {
		return uris.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page root view itself, so identity is enough to match it.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View root = LayoutInflater.from(container.getContext()).inflate(ReflectResourcer.getLayoutId(container.getContext(),"ft_cs_sdk_image_view_pager_item"), container, false);
		if (listener != null) {
			root.setOnClickListener(listener);
		}
		// The page is added to the container here, and destroyItem removes it when the pager drops
		// that position.
		container.addView(root);
		ImageView imageView = (ImageView) root.findViewById(ReflectResourcer.getViewId(container.getContext(),"ft_cs_sdk_view_pager_item_iv"));
		TextView loadFailTv = (TextView) root.findViewById(ReflectResourcer.getViewId(container.getContext(),"ft_cs_sdk_image_load_fail_tv"));
		rootFrameLayout = (FrameLayout) root.findViewById(ReflectResourcer.getViewId(container.getContext(),"ft_cs_sdk_view_page_item_root"));
		imageView.setTag(loadFailTv);

		T path = uris.get(position);
		if (path instanceof Uri) {
			Uri loadPath = (Uri) path;
			// Uri elements bypass mImageLoaderListener, so they get no progress dialog, no failure
			// text and no resizing.
			ImageLoader.getInstance().displayImage(loadPath.toString(), imageView);
		} else if (path instanceof String) {
			String uri = (String) path;
			mImageLoaderHelper.loadImageUrl(container.getContext(), imageView, uri, mImageLoaderListener);
		}

		return root;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public void setItemClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

}
