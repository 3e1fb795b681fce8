/*
 * Each loadImage call starts a new thread that reads the whole body into memory and decodes it in
 * two passes, bounds first and then sampled. The result is posted to the main looper, where show
 * sets it, or falls back to no_photo on null.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Pages of images at URLs. Each image is downloaded and decoded on its own background thread and
 * set on the page from the main thread.
 */
public class UrlPagerAdapter extends BasePagerAdapter {

	/**
	 * Bound to the main looper, so show runs on the UI thread whatever thread calls loadImage.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public UrlPagerAdapter(Context context, List<String> resources, View.OnClickListener onClickListener) {
		super(context, resources, onClickListener);
	}

	@Override
	protected void loadImage(final ImageView imageView, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						show(imageView, bitmap);
					}
				});
			}
		}, "bjm_gallery_url").start();
	}

	private static Bitmap download(String url) {
		HttpURLConnection connection = null;
		try {
			// A URL that is not HTTP or HTTPS fails this cast with a ClassCastException, which the
			// RuntimeException branch turns into null.
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Connecting waits up to 15 s and each read up to 30 s; a timeout is an IOException
			// and gives null.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			// An HTTP error status makes getInputStream throw an IOException, so the page shows
			// no_photo.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			byte[] data = out.toByteArray();
			BitmapFactory.Options bounds = bounds();
			BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
			return BitmapFactory.decodeByteArray(data, 0, data.length, sampledOptions(bounds));
		} catch (IOException | RuntimeException e) {
			Log.e("BJMEngine", "gallery: can't load " + url, e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
