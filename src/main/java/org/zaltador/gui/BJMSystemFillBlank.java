/*
 * A RelativeLayout that places two border images along the edges of its full area: either a
 * top/bottom pair or a left/right pair, each with the given thickness. Its helper finds it by the
 * tag set in the constructor, calls createFrameStyle, and adds it to a parent FrameLayout.
 */
package org.zaltador.gui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class BJMSystemFillBlank extends RelativeLayout
{
    private ImageView borderView1 = null;
    private ImageView borderView2 = null;

    public BJMSystemFillBlank(Context context)
    {
        super(context);

        // The helper finds and removes the current overlay by this exact tag.
        setTag("sSystemFillBlank");
    }

    /**
     * Looks up a resource id by name in the app's own package. getIdentifier returns 0 when no
     * resource has that name.
     */
    private int GetResID(String ResName, String Type)
    {
        return getContext().getResources().getIdentifier(ResName, Type, getContext().getPackageName());
    }

    /**
     * flag 0 builds image types 1 and 2 (top and bottom). Any other flag builds types 3 and 4
     * (left and right). Each call adds two more child views to this layout.
     */
    public void createFrameStyle(int flag, int frameWidth)
    {
        if (flag == 0)
        {
            borderView1 = createBorderImageView(1, frameWidth);
            borderView2 = createBorderImageView(2, frameWidth);
        }
        else
        {
            borderView1 = createBorderImageView(3, frameWidth);
            borderView2 = createBorderImageView(4, frameWidth);
        }

        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) borderView1
                .getLayoutParams();
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) borderView2
                .getLayoutParams();

		/*
		 * 0 : borders at top and bottom, otherwise : borders at left and right
		 */
        if (flag == 0)
        {
            lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }
        else
        {
            lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        }
        addView(borderView1, lp1);
        addView(borderView2, lp2);
    }

    /**
     * Starts from MATCH_PARENT in both directions, then narrows only the cross axis to frameWidth.
     * For example, type 1 with frameWidth 20 gives a full-width strip 20 px tall. A type outside
     * 1..4 keeps an empty resource name.
     */
    private ImageView createBorderImageView(int type, int frameWidth)
    {
        ImageView view = new ImageView(getContext());
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        view.setScaleType(ImageView.ScaleType.FIT_XY);
        String strImageViewName = "";
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view
                .getLayoutParams();

        if (type == 1 || type == 2) // horizontal border
        {
            if (type == 1)
                strImageViewName = "bjm_fill_blank_top";
            else
                strImageViewName = "bjm_fill_blank_bottom";

            lp.height = frameWidth;
        }
        else if (type == 3 || type == 4) // vertical border
        {
            if (type == 3)
                strImageViewName = "bjm_fill_blank_left";
            else
                strImageViewName = "bjm_fill_blank_right";

            lp.width = frameWidth;
        }

        int resid = this.GetResID(strImageViewName, "drawable");

        view.setImageResource(resid);

        view.setLayoutParams(lp);

        // 设置事件拦截
        view.setOnTouchListener(new OnTouchListener()
        {
            // Returning true marks every touch on a border as handled, so views below never
            // receive it.
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });

        return view;
    }
}
