package com.GF.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows an image under a crop frame of a fixed aspect ratio. One finger moves the image, two
 * fingers zoom it; the image always covers the frame. clip() returns what lies inside the frame.
 */
public class ClipImageView extends View {

	private final Matrix matrix = new Matrix();
	private final RectF frame = new RectF();
	/**
	 * Filtering smooths the scaled image, both on screen and in clip().
	 */
	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	private final Paint shadePaint = new Paint();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ScaleGestureDetector scaleDetector;

	private Bitmap bitmap;
	private int aspectWidth = 1;
	private int aspectHeight = 1;
	private float lastX;
	private float lastY;

	public ClipImageView(Context context) {
		this(context, null);
	}

	public ClipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Alpha 0x99 is 153/255, about 60% black, over everything outside the frame.
		shadePaint.setColor(0x99000000);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		// 2 dp in pixels, e.g. 6 px at density 3.
		borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Zooms about the fingers' midpoint; the image is then pulled back to cover the
				// frame.
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
						detector.getFocusX(), detector.getFocusY());
				keepFrameCovered();
				invalidate();
				return true;
			}
		});
	}

	public void setImage(Bitmap bitmap, int aspectWidth, int aspectHeight) {
		this.bitmap = bitmap;
		// Clamped to 1 so that the frame sizes never divide by zero.
		this.aspectWidth = Math.max(1, aspectWidth);
		this.aspectHeight = Math.max(1, aspectHeight);
		// Before layout the view is 0x0, so the frame waits for onSizeChanged.
		layoutFrame(getWidth(), getHeight());
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A size change resets zoom and position.
		layoutFrame(w, h);
	}

	/** Centres the largest frame of the aspect ratio that fits the area, and fills it with the image. */
	private void layoutFrame(int width, int height) {
		if (width <= 0 || height <= 0 || bitmap == null) {
			return;
		}
		// 5% of the shorter side on each edge. At 1080x1920 the margin is 54, the area 972x1812,
		// and a 1:1 frame 972x972.
		float margin = Math.min(width, height) * 0.05f;
		float availableWidth = width - 2 * margin;
		float availableHeight = height - 2 * margin;
		float frameWidth = availableWidth;
		float frameHeight = availableWidth * aspectHeight / aspectWidth;
		// Too tall for the area, so the height sets the size instead.
		if (frameHeight > availableHeight) {
			frameHeight = availableHeight;
			frameWidth = availableHeight * aspectWidth / aspectHeight;
		}
		float left = (width - frameWidth) / 2;
		float top = (height - frameHeight) / 2;
		frame.set(left, top, left + frameWidth, top + frameHeight);

		// Resets the matrix: the image is scaled just to cover the frame and centred on it, and
		// earlier gestures are dropped.
		float scale = coverScale();
		matrix.setScale(scale, scale);
		matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2,
				frame.centerY() - bitmap.getHeight() * scale / 2);
	}

	private float coverScale() {
		// The larger ratio, so both sides reach the frame. A 2000x1000 image in a 972 frame gives
		// max(0.486, 0.972) = 0.972, i.e. 1944x972.
		return Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
	}

	/** Zooms back in and moves the image so that it covers the whole frame. */
	private void keepFrameCovered() {
		RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		matrix.mapRect(shown);
		float minScale = coverScale();
		// The matrix only ever gets uniform scales and moves, so the width ratio is the scale.
		float scale = shown.width() / bitmap.getWidth();
		if (scale < minScale) {
			float grow = minScale / scale;
			// Grows about the frame centre, then the image's bounds are mapped again.
			matrix.postScale(grow, grow, frame.centerX(), frame.centerY());
			shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
			matrix.mapRect(shown);
		}
		float dx = 0;
		float dy = 0;
		// With the image at least frame size, at most one edge per axis can lie inside the frame,
		// and it is pulled out to the frame's edge.
		if (shown.left > frame.left) {
			dx = frame.left - shown.left;
		} else if (shown.right < frame.right) {
			dx = frame.right - shown.right;
		}
		if (shown.top > frame.top) {
			dy = frame.top - shown.top;
		} else if (shown.bottom < frame.bottom) {
			dy = frame.bottom - shown.bottom;
		}
		matrix.postTranslate(dx, dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false before an image and frame exist gives up the whole gesture.
		if (bitmap == null || frame.isEmpty()) {
			return false;
		}
		// The scale detector sees every event, drags included.
		scaleDetector.onTouchEvent(event);
		int last = event.getPointerCount() - 1;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
				// The pointer that stays down becomes the one followed, so the image does not jump.
				int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
						&& event.getActionIndex() == last ? last - 1 : last;
				lastX = event.getX(index);
				lastY = event.getY(index);
				break;
			case MotionEvent.ACTION_MOVE:
				// During a pinch the detector moves the image. The last point is still tracked so
				// the drag resumes without a jump.
				if (!scaleDetector.isInProgress()) {
					matrix.postTranslate(event.getX(last) - lastX, event.getY(last) - lastY);
					keepFrameCovered();
					invalidate();
				}
				lastX = event.getX(last);
				lastY = event.getY(last);
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null || frame.isEmpty()) {
			return;
		}
		canvas.drawBitmap(bitmap, matrix, bitmapPaint);
		// Four strips around the frame, so the frame itself is left unshaded.
		canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
		canvas.drawRect(frame, borderPaint);
	}

	/**
	 * Draws the part of the image inside the frame into a new bitmap of the given size. Before the
	 * view has been laid out, the frame is placed as if the view were the image's own size.
	 */
	public Bitmap clip(int width, int height) {
		if (frame.isEmpty()) {
			// Lays out as if the view were the image's size: a centred frame with a 5% margin,
			// filled with the image.
			layoutFrame(bitmap.getWidth(), bitmap.getHeight());
		}
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		// Transparent parts of the image come out white.
		canvas.drawColor(Color.WHITE);
		// The translate applies first and moves the frame's corner to the origin; the scale then
		// maps the frame onto the output. A 972-wide frame to a 300-wide output scales by about
		// 0.309.
		canvas.scale(width / frame.width(), height / frame.height());
		canvas.translate(-frame.left, -frame.top);
		canvas.drawBitmap(bitmap, matrix, bitmapPaint);
		return out;
	}
}
