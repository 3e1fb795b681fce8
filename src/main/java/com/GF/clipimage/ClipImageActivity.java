/*
 * Lets the user pick a region of an image file and saves it as a PNG of a requested size. onCreate
 * reads the request from the intent extras, decodes the file downsampled and turned upright, and
 * hands it to ClipImageView, with the output size serving as the frame's aspect ratio. The OK
 * button calls save(), which takes the clipped bitmap from that view and writes it to outPath. The
 * layout and view ids are looked up by name at run time through getResId.
 */
package com.GF.clipimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops an image file. Extras: "path" (the image), "width" and "height" (the size written),
 * "outpath" (the PNG written) and "code" (the request code). OK writes the frame's content to
 * outpath and returns RESULT_OK with "outpath"; cancel, back or an unreadable image return
 * RESULT_CANCELED.
 */
public class ClipImageActivity extends Activity {

	private static final String TAG = "BJMEngine";
	/** Longest side the source is decoded at. */
	private static final int MAX_SIDE = 2048;

	private ClipImageView clipImageView;
	private int outWidth;
	private int outHeight;
	private String outPath;

	public static void startActivity(Activity activity, Intent intent) {
		intent.setClass(activity, ClipImageActivity.class);
		// The request code comes from the same intent's "code" extra, or 0 when that extra is
		// absent, so the caller's onActivityResult can match it.
		activity.startActivityForResult(intent, intent.getIntExtra("code", 0));
	}

	/**
	 * Returns 0 when no resource of that name and type exists in the app's package.
	 */
	private int getResId(String name, String type) {
		return getResources().getIdentifier(name, type, getPackageName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getResId("crop_image_layout", "layout"));

		Intent intent = getIntent();
		outWidth = intent.getIntExtra("width", 0);
		outHeight = intent.getIntExtra("height", 0);
		outPath = intent.getStringExtra("outpath");
		String path = intent.getStringExtra("path");

		clipImageView = (ClipImageView) findViewById(getResId("clipImageLayout", "id"));
		Bitmap bitmap = path == null ? null : loadBitmap(path);
		// Any missing input ends the activity at once with RESULT_CANCELED, so an empty crop
		// screen is never shown.
		if (bitmap == null || outWidth <= 0 || outHeight <= 0 || outPath == null) {
			Log.e(TAG, "ClipImageActivity: can't crop " + path + " to " + outWidth + "x" + outHeight);
			Toast.makeText(this, "Can't open the image", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		// The output width and height also set the frame's aspect ratio, so a 600x300 request
		// gives a frame twice as wide as it is tall.
		clipImageView.setImage(bitmap, outWidth, outHeight);

		findViewById(getResId("okBtn", "id")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		findViewById(getResId("cancleBtn", "id")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	private void save() {
		// Returns a new bitmap of exactly outWidth x outHeight, scaled from whatever the frame
		// covers at the moment.
		Bitmap clipped = clipImageView.clip(outWidth, outHeight);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(outPath);
			// PNG is lossless, so the encoder ignores the quality value of 100.
			clipped.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (IOException e) {
			Log.e(TAG, "ClipImageActivity: can't write " + outPath, e);
			Toast.makeText(this, "Can't save the image", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
			return;
		} finally {
			// Recycled in finally, so the clipped bitmap is freed whether or not the write
			// succeeded; the stream is closed after it.
			clipped.recycle();
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Log.e(TAG, "ClipImageActivity: close failed", e);
				}
			}
		}
		Intent data = new Intent();
		data.putExtra("outpath", outPath);
		setResult(RESULT_OK, data);
		finish();
	}

	/** Decodes the file at most MAX_SIDE on its longer side, turned upright from its EXIF tag. */
	private static Bitmap loadBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass only reads the dimensions into options and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample size until the longer side fits. For a 5000x3000 image, 5000/2 = 2500
		// is still over 2048, so sample becomes 4 and the image decodes at about 1250x750.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		// A fresh Options object is needed here because the old one still has inJustDecodeBounds
		// set.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		int degree = 0;
		try {
			// A missing tag counts as normal, and so do orientations other than the three
			// rotations (flips, for example); in those cases the bitmap is returned as decoded.
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				degree = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				degree = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				degree = 270;
			}
		} catch (IOException e) {
			Log.e(TAG, "ClipImageActivity: no EXIF in " + path, e);
		}
		if (degree == 0) {
			return bitmap;
		}
		Matrix rotation = new Matrix();
		rotation.postRotate(degree);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
		// createBitmap may return the same object when nothing changes, so the source is recycled
		// only when a new bitmap was made.
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}
}
