package com.obbedex.http;

import android.content.Context;

import com.obbedex.http.callback.Callback;
import com.obbedex.http.callback.FileCallback;
import com.obbedex.http.config.FileInput;
import com.obbedex.http.config.HttpMethod;
import com.obbedex.http.utils.OkHttpUtils;

import java.util.List;
import java.util.Map;

/**
 * The SDK's HTTP calls: a form request with parameters, an upload of files, a download to a file.
 */
public class HttpUtility {
    private static volatile HttpUtility instance;
    /**
     * The activity the account SDK runs in.
     */
    public Context context;

    private HttpUtility() {
    }

    public static HttpUtility getInstance() {
        if (instance == null) {
            synchronized (HttpUtility.class) {
                if (instance == null) {
                    instance = new HttpUtility();
                }
            }
        }
        return instance;
    }

    /**
     * GET with the parameters in the query, POST with them as a form.
     */
    public <T> void execute(HttpMethod method, String url, Map<String, String> params, Callback<T> callback) {
        // Any method other than GET is sent as POST.
        OkHttpUtils.RequestBuilder builder = method == HttpMethod.GET
                ? OkHttpUtils.getInstance().get() : OkHttpUtils.getInstance().post();
        // A null params map sends no parameters. The callback runs on the main thread.
        builder.url(url).params(params).build().execute(callback);
    }

    /**
     * A multipart POST of the parameters and the files.
     */
    public <T> void execute(String url, Map<String, String> params, List<FileInput> files, Callback<T> callback) {
        // With a null or empty file list this becomes a plain form POST, not multipart.
        OkHttpUtils.getInstance().post().url(url).params(params).files(files).build().execute(callback);
    }

    public void executeDownloadFile(String url, FileCallback callback) {
        // FileCallback writes the file on OkHttp's thread. onResponse then gets it on the main
        // thread.
        OkHttpUtils.getInstance().get().url(url).build().execute(callback);
    }
}
