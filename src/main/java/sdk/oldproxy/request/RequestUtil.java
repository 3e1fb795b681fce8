/*
 * Builds the URL for a named server function from RTGlobal's project info and POSTs the parameter
 * map there through HttpUtility, and the reply goes to the given callback. The path is the domain,
 * then the app title joined with the extra sign, then the channel code, then the function name.
 */
package sdk.oldproxy.request;

import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;

import java.util.Map;

import sdk.protocol.base.RTGlobal;
import sdk.protocol.model.Params;

public class RequestUtil {
    public static void request(String fuc, Map<String, String> map, StringCallback callback) {
        try {
            RTGlobal mGlobal = RTGlobal.getInstance();
            String url;
            LogProxy.setDebugMode(true);
            // HTTPS is the default when no channel params are loaded. With channel params, only an
            // "is_use_https" value of exactly "1" keeps HTTPS, and any other value gives plain
            // HTTP.
            boolean isHttps = true;
            if (mGlobal.getChannelParams() != null) {
                isHttps = mGlobal.getChannelParams().getString("is_use_https").equals("1");
            }

            if (!isHttps) {
                url = String.format("http://%s/%s/%s/%s",
                        mGlobal.getProjectInfo().getDoMain(),
                        mGlobal.getProjectInfo().getAppTitle() + mGlobal.getProjectInfo().getExtraSign(),
                        mGlobal.getProjectInfo().getChannelCode(),
                        fuc);
            } else {
                url = String.format("https://%s/%s/%s/%s",
                        mGlobal.getProjectInfo().getDoMain(),
                        mGlobal.getProjectInfo().getAppTitle() + mGlobal.getProjectInfo().getExtraSign(),
                        mGlobal.getProjectInfo().getChannelCode(),
                        fuc);
            }
            HttpUtility.getInstance().execute(HttpMethod.POST, url, map, callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
