/*
 * Draws a thin grey line after the items of a RecyclerView and reserves room for it. In VERTICAL
 * orientation the line sits under each item; any other value is treated as horizontal, with the
 * line to the item's right. getItemOffsets makes the gap and onDraw paints into it, and both use
 * the same size.
 */
package com.jalvivel.cs.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvivel.cs.utils.CSUtility;

/**
 * A one-pixel line between the items of a list, as android.support.v7.widget.DividerItemDecoration:
 * orientation 0 horizontal, 1 vertical.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // Half of one dp in pixels, but never below 1. At density 3, dip2px gives 3 and 3/2 gives
        // 1; at density 1, 1/2 gives 0, which is raised to 1.
        this.size = Math.max(1, CSUtility.dip2px(context, 1) / 2);
        paint.setColor(0xFFDDDDDD);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Stops before the last attached child, so no line is drawn after it, although
        // getItemOffsets still reserves the gap there.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            if (orientation == VERTICAL) {
                // Spans the parent's width inside its padding, from the child's bottom down by
                // size pixels.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + size,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }
}
