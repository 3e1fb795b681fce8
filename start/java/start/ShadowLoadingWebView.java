package start;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * A web view that loads: loadUrl reads the page (http or file) as a device's web view would, and a
 * page that came in joins the history and is reported to the page's clients (started, progress 100,
 * finished). It renders nothing; a page that can't be read reports nothing.
 */
@Implements(value = WebView.class)
public class ShadowLoadingWebView extends ShadowWebView {
    @RealObject
    private WebView webView;

    @Implementation
    @Override
    protected void loadUrl(final String url) {
        // Calls the base shadow first, so its handling of the URL happens even when the page can't
        // be read.
        super.loadUrl(url);
        try {
            URLConnection connection = new URL(url).openConnection();
            // The 5 s limits keep a dead server from hanging the test. A timeout counts as an
            // unreadable page.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                // The body is discarded; only whether it arrives matters.
                in.readAllBytes();
            }
        } catch (Exception e) {
            // Malformed URLs, unknown protocols and I/O errors all end here. No history entry is
            // added and no client is called.
            android.util.Log.w("WebView", "can't load " + url, e);
            return;
        }
        pushEntryToHistory(url);
        // Posted to the main looper, so clients hear of the page after loadUrl returns, and only
        // once that looper runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The clients are read when the task runs, so a client set just after loadUrl
                // still gets the calls.
                WebViewClient client = getWebViewClient();
                WebChromeClient chrome = getWebChromeClient();
                if (client != null) {
                    client.onPageStarted(webView, url, null);
                }
                if (chrome != null) {
                    chrome.onProgressChanged(webView, 100);
                }
                if (client != null) {
                    client.onPageFinished(webView, url);
                }
            }
        });
    }
}
