/*
 * Shows an about screen with the SDK version prefixed by "V ". When the app language is "cn" it
 * also shows an extra line of company text. The tag passed at construction decides what back does:
 * 2, which DockAccountPage passes, steps back to the previous page. Any other value, including the
 * default 0 from the three-argument constructor, closes the page, and the back button and goBack
 * share this rule.
 */
package com.obbedex.ft_sdk_tw.ui.view.account_center.impl;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.BaseActivityPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

public class DockAboutPage extends BaseActivityPage {

    private final String TAG = DockAboutPage.class.getSimpleName();

    private RelativeLayout mBackLayout = null;

    private TextView versionTextView;
    private TextView mComanyNameTextView;

    /**
     * Back-navigation mode; it stays 0 unless the four-argument constructor sets it.
     */
    private int mTag;

    public DockAboutPage(Context context, PageManager manager, BJMGFActivity activity) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_dock_about_page"), context, manager, activity);
    }

    public DockAboutPage(Context context, PageManager manager, BJMGFActivity activity, int tag) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_dock_about_page"), context, manager, activity);
        mTag = tag;
    }

    @Override
    public void onCreateView(View contentView) {

        mBackLayout = (RelativeLayout) contentView
                .findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_about_closeLlId"));
        versionTextView = (TextView) contentView
                .findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_version_TvId"));
        mComanyNameTextView = (TextView) contentView
                .findViewById(ReflectResourceId
                        .getViewId(context, "bjmgf_sdk_about_popularize"));

        // For other languages the text view keeps whatever visibility the layout gives it.
        if (AppInfoData.getLanguage().equals("cn")){
            mComanyNameTextView.setVisibility(View.VISIBLE);
        }

        mBackLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mTag == 2) {
                    manager.previousPage();

                } else {
                    quit();
                }
            }
        });

        // The version string comes from BJMGFSDKTools for the hosting activity.
        versionTextView.setText("V "+ BJMGFSDKTools.getInstance().getCurrSDKVersion(activity));

        super.onCreateView(contentView);
    }

    @Override
    public void setView() {

    }

    @Override
    public void goBack() {
        if (mTag == 2) {
            manager.previousPage();
        } else {
            quit();
        }
    }

}
