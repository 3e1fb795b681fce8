package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * One page per image path or URL. Each page is an ImageView that shows the image scaled to fit
 * and calls the click listener when tapped; a page whose image can't be read shows "no_photo".
 */
public abstract class BasePagerAdapter extends PagerAdapter {

	public interface OnItemChangeListener {
		void onItemChange(int currentPosition);
	}

	/** Longest side an image is decoded at, so that a camera photo fits in memory. */
	protected static final int MAX_SIDE = 2048;

	protected final List<String> mResources;
	protected final Context mContext;
	protected final View.OnClickListener mOnClickListener;
	/**
	 * Starts at -1 so the first setPrimaryItem reports a change, even for position 0.
	 */
	protected int mCurrentPosition = -1;
	protected OnItemChangeListener mOnItemChangeListener;

	public BasePagerAdapter(Context context, List<String> resources, View.OnClickListener onClickListener) {
		this.mContext = context;
		this.mResources = resources;
		this.mOnClickListener = onClickListener;
	}

	public void setOnItemChangeListener(OnItemChangeListener listener) {
		mOnItemChangeListener = listener;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// Called repeatedly for the same page; only a real change reaches the listener.
		if (mCurrentPosition == position) {
			return;
		}
		mCurrentPosition = position;
		if (mOnItemChangeListener != null) {
			mOnItemChangeListener.onItemChange(mCurrentPosition);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if (mOnClickListener != null) {
			imageView.setOnClickListener(mOnClickListener);
		}
		container.addView(imageView);
		// The view is added before loading, so a loader that finishes later sets the image on a
		// view already in the pager.
		loadImage(imageView, mResources.get(position));
		// The view is its own key, which isViewFromObject relies on.
		return imageView;
	}

	/** Puts the image named by resource (a path or a URL) into the page's view. */
	protected abstract void loadImage(ImageView imageView, String resource);

	/** Sets the bitmap, or "no_photo" when it is null. */
	protected void show(ImageView imageView, Bitmap bitmap) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			showNoPhoto(imageView);
		}
	}

	protected void showNoPhoto(ImageView imageView) {
		int id = mContext.getResources().getIdentifier("no_photo", "drawable", mContext.getPackageName());
		// id is 0 when the drawable is missing, and the page then stays blank.
		if (id != 0) {
			imageView.setImageResource(id);
		}
	}

	/** Sample size that brings the longer side to at most MAX_SIDE. */
	protected static BitmapFactory.Options sampledOptions(BitmapFactory.Options bounds) {
		int sample = 1;
		// Sample sizes are powers of two. Example: for 5000x3000, 5000/2 is 2500, still over 2048,
		// and 5000/4 is 1250, so the sample is 4. Unreadable bounds leave outWidth at -1, so the
		// sample stays 1.
		while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return options;
	}

	protected static BitmapFactory.Options bounds() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the sizes are read; no pixels are allocated.
		options.inJustDecodeBounds = true;
		return options;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// The list is kept as given, so changing it needs notifyDataSetChanged.
		return mResources.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
