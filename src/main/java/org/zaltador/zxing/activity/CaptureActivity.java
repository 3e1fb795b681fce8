/*
 * Runs one scan from camera open to result. onCreate builds the view, sets QR-only decode hints
 * and starts the worker thread, while onResume opens the camera and onPause releases it. Preview
 * needs both an open camera and a ready surface, so startPreview is called from onResume and from
 * surfaceCreated and starts on whichever comes second. Frames arrive on the main thread and go to
 * the worker one at a time. A decoded text returns to the main thread, where the done flag makes
 * the first one final.
 */
package org.zaltador.zxing.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Scans a QR code from the camera preview. Each preview frame (NV21) is decoded on a background
 * thread while no other frame is being decoded; the first text found is returned as the extra
 * "result" with RESULT_OK. The back view, the back key or a missing camera end it with
 * RESULT_CANCELED.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	public static final String RESULT = "result";
	private static final String TAG = "BJMEngine";

	private SurfaceHolder surfaceHolder;
	private boolean hasSurface = false;
	private Camera camera;
	/**
	 * Preview size read when the camera opens; each NV21 frame starts with a width by height
	 * luminance plane.
	 */
	private int frameWidth;
	private int frameHeight;

	private HandlerThread decodeThread;
	private Handler decodeHandler;
	private final MultiFormatReader reader = new MultiFormatReader();
	/**
	 * Set on the main thread and cleared on the worker thread, hence volatile; while it is true,
	 * new frames are dropped.
	 */
	private volatile boolean decoding = false;
	/**
	 * Touched only on the main thread; once set, openCamera, onPreviewFrame and handleDecode all
	 * return at once.
	 */
	private boolean done = false;

	private int getResId(String name, String type) {
		return getResources().getIdentifier(name, type, getPackageName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getResId("bjm_scan_activity_capture", "layout"));

		SurfaceView previewView = (SurfaceView) findViewById(getResId("bjm_preview_view", "id"));
		surfaceHolder = previewView.getHolder();
		surfaceHolder.addCallback(this);

		findViewById(getResId("bjm_qr_back", "id")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		reader.setHints(hints);

		// A single worker looper runs decodes off the UI thread in posting order; onDestroy quits
		// it.
		decodeThread = new HandlerThread("bjm_decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());
	}

	@Override
	protected void onResume() {
		super.onResume();
		openCamera();
		startPreview();
	}

	@Override
	protected void onPause() {
		closeCamera();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		decodeThread.quit();
		super.onDestroy();
	}

	private void openCamera() {
		// After a successful scan done stays true, so a resume before the activity finishes does
		// not reopen the camera.
		if (camera != null || done) {
			return;
		}
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			Log.e(TAG, "CaptureActivity: camera open failed", e);
			camera = null;
		}
		if (camera == null) {
			showCameraError();
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		List<String> focusModes = parameters.getSupportedFocusModes();
		// Continuous-picture focus is set only when it is listed as supported, because
		// setParameters rejects unsupported values.
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			camera.setParameters(parameters);
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		frameWidth = size.width;
		frameHeight = size.height;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			camera.setDisplayOrientation(90);
		}
		// Frame callbacks are delivered on the looper of the thread that opened the camera, which
		// here is the main thread.
		camera.setPreviewCallback(this);
	}

	private void startPreview() {
		if (camera == null || !hasSurface) {
			return;
		}
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (IOException e) {
			Log.e(TAG, "CaptureActivity: preview failed", e);
		}
	}

	private void closeCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void showCameraError() {
		new AlertDialog.Builder(this)
				.setTitle(getString(getResId("bjm_zaltador_hwy_tip", "string")))
				.setMessage(getString(getResId("bjm_zaltador_hwy_camera_null", "string")))
				.setCancelable(false)
				.setPositiveButton(getString(getResId("bjm_zaltador_hwy_ok", "string")),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								setResult(RESULT_CANCELED);
								finish();
							}
						})
				.show();
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		// At most one frame is in flight, and frames that come while one is decoding are dropped,
		// not queued. setPreviewCallback hands over a new array for each frame, so the worker can
		// keep data.
		if (data == null || decoding || done) {
			return;
		}
		decoding = true;
		// The size is copied now so the worker uses this frame's dimensions even if the camera is
		// reopened in the meantime.
		final int width = frameWidth;
		final int height = frameHeight;
		decodeHandler.post(new Runnable() {
			@Override
			public void run() {
				final String text = decode(data, width, height);
				// Cleared whether or not a code was found, so the next frame can be decoded.
				decoding = false;
				if (text != null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							handleDecode(text);
						}
					});
				}
			}
		});
	}

	/** Returns the text of a QR code in the NV21 frame, or null when there is none. */
	private String decode(byte[] data, int width, int height) {
		// The luminance plane must be complete: a 640x480 frame needs at least 307200 bytes.
		if (width <= 0 || height <= 0 || data.length < width * height) {
			return null;
		}
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		try {
			// No code found, a failed checksum or a bad format all end as a ReaderException and
			// give null; reset clears the reader's state before the next frame.
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			return null;
		} finally {
			reader.reset();
		}
	}

	private void handleDecode(String text) {
		// Once decoding is cleared, a second frame can succeed before this runs, so this flag
		// keeps only the first result.
		if (done) {
			return;
		}
		done = true;
		Log.i(TAG, "CaptureActivity: scanned " + text);
		closeCamera();
		Intent data = new Intent();
		data.putExtra(RESULT, text);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
}
