/*
 * Shows the items full screen in a VerticalSlideViewPager fed by ImagePagerAdapter, opening on the
 * given position. A tap on an image or the pager's vertical slide-close both call previousPage. A
 * label shows the one-based page number over the total and is updated whenever a page is selected.
 */
package com.jalvivel.cs.ui.view.impl;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalvivel.cs.ui.adapter.ImagePagerAdapter;
import com.jalvivel.cs.ui.transformer.RotationPageTransformer;
import com.jalvivel.cs.ui.widget.VerticalSlideViewPager;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.BaseActivityPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ReflectResourcer;

import java.util.List;

/**
 * The picked images full size, one per page from the tapped one; a tap or a vertical slide
 * closes it.
 */
public class ImageViewPager<T> extends BaseActivityPage {
    private final List<T> items;
    /**
     * Zero-based index of the item to open on; it is passed straight to setCurrentItem.
     */
    private final int position;
    private TextView mIndexTv;

    public ImageViewPager(Context context, PageManager manager, BJMGFActivity activity, List<T> items, int position) {
        super(ReflectResourcer.getLayoutId(context, "ft_cs_sdk_image_view_pager"), context, manager, activity, false);
        this.items = items;
        this.position = position;
    }

    @Override
    public void setView() {
        VerticalSlideViewPager pager = (VerticalSlideViewPager) getView("ft_cs_sdk_image_view_pager");
        mIndexTv = (TextView) getView("ft_cs_sdk_image_view_pager_index");
        ImagePagerAdapter<T> adapter = new ImagePagerAdapter<>(context, items);
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.previousPage();
            }
        });
        pager.setAdapter(adapter);
        // The true argument is ViewPager's reverse drawing order flag, used with the rotation
        // transformer.
        pager.setPageTransformer(true, new RotationPageTransformer());
        pager.setSlideCloseListener(new VerticalSlideViewPager.SlideCloseListener() {
            @Override
            public void onClose() {
                manager.previousPage();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showIndex(index);
            }
        });
        // setCurrentItem does not fire onPageSelected when the position is already the current
        // one, as 0 is on a new pager, so the label is also set directly below.
        pager.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int index) {
        // One-based for display: index 0 of 5 items shows "1/5".
        mIndexTv.setText((index + 1) + "/" + items.size());
    }
}
