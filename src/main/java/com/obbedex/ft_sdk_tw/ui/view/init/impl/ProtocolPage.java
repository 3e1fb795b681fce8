/*
 * Shows terms in a WebView inside a dialog page. The service argument decides whether an HTML
 * string resource or a web address is loaded. The only button closes the page.
 */
package com.obbedex.ft_sdk_tw.ui.view.init.impl;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.jalvivel.foundation.ui.page.BaseDialogPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.widget.dialog.BJMGFDialog;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

/**
 * The terms page of the register page: a web view of the terms address, or of the agreement
 * text ("agree"); the agree button closes it.
 */
public class ProtocolPage extends BaseDialogPage {

    /**
     * A sentinel compared with equals; any other service value is treated as an address and passed
     * to loadUrl.
     */
    public static final String AGREE = "agree";
    private final String service;

    public ProtocolPage(Context context, PageManager manager, BJMGFDialog dialog, String service) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_protocol_page"), context, manager, dialog);
        this.service = service;
    }

    @Override
    public void setView() {
        hideBack();
        WebView webView = (WebView) getView("bjmgf_sdk_protocol_webview");
        // With a WebViewClient set, followed links load inside this view instead of being handed
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
        if (AGREE.equals(service)) {
            // The agreement is an HTML string resource, loaded with no base URL as UTF-8
            // text/html.
            webView.loadDataWithBaseURL(null, getString("bjmgf_sdk_service_b_str"), "text/html", "utf-8", null);
        } else {
            webView.loadUrl(service);
        }
        Button agree = (Button) getView("bjmgf_sdk_protocol_agreeBtn");
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing only closes the page; nothing is saved here.
                quit();
            }
        });
    }
}
