/*
 * Adds to a horizontal pager a downward drag that moves its content with the finger and reports a
 * close once the drag passes a distance threshold, and a near-stationary touch reports a tap.
 * dispatchTouchEvent keeps the touch-down position, the previous Y and the isYMove flag across the
 * events of one gesture. If no close listener is set, every event goes straight to the pager.
 */
package com.jalvivel.cs.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.jalvivel.cs.utils.CSUtility;

public class VerticalSlideViewPager extends ViewPager {
	private static final String TAG = VerticalSlideViewPager.class.getSimpleName();
	private int originRawY;
	private int originRawX;

	private int mScaledTouchSlop;

	/**
	 * Both slops are in dp and are converted to pixels in init.
	 */
	private static final int DEFAULT_TOUCH_SLOP = 2;
	private static final int DEFAULT_VERTICAL_SLOP = 100;
	private int mTouchSlop = 0;
	private int mVerticalSlop = 0;
	private float moveY;
	private float moveX = 0;
	private float oldX;
	/**
	 * oldY advances only when a vertical step is applied, so each scrollBy gets just the change
	 * since the last applied step.
	 */
	private float oldY;

	private float originY;
	private float originX;

	/**
	 * Set once Y moves past mTouchSlop and cleared on lift, and while it is set, sideways movement
	 * no longer goes straight to the pager.
	 */
	boolean isYMove = false;
	
	private SlideCloseListener slideCloseListener;
	private ItemClickListener itemClickListener;

	public interface SlideCloseListener {
		public void onClose();
	}
	public interface ItemClickListener {
		public void onClick();
	}

	public VerticalSlideViewPager(Context context) {
		super(context);
		init();
	}

	public VerticalSlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mTouchSlop = CSUtility.dip2px(getContext(), DEFAULT_TOUCH_SLOP);
		mVerticalSlop = CSUtility.dip2px(getContext(), DEFAULT_VERTICAL_SLOP);
		mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if (slideCloseListener == null)
			return super.dispatchTouchEvent(ev);

		int action = ev.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				oldY = ev.getY();
				oldX = ev.getX();
				originY = ev.getY();
				originX = ev.getX();
				originRawX = (int) ev.getRawX();
				originRawY = (int) ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				moveY = ev.getY();
				moveX = ev.getX();

				// Horizontal movement before any vertical drag goes to the pager
				if(!isYMove && Math.abs(moveX - oldX)>mTouchSlop){
					return super.dispatchTouchEvent(ev);
				}

				if(Math.abs(moveY - oldY)>mTouchSlop){
					isYMove = true;
				}

				// Dragging downwards moves the content with the finger
				if(isYMove && moveY > originY){
					// For example, a previous Y of 300 and a current Y of 320 give 20, and
					// scrollBy(0,-20) moves the content 20 px down, following the finger.
					float off = moveY - oldY;
					oldY = moveY;
					scrollBy(0, (int) -off);
					// The move is consumed here and never reaches the pager, so it cannot also
					// page sideways.
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:

				// Hardly any movement counts as a tap
				if(Math.abs(originX - ev.getX())<mScaledTouchSlop && Math.abs(originY - ev.getY())<mScaledTouchSlop){
					if (itemClickListener != null) {
						itemClickListener.onClick();
					}
				}

				// Cleared before any early return, so the next gesture starts unlocked.
				isYMove= false;

				// Lifting at or above the start undoes any offset that earlier move events left and
				// does not close.
				if (ev.getY() <= originY) {
					scrollTo(getScrollX(), 0);
					return super.dispatchTouchEvent(ev);
				}

				// A short downward drag snaps back, a long one closes
				if(Math.abs(originY - ev.getY())<mVerticalSlop){
					// For example, a start Y of 200 and a lift at 260 with a larger slop give
					// scrollBy(0,60), which reverses the -60 px the moves applied when all of them
					// followed the finger.
					scrollBy(0,(int) -(originY - ev.getY()));
					break;
				}


				// Reached only after a downward lift of at least mVerticalSlop px, and the scroll
				// offset is not reset first.
				slideCloseListener.onClose();


				break;
		}

		return super.dispatchTouchEvent(ev);

	}


	public void setSlideCloseListener(SlideCloseListener slideCloseListener) {
		this.slideCloseListener = slideCloseListener;
	}


	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
