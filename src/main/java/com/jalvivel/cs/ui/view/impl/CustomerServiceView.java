package com.jalvivel.cs.ui.view.impl;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvivel.cs.model.entity.CSConfig;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.BaseActivityPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ReflectResourcer;

/**
 * The customer-service centre's root page: the FAQ (faqUrl, faqVer) in a web view. Filing a
 * question and "my questions" come with the customer-service issue (12).
 */
public class CustomerServiceView extends BaseActivityPage {

    public CustomerServiceView(Context context, PageManager manager, BJMGFActivity activity) {
        super(ReflectResourcer.getLayoutId(context, "ft_cs_customer_service_page"), context, manager, activity);
    }

    @Override
    public void setView() {
        WebView faq = (WebView) getView("ft_cs_faq_webview");
        if (faq != null) {
            faq.setWebViewClient(new WebViewClient());
            faq.loadUrl(CSConfig.getInstance().getFaqUrl());
        }
    }
}
