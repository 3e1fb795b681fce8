/*
 * Checks and downloads the expansion (OBB) file through ObbUtil, using the public key stored in
 * initApplication, so initApplication must run before checkObb. Every progress callback becomes a
 * doCheckObb event for the engine and is also sent by reflection to an engine-side helper.
 * Completion is recorded as a game-start collection event, and failure is recorded as a network
 * error.
 */
package sdk.proxy.component;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.proxy.utils.ApplicationUtil;
import com.dratetor.proxy.utils.GameProxyUtil;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.helper.CollectionHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.model.CollectInfo;
import com.dratetor.router.protocol.function.ObbProtocol;
import com.dratetor.router.utils.Params;
import com.plugin.downloader.ObbUtil;

public class ObbComponent extends ServiceComponent implements ObbProtocol {
    /**
     * Stored from p2 and only exposed through getCrcValue.
     */
    private String crcValue;
    private String publicKey;

    @Override
    public void initApplication(Params data) {
        this.publicKey = data.getString("p1");
        this.crcValue = data.getString("p2");
    }

    public void eventCheckObb(Params data) {
        checkObb();
    }

    public void eventCheckObb() {
        checkObb();
    }

    public String getCrcValue() {
        return this.crcValue;
    }

    public String getObbPath() {
        return ApplicationUtil.getObbPath(getContext());
    }

    @Override
    public void checkObb() {
        // The language name comes from projectInfo(), which MysGoogleplayComponent.setLanguage
        // updates, so setLanguage must run before this call to take effect.
        ObbUtil.setLanguage(projectInfo().getLanguageName());
        ObbUtil.checkObb(getActivity(), this.publicKey, new ObbUtil.Listener() {
            @Override
            public void schedule(String totalSize, String currentSize, String speed, String percent, String msg, boolean status, String code) {
                JSONObject params = new JSONObject();
                // The outer code is always "100"; the real download state is carried in the nested
                // obj.
                params.put("code", "100");
                JSONObject objJson = new JSONObject();
                params.put("msg", msg);
                Debugger.i(String.format("totalSize %s currentSize : %s speed : %s percent : %s", totalSize, currentSize, speed, percent));
                // Completion means percent is exactly "100" and speed has no "-". In that case a
                // game-start collection event is sent, and the obj fields are blanked except
                // percent and code.
                if (percent.equals("100") && !speed.contains("-")) {
                    Debugger.i("start empty activity");
                    CollectInfo info = new CollectInfo();
                    info.setEventId("-996");
                    info.setStartUpType("1");
                    info.setErrorCode("0");
                    CollectionHelper.collectGameStart(info);
                    objJson.put("totalSize", "");
                    objJson.put("currentSize", "");
                    objJson.put("speed", "");
                    objJson.put("percent", "100");
                    objJson.put("status", "");
                    objJson.put("code", "100");
                    params.put("obj", objJson);
                } else {
                    // Otherwise the raw progress values are passed through, with status encoded as
                    // "1" or "0".
                    objJson.put("totalSize", totalSize);
                    objJson.put("currentSize", currentSize);
                    objJson.put("speed", speed);
                    objJson.put("percent", percent);
                    objJson.put("status", status ? "1" : "0");
                    objJson.put("code", code);
                    params.put("obj", objJson);
                }
                JSONObject jsonObject = GameProxyUtil.createEvent("doCheckObb", params);
                GameProxyUtil.callUnity(jsonObject.toString());
                // Also calls onOBBDownloadProgress on the named engine class by reflection with
                // the five string values, whatever the state.
                GameProxyUtil.onProxyToEngine("org.zaltador.publish.BJMPublishOBBHelper", "onOBBDownloadProgress", new Class[]{String.class, String.class, String.class, String.class, String.class}, totalSize, currentSize, speed, percent, msg);
                // A false status with a "-" in percent is treated as a network failure and
                // reported with error code 10.
                if (!status && percent.contains("-")) {
                    CollectInfo info2 = new CollectInfo();
                    info2.setErrorCode("10");
                    CollectionHelper.networkError(info2);
                }
            }
        });
    }
}
