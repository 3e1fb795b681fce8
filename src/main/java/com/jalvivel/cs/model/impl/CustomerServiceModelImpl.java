/*
 * Builds and sends the customer-service requests. Each call starts from commonParams, which reads
 * the current ids from the CSConfig singleton, adds its own fields, and hands the map to the
 * HttpUtility singleton with a StringCallback made by answer. Submitting a question first copies
 * each picked image into the app's cache folder so it can be uploaded as a file part. answer turns
 * each reply into onSuccess or onFail, and a network error into onFail.
 */
package com.jalvivel.cs.model.impl;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.jalvivel.cs.model.entity.CSConfig;
import com.jalvivel.cs.model.entity.QuestionData;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.FileInput;
import com.obbedex.http.config.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The customer-service server's calls. Each answer is the SDK's usual {code, msg, obj}; code "0"
 * is success.
 */
public class CustomerServiceModelImpl {
    private static final String TAG = "CustomerServiceModel";

    /**
     * Paths only; url() puts the configured service domain in front of them.
     */
    public static final String SUBMIT = "/cs/question/submit.do";
    public static final String HOT_QUESTION = "/cs/question/hot.do";
    public static final String MY_QUESTION = "/cs/question/list.do";

    /** The answer to one call: obj on code 0, else the message and the code. */
    public interface ModelCallback {
        void onSuccess(Object obj);

        void onFail(String msg, int code);
    }

    /** The ids every call carries. */
    private Map<String, String> commonParams() {
        // Read again on every call, so a change in CSConfig shows in the next request. The fresh
        // map lets each caller add keys without touching the others.
        CSConfig config = CSConfig.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("passport", config.getPassport());
        params.put("gameId", config.getGameId());
        params.put("userId", config.getUserId());
        params.put("sdkId", config.getSdkId());
        params.put("productId", config.getProductId());
        params.put("sdkVersion", config.getSdkVersion());
        return params;
    }

    private static String url(String path) {
        return CSConfig.getInstance().getServiceCustomDomain() + path;
    }

    public void submitQuestion(Context context, QuestionData data, ModelCallback callback) {
        Map<String, String> params = commonParams();
        params.put("type", String.valueOf(data.type));
        params.put("subType", String.valueOf(data.subType));
        params.put("title", data.title);
        params.put("content", data.content);
        params.put("roleName", data.roleName);
        params.put("roleID", data.roleID);
        params.put("serverName", data.serverName);
        params.put("serverID", data.serverID);
        params.put("phone", data.phone);
        params.put("qq", data.qq);
        params.put("sort", data.sort);
        params.put("area", data.getArea());
        List<FileInput> files = new ArrayList<>();
        // A null list means no attachments. An image that cannot be copied is only logged and left
        // out, and the question is still sent with the rest.
        if (data.imageUris != null) {
            for (int i = 0; i < data.imageUris.size(); i++) {
                // The index keeps names apart: two picks both ending in "photo.jpg" become
                // cs_0_photo.jpg and cs_1_photo.jpg.
                File file = copy(context, data.imageUris.get(i), i);
                if (file != null) {
                    files.add(new FileInput(QuestionData.File_Name, file.getName(), file));
                }
            }
        }
        HttpUtility.getInstance().execute(url(SUBMIT), params, files, answer(callback));
    }

    public void requestHotQuestion(ModelCallback callback) {
        HttpUtility.getInstance().execute(HttpMethod.POST, url(HOT_QUESTION), commonParams(), answer(callback));
    }

    public void requestMyQuestion(ModelCallback callback) {
        HttpUtility.getInstance().execute(HttpMethod.POST, url(MY_QUESTION), commonParams(), answer(callback));
    }

    /**
     * Unlike the other calls, this one posts to a full address from CSConfig with no path added,
     * plus the area of the question.
     */
    public void requestGameServerAndRole(QuestionData data, ModelCallback callback) {
        Map<String, String> params = commonParams();
        params.put("area", data.getArea());
        HttpUtility.getInstance().execute(HttpMethod.POST, CSConfig.getInstance().getRequestGameServerAndRoleDomain(),
                params, answer(callback));
    }

    /** A picked image as a file of the cache folder, to upload. */
    private static File copy(Context context, Uri uri, int index) {
        // With no last path segment, the third image (index 2) is named "image2".
        String name = uri.getLastPathSegment() == null ? "image" + index : uri.getLastPathSegment();
        // The same index and name map to the same cache file, so a later copy overwrites an
        // earlier one.
        File file = new File(context.getCacheDir(), "cs_" + index + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream and, with a non-empty buffer, never 0, so
            // the loop ends only there.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return file;
        } catch (Exception e) {
            LogProxy.e(TAG, "image not readable: " + uri + " " + e);
            return null;
        }
    }

    private static StringCallback answer(final ModelCallback callback) {
        return new StringCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    // fastjson's getIntValue turns a string "0" into 0 and also gives 0 when code
                    // is absent, so both cases reach onSuccess.
                    JSONObject json = JSONObject.parseObject(response);
                    int code = json.getIntValue("code");
                    if (code == 0) {
                        // obj is passed on as fastjson built it (object, array or plain value), so
                        // callers cast it themselves.
                        callback.onSuccess(json.get("obj"));
                    } else {
                        callback.onFail(json.getString("msg"), code);
                    }
                } catch (Exception e) {
                    // -1 marks a local failure: a body that is not JSON, or an exception thrown by
                    // the callback's own onSuccess or onFail, since both run inside this try. A
                    // callback whose onSuccess throws therefore also gets onFail.
                    callback.onFail(String.valueOf(e), -1);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Network errors get the same -1 as parse failures, so callers cannot tell the two
                // apart by code.
                super.onError(call, e);
                callback.onFail(String.valueOf(e), -1);
            }
        };
    }
}
