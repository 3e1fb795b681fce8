/*
 * Shrinks ViewPager pages and turns them about the Y axis according to their distance from the
 * centre.
 */
package com.jalvivel.cs.ui.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class RotationPageTransformer implements ViewPager.PageTransformer{
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // Position 0.1 gives scale 0.9, but any distance of 0.15 or more hits the 0.85 floor;
        // rotation grows 10 degrees per page, e.g. 0.5 gives 5.
        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float rotate = 10f * Math.abs(position);
        if (position <= -1f) {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setRotationY(rotate);
        } else if (position < 0) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setRotationY(rotate);
        } else if (position >= 0 && position < 1) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            // Pages right of centre turn negative about Y and pages on the left turn positive, so
            // the two sides turn in opposite directions.
            page.setRotationY(-rotate);
        } else if (position >= 1f) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setRotationY(-rotate);
        }
    }
}
