/*
 * Shows a help web page from the URL passed in the launch intent, and keeps its own stack of
 * visited URLs in mUrlList (newest first) for back navigation instead of using WebView history.
 * onCreate seeds the stack with the start URL, and the WebViewClient pushes each link followed
 * inside the page. Both the close image and the hardware back key go through getPopUrl, which
 * drops the current entry and returns the previous one; that URL is pushed again and loaded. When
 * no previous URL remains, the close image finishes the activity and the back key falls through to
 * the default Activity handling.
 */
package com.jalvivel.cs.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvivel.cs.ui.widget.ProgressWebView;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.utils.ComprehensiveScreenUtil;
import com.jalvivel.foundation.utils.ReflectResourcer;
import com.obbedex.ft_logger.LogProxy;

import java.util.LinkedList;

public class CSHotQuestionWebViewActivity extends Activity {
    private static final String TAG = "CS_Hot_Q_TAG";

    /**
     * Intent extra key written by startActivity and read back in onCreate.
     */
    private static final String HOT_QUESTION_URL = "hot_question_url";

    private ProgressWebView mWebView;
    private View mBackView;
    /**
     * The head is the page being shown and the entries behind it are the pages to go back to.
     */
    private LinkedList<String> mUrlList = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenOrientation();
        // Resources are looked up by name through ReflectResourcer rather than R constants, so
        // renaming the layout or view ids in XML breaks these lookups at runtime.
        int layoutId = ReflectResourcer.getLayoutId(this,"ft_cs_sdk_activity_cshot_question_webview");
        setContentView(layoutId);

        String url = getIntent().getStringExtra(HOT_QUESTION_URL);
        // The stack is reset to hold only the start URL. With no links followed, [A] pops to empty
        // on the first back press, getPopUrl returns null, and the page closes.
        mUrlList.clear();
        mUrlList.addFirst(url);
        Log.i(TAG, "onCreate: url=" + url);

        int webViewId = ReflectResourcer.getViewId(this,"ft_cs_sdk_progress_web_view");
        mWebView = (ProgressWebView) findViewById(webViewId);
        int backViewId = ReflectResourcer.getViewId(this,"ft_cs_sdk_id_close_customer_center_image_view");
        mBackView = findViewById(backViewId);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setCacheMode(2);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);

        // SDK orientation: 0 = landscape, 1 = portrait
        if(ComprehensiveScreenUtil.isComprehensiveScreen(CSHotQuestionWebViewActivity.this)){
            if(BaseSdkTools.getInstance().getScreenOrientation() == 0){
                mBackView.getRootView().setPadding(ComprehensiveScreenUtil.paddingLeft, 0,
                        ComprehensiveScreenUtil.paddingRight, 0);
            }else if(BaseSdkTools.getInstance().getScreenOrientation() == 1){
                mBackView.getRootView().setPadding(0, ComprehensiveScreenUtil.paddingTop, 0, 0);
            }
        }

        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both overloads push the URL before loading it in this view, so every link
                // followed inside the page adds an entry for going back. A redirect seen by the
                // request overload replaces the current entry instead.
                mUrlList.addFirst(url);
                // Returning true after loading the URL here keeps navigation inside this WebView,
                // and every step is recorded in mUrlList.
                view.loadUrl(url);
                return true;
            }
            // WebResourceRequest and isRedirect need API 24, so older devices only reach the
            // String overload above.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // If the current page is redirected, the redirecting entry is replaced rather than
                // stacked. For example, [A] with a click on B pushes B to give [B,A]; a redirect
                // to C removes B, giving [C,A], so going back from C returns to A. The isEmpty
                // guard stops removeFirst from throwing on an empty list.
                if (request.isRedirect() && !mUrlList.isEmpty()) {
                    mUrlList.removeFirst();
                }
                mUrlList.addFirst(request.getUrl().toString());
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "web view go back : list size=" + mUrlList.size());
                // Trace for [C,B,A]: getPopUrl removes C and B and returns B. B is pushed back
                // because it becomes the shown page again, which gives [B,A].
                String url = getPopUrl();
                Log.i(TAG, "final url=" + url);
                if (!TextUtils.isEmpty(url)) {
                    mUrlList.addFirst(url);
                    mWebView.loadUrl(url);
                }else {
                    // A null or empty result means there is no earlier page, so the close image
                    // leaves the activity.
                    CSHotQuestionWebViewActivity.this.finish();
                }
            }
        });
    }


    /**
     * Maps the SDK orientation 0 to sensor landscape and 1 to portrait. Any other value keeps the
     * system default.
     */
    public void setScreenOrientation(){
        if(BaseSdkTools.getInstance().getScreenOrientation()==0){
            LogProxy.i(TAG,""+BaseSdkTools.getInstance().getScreenOrientation());
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }else if(BaseSdkTools.getInstance().getScreenOrientation()==1){
            LogProxy.i(TAG,""+BaseSdkTools.getInstance().getScreenOrientation());
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Log.i(TAG, "web view on key down: list size=" + mUrlList.size());
            String url = getPopUrl();
            Log.i(TAG, "final url=" + url);
            // Same stack handling as the close image. When nothing is left, the key is not
            // consumed, so super.onKeyDown applies the default back behaviour.
            if (!TextUtils.isEmpty(url)) {
                mUrlList.addFirst(url);
                mWebView.loadUrl(url);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Drops the current url and returns the previous one, or null if there is none.
     */
    private String getPopUrl() {
        String url = null;
        String firstUrl = null;
        // LinkedList.pop throws NoSuchElementException on an empty list. Each pop is caught on its
        // own, so an empty or single-entry stack yields null instead of an exception. The first
        // pop discards the page currently shown.
        try {
            firstUrl = mUrlList.pop();
            Log.i(TAG, "first pop: firstUrl=" + firstUrl);
        } catch (Exception e) {
        }
        try {
            url = mUrlList.pop();
            Log.i(TAG, "second pop: url=" + url);
        } catch (Exception e1) {
        }
        return url;
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The page content and history are cleared, and the view is removed from its parent
            // before destroy(). The field is then nulled so later calls cannot reach the destroyed
            // WebView.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * Entry point for callers; it packs the URL under HOT_QUESTION_URL for onCreate to read.
     */
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, CSHotQuestionWebViewActivity.class);
        intent.putExtra(HOT_QUESTION_URL, url);
        context.startActivity(intent);
    }
}
