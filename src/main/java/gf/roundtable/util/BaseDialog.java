/*
 * Shows modal tip dialogs whose layout, style and view ids are looked up by name at runtime
 * through ReflectUtil rather than through generated R fields. Builder collects title, message or
 * custom content, and up to two buttons with their listeners; create() inflates the layout, shows
 * or hides each part, and makes the dialog impossible to cancel. On each show(), fitScreen() sizes
 * the window as a fraction of the screen based on orientation, and limits the width on large
 * screens.
 */
package gf.roundtable.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetor.proxy.utils.ReflectUtil;

public class BaseDialog extends Dialog {
    private static final String TAG = BaseDialog.class.getCanonicalName();

    /*******************************
     * Class
     ******************************/
    public static class Resource {
        /**
         * These strings are resource names, not ids, so each one must match a layout, style or id
         * defined in the host app's resources.
         */
        public static final class layout {
            public static final String ft_tipsdialog_base_dialog = "ft_tipsdialog_base_dialog";
        }

        public static final class style {
            public static final String ft_tipsdialog_basestyle_Dialog = "ft_tipsdialog_basestyle_Dialog";
        }

        public static final class id {
            public static final String ft_tipsdialog_no_back_title          = "ft_tipsdialog_no_back_title";
            public static final String ft_tipsdialog_no_back_message        = "ft_tipsdialog_no_back_message";
            public static final String ft_tipsdialog_no_back_positiveButton = "ft_tipsdialog_no_back_positiveButton";
            public static final String ft_tipsdialog_divide_ngandpt         = "ft_tipsdialog_divide_ngandpt";
            public static final String ft_tipsdialog_no_back_negativeButton = "ft_tipsdialog_no_back_negativeButton";
            public static final String ft_tipsdialog_no_back_content        = "ft_tipsdialog_no_back_content";
        }
    }

    /**
     * The width fraction of the screen is chosen by orientation; the height fractions are computed
     * too, but fitScreen replaces the height with WRAP_CONTENT in the end.
     */
    private float Landscape_Width_Percent_Normal  = 0.5f;              // 横屏情况下的正常屏幕显示比例
    private float Landscape_Height_Percent_Normal = 0.4f;
    private float Portrait_Width_Percent_Normal   = 0.8f;              // 竖屏正常屏幕显示比例
    private float Portrait_Height_Percent_Normal  = 0.3f;
    /**
     * A pixel cap that applies only on large screens (see isTablet), for example a 1000 px width
     * becomes 850.
     */
    private final int Size_Max = 850;

    private Context context;
    private Window  mDialogWindow      = null;
    private WindowManager.LayoutParams mLayoutParams = null;

    public BaseDialog(Context context) {
        // The default theme is found by its style name at runtime.
        this(context, ReflectUtil.getStyleId(context, Resource.style.ft_tipsdialog_basestyle_Dialog));
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Example: a 1080x1920 portrait phone gets a width of 1080 * 0.8 = 864 px, left as is because
     * it is not a tablet; a 2560 px wide landscape tablet gets 1280, capped to 850.
     */
    private void fitScreen() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);          // 获取屏幕分辨率和密度
        DisplayMetrics dm           = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        mDialogWindow = this.getWindow();
        mLayoutParams = mDialogWindow.getAttributes();
        // Despite the variable name, this is true in landscape, and it picks the landscape
        // fractions.
        boolean landscapeFlag = isScreenOriatationPortrait(context);
        Log.d(TAG, "landscapeFlag " + landscapeFlag);
        mLayoutParams.width = (int) (dm.widthPixels * (landscapeFlag ? Landscape_Width_Percent_Normal : Portrait_Width_Percent_Normal));
        mLayoutParams.height = (int) (dm.heightPixels * (landscapeFlag ? Landscape_Height_Percent_Normal : Portrait_Height_Percent_Normal));
        mLayoutParams.width = checkMax(mLayoutParams.width);
        mLayoutParams.height = checkMax(mLayoutParams.height);
        // The final height wraps the content, so the dialog grows with its message instead of
        // keeping a fixed fraction of the screen.
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialogWindow.setAttributes(mLayoutParams);
        mDialogWindow.setGravity(Gravity.CENTER);
    }

    /**
     * 方法名：isScreenOriatationPortrait<BR>
     * 功能：检查当前的屏幕方向（横屏时返回true）<BR>
     */
    public static boolean isScreenOriatationPortrait(Context context) {
        // Compares against ORIENTATION_LANDSCAPE alone, so portrait, square and undefined
        // orientations all give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Values pass through unchanged on phones; on large screens anything above Size_Max is clamped
     * down to it.
     */
    private int checkMax(int l) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);          // 获取屏幕分辨率和密度
        DisplayMetrics dm           = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        if (isTablet(getContext())) {
            if (l > Size_Max) {
                l = Size_Max;
            }
        }
        return l;
    }

    public boolean isTablet(Context context) {
        // The screen size bucket is masked out of screenLayout; LARGE or XLARGE counts as a
        // tablet.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void show() {
        // Sizing runs on every show, so a rotation between two shows is picked up with the current
        // metrics.
        fitScreen();
        super.show();
    }

    /*******************************
     * Inner Class
     ******************************/
    public static class Builder {
        /**
         * Null fields mean a part was not set; create() hides the matching view, or leaves it as
         * is for content.
         */
        private Context  context;
        private String   positiveButtonText;
        private String   negativeButtonText;
        private String   title;
        private String   message;
        private View     contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Called with the dialog and BUTTON_POSITIVE; if left null, a click on the positive button
         * only dismisses the dialog.
         */
        private DialogInterface.OnClickListener positiveButtonClickListener;

        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current Builder fields, so one Builder can
         * produce several dialogs.
         */
        public BaseDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BaseDialog dialog = new BaseDialog(context);
            // The layout is inflated without a parent, so its root layout params come from the
            // addContentView call below.
            View layout = inflater.inflate(ReflectUtil.getLayoutId(context, Resource.layout.ft_tipsdialog_base_dialog), null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // set the title
            if (!TextUtils.isEmpty(title)) {
                ((TextView) layout.findViewById(ReflectUtil.getViewId(context, Resource.id.ft_tipsdialog_no_back_title))).setText(title);
            } else {
                // The title view is hidden when the title is null or empty.
                layout.findViewById(ReflectUtil.getViewId(context, Resource.id.ft_tipsdialog_no_back_title)).setVisibility(View.GONE);
            }
            // set the confirm button
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(ReflectUtil.getViewId(context, Resource.id.ft_tipsdialog_no_back_positiveButton)))
                        .setText(positiveButtonText);
                // With button text but no listener, the button simply closes the dialog.
                if (positiveButtonClickListener != null) {
                    ((Button) layout.findViewById(ReflectUtil.getViewId(context, Resource.id.ft_tipsdialog_no_back_positiveButton)))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The listener receives the dialog built here, not the clicked
                                    // View.
                                    positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                } else {
                    ((Button) layout.findViewById(ReflectUtil.getViewId(context, Resource.id.ft_tipsdialog_no_back_positiveButton)))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(ReflectUtil.getViewId(context, Resource.id.ft_tipsdialog_no_back_positiveButton))
                        .setVisibility(View.GONE);
                // The divider between the buttons is hidden together with the positive button.
                layout.findViewById(ReflectUtil.getViewId(context, Resource.id.ft_tipsdialog_divide_ngandpt))
                        .setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                ((Button) layout.findViewById(ReflectUtil.getViewId(context, Resource.id.ft_tipsdialog_no_back_negativeButton)))
                        .setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    ((Button) layout.findViewById(ReflectUtil.getViewId(context, Resource.id.ft_tipsdialog_no_back_negativeButton)))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(ReflectUtil.getViewId(context, Resource.id.ft_tipsdialog_no_back_negativeButton)).setVisibility(View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(ReflectUtil.getViewId(context, Resource.id.ft_tipsdialog_no_back_message))).setText(message);
                ((TextView) layout.findViewById(ReflectUtil.getViewId(context, Resource.id.ft_tipsdialog_no_back_message))).setGravity(Gravity.CENTER);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(ReflectUtil.getViewId(context, Resource.id.ft_tipsdialog_no_back_content))).removeAllViews();
                ((LinearLayout) layout.findViewById(ReflectUtil.getViewId(context, Resource.id.ft_tipsdialog_no_back_content)))
                        .addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            }
            dialog.setContentView(layout);
            // Not cancelable: touching outside the dialog does not close it.
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes every key event, including Back, so only a button
                    // click or code can close the dialog.
                    return true;
                }
            });
            return dialog;
        }
    }
}
