/*
 * Streams a response body to a file on the network thread and returns that File for onResponse,
 * which subclasses supply. Both onError variants only log the request URL and the cause.
 */
package com.obbedex.http.callback;

import com.obbedex.ft_logger.LogProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Saves the body as destFileDir/destFileName and hands over the file; errors are logged unless
 * overridden.
 */
public abstract class FileCallback extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        File dir = new File(destFileDir);
        // If the directory still cannot be made, opening the file below throws and the request
        // fails.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        // try-with-resources closes both streams, and with them the response body, even when a
        // read or write fails; an existing file of that name is overwritten.
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            // Copies 8 KiB at a time, so the whole body is never held in memory.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
        return file;
    }

    @Override
    public void onError(Call call, Exception e) {
        LogProxy.e("HttpUtility", call.request().url() + " : " + e);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        LogProxy.e("HttpUtility", call.request().url() + " : " + response.code() + " " + e);
    }
}
