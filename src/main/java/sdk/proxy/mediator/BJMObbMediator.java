/*
 * Runs the OBB check through ObbUtil and relays each progress callback to the engine.
 * initApplication stores the public key (p1) and CRC value (p2); checkObb passes that key to
 * ObbUtil, so it relies on initApplication having run. Each report becomes a doCheckObb event for
 * callUnity plus a reflective onOBBDownloadProgress call. A finished download also opens
 * EmptyActivity, and a failed one is reported to the collect plugin.
 */
package sdk.proxy.mediator;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.proxy.utils.ApplicationUtil;
import com.dratetor.proxy.utils.GameProxyUtil;
import com.dratetor.proxy.utils.LogUtil;
import com.plugin.downloader.ObbUtil;

import gf.roundtable.util.FTMediator;

import sdk.protocol.ICollectProtocol;
import sdk.protocol.IObbProtocol;
import sdk.protocol.activity.EmptyActivity;
import sdk.protocol.base.RTPlugin;
import sdk.protocol.model.CollectInfo;
import sdk.protocol.model.Params;

public class BJMObbMediator extends RTPlugin implements IObbProtocol {
	private String publicKey;
	private String crcValue;

	@Override
	public void initApplication(Params params) {
		publicKey = params.getString("p1");
		crcValue = params.getString("p2");
	}

	public void eventCheckObb(Params params) {
		checkObb();
	}

	public void eventCheckObb() {
		checkObb();
	}

	public String getCrcValue() {
		return crcValue;
	}

	public String getObbPath() {
		return ApplicationUtil.getObbPath(getContext());
	}

	@Override
	public void checkObb() {
		ObbUtil.setLanguage(projectInfo().getLanguageName());
		ObbUtil.checkObb(getActivity(), publicKey, new ObbUtil.Listener() {

			@Override
			public void schedule(String totalSize, String currentSize, String speed, String percent, String msg, boolean status, String code) {
				// The collect plugin is looked up on every callback and may be null; both collect
				// reports check for that.
				ICollectProtocol plugin = FTMediator.getInstance().navigation(ICollectProtocol.class);
				JSONObject dataJson = new JSONObject();
				// The outer code is always "100"; the callback's own code travels inside obj only
				// on the progress branch.
				dataJson.put("code", "100");
				JSONObject objJson = new JSONObject();
				dataJson.put("msg", msg);

				LogUtil.i(String.format("totalSize %s currentSize : %s speed : %s percent : %s", totalSize, currentSize, speed, percent));
				// Completion needs percent exactly "100" and a speed without '-': ("100", "2MB/s")
				// takes this branch, while ("100", "-") is passed through as ordinary progress.
				if (percent.equals("100") && !speed.contains("-")){
					LogUtil.i("start empty activity");
					if (plugin != null){
						CollectInfo collectInfo = new CollectInfo();
						collectInfo.setEventId("-996");
						collectInfo.setStartUpType("1");
						collectInfo.setErrorCode("0");
						plugin.collectGameStart(collectInfo);
					}

					// After opening EmptyActivity, obj is rebuilt with blanks and fixed "100"
					// values instead of the callback's arguments.
					getActivity().startActivity(new Intent(getActivity(), EmptyActivity.class));
					objJson.put("totalSize", "");
					objJson.put("currentSize", "");
					objJson.put("speed", "");
					objJson.put("percent", "100");
					objJson.put("status", "");
					objJson.put("code", "100");
					dataJson.put("obj", objJson);
				}else{
					objJson.put("totalSize", totalSize);
					objJson.put("currentSize", currentSize);
					objJson.put("speed", speed);
					objJson.put("percent", percent);
					objJson.put("status", status ? "1" : "0");
					objJson.put("code", code);
					dataJson.put("obj", objJson);
				}
				JSONObject jsonObject = GameProxyUtil.createEvent("doCheckObb", dataJson);
				GameProxyUtil.callUnity(jsonObject.toString());
				// The raw callback arguments go to this reflective call in both branches, unlike
				// the JSON event.
				GameProxyUtil.onProxyToEngine("org.zaltador.publish.BJMPublishOBBHelper", "onOBBDownloadProgress",
											  new Class[]{String.class, String.class, String.class, String.class, String.class},
											  totalSize, currentSize, speed, percent, msg);
				// A false status with an ordinary percent is not reported; the network error needs
				// both conditions.
				if (!status && percent.contains("-") && plugin != null){
					CollectInfo collectInfo = new CollectInfo();
					collectInfo.setErrorCode("10");
					plugin.networkError(collectInfo);
				}
			}
		});
	}
}
