/*
 * The customer-service root page with three tabs. FAQ loads the configured URL into a web view.
 * Ask pushes a SendQuestionView page onto the manager. My-questions fetches the player's questions
 * through the model and lists each as a line of text. The web view and the list share the content
 * area, and each show method hides the other one. The page starts on FAQ.
 */
package com.jalvivel.cs.ui.view.impl;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalvivel.cs.model.entity.CSConfig;
import com.jalvivel.cs.model.entity.QuestionData;
import com.jalvivel.cs.model.impl.CustomerServiceModelImpl;
import com.jalvivel.foundation.event.NormalEvent;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.BaseActivityPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ReflectResourcer;
import com.jalvivel.foundation.utils.ToastUtil;

/**
 * The customer-service centre's root page: the FAQ (faqUrl, faqVer) in a web view, the question
 * form (SendQuestionView) and the player's questions. A question sent switches to "my questions"
 * (NormalEvent "Go_To_My_Question_Event").
 */
public class CustomerServiceView extends BaseActivityPage implements View.OnClickListener {
    /**
     * onEventMainThread acts only on a NormalEvent whose message equals this string.
     */
    public static final String GO_TO_MY_QUESTION_EVENT = "Go_To_My_Question_Event";

    private View mFaqTab;
    private View mAskTab;
    private View mMyQuestionTab;
    private WebView mFaqView;
    private LinearLayout mMyQuestionList;
    private final CustomerServiceModelImpl model = new CustomerServiceModelImpl();

    public CustomerServiceView(Context context, PageManager manager, BJMGFActivity activity) {
        super(ReflectResourcer.getLayoutId(context, "ft_cs_customer_service_page"), context, manager, activity);
    }

    @Override
    public void setView() {
        mFaqTab = getView("ft_cs_faq_tab");
        mAskTab = getView("ft_cs_ask_tab");
        mMyQuestionTab = getView("ft_cs_my_question_tab");
        mFaqView = (WebView) getView("ft_cs_faq_webview");
        mMyQuestionList = (LinearLayout) getView("ft_cs_my_question_list");
        mFaqTab.setOnClickListener(this);
        mAskTab.setOnClickListener(this);
        mMyQuestionTab.setOnClickListener(this);
        // With a plain WebViewClient set, links the user follows load inside this web view rather
        // than leaving it.
        mFaqView.setWebViewClient(new WebViewClient());
        showFaq();
    }

    @Override
    public void onClick(View v) {
        if (v == mFaqTab) {
            showFaq();
        } else if (v == mAskTab) {
            // A new form page goes on top each time; this page stays below it in the manager.
            manager.addPage(new SendQuestionView(context, manager, activity));
        } else if (v == mMyQuestionTab) {
            showMyQuestion();
        }
    }

    private void showFaq() {
        mMyQuestionList.setVisibility(View.GONE);
        mFaqView.setVisibility(View.VISIBLE);
        String url = CSConfig.getInstance().getFaqUrl();
        String ver = CSConfig.getInstance().getFaqVer();
        // A null or empty version leaves the URL unchanged. Otherwise it is appended as a query
        // parameter, so a new version gives a different URL: "faq.html" with version "3" becomes
        // "faq.html?v=3", and "faq.html?l=en" becomes "faq.html?l=en&v=3".
        if (ver != null && !ver.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + "v=" + ver;
        }
        mFaqView.loadUrl(url);
    }

    private void showMyQuestion() {
        mFaqView.setVisibility(View.GONE);
        mMyQuestionList.setVisibility(View.VISIBLE);
        // Old lines are removed before each request, so repeated taps don't stack copies of the
        // list.
        mMyQuestionList.removeAllViews();
        showProgressDialog();
        model.requestMyQuestion(new CustomerServiceModelImpl.ModelCallback() {
            @Override
            public void onSuccess(Object obj) {
                dismissProgressDialog();
                // A result that is not a JSONArray counts as no questions and shows the empty-list
                // message.
                JSONArray list = obj instanceof JSONArray ? (JSONArray) obj : new JSONArray();
                if (list.isEmpty()) {
                    addLine(getString("ft_cs_sdk_no_question"));
                }
                for (int i = 0; i < list.size(); i++) {
                    JSONObject q = list.getJSONObject(i);
                    // getTypeText can return null, and then the line has no bracket prefix. Type
                    // text "T", title "A" and content "B" give "[T] A: B"; with a null type, "A:
                    // B".
                    String type = QuestionData.getTypeText(context, q.getIntValue("type"));
                    addLine((type == null ? "" : "[" + type + "] ") + q.getString("title") + ": " + q.getString("content"));
                }
            }

            @Override
            public void onFail(String msg, int code) {
                dismissProgressDialog();
                // On failure the list is left empty, and only a toast shows the message.
                ToastUtil.showMessage(context, msg);
            }
        });
    }

    private void addLine(String text) {
        TextView line = new TextView(context);
        line.setText(text);
        mMyQuestionList.addView(line);
    }

    /** A question was sent: back to this page, on "my questions". */
    public void onEventMainThread(NormalEvent event) {
        if (GO_TO_MY_QUESTION_EVENT.equals(event.getMsg())) {
            // The page switch happens first, then the list is reloaded so that the question just
            // sent is fetched.
            manager.backToTopPage();
            showMyQuestion();
        }
    }
}
