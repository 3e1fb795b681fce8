/*
 * Issues the SDK's startup network calls and passes each outcome to a BaseResultCallbackListener.
 * initSDK and appCheck POST the shared foundation parameter map to paths under the SDK service
 * domain and hand back the reply body as a string. getAppCollocation downloads a config file from
 * a root that depends on the environment and hands back the file's text. Each callback tags its
 * result with a fixed event number and an API label, so one listener can tell the requests apart.
 * All calls run through HttpUtility with callbacks, so results arrive through those callbacks
 * rather than as return values.
 */
package com.obbedex.ft_sdk_tw.model.impl;

import android.content.Context;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.config.EnvConstants;
import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.jalvivel.foundation.utils.Utility;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.api.BaseApi;
import com.obbedex.ft_sdk_tw.app.tools.ParamsTools;
import com.obbedex.ft_sdk_tw.event.BaseResultCallbackListener;
import com.obbedex.ft_sdk_tw.model.IInitSDKModel;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.FileCallback;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import okhttp3.Call;
import okhttp3.Response;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public class InitSDKModelImpl implements IInitSDKModel {
    final String time = String.valueOf(System.currentTimeMillis());
    private final String TAG = InitSDKModelImpl.class.getSimpleName();

    public InitSDKModelImpl() {
    }

    /**
     * Posts the foundation parameters unchanged to /gf/app/sdk/init.do; every outcome reaches the
     * listener tagged with event 1 and that path.
     */
    @Override
    public void initSDK(final Context context, final BaseResultCallbackListener listener) {
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);
        String mURL = BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/app/sdk/init.do";
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/app/sdk/init.do", params, new StringCallback() {


                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogProxy.i(TAG, "initSDK : onError : " + e.getMessage());
                    // HTTP-level failure: the response status code is passed as the error code
                    // string, so a 500 reply reaches the listener as "500".
                    listener.onError(call, String.valueOf(response.code()), e, 1, "/gf/app/sdk/init.do");
                }

                @Override
                public void onError(Call call, Exception e) {
                    // This failure comes without a response object, so the fixed code "001" is
                    // reported in place of a status.
                    listener.onError(call, "001", e, 1, "/gf/app/sdk/init.do");
                }

                @Override
                public void onResponse(String response) {
                    LogProxy.i(TAG, "initSDK : onResponse : " + response);
                    listener.onSuccess(response, 1, "/gf/app/sdk/init.do");
                }
            });

        } catch (Exception e) {
            // Only exceptions thrown while setting up the request land here; they are logged, and
            // the listener receives no callback for them.
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }
    }

    @Override
    public void appCheck(final Context context, final BaseResultCallbackListener listener) {


        // Starts from the same foundation map as initSDK, then adds the channel and the app's
        // version name before posting to appCheck.do.
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);
        // When no channel is set, this method adds no channel key.
        if (AppInfoData.getChannel() != null)
            params.put("channel", AppInfoData.getChannel());
        String version=Utility.getVersionName(context);
        // The version name from the app package is sent under the key "version".
        params.put("version",version);


        try {
            HttpUtility.getInstance()
                    .execute(HttpMethod.POST, BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/app/sdk/appCheck.do", params,
                            new StringCallback() {
                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    // Same error mapping as initSDK, but tagged with event 2 and
                                    // the appCheck path.
                                    listener.onError(call, String.valueOf(response.code()), e, 2, "/gf/app/sdk/appCheck.do");
                                }

                                @Override
                                public void onError(Call call, Exception e) {
                                    listener.onError(call, "001", e, 2, "/gf/app/sdk/appCheck.do");
                                }

                                @Override
                                public void onResponse(String response) {
                                    listener.onSuccess(response, 2, "/gf/app/sdk/appCheck.do");
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }

    }


    @Override
    public void getAppCollocation(Context context, boolean isUseBackupDns, final BaseResultCallbackListener listener) {

        // Defaults to the test root, and only the PRODUCE environment switches roots, picking the
        // backup root when isUseBackupDns is true. For example, PRODUCE with isUseBackupDns false
        // gives APP_COLLOCATION_INFO_ROOT_PRODUCE + APP_COLLOCATION_INFO_SUFFIX, while any other
        // environment ignores the flag.
        String url = BaseApi.APP_COLLOCATION_INFO_ROOT_TEST + BaseApi.APP_COLLOCATION_INFO_SUFFIX;
        if (AppInfoData.getGlobalEnv() == EnvConstants.PRODUCE) {
            if (isUseBackupDns) {
                url = BaseApi.APP_COLLOCATION_INFO_ROOT_PRODUCE_BACKUP + BaseApi.APP_COLLOCATION_INFO_SUFFIX;
            } else {
                url = BaseApi.APP_COLLOCATION_INFO_ROOT_PRODUCE + BaseApi.APP_COLLOCATION_INFO_SUFFIX;
            }
        }
        LogProxy.d(TAG, "config json is" + url);

        try {
            // Saves the download in the app's private files directory under the fixed name
            // BJGMSDK_CDN_JSON, so every call targets the same path.
            HttpUtility.getInstance().executeDownloadFile(url, new FileCallback(context.getFilesDir().toString(), "BJGMSDK_CDN_JSON") {


                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Errors report event 37 with the primary production root as the API label,
                    // whichever root was actually requested.
                    listener.onError(call, String.valueOf(response.code()), e, 37, BaseApi.APP_COLLOCATION_INFO_ROOT_PRODUCE);
                }

                @Override
                public void onError(Call call, Exception e) {
                    listener.onError(call, "001", e, 37, BaseApi.APP_COLLOCATION_INFO_ROOT_PRODUCE);
                }

                @Override
                public void onResponse(File response) {
                    // Rebuilds the file text line by line and appends "\n" after every line. A
                    // file holding "a\nb" therefore yields "a\nb\n", and an empty file yields "".
                    String Res = "";
                    try {
                        FileInputStream fileInputStream = new FileInputStream(response);
                        InputStream instream = fileInputStream;
                        if (instream != null) {

                            InputStreamReader inputreader
                                    = new InputStreamReader(instream);
                            BufferedReader buffreader = new BufferedReader(inputreader);
                            String line = "";
                            //分行读取
                            while ((line = buffreader.readLine()) != null) {
                                Res += line + "\n";
                            }

                            instream.close();
                        }
                    } catch (FileNotFoundException e) {
                        // Read failures are only logged; control still falls through to onSuccess
                        // below with whatever text was read, possibly none.
                        LogProxy.d(TAG, "The File doesn't not exist.");
                    } catch (IOException e) {
                        LogProxy.d(TAG, e.getMessage());
                    }

                    LogProxy.i(TAG + ".....", Res);
                    // Success is reported with event 37 even when reading failed, so the listener
                    // must cope with an empty or partial string.
                    listener.onSuccess(Res, 37, BaseApi.APP_COLLOCATION_INFO_ROOT_PRODUCE);
                }

                @Override
                public void inProgress(float progress) {

                }
            });
        } catch (Exception e) {
            // Exceptions thrown during setup are logged only, and the listener is not notified.
            LogProxy.e(TAG, e.getMessage());
        }
    }
}
