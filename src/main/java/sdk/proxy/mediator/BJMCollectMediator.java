/*
 * Bridges the plugin host's lifecycle and game callbacks to a data-collection SDK singleton,
 * turning project, game and account details into typed report objects or key-value maps. The first
 * onCreate call on an instance records a one-time application event, then sends activation and
 * start reports. The uid saved by sdkLoginFinish is kept in a field and read back through
 * resolveUid by later reports on two channel codes. SharedPreferences hold the startup steps
 * already reported, the version code seen at the last first launch and a local GAM status floor,
 * while a static flag caches the first-launch check for the rest of the process. The game-facing
 * methods near the end only copy Params keys into a CollectInfo and call the matching interface
 * method.
 */
package sdk.proxy.mediator;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.config.ApiConstants;
import com.zaltador.collect.config.LocalEnvConstants;
import com.zaltador.collect.info.impl.ActivateInfo;
import com.zaltador.collect.info.impl.CreateInfo;
import com.zaltador.collect.info.impl.EventInfo;
import com.zaltador.collect.info.impl.GameDownloadInfo;
import com.zaltador.collect.info.impl.GameLoginInfo;
import com.zaltador.collect.info.impl.GameStartInfo;
import com.zaltador.collect.info.impl.NetWorkErrorInfo;
import com.zaltador.collect.info.impl.SDKLoginInfo;
import com.zaltador.collect.info.impl.StartInfo;
import com.zaltador.collect.tools.AcquisitionTools;
import com.zaltador.collect.utils.Utils;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.Callback;
import com.obbedex.http.config.HttpMethod;
import com.dratetor.proxy.utils.AppUtil;
import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.proxy.utils.ScreenUtil;
import com.dratetor.proxy.utils.StringUtil;
import okhttp3.Call;
import okhttp3.Response;

import gf.roundtable.launcher.RTProxyer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.protocol.ICollectProtocol;
import sdk.protocol.base.RTPlugin;
import sdk.protocol.model.AccountInfo;
import sdk.protocol.model.CollectInfo;
import sdk.protocol.model.Params;

/**
 * Every report method reads project and game details on each call instead of caching them, so it
 * always sends the values current at call time.
 */
public class BJMCollectMediator extends RTPlugin implements ICollectProtocol {
	/**
	 * Guards both onCreate overloads, so startup reporting runs at most once per instance even if
	 * the host calls both.
	 */
	private boolean onCreateFlag;
	/** 第三方联登uid */
	private String sdkUid = "";
	/**
	 * Login type from the last sdkLoginFinish; an empty value is reported as "0" there.
	 */
	private String loginType = "";
	
	/**
	 * Static launch cache for isFirstLaunch: 0 means not yet checked in this process, 1 means
	 * first launch of this version code, 2 means an earlier launch of this version already
	 * happened.
	 */
	private static int sLaunchStatus = 0;
	
	/**
	 * Key in the "playerprefs" file under which checkIsNeedSendAndRecordEvents stores the reported
	 * step ids, joined by "|".
	 */
	private final String SP_RECORD_COLLECTION_STEPS = "prefs_record_collection_step";
	
	/**
	 * In-memory copy of the stored step ids, loaded lazily on the first check and appended to as
	 * new steps are recorded.
	 */
	private List<Integer> mCollectionSteps;
	
	/**
	 * Upper bound on the app's target SDK level for the startup reports in onCreate; apps
	 * targeting 22 or lower always get them, higher targets only outside the "cn" area.
	 */
	private final int TARGET_VERSION = 22;
	
	@Override
	public void initApplication(Params params) {
		// Picks the SDK's environment from the project area: only the exact string "cn" selects
		// DOMESTIC, and any other area selects OVERSEAS.
		LogUtil.i("current area : " + projectInfo().getGameArea());
		if (projectInfo().getGameArea().equals("cn")) {
			ZaltadorCollect.getInstance().setLocalEnvConstants(LocalEnvConstants.DOMESTIC);
		} else {
			ZaltadorCollect.getInstance().setLocalEnvConstants(LocalEnvConstants.OVERSEAS);
		}
		// the collection servers' roots (placeholders in ApiConstants) from the plugin's sdkParams, when set
		ApiConstants.Base_Collect_Root_Domain_Mainland = setting(params, "Base_Collect_Root_Domain_Mainland", ApiConstants.Base_Collect_Root_Domain_Mainland);
		ApiConstants.Base_Collect_Root_Domain_Oversea = setting(params, "Base_Collect_Root_Domain_Oversea", ApiConstants.Base_Collect_Root_Domain_Oversea);
		ApiConstants.Base_Collect_Root_Domain_Oversea2 = setting(params, "Base_Collect_Root_Domain_Oversea2", ApiConstants.Base_Collect_Root_Domain_Oversea2);
		ApiConstants.Behaviour_Collect_Root_Domain_Mainland = setting(params, "Behaviour_Collect_Root_Domain_Mainland", ApiConstants.Behaviour_Collect_Root_Domain_Mainland);
	}

	/**
	 * Returns the Params value for key when it is non-empty, otherwise the current value passed
	 * in, so a missing sdkParam leaves the ApiConstants field unchanged.
	 */
	private static String setting(Params params, String key, String placeholder) {
		return StringUtil.isEmpty(params.getString(key)) ? placeholder : params.getString(key);
	}
	
	@Override
	public void onCreate(Activity activity) {
		if (!onCreateFlag) {
			onCreateFlag = true;
			// Startup reports go out when the app targets SDK 22 or lower, or for any area other
			// than "cn"; a "cn" build targeting a higher SDK skips them here, although
			// onCreateFlag is still set.
			if (AppUtil.getTargetSdkVersion(getContext()) <= TARGET_VERSION || !projectInfo().getGameArea().equals("cn")) {
				CollectInfo data = new CollectInfo();
				// The id "-999" contains "-", so collectApplication takes its startup branch, and
				// it is also the step id checkIsNeedSendAndRecordEvents remembers, so this event
				// is reported once per install while the prefs survive.
				data.setEventId("-999");
				// collectApplication runs before activate and start, so the GAM report and the
				// game-start or behaviour event are queued ahead of the activation.
				collectApplication(data);
				activate();
				start();
			}
		}
	}
	
	@Override
	public void onCreate(Activity activity, Params params) {
		if (!onCreateFlag) {
			onCreateFlag = true;
			// Same condition and order as the one-argument overload; the shared flag means
			// whichever overload runs first wins.
			if (AppUtil.getTargetSdkVersion(getContext()) <= TARGET_VERSION  || !projectInfo().getGameArea().equals("cn")) {
				CollectInfo data = new CollectInfo();
				data.setEventId("-999");
				collectApplication(data);
				activate();
				start();
			}
		}
	}

	@Override
	public void activate() {
		// The ad code comes from the launcher singleton; the old-version field is filled with the
		// current SDK version, the same value as the SDK-version field.
		String adCode = RTProxyer.getInstance().getAdCode();
		String appId = projectInfo().getAppId();
		ActivateInfo active = new ActivateInfo();
		active.setAdvertisementId(adCode);
		active.setProductId(appId);
		active.setSdkChannelCode(projectInfo().getChannelCode());
		active.setSDKVersion(projectInfo().getSdkVersion());
		active.setAppVersion(AppUtil.getAppVersionName(getContext()));
		active.setOldVersion(projectInfo().getSdkVersion());
		active.setUserId(resolveUid());
		LogUtil.i("FtCollection",String.format("activate start adCode : %s appId : %s channel : %s sdkversion : %s appversion : %s oldversion : %s",
				active.getAdvertisementId(),
				active.getProductId(),
				active.getSdkChannelCode(),
				active.getSDKVersion(),
				active.getAppVersion(),
				active.getOldVersion()));
		ZaltadorCollect.getInstance().collectActivate(getContext(), active);
	}

	@Override
	public void start() {
		// Builds the start report from the same project, ad-code and uid sources as activate, then
		// hands it to the collect SDK with the application context.
		String adCode = RTProxyer.getInstance().getAdCode();
		String appId = projectInfo().getAppId();
		StartInfo start = new StartInfo();
		start.setSDKVersion(projectInfo().getSdkVersion());
		start.setUser_id(resolveUid());
		start.setSdkChannel(projectInfo().getChannelCode());
		start.setAdId(adCode);
		start.setProductId(appId);
		start.setAppVersion(AppUtil.getAppVersionName(getContext()));
		LogUtil.i("FtCollection",String.format("collection start sdkversion : %s userid : %s channel : %s adid : %s productId : %s appversion : %s", 
				start.getSDKVersion(),
				start.getUser_id(),
				start.getSdkChannel(),
				start.getAdId(),
				start.getProductId(),
				start.getAppVersion()));
		ZaltadorCollect.getInstance().collectStart(getContext(), start);
	}

	@Override
	public void sdkLoginFinish(AccountInfo accountInfo) {
		try {
			// Both fields are stored before the report is built, so resolveUid below already
			// returns this login's uid on the channels that use sdkUid.
			sdkUid = accountInfo.getUid();
			loginType = accountInfo.getLoginType();
			LogUtil.i("FtCollection",String.format("sdk login finish info : %s",accountInfo.toString()));
			String adCode = "";
		    // Prefers an ad code carried by the account and falls back to the launcher's global
		    // code when that is empty.
		    if (!StringUtil.isEmpty(accountInfo.getAdCode())) {
					adCode = accountInfo.getAdCode();
			} else {
					adCode = RTProxyer.getInstance().getAdCode();
			}
			String appId = projectInfo().getAppId();
			SDKLoginInfo sdkLogin = new SDKLoginInfo();
			sdkLogin.setExtendE5(accountInfo.getChannel());
			sdkLogin.setSdkVersion(projectInfo().getSdkVersion());
			// An empty login type is reported as "0".
			if (StringUtil.isEmpty(loginType)) {
				sdkLogin.setLoginType("0");
			} else {
			    sdkLogin.setLoginType(loginType);
			}
			sdkLogin.setUserId(resolveUid());
			sdkLogin.setAppVersion(AppUtil.getAppVersionName(getContext()));
			sdkLogin.setProductId(appId);
			sdkLogin.setAdId(adCode);
			sdkLogin.setSdkChannel(projectInfo().getChannelCode());
			// Any exception while building or sending is caught and printed, so a failed report
			// never reaches the caller.
			ZaltadorCollect.getInstance().collectSDKLogin(getActivity(), sdkLogin);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		try {
			LogUtil.i("FtCollection","onResume start");
			// Forwards the resume to the collect SDK with the current activity; failures are only
			// printed.
			ZaltadorCollect.getInstance().onResume(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		try {
			LogUtil.i("FtCollection","onPause start");
			// Forwards the pause the same way as onResume.
			ZaltadorCollect.getInstance().onPause(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取需要显示的uid ， 用于第三方联登
	 */
	private String resolveUid(){
		String result ;
		// Channel codes "hwy_android" and "hwy" report the uid saved by sdkLoginFinish, which is
		// "" until the first login on this instance; every other channel reports the game-side
		// uid.
		switch (projectInfo().getChannelCode()) {
		case "hwy_android":
		case "hwy":
			result = sdkUid;
			break;
		default:
			result = gameInfo().getUid();
			break;
		}
		return result;
	}

	@Override
	public void networkError(CollectInfo collectData) {
		try {
			LogUtil.i("FtCollection",String.format("game network error data : %s", collectData.toString()));
			NetWorkErrorInfo netWorkErrorInfo = new  NetWorkErrorInfo();
			// An empty ask type from the caller is reported as "102"; gameDoNetworkError never
			// sets one, so its reports always take this default.
			netWorkErrorInfo.setAskType(StringUtil.isEmpty(collectData.getAskType()) ? "102" : collectData.getAskType());
			netWorkErrorInfo.setAskUrl(collectData.getUrl());
			netWorkErrorInfo.setErrorCode(collectData.getErrorCode());
			netWorkErrorInfo.setErrorMsg(collectData.getErrorInfo());
			netWorkErrorInfo.setSdkVersion(projectInfo().getSdkVersion());
			netWorkErrorInfo.setSdkChannel(projectInfo().getChannelCode());
			ZaltadorCollect.getInstance().collectNetWorkError(getActivity(), netWorkErrorInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void collectGameBehaviour(CollectInfo collectData) {
		try {
			LogUtil.i("FtCollection",String.format("game behaviour data : %s", collectData.toString()));
			// Each CollectInfo field goes under its own short key; HashMap accepts null values, so
			// unset fields are passed through as nulls rather than skipped.
			Map<String, String> params = new HashMap<String, String>();
			params.put("a", projectInfo().getAppId());
			params.put("ad", RTProxyer.getInstance().getAdCode());
			params.put("et", collectData.getEventType());
			params.put("em", collectData.getModuleId());
			params.put("ep", collectData.getPageId());
			params.put("eb", collectData.getButtonId());
			params.put("epa", collectData.getExtraParams());
			params.put("at", collectData.getType());
			params.put("ae", collectData.getErrorCode());
			params.put("au", collectData.getUrl());
			params.put("ei", collectData.getErrorInfo());
			params.put("sf", collectData.getFunnel());
			ZaltadorCollect.getInstance().collectGameBehaviour(getContext(), params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void collectGameDownload(CollectInfo collectData) {
		try {
			LogUtil.i("FtCollection",String.format("game patch download data : %s", collectData.toString()));
			// Caller fields are copied as given, and the ad code, app version, product, channel,
			// uid and SDK version are added from the plugin's own sources.
			GameDownloadInfo download = new GameDownloadInfo();
			download.setEventType(collectData.getEventType());
			download.setPatchId(collectData.getPatchId());
			download.setProcessState(collectData.getProcessState());
			download.setAdId(RTProxyer.getInstance().getAdCode());
			download.setAppVersion(AppUtil.getAppVersionName(getContext()));
			download.setErrorCode(collectData.getErrorCode());
			download.setErrorInfo(collectData.getErrorInfo());
			download.setProductId(projectInfo().getAppId());
			download.setSdkChannel(projectInfo().getChannelCode());
			download.setURL(collectData.getUrl());
			download.setUserId(resolveUid());
			download.setSdkVersion(projectInfo().getSdkVersion());
			download.setExtraParams(collectData.getExtraParams());
			ZaltadorCollect.getInstance().collectGameDownload(getContext(), download);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void collectGameStart(CollectInfo collectData) {
		try {
			LogUtil.i("FtCollection","game start : " + collectData.toString());
			GameStartInfo start = new GameStartInfo();
			// The startup type is copied from the caller; collectApplication sets it to "1" before
			// calling here on a first launch.
			start.setEventId(collectData.getEventId());
			start.setStartUpType(collectData.getStartUpType());
			start.setExtraParams(collectData.getExtraParams());
			start.setAdId(RTProxyer.getInstance().getAdCode());
			start.setAppVersion(AppUtil.getAppVersionName(getContext()));
			start.setErrorCode(collectData.getErrorCode());
			start.setErrorInfo(collectData.getErrorInfo());
			start.setProductId(projectInfo().getAppId());
			start.setSdkChannel(projectInfo().getChannelCode());
			start.setURL(collectData.getUrl());
			start.setUserId(resolveUid());
			start.setSdkVersion(projectInfo().getSdkVersion());
			ZaltadorCollect.getInstance().collectGameStart(getContext(), start);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void reportEventToGam(CollectInfo collectData) {
		try {
			LogUtil.i("FtCollection",String.format("reportEventToGam info : %s", collectData.toString()));
			// GAM state lives in the preferences file named after the package, which is separate
			// from the "playerprefs" file used for step records.
			SharedPreferences sp = getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE);
			String appId = projectInfo().getAppId();
			String times = projectInfo().getFirstReportTime();
			String state = collectData.getStatus();
			// The status floor check applies only when the project's enter type is 1; for other
			// enter types every status is reported.
			if (mGlobal.getProjectInfo().getEnterType() == 1) {
				int localStatus =  -1001;
				// When the key is missing it is created with -1001, so with a fresh install any
				// numeric status above -1001 passes, for example "5" passes while "-2000" returns
				// early.
				if (sp.contains("sp_gam_localid")) {
					localStatus = sp.getInt("sp_gam_localid", 0);
				} else {
					localStatus = -1001;
					SharedPreferences.Editor editor = getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE).edit();
					editor.putInt("sp_gam_localid", -1001);
					editor.commit();
				}
				if (!StringUtil.isEmpty(collectData.getStatus())) {
					// A non-numeric status throws NumberFormatException here, which the outer
					// catch prints, and nothing is sent.
					if (Integer.parseInt(collectData.getStatus()) <= localStatus) {
						LogUtil.i("status is error");
						return;
					}
				}
			}
			String gam_host = "";//gam地址
			// A blank game-side host, after trimming, falls back to the "bjm_gam_host" manifest
			// meta-data; if both are empty the report is dropped.
			if (gameInfo().getGamHost().trim().length() == 0) {
				gam_host = AppUtil.getMetaData(getContext(), "bjm_gam_host");
			} else {
				gam_host = gameInfo().getGamHost();
			}
			if (StringUtil.isEmpty(gam_host)) {
				LogUtil.i("host is empty");
				return;
			}
			// Report time is in whole seconds since the epoch, while the "time" parameter carries
			// the project's first-report time unchanged.
			String reportTime = String.valueOf(System.currentTimeMillis() / 1000);//游戏上报时间
			String mMac = AppUtil.getMac(getContext());
			// The verify key is the MD5 of first-report time, app id, MAC and a fixed salt
			// concatenated in that order, so the server must rebuild it from the same three
			// parameters it receives.
			String verify_key = StringUtil.MD5(times+appId+mMac + "YOUR_GAM_VERIFY_SALT");//验证秘钥
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("time", String.valueOf(times));
			params.put("productid", appId);
			params.put("device", getImei());
			params.put("mac", mMac);
			// Spaces in the device model are replaced with underscores before it is sent as a GET
			// parameter.
			params.put("model", Build.MODEL.replace(" ", "_"));
			params.put("resolution", ScreenUtil.getScreen(getActivity()));
			params.put("os", "android");
			params.put("number", AppUtil.getNumber(getContext()));
			params.put("state", state);
			params.put("updateTime", String.valueOf(reportTime));
			params.put("pfcode", projectInfo().getChannelCode());
			params.put("appversion", String.valueOf(AppUtil.getAppVersionName(getContext())));
			params.put("verifyKey", verify_key);
			LogUtil.i(String.format("report gam params : %s",params.toString()));
			// Sent as a GET to the host plus "/collect/game/mobileConfig.do"; the callback only
			// logs or prints, so the caller gets no result and nothing is retried.
			HttpUtility.getInstance().execute(HttpMethod.GET, gam_host+"/collect/game/mobileConfig.do", params, new Callback<String>() {

				@Override
				public void onError(Call call, Exception e) {
                  e.printStackTrace();
				}

				@Override
				public void onError(Call call, Response response, Exception e) {
					e.printStackTrace();
				}

				@Override
				public void onResponse(String response) {
					LogUtil.i(String.format("engine collection result : %s",response));
				}

				@Override
				public String parseNetworkResponse(Response response) {
					LogUtil.i(String.format("engine collection response : %s",response.message()));
					return null;
				}

				
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void collectApplication(CollectInfo collectData) {
		// Integer.parseInt runs outside any try, so a non-numeric event id throws to the caller;
		// an id already recorded returns here without reporting.
		if (checkIsNeedSendAndRecordEvents(Integer.parseInt(collectData.getEventId()))) {
			// Only event ids containing "-", such as "-999" from onCreate, go on to reporting;
			// other new ids are recorded as steps but otherwise ignored.
			if (collectData.getEventId().contains("-")) {
				LogUtil.i(String.format("collectApplication eventId : %s", collectData.getEventId()));
				// A switch value saved in "playerprefs" wins; its default "-1" means it was never
				// set, and the manifest meta-data is read instead.
				String startUpReport = getContext().getSharedPreferences("playerprefs", Context.MODE_PRIVATE).getString("prefs_switch_report_startup", "-1");
				if (startUpReport.equals("-1")) {
					startUpReport = AppUtil.getMetaData(getContext(), "is_first_upload_collection_sdk");
				}
				LogUtil.i("game start value : " + startUpReport);
				// Only the value "0" turns reporting off, so a missing meta-data value also
				// reports if the lookup returns a non-null string.
				if (!startUpReport.equals("0")) {
					reportEventToGam(collectData);
					// On the first launch of this version code the event goes out as a game start
					// with startup type "1"; on later launches it goes out as behaviour with event
					// type "4".
					if (isFirstLaunch(getContext())) {
						LogUtil.i("collect application game start");
						collectData.setStartUpType("1");
						collectGameStart(collectData);
					} else {
						LogUtil.i("collect application game behaviour");
						collectData.setEventType("4");
						collectGameBehaviour(collectData);
					}
				} 
			}
		} 
	}

	@Override
	public void tryChange(AccountInfo accountInfo,CollectInfo collectData) {
		try {
		  LogUtil.i(String.format("trychange info : %s",accountInfo.toString()));
		  String adCode = RTProxyer.getInstance().getAdCode();
		  String appId = projectInfo().getAppId();
		  SDKLoginInfo sdkLogin = new SDKLoginInfo();
		  sdkLogin.setSdkVersion(projectInfo().getSdkVersion());
		  sdkLogin.setLoginType(accountInfo.getLoginType());
		  sdkLogin.setUserId(resolveUid());
		  sdkLogin.setAppVersion(AppUtil.getAppVersionName(getContext()));
		  sdkLogin.setProductId(appId);
		  sdkLogin.setAdId(adCode);
		  sdkLogin.setSdkChannel(projectInfo().getChannelCode());
		  ZaltadorCollect.getInstance().collectSDKLogin(getActivity(), sdkLogin);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void shareSuccess(CollectInfo collectData) {
		try {
			LogUtil.i("FtCollection",String.format("share success start data : %s",collectData.toString()));
			EventInfo eventInfo = new EventInfo();
			// Share events fill the same fields as collectEvent's common part and differ from
			// shareChooseChannel only in the Ed value, "4" here.
			eventInfo.setPd(projectInfo().getAppId());
			eventInfo.setSdkVersion(projectInfo().getSdkVersion());
			eventInfo.setUserId(resolveUid());
			eventInfo.setSdkChannelCode(projectInfo().getChannelCode());
			eventInfo.setEb(collectData.getContent());
			eventInfo.setEd("4");
		    ZaltadorCollect.getInstance().collectEvent(getActivity(), eventInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void shareChooseChannel(CollectInfo collectData) {
		try {
			LogUtil.i("FtCollection",String.format("share choose channel start data : %s",collectData.toString()));
			EventInfo eventInfo = new EventInfo();
			eventInfo.setPd(projectInfo().getAppId());
			eventInfo.setSdkVersion(projectInfo().getSdkVersion());
			eventInfo.setUserId(resolveUid());
			eventInfo.setSdkChannelCode(projectInfo().getChannelCode());
			eventInfo.setEb(collectData.getContent());
			// Same report as shareSuccess, with Ed set to "1".
			eventInfo.setEd("1");
			ZaltadorCollect.getInstance().collectEvent(getActivity(), eventInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void collectEvent(CollectInfo collectData) {
		try {
			LogUtil.i("FtCollection",String.format("collect event : %s",collectData.toString()));
			EventInfo eventInfo = new EventInfo();
			eventInfo.setSdkVersion(projectInfo().getSdkVersion());
			eventInfo.setUserId(resolveUid());
			eventInfo.setSdkChannelCode(projectInfo().getChannelCode());
			eventInfo.setPd(projectInfo().getAppId());
			// The caller's Ep, Eb, Ppi, Eone and Au go into fields of the same names, while its Em
			// value goes into Ed.
			eventInfo.setEp(collectData.getEp());
			eventInfo.setEd(collectData.getEm());
			eventInfo.setEb(collectData.getEb());
			eventInfo.setPpi(collectData.getPpi());
			eventInfo.setEone(collectData.getEone());
			eventInfo.setAu(collectData.getAu());
			// A non-empty ad code on the event wins over the launcher's global code.
			eventInfo.setAdId(StringUtil.isEmpty(collectData.getAdCode()) ?  RTProxyer.getInstance().getAdCode() : collectData.getAdCode());
			ZaltadorCollect.getInstance().collectEvent(getActivity(), eventInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void enterGame() {
		String roleCreateTime = gameInfo().getRoleCreateTime();
		String roleId = gameInfo().getRoleId();
		String roleLevel = gameInfo().getRoleLevel();
		String serverId = gameInfo().getSid();
		String serverName = gameInfo().getServerName();
		String partyId = gameInfo().getRolePartyId();
		String partyName = gameInfo().getRoleParty();
		String professionId = gameInfo().getRoleProfession();
		String passport = gameInfo().getPassport();
		// The party string is built from the values read above, before any defaults are applied.
		StringBuffer partyLog = new StringBuffer();
		partyLog.append("partyid=")
				.append(partyId)
				.append(",partyName=")
				.append(partyName)
				.append(",professionId=")
				.append(professionId);

		// Empty values are normalised before reporting: role id, level and profession become "0",
		// server and party ids become null, and names become "".
		if (TextUtils.isEmpty(roleId))
			roleId = "0";
		if (TextUtils.isEmpty(roleLevel))
			roleLevel = "0";
		if (TextUtils.isEmpty(serverId))
			serverId = null;
		if (TextUtils.isEmpty(serverName))
			serverName = "";
		// A missing role creation time becomes the current time in milliseconds; it appears only
		// in the log line, not in the login report.
		if (TextUtils.isEmpty(roleCreateTime))
			roleCreateTime = "" + System.currentTimeMillis();
		if (TextUtils.isEmpty(partyId))
			partyId = null;
		if (TextUtils.isEmpty(partyName))
			partyName = "";
		if (TextUtils.isEmpty(professionId))
			professionId = "0";

		StringBuilder builder = new StringBuilder();

		// The builder is used only for the log line below; the report is built separately from the
		// normalised values.
		builder.append("statistic,").append(":roleId=").append(roleId)
				.append(",roleLevel=").append(roleLevel).append(",serverId=")
				.append(serverId).append(",serverName=").append(serverName)
				.append(",createRoleTime=").append(roleCreateTime)
				.append(",partyId=").append(partyId).append(",partyName=")
				.append(partyName).append(",professionId=")
				.append(professionId).append(",sdkVersion=")
				.append(projectInfo().getSdkVersion()).append(",passport=")
				.append(passport);
		LogUtil.i("FtCollection","statistic " + builder.toString());
		GameLoginInfo gameLogin = new GameLoginInfo();
		gameLogin.setUserId(resolveUid());
		// Entering the game is reported as an SDK login event with login type "8".
		gameLogin.setLoginType("8");
		gameLogin.setServerId(serverId);
		gameLogin.setRoleId(roleId);
		gameLogin.setUnionId(partyId);
		gameLogin.setUnionName(partyName);
		gameLogin.setRoleLevel(roleLevel);
		gameLogin.setSdkVersion(projectInfo().getSdkVersion());
		gameLogin.setRoleProfession(professionId);
		// A server id handed in through the global Params is attached only when non-empty.
		if (!StringUtil.isEmpty(mGlobal.getParams().getString("serverIdFromHelper"))) {
			gameLogin.setServerIdFromHelper(mGlobal.getParams().getString("serverIdFromHelper"));
		}
		ZaltadorCollect.getInstance().collectGameLogin(getActivity(), gameLogin);
		// The helper server id is cleared after sending, so it goes with only the next game-login
		// report.
		mGlobal.getParams().put("serverIdFromHelper", "");
	}

	@Override
	public void createRole() {
		String sid = gameInfo().getSid();
		String roleId = gameInfo().getRoleId();
		// An empty server id is sent as null and an empty role id as "0", as in enterGame.
		if (TextUtils.isEmpty(sid))
			sid = null;
		if (TextUtils.isEmpty(roleId))
			roleId = "0";
		CreateInfo create = new CreateInfo();
		create.setUserId(resolveUid());
		create.setServerId(sid);
		create.setRoleId(roleId);
		create.setSdkVersion(projectInfo().getSdkVersion());
		LogUtil.i("FtCollection",String.format("create role userId : %s serverId : %s roleId : %s sdkversion : %s",
				create.getUserId(),
				create.getServerId(),
				create.getRoleId(),
				create.getSdkVersion()));
		ZaltadorCollect.getInstance().collectCreateRole(getActivity(), create);
	}

	@Override
	public String getImei() {
		String imei ;
		// Unlike the other area checks in this class, this one ignores case, so "CN" also reads
		// the device IMEI; other areas use the collect utility's unique id.
		if (projectInfo().getGameArea().equalsIgnoreCase("cn")) {
			imei = AppUtil.getDeviceImei(getContext());
		} else {
			imei = Utils.getUniqueId(getContext());
		}
		return imei;
	}

	@Override
	public void doGAIDTask() {
		// Delegates to the collect utility with the application context.
		Utils.doGAIDTask(getContext());
	}

	@Override
	public String gaid() {
		// Returns whatever the collect utility's static GAID field holds when called.
		return Utils.mGAID;
	}

	@Override
	public void setDebugLog(boolean debug) {
		LogProxy.setDebugMode(debug);
	}

	@Override
	public void setLocalEnv(String area) {
		LogUtil.i("set local env : " + projectInfo().getGameArea());
        // Uses the argument, not the project area, to choose the environment; only the exact
        // string "cn" selects DOMESTIC.
        if (area.equals("cn")) {
			ZaltadorCollect.getInstance().setLocalEnvConstants(LocalEnvConstants.DOMESTIC);
		} else {
			ZaltadorCollect.getInstance().setLocalEnvConstants(LocalEnvConstants.OVERSEAS);
		}
	}

	@Override
	public void collectRechargeBehavior(CollectInfo collectInfo) {
		try {
			LogUtil.i("FtCollection","recharge : " + collectInfo.toString());
			// Sends a recharge event with the fixed action "zhifu" and flag "1", keyed by the
			// caller's order number.
			AcquisitionTools.getInstance().collectRechargeBehavior(getContext(), "zhifu", "1", collectInfo.getOrderNo());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** --------------------------游戏调用方法-------------------------------- */
	
	public void gameReportEventToGam(Params params) {
		// Only the status is copied, so reportEventToGam's floor check and its "state" parameter
		// depend on this one value.
		CollectInfo data = new CollectInfo();
		data.setStatus(params.getString("status"));
		reportEventToGam(data);
	}
	
	public void gameCollectGameStart(Params params) {
		// Keys are copied one for one from Params into CollectInfo before delegating to
		// collectGameStart.
		CollectInfo data = new CollectInfo();
		data.setEventId(params.getString("eventId"));
		data.setStartUpType(params.getString("startUpType"));
		data.setErrorCode(params.getString("errorCode"));
		data.setErrorInfo(params.getString("errorInfo"));
		data.setUrl(params.getString("url"));
		data.setExtraParams(params.getString("extraParams"));
		collectGameStart(data);
	}
	
	public void gameCollectGameBehaviour(Params params) {
		// Each Params key fills the CollectInfo field of the same meaning, which
		// collectGameBehaviour then maps to its short map keys.
		CollectInfo data = new CollectInfo();
		data.setEventType(params.getString("eventType"));
		data.setModuleId(params.getString("moduleId"));
		data.setPageId(params.getString("pageId"));
		data.setButtonId(params.getString("buttonId"));
		data.setExtraParams(params.getString("extraParams"));
		data.setType(params.getString("type"));
		data.setErrorCode(params.getString("errorCode"));
		data.setErrorInfo(params.getString("errorInfo"));
		data.setUrl(params.getString("url"));
		data.setFunnel(params.getString("funnel"));
		collectGameBehaviour(data);
	}
	
	public void gameCollectGameDownload(Params params) { //游戏后台补丁下载统计
		// Patch download fields are copied as given; the uid and app details are added by
		// collectGameDownload.
		CollectInfo data = new CollectInfo();
		data.setEventType(params.getString("eventType"));
		data.setPatchId(params.getString("patchId"));
		data.setProcessState(params.getString("processState"));
		data.setErrorCode(params.getString("errorCode"));
		data.setErrorInfo(params.getString("errorInfo"));
		data.setUrl(params.getString("url"));
		data.setExtraParams(params.getString("extraParams"));
		collectGameDownload(data);
	}
	
	public void gameDoNetworkError(Params params) { //游戏错误反馈
		CollectInfo data = new CollectInfo();
		data.setErrorCode(params.getString("errorCode"));
		data.setErrorInfo(params.getString("errorInfo"));
		// The game sends the URL under "errorUrl", which becomes the report's ask URL.
		data.setUrl(params.getString("errorUrl"));
		networkError(data);
	}
	
	public void gameCollectEvent(Params params) {//事件统计
		CollectInfo data = new CollectInfo();
		// Params keys "pagesID", "modleID", "buttonID" and "extraParams" fill Ep, Em, Eb and Eone,
		// which collectEvent then forwards.
		data.setEp(params.getString("pagesID"));
		data.setEm(params.getString("modleID"));
		data.setEb(params.getString("buttonID"));
		data.setPpi(params.getString("ppi"));
		data.setEone(params.getString("extraParams"));
		data.setAu(params.getString("au"));
		collectEvent(data);
	}
	
	/**
	 * Returns true only the first time a step id is seen for this install and persists it
	 * immediately; later calls with the same id return false.
	 */
	private boolean checkIsNeedSendAndRecordEvents(int step) {
		if (mCollectionSteps == null) {
			mCollectionSteps = new ArrayList<>();
			SharedPreferences sp = getContext().getSharedPreferences("playerprefs", Context.MODE_PRIVATE);
			// The stored string is split on "|" and empty pieces are skipped, so "-999|5" loads as
			// [-999, 5]; a non-numeric piece throws NumberFormatException.
			if (sp.contains(SP_RECORD_COLLECTION_STEPS)) {
				String steps = sp.getString(SP_RECORD_COLLECTION_STEPS, "");
				String [] tempSteps = steps.split("\\|");
				for (String s : tempSteps) {
					if (s != null && !"".equals(s)) {
						int tempInt = Integer.valueOf(s);
						// Duplicates in the stored string are dropped while loading.
						if (!mCollectionSteps.contains(tempInt)) {
							mCollectionSteps.add(Integer.valueOf(tempInt));
						}
					}
				}
			}
		}
		// With [-999, 5] loaded, step 3 is appended and saved as "-999|5|3" with true returned,
		// while step -999 returns false without writing.
		if (!mCollectionSteps.contains(step)) {
			// 没记录过当前的步骤，将此步骤记录进去，供下次启动时做判断用。
			String strSteps = "";
			mCollectionSteps.add(Integer.valueOf(step));
			for (int j = 0;j < mCollectionSteps.size(); j++) {
				if (j > 0) {
					strSteps += "|";
				}
				strSteps += String.valueOf(mCollectionSteps.get(j));
			}
			SharedPreferences sp = getContext().getSharedPreferences("playerprefs", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(SP_RECORD_COLLECTION_STEPS, strSteps);
			// commit writes synchronously, so the step is stored before the event is sent and is
			// not sent twice even if the report later fails.
			editor.commit();
			return true;
		}
		return false;
	}
	
	/**
	 * Decides whether this process is the first launch of the current version code, checked once
	 * per process and cached in sLaunchStatus.
	 */
	private boolean isFirstLaunch(Context c) {
		boolean isFirstLaunch = false;
		if (sLaunchStatus == 0) {
			int currentVersionCode = 0;
			// If the package lookup fails, the version code stays 0 and is compared and stored as
			// "0".
			try {
				PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
				currentVersionCode = info.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			SharedPreferences sharedPreferences = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
			// A stored version code equal to the current one means this version has already
			// launched; a missing or different value means first launch, and the current code is
			// saved.
			if (sharedPreferences.contains("VERSION_FIRST_LAUNCH_SDK") 
					&& sharedPreferences.getString("VERSION_FIRST_LAUNCH_SDK","")
					.equals(String.valueOf(currentVersionCode))) {
				sLaunchStatus = 2;
			}else {
				sLaunchStatus = 1;
				isFirstLaunch = true;
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("VERSION_FIRST_LAUNCH_SDK", String.valueOf(currentVersionCode));
				editor.commit();
			}
		} else if (sLaunchStatus == 1) {
			isFirstLaunch = true;
		}
		return isFirstLaunch;
	}
	
}
