/*
 * Decodes each file in two passes on the thread that instantiates the page: the first reads the
 * bounds, the second decodes at the sample size those bounds give.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages of image files, decoded from their paths with BitmapFactory.
 */
public class FilePagerAdapter extends BasePagerAdapter {

	public FilePagerAdapter(Context context, List<String> resources, View.OnClickListener onClickListener) {
		super(context, resources, onClickListener);
	}

	@Override
	protected void loadImage(ImageView imageView, String path) {
		if (path == null) {
			showNoPhoto(imageView);
			return;
		}
		BitmapFactory.Options bounds = bounds();
		// An unreadable path leaves outWidth at -1, so the sample stays 1, the second decode
		// returns null and the page shows no_photo.
		BitmapFactory.decodeFile(path, bounds);
		show(imageView, BitmapFactory.decodeFile(path, sampledOptions(bounds)));
	}
}
