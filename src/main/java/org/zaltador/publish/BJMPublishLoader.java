/*
 * Holds the app's publish settings in static fields that the rest of the program reads through the
 * Get accessors. loadConfiguration fills them from an Activity's assets. appconfig.xml supplies
 * the display and feature flags and sdk.xml supplies plugins, operator and the SDK flag. The
 * channel and OBB CRC then come from BJMFoundationHelpler, and the OBB path is built from the
 * package's version code. Until it runs, each getter returns the field's initial value.
 * openSdkConfig is a separate pull-parser pass that fills the raw str fields and needs the static
 * activity field set first.
 */
package org.zaltador.publish;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.zaltador.foundation.BJMFoundationDefine;
import org.zaltador.foundation.BJMFoundationHelpler;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;

public class BJMPublishLoader {
	/**
	 * Initial values stay whenever a key is absent or the file holding it can't be opened or
	 * parsed.
	 */
	public static String mAppTitle = "BJMEngine";

	public static String mAdaptType = "";
	public static boolean mUseHor = true;
	public static boolean mUseMultiTouch = false;
	public static boolean mUseUpdate = false;
	public static boolean mUseCommand = false;
	public static boolean mUseCompress = false;
	public static boolean mUsePlist = false;
	public static boolean mUsePlistbin = false;
	public static boolean mUseOffline = false;
	public static boolean mUseCrashReport = false;

	public static String mLocale = "cn";

	public static String mAppVersion = "1.0.0";
	public static String mAppCode = "";
	public static String mAppID = "";

	public static boolean mUseProfile = false;
	public static boolean mUseAutoLock = false;
	public static boolean mUseBackKey = false;
	public static boolean mUseShowStatusBar = false;
	public static boolean mUseRunningInBackground = false;

	public static int mOBBCrc = 0;
	public static String mOBBPath = "";
	public static int mVersionCode = 0;

	public static String mPlugins = "";
	public static String mChannel = "";
	public static String mOperator = "";
	public static boolean mUseSDK = false;
	public static boolean mUseInner = false;

	/**
	 * Key names are compared case-insensitively with each String element's Name attribute in
	 * loadConfiguration. They are public and non-final, so reassigning one changes which key is
	 * matched.
	 */
	public static String APP_TITLE = "AppTitle";
	public static String ADAPT_TYPE = "AdaptType";
	public static String USE_HOR = "UseHor";
	public static String USE_MULTI_TOUCH = "UseMultiTouch";
	public static String USE_UPDATE = "UseUpdate";
	public static String USE_COMMAND = "UseCommand";
	public static String USE_COMPRESS = "UseCompress";
	public static String USE_PLIST = "UsePlist";
	public static String USE_PLISTBIN = "UsePlistbin";
	public static String LOCALE = "Locale";
	public static String APP_VERSION = "AppVersion";
	public static String APP_CODE = "AppCode";
	public static String APP_ID = "AppID";
	public static String USE_SDK = "UseSDK";
	public static String PLUGINS = "Plugins";
	public static String OPERATOR = "Operator";
	public static String USE_OFFLINE = "UseOffline";
	public static String USE_CRASH_REPORT = "UseCrashReport";
	public static String USE_INNER = "UseInner";
	public static String USE_PROFILE = "UseProfile";
	public static String USE_AUTO_LOCK = "UseAutoLock";
	public static String USE_BACK_KEY = "UseBackKey";
	public static String USE_SHOW_STATUSBAR = "UseShowStatusBar";
	public static String USE_RUNNING_IN_BACKGROUND = "UseRunningInBackground";


	public static String GetAppTitle() {
		return mAppTitle;
	}

	public static String GetAdaptType() {
		return mAdaptType;
	}

	public static boolean GetUseHor() {
		return mUseHor;
	}

	public static boolean GetUseMultiTouch() {
		return mUseMultiTouch;
	}

	public static boolean GetUseUpdate() {
		return mUseUpdate;
	}

	public static boolean GetUseCommand() {
		return mUseCommand;
	}

	public static boolean GetUseShowStatusBar() {
		return mUseShowStatusBar;
	}

	public static boolean GetUseCompress() {
		return mUseCompress;
	}

	public static boolean GetUseProfile() {
		return mUseProfile;
	}

	public static boolean GetUsePlist() {
		return mUsePlist;
	}

	public static boolean GetUsePlistbin() {
		return mUsePlistbin;
	}

	public static String GetLocale() {
		return mLocale;
	}

	public static String GetAppVersion() {
		return mAppVersion;
	}

	public static String GetPlugins()
	{
		return mPlugins;
	}

	public static String GetChannel()
	{
		return mChannel;
	}

	public static String GetAppCode()
	{
		return mAppCode;
	}

	public static String GetAppID() {
		return mAppID;
	}

	public static boolean GetUseSDK() {
		return mUseSDK;
	}

	public static String GetOperator() {
		return mOperator;
	}

	public static boolean GetUseOffline() {
		return mUseOffline;
	}

	public static boolean GetUseCrashReport() {
		return mUseCrashReport;
	}

	public static boolean GetUseInner() {
		return mUseInner;
	}

	public static boolean GetUseAutoLock() {
		return mUseAutoLock;
	}

	public static boolean GetUseBackKey() {
		return mUseBackKey;
	}

	public static boolean GetUseRunningInBackground() {
		return mUseRunningInBackground;
	}

	public static int GetOBBCrc() {
		return mOBBCrc;
	}

	/**
	 * OBB use is inferred from a nonzero CRC. 0 is both the default and what remains when CrcValue
	 * can't be parsed.
	 */
	public static boolean GetUseOBB() {
		return mOBBCrc != 0;
	}

	public static String GetOBBPath() {
		return mOBBPath;
	}

	public static int GetVersionCode() {
		return mVersionCode;
	}

	/*
		Reads appconfig.xml and sdk.xml from the assets (<String Name="..." Value="..." /> entries),
		then the channel and OBB CRC from the round table and the expected OBB path.
	 */
	public static boolean loadConfiguration(Activity act)
	{
		// Returns false only for a null activity. Every later failure is logged or printed and the
		// method still returns true, so the result can't tell a full load from one that left
		// defaults.
		if(act == null)
			return false;
		String strFileName = "";

		try {
			strFileName = "appconfig.xml";
			// A missing appconfig.xml makes open throw IOException, which is caught below, so
			// loading goes on to sdk.xml with the appconfig defaults intact.
			InputStream ins = act.getAssets().open(strFileName);

			if(ins == null) {
				BJMFoundationDefine.LogE("fail to load " + strFileName);
				return false;
			}

			try {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(ins);
				// Collects String elements at any depth of the tree; other tags are ignored.
				NodeList nodelist = doc.getElementsByTagName("String");

				int nodeCount = nodelist.getLength();
				BJMFoundationDefine.LogD(strFileName + " nodes count: " + nodeCount);
				// Entries apply in document order, so a repeated Name overwrites the earlier
				// value, and names matching no key are skipped. getAttribute gives an empty string
				// for a missing attribute.
				for (int i = 0; i < nodeCount; ++i) {
					Element node = (Element) nodelist.item(i);
					String name = node.getAttribute("Name");
					String value = node.getAttribute("Value");

					if (name.equalsIgnoreCase(APP_TITLE)) {
						mAppTitle = value;
						BJMFoundationDefine.LogD("xml mAppTitle: " + value);
					} else if (name.equalsIgnoreCase(ADAPT_TYPE)) {
						mAdaptType = value;
						BJMFoundationDefine.LogD("xml mAdaptType: " + value);
					} else if (name.equalsIgnoreCase(USE_HOR)) {
						// Orientation is on for any value but "0", including an empty or missing
						// Value. For example, Value="yes" gives true here, but false for the flags
						// below that require exactly "1".
						mUseHor = !value.equalsIgnoreCase("0");
						BJMFoundationDefine.LogD("xml mUseHor: " + value);
					} else if (name.equalsIgnoreCase(USE_MULTI_TOUCH)) {
						mUseMultiTouch = value.equalsIgnoreCase("1");
						BJMFoundationDefine.LogD("xml mUseMultiTouch: " + value);
					} else if (name.equalsIgnoreCase(USE_UPDATE)) {
						mUseUpdate = value.equalsIgnoreCase("1");
						BJMFoundationDefine.LogD("xml mUseUpdate: " + value);
					} else if (name.equalsIgnoreCase(USE_COMMAND)) {
						mUseCommand = value.equalsIgnoreCase("1");
						BJMFoundationDefine.LogD("xml mUseCommand: " + value);
					} else if (name.equalsIgnoreCase(USE_COMPRESS)) {
						mUseCompress = value.equalsIgnoreCase("1");
						BJMFoundationDefine.LogD("xml mUseCompress: " + value);
					} else if (name.equalsIgnoreCase(USE_PLIST)) {
						mUsePlist = value.equalsIgnoreCase("1");
						BJMFoundationDefine.LogD("xml mUsePlist: " + value);
					} else if (name.equalsIgnoreCase(USE_PLISTBIN)) {
						mUsePlistbin = value.equalsIgnoreCase("1");
						BJMFoundationDefine.LogD("xml mUsePlistbin: " + value);
					} else if (name.equalsIgnoreCase(LOCALE)) {
						mLocale = value;
						BJMFoundationDefine.LogD("xml mLocale: " + value);
					} else if (name.equalsIgnoreCase(APP_VERSION)) {
						mAppVersion = value;
						BJMFoundationDefine.LogD("xml mAppVersion: " + value);
					} else if (name.equalsIgnoreCase(APP_CODE)) {
						mAppCode = value;
						BJMFoundationDefine.LogD("xml mAppCode: " + value);
					} else if (name.equalsIgnoreCase(APP_ID)) {
						mAppID = value;
						BJMFoundationDefine.LogD("xml mAppID: " + value);
					} else if (name.equalsIgnoreCase(USE_OFFLINE)) {
						mUseOffline = value.equalsIgnoreCase("1");
						BJMFoundationDefine.LogD("xml mUseOffline: " + value);
					} else if (name.equalsIgnoreCase(USE_INNER)) {
						mUseInner = value.equalsIgnoreCase("1");
						BJMFoundationDefine.LogD("xml mUseInner: " + value);
					} else if (name.equalsIgnoreCase(USE_CRASH_REPORT)) {
						mUseCrashReport = value.equalsIgnoreCase("1");
						BJMFoundationDefine.LogD("xml mUseCrashReport: " + value);
					} else if (name.equalsIgnoreCase(USE_PROFILE)) {
						mUseProfile = value.equalsIgnoreCase("1");
						BJMFoundationDefine.LogD("xml mUseProfile: " + value);
					} else if (name.equalsIgnoreCase(USE_AUTO_LOCK)) {
						mUseAutoLock = value.equalsIgnoreCase("1");
						BJMFoundationDefine.LogD("xml mUseAutoLock: " + value);
					} else if(name.equalsIgnoreCase(USE_BACK_KEY)) {
						mUseBackKey = value.equalsIgnoreCase("1");
						BJMFoundationDefine.LogD("xml mUseBackKey: " + value);
					}else if(name.equalsIgnoreCase(USE_SHOW_STATUSBAR)) {
                        // Like UseHor, this flag is on for anything except "0", even though its
                        // field default is false, so an entry with an empty Value enables it.
                        mUseShowStatusBar = !value.equalsIgnoreCase("0");
                        BJMFoundationDefine.LogD("xml mUseShowStatusBar: " + value);
                    }else if(name.equalsIgnoreCase(USE_RUNNING_IN_BACKGROUND)) {
						mUseRunningInBackground = value.equalsIgnoreCase("1");
						BJMFoundationDefine.LogD("xml mUseRunningInBackground: " + value);
					}
				}
			} catch (Exception e) {
				// A malformed file throws from parse before any entry is applied, so every
				// appconfig field keeps its default and the stream is still closed below.
				BJMFoundationDefine.LogE("fail to parse " + strFileName);
				e.printStackTrace();
			}
			ins.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			strFileName = "sdk.xml";
			InputStream ins = act.getAssets().open(strFileName);

			if(ins == null) {
				BJMFoundationDefine.LogE("fail to load " + strFileName);
				return true;
			}

			try {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(ins);
				NodeList nodelist = doc.getElementsByTagName("String");

				int nodeCount = nodelist.getLength();
				BJMFoundationDefine.LogD(strFileName + " nodes count: " + nodeCount);
				for (int i = 0; i < nodeCount; ++i) {
					Element node = (Element) nodelist.item(i);
					String name = node.getAttribute("Name");
					String value = node.getAttribute("Value");

					if (name.equalsIgnoreCase(PLUGINS)) {
						mPlugins = value;
						BJMFoundationDefine.LogD("xml mPlugins: " + value);
					} else if (name.equalsIgnoreCase(OPERATOR)) {
						mOperator = value;
						BJMFoundationDefine.LogD("xml mOperator: " + value);
					} else if (name.equalsIgnoreCase(USE_SDK)) {
						mUseSDK = value.equalsIgnoreCase("1");
						BJMFoundationDefine.LogD("xml mUseSDK: " + value);
					}
				}
			} catch (Exception e) {
				BJMFoundationDefine.LogE("fail to parse " + strFileName);
				e.printStackTrace();
				// Unlike appconfig.xml, a parse failure here returns at once, so the channel, CRC,
				// version code and OBB path keep their prior values.
				return true;
			}
			ins.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		mChannel = BJMFoundationHelpler.getStringFromRoundTable("AdCode");
		BJMFoundationDefine.LogI("AdCode Channel : " + mChannel);

		try {
			// A value that isn't a decimal int throws NumberFormatException and leaves mOBBCrc at
			// its prior value, which is 0 on a first call. For example, "305419896" parses to
			// 305419896 and GetUseOBB becomes true.
			mOBBCrc = Integer.parseInt(BJMFoundationHelpler.getStringFromRoundTable("CrcValue"));
		} catch (NumberFormatException e) {
			BJMFoundationDefine.LogD("fail to get CrcValue or CrcValue not config!");
		}
		BJMFoundationDefine.LogI("OBB Crc : " + mOBBCrc);

		// An empty channel is only logged, and mChannel keeps the empty string.
		if("".equals(mChannel)) {
			BJMFoundationDefine.LogD("fail to get mChannel");
		}

		try{
			PackageInfo packageInfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
			mVersionCode = packageInfo.versionCode;
			// The name follows main.<versionCode>.<package>.obb inside the app's OBB directory, so
			// versionCode 7 gives <obbDir>/main.7.<package>.obb. A failure is only logged: fields
			// assigned before it keep their new values and the rest keep their old ones.
			String downloadFileName = "main." + mVersionCode + "." + act.getPackageName() + ".obb";
			mOBBPath = act.getObbDir().getPath() + "/" + downloadFileName;
			BJMFoundationDefine.LogD("OBBPath: " + mOBBPath);
		}catch (Exception e){
			BJMFoundationDefine.LogE("fail to get obb path");
		}

		return true;
	}

	/**
	 * Must be assigned before openSdkConfig runs. If it is null, the open call throws, the catch
	 * only prints the trace, and the str fields stay unchanged.
	 */
	public static Activity activity = null;
	public static PublishActivity.GLViewWrapper sGLView = null;

	public static void openSdkConfig(String fileName){
		try {
			InputStream sdk_config = activity.getResources().getAssets().open(fileName);
			XmlPullParser pullParser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
			pullParser.setInput(sdk_config, "UTF-8"); //设置输入流 并指明编码方式

			int eventType = pullParser.getEventType();
			// Walks every parse event to END_DOCUMENT. Only START_TAG events for String elements
			// do anything.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName=pullParser.getName();

				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						if("String".equals(nodeName)){
							// Attributes are read with an empty namespace and names are matched
							// case-sensitively, unlike loadConfiguration. getAttributeValue
							// returns null for an absent attribute, so a String element without
							// Value stores null.
							String name = pullParser.getAttributeValue("","Name");
							if("Operator".equals(name)){
								strOperator = pullParser.getAttributeValue("","Value");
							}else if("Plugins".equals(name)){
								strPlugins = pullParser.getAttributeValue("","Value");
							}else if("UseSDK".equals(name)){
								// The flag is kept as the raw string, with no boolean conversion.
								strUseSDK = pullParser.getAttributeValue("","Value");
							}
						}
						break;
					case XmlPullParser.END_TAG:
						break;
				}
				eventType = pullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Filled only by openSdkConfig, apart from mOperator, mPlugins and mUseSDK.
	 * BJMPublishOBBHelper reads strPlugins when it starts the OBB check.
	 */
	public static String strOperator = "";
	public static String strPlugins = "";
	public static String strUseSDK = "";

}
