/*
 * Reports game start, download and action events to ZaltadorCollect from one lazily created
 * instance. The constructor reads the on/off switch from shared preferences, or from manifest
 * meta-data when none was saved. It reads the upload region from meta-data and points
 * ZaltadorCollect at HTTPS and that region. It then reads the app id and operator code from asset
 * XML files, plus the installed version code. Start and download events need the switch on and a
 * non-empty region. Start events are also limited to one send per eventId through a list stored in
 * the same preferences file. Action events skip both checks.
 */
package com.zaltador.collect.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.config.LocalEnvConstants;
import com.zaltador.collect.config.NetWorkEnvConstants;
import com.zaltador.collect.info.impl.GameDownloadInfo;
import com.zaltador.collect.info.impl.GameStartInfo;
import com.obbedex.ft_logger.LogProxy;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * BJM 游戏调用的EventLog 收集帮助类
 */
public class BJMCollectionReportSDK {

	/**
	 * TAG
	 */
	private static final String TAG = BJMCollectionReportSDK.class.getSimpleName();

	/**
	 * SP KEY 用于存储手动设置的EventLog搜集开关
	 */
	private static final String SP_SWITCH_SDKCOLLECTION = "prefs_switch_report_startup";

	/**
	 * SP KEY 记录已经收集过的ID步骤
	 */
	private static final String SP_RECORD_COLLECTION_STEPS = "prefs_record_collection_step";
	
	 /**
     * GAM 环境上报标识位
     */
    private static final String META_FIRST_GAM_REPORT = "is_first_upload_collection_sdk";
    /**
     * Meta-data key for the upload region: exactly "cn" selects domestic, any other non-empty
     * value selects overseas, and empty leaves start and download reporting off.
     */
    private static final String META_GAM_LOCAL = "local_collection_sdk";

	/**
	 * 单例
	 */
	private static volatile BJMCollectionReportSDK singleton;
	/**
	 * CONTEXT
	 */
	private Context mContext = null;

	/**
	 * 开关状态
	 */
	private boolean mIsUseSDKCollection = false;

	/**
	 * Stays empty when meta-data is missing or lacks the region key; setBJMCollectSwitch cannot
	 * change it.
	 */
	private String mUploadLocal = "";
	
	/**
	 * APPID
	 */
	private String mAppId;
	/**
	 * APPVERSION
	 */
	private int mAppVersion = 0;
	/**
	 * PFCODE
	 */
	private String mPfCode = "";

	/**
	 * 已经上报过的EventLog的Step
	 */
	private List<Integer> mCollectionSteps;

	/**
	 * 构造函数
	 * @param context context
	 */
	private BJMCollectionReportSDK(Context context){
		// Init must run before the config reads below, because it sets the ZaltadorCollect
		// environment.
		mContext = context;
		initBJMCollection();
		mAppId = getAppId(context);
		mPfCode = getSDKConfig(context, "Operator");
		mAppVersion = getVersionCode(context);
	}

	/**
	 * 获取对应的帮助类
	 */
	public static BJMCollectionReportSDK getHelper(Context context){
		// Double-checked locking on a volatile field creates one instance; the context from the
		// first caller is kept and later contexts are ignored.
		if(singleton == null){
			synchronized (BJMCollectionReportSDK.class){
				if(singleton == null){
					singleton = new BJMCollectionReportSDK(context);
				}
			}
		}
		return singleton;
	}

	/**
	 * 初始化BJM 游戏调用的EventLog 收集功能，
	 * 此时需要检查手动设置的开关 和 meta 配置文件是否符合开启条件
	 */
	private void initBJMCollection(){
		// The same preferences file also holds the recorded event steps.
		SharedPreferences sp = mContext.getSharedPreferences("playerprefs", Context.MODE_PRIVATE);
		
		ApplicationInfo appInfo = null;
		try {
			// On failure appInfo stays null. The manifest switch read then throws inside its own
			// try, and the region read is skipped.
			appInfo = mContext.getPackageManager()
					.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A saved switch takes priority over the manifest. Only the string "1" turns it on, so
		// "0", "true" or an empty value leave it off.
		if (sp.contains(SP_SWITCH_SDKCOLLECTION)) {
			String tempSwitch = sp.getString(SP_SWITCH_SDKCOLLECTION,"");
			if (!"".equals(tempSwitch) && tempSwitch.equals("1")) {
				mIsUseSDKCollection = true;
			} else {
				mIsUseSDKCollection = false;
			}
		} else {
			String isFirst = "";
			try {
				// Manifest values can arrive as numbers, so String.valueOf turns an integer 1 into
				// "1" before the comparison below.
				Object value = appInfo.metaData.get(META_FIRST_GAM_REPORT);
				if (value != null) 
					isFirst = String.valueOf(value);
			}catch(Exception e){
				e.printStackTrace();
			}
			LogProxy.d(TAG, "mIsUseSDKCollection:" + isFirst);
			mIsUseSDKCollection = isFirst.equals("1") ? true : false;
		}
		if(appInfo != null && appInfo.metaData != null){
		    // A missing key gives the empty default.
		    mUploadLocal = appInfo.metaData.getString(META_GAM_LOCAL, "");
		}
		LogProxy.i(TAG, "initBJMCollection : mIsUseSDKCollection = " + mIsUseSDKCollection+"mUploadLocal:"+mUploadLocal);
		
		setUploadEnv();
		
	}

	private void setUploadEnv(){
		// When either condition fails, the ZaltadorCollect environment is left as it was.
		if(mIsUseSDKCollection && !"".equals(mUploadLocal)){
		    ZaltadorCollect.getInstance().setNetWorkEnvConstants(NetWorkEnvConstants.HTTPS);
		    // Exact, case-sensitive match, so "CN" selects overseas.
		    if("cn".equals(mUploadLocal)){
		        ZaltadorCollect.getInstance().setLocalEnvConstants(LocalEnvConstants.DOMESTIC);
		    }else{
		        ZaltadorCollect.getInstance().setLocalEnvConstants(LocalEnvConstants.OVERSEAS);
		    }
		}
	}

	/**
	 * 手动设置BJM 行为统计日志收集的开关状态
	 * @param isOpen 如为TRUE为开启BJM 行为统计日志收集功能
	 */
	public void setBJMCollectSwitch(boolean isOpen){
		// Changes the current instance and, when turned on, sets HTTPS and the region. If
		// mUploadLocal was empty at init, reporting stays off anyway.
		mIsUseSDKCollection = isOpen;
		// Turning the switch off does not undo an environment set earlier.
		setUploadEnv();
		SharedPreferences sp = mContext.getSharedPreferences("playerprefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Saved as "1" or "0", the form initBJMCollection checks on the next start; commit writes
		// synchronously.
		editor.putString(SP_SWITCH_SDKCOLLECTION, isOpen ? String.valueOf(1) : String.valueOf(0));
		editor.commit();
		LogProxy.i(TAG, "setBJMCollectSwitch : isOpen = " + isOpen);
	}

	/**
	 * 行为统计日志收集
	 * @param  extraParams 需要上报上去的内容，json字符串
	 */
	public void sendActionEventToBJMCollection(String extraParams){
		LogProxy.e(TAG, "sendActionEventToBJMCollection : extraParams = " + extraParams);
		// Null or empty input is skipped; malformed JSON is logged and nothing is sent.
		if (!TextUtils.isEmpty(extraParams)){
			try {
				JSONObject extraJson = new JSONObject(extraParams);
				//handle extra jsonobject
				Map<String,String> gameDataMaps = new HashMap<String, String>();
				// Each long JSON key is copied to a short report key, and a missing key becomes an
				// empty string.
				gameDataMaps.put("et", extraJson.optString("event_type", ""));
				gameDataMaps.put("em", extraJson.optString("module_id", ""));
				gameDataMaps.put("ep", extraJson.optString("page_id", ""));
				gameDataMaps.put("eb", extraJson.optString("button_id", ""));
				gameDataMaps.put("epa", extraJson.optString("extra_param", ""));
				gameDataMaps.put("sf", extraJson.optString("funnel", ""));
				gameDataMaps.put("at", extraJson.optString("type", ""));
				gameDataMaps.put("ae", extraJson.optString("errorcode", ""));
				gameDataMaps.put("au", extraJson.optString("url", ""));
				gameDataMaps.put("ei", extraJson.optString("errorinfo", ""));
				ZaltadorCollect.getInstance().collectGameBehaviour(mContext, gameDataMaps);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 记录下载
	 * @param eventId
	 * @param extraParams
	 */
	public void sendEventToDownloadCollection(int eventId, String extraParams) {
			LogProxy.d(TAG, "mIsUseSDKCollection:"+mIsUseSDKCollection+",mUploadLocal="+mUploadLocal);
			if(mIsUseSDKCollection && !"".equals(mUploadLocal)){
				// appVersion starts as the installed version code and is replaced by the JSON "v"
				// value only when that is non-empty.
				String ps = "", patchVersion = "", patchId = "", patchUrl = "", epa = "", errorCode = "", errorMsg = "", appVersion = String.valueOf(mAppVersion);
				if (!TextUtils.isEmpty(extraParams)) {
					try {
						JSONObject extraJson = new JSONObject(extraParams);
						//handle extra jsonobject
						if(!"".equals(extraJson.optString("v"))) 
							appVersion = extraJson.optString("v");
						 patchVersion = extraJson.optString("tt");
						 ps = extraJson.optString("ps");
						 patchId = extraJson.optString("pti");
						 patchUrl = extraJson.optString("au");
						 epa = extraJson.optString("epa");
						 errorCode = extraJson.optString("ec");
						 errorMsg = extraJson.optString("em");
					} catch (JSONException e) {
						// The JSONObject constructor is the only call here that throws. On
						// malformed input every field keeps its default and the event is still
						// sent.
						e.printStackTrace();
					}
				}
				// The record uses the app id and operator code read at construction, with the
				// version possibly overridden above.
				GameDownloadInfo gdf  = new GameDownloadInfo(mAppId, mPfCode, "", appVersion, "", "1", ps, patchId, epa, errorCode, errorMsg, patchUrl);
				ZaltadorCollect.getInstance().collectGameDownload(mContext, gdf);
			}
		
	}
	
	/**
	 * 根据传递进来的ID 步骤 和本地已经搜集过的ID步骤 和传递进来的EXTRAPARAMS参数 搜集EventLog 数据
	 * @param eventId 传递进来的ID
	 * @param extraParams 传递进来的EXTRAPARM 额外参数
	 */
	public void sendEventToBJMCollection(int eventId, String extraParams){
		
		LogProxy.d(TAG, "mIsUseSDKCollection:"+mIsUseSDKCollection+",mUploadLocal="+mUploadLocal);
		// The step check runs last, so an eventId is recorded only when the switch and region
		// already allow the send. With either missing, the id stays free for a later call.
		if (mIsUseSDKCollection && !"".equals(mUploadLocal) && checkIsNeedSendAndRecordEvents(eventId)){
			String tt="", ps="", pi = "", epa = "", errorCode="", errorMsg="", appVersion = String.valueOf(mAppVersion);
			if (!TextUtils.isEmpty(extraParams)){
				try {
					JSONObject extraJson = new JSONObject(extraParams);
					//handle extra jsonobject
					if(!"".equals(extraJson.optString("v"))) 
						appVersion = extraJson.optString("v");
					tt = extraJson.optString("tt");
					ps = extraJson.optString("ps");
					pi = extraJson.optString("pi");
					epa = extraJson.optString("epa");
					errorCode = extraJson.optString("ec");
					errorMsg = extraJson.optString("em");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The eventId is passed as its decimal string, so 5 becomes "5".
			GameStartInfo gsf = new GameStartInfo(mAppId, mPfCode,"", appVersion, "", String.valueOf(eventId), "1", epa, errorCode, errorMsg, "");
			LogProxy.i(TAG, "sendEventToBJMCollection : " + eventId);
			ZaltadorCollect.getInstance().collectGameStart(mContext, gsf);
		}
	}
	
	/**
	 * 获取AppID
	 * @param context context
	 * @return AppID
	 */
	private String getAppId(Context context) {
		// Falls back to "0" when the asset is missing, cannot be parsed, or has no AppID entry.
		// Names match case-insensitively and the last match wins.
		String tempAppId = "0";
		try {
			InputStream assetFileStream = context.getAssets().open("appconfig.xml");
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			Document document = builder.parse(assetFileStream);
			NodeList stringNodes = document.getElementsByTagName("String");
			int length = stringNodes.getLength();
			for (int i = 0; i < length; i++) {
				Element item = (Element) stringNodes.item(i);
				String keyName = item.getAttribute("Name");
				String keyValue = item.getAttribute("Value");
				if (keyName.equalsIgnoreCase("AppID")) {
					tempAppId = keyValue;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return tempAppId;
	}

	/**
	 * 获取对应配置文件中的配置信息
	 * @param context context
	 * @param findKey key名称
	 * @return VALUE 值 字符串
	 */
	private String getSDKConfig(Context context , String findKey){
		// Same lookup as getAppId but over sdk.xml, with an empty default.
		String returnString = "";
		try {
			InputStream assetFileStream = context.getAssets().open("sdk.xml");
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			Document document = builder.parse(assetFileStream);
			NodeList stringNodes = document.getElementsByTagName("String");
			int length = stringNodes.getLength();
			for (int i = 0; i < length; i++) {
				Element item = (Element) stringNodes.item(i);
				String keyName = item.getAttribute("Name");
				String keyValue = item.getAttribute("Value");
				if (keyName.equalsIgnoreCase(findKey)) {
					returnString = keyValue;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return returnString;
	}
	private int getVersionCode(Context context) {
		// Stays 0 if the package lookup fails.
		int versionCode = 0;
		try {
			PackageInfo packageInfo =
					context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}


	/**
	 * 检查是否需要收集并上报此次状态ID
	 * @param eventId 状态ID
	 * @return true 需要上报  false 不需要上报
	 */
	private boolean checkIsNeedSendAndRecordEvents(int eventId){
		boolean isNeedSend = false;
		// The record is loaded from preferences only on the first call per instance and kept in
		// memory after that.
		if (mCollectionSteps == null){
			mCollectionSteps = new ArrayList<Integer>();
			SharedPreferences sp = mContext.getSharedPreferences("playerprefs", Context.MODE_PRIVATE);
			if (sp.contains(SP_RECORD_COLLECTION_STEPS)){
				String outStepsString = sp.getString(SP_RECORD_COLLECTION_STEPS, "");
				// The stored form is ids joined by "|": "3|7|12" gives [3, 7, 12], with empty
				// pieces and repeats dropped.
				String[] aryStringStep = outStepsString.split("\\|");
				for (String tempId : aryStringStep) {
					if (tempId != null && !"".equals(tempId)){
						int tempIdInt = Integer.valueOf(tempId);
						if (!mCollectionSteps.contains(tempIdInt)){
							mCollectionSteps.add(tempIdInt);
						}
					}
				}
			}
		}
		// The int is boxed to Integer, so contains compares by value against the stored ids.
		isNeedSend = !mCollectionSteps.contains(eventId);
		if (isNeedSend){
			// The whole list is rewritten: with [3, 7] stored and id 12 new, the saved string
			// becomes "3|7|12".
			String strSteps = "";
			mCollectionSteps.add(eventId);
			for (int i = 0; i < mCollectionSteps.size(); i++) {
				int tempId = mCollectionSteps.get(i);
				if (i > 0){
					strSteps = strSteps + "|";
				}
				strSteps = strSteps + String.valueOf(tempId);
			}
			SharedPreferences sp = mContext.getSharedPreferences("playerprefs", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(SP_RECORD_COLLECTION_STEPS, strSteps);
			// The id is saved before the event is handed to ZaltadorCollect, so it counts as sent
			// from here on, whatever happens to the upload.
			editor.commit();
		}
		return isNeedSend;
	}
}
