/*
 * Sends HTTP requests through one lazily created OkHttpClient with 10-second timeouts. get() or
 * post() opens a RequestBuilder that collects url, parameters and files, and build() freezes them
 * into an OkHttp Request inside a RequestCall. execute() enqueues the call on OkHttp's dispatcher
 * and parses the body on that background thread. It then posts onResponse or onError to the main
 * thread through the shared Handler. Per-call timeouts derive a client from the shared one instead
 * of changing it.
 */
package com.obbedex.http.utils;

import android.os.Handler;
import android.os.Looper;

import com.obbedex.http.callback.Callback;
import com.obbedex.http.config.FileInput;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests over one OkHttp client: OkHttpUtils.getInstance().post().url(u).params(m).build()
 * .execute(callback). Calls run on OkHttp's threads; callbacks are delivered on the main thread.
 */
public class OkHttpUtils {
    /**
     * Volatile so a thread passing the unsynchronized check in getInstance sees a fully
     * constructed object, not a partly written one.
     */
    private static volatile OkHttpUtils instance;
    private final OkHttpClient okHttpClient;
    /**
     * Every callback runs through this Handler, so callers may touch views in onResponse and
     * onError.
     */
    private final Handler delivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from building two clients.
     */
    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public RequestBuilder get() {
        return new RequestBuilder("GET");
    }

    public RequestBuilder post() {
        return new RequestBuilder("POST");
    }

    public class RequestBuilder {
        private final String method;
        private String url;
        /**
         * LinkedHashMap keeps insertion order, so parameters reach the query string or form in the
         * order added. Re-adding a key replaces its value but keeps its first position.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        private final List<FileInput> files = new ArrayList<>();

        RequestBuilder(String method) {
            this.method = method;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Merges into the parameters gathered so far; null is ignored and duplicate keys overwrite
         * earlier values.
         */
        public RequestBuilder params(Map<String, String> params) {
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        public RequestBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public RequestBuilder files(List<FileInput> files) {
            if (files != null) {
                this.files.addAll(files);
            }
            return this;
        }

        /**
         * Each call builds a new Request from the current state, so one builder can be built more
         * than once. For GET, the parameters become query parameters and any files are ignored.
         * HttpUrl.get throws IllegalArgumentException if the url cannot be parsed.
         */
        public RequestCall build() {
            Request.Builder builder = new Request.Builder();
            if ("GET".equals(method)) {
                HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    u.addQueryParameter(e.getKey(), e.getValue());
                }
                return new RequestCall(builder.url(u.build()).get().build());
            }
            RequestBody body;
            // Without files the body is url-encoded; with at least one file it becomes
            // multipart/form-data. In both cases null values are sent as empty strings.
            if (files.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
                body = form.build();
            } else {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> e : params.entrySet()) {
                    multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
                for (FileInput f : files) {
                    // Each file becomes a part named by its key with its filename, typed as
                    // generic binary. The File is read only when the body is written, so it must
                    // still exist when the call runs.
                    multipart.addFormDataPart(f.key, f.filename,
                            RequestBody.create(MediaType.parse("application/octet-stream"), f.file));
                }
                body = multipart.build();
            }
            // Every non-GET builder posts the body; post() is the only other method created here.
            return new RequestCall(builder.url(url).post(body).build());
        }
    }

    public class RequestCall {
        private final Request request;
        /**
         * Zero means "keep the shared client's 10 s". Values are in milliseconds, set through the
         * fluent setters before execute.
         */
        private long readTimeOut;
        private long writeTimeOut;
        private long connTimeOut;

        RequestCall(Request request) {
            this.request = request;
        }

        public RequestCall readTimeOut(long millis) {
            readTimeOut = millis;
            return this;
        }

        public RequestCall writeTimeOut(long millis) {
            writeTimeOut = millis;
            return this;
        }

        public RequestCall connTimeOut(long millis) {
            connTimeOut = millis;
            return this;
        }

        public <T> void execute(final Callback<T> callback) {
            OkHttpClient client = okHttpClient;
            // For example, readTimeOut(30000) alone gives a client with a 30 s read timeout and
            // the shared 10 s connect and write timeouts. With all three at zero, the shared
            // client is used as is.
            if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
                // newBuilder shares the original client's connection pool and dispatcher, so a
                // derived client does not open separate pools.
                OkHttpClient.Builder b = okHttpClient.newBuilder();
                if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
                if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
                if (connTimeOut > 0) b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
                client = b.build();
            }
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    // Called for connection failures, timeouts and cancellation; no response
                    // exists, so the short onError variant is used.
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, final Response response) {
                    // A non-2xx code never reaches parseNetworkResponse. The callback gets an
                    // IOException carrying the code, for example "request failed, response code is
                    // : 404".
                    if (!response.isSuccessful()) {
                        delivery.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    callback.onError(call, response, new IOException("request failed, response code is : " + response.code()));
                                } finally {
                                    // Closing in finally releases the connection even if onError
                                    // throws.
                                    response.close();
                                }
                            }
                        });
                        return;
                    }
                    try {
                        // Parsing runs on OkHttp's thread so body reads stay off the main thread.
                        // Only the parsed result is handed to the main thread.
                        final T result = callback.parseNetworkResponse(response);
                        delivery.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result);
                            }
                        });
                    } catch (final Exception e) {
                        // A parse exception is reported with the response, so the callback can
                        // still inspect its code and headers.
                        delivery.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(call, response, e);
                            }
                        });
                    }
                }
            });
        }
    }
}
