/*
 * Static helpers for an SDK layer. They read Name/Value pairs from XML files in the app's assets,
 * collect device identifiers (MAC address, IMEI or Android ID, phone number), hash strings to MD5
 * hex, and read version and display details. Most helpers catch their exceptions, print the stack
 * trace and return a default such as "", "0", 0 or null instead of throwing. getVerifyKey relies
 * on getMD5 and HexEncode. getMac falls back to getMacAPI23, which in turn uses bytesToString.
 * isFirstLaunch keeps its answer in static state for the rest of the process and stores the
 * version it has seen in SharedPreferences.
 */
package sdk.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.dratetor.proxy.utils.ReflectUtil;
import com.dratetor.proxy.utils.StringUtil;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 处理一些sdk相关的工具方法
 */
public class ProxyUtil
{
	/**
	 * Appended last, after the caller's three values, in getVerifyKey before hashing.
	 */
	private static final String MD5_VERIFY_KEY = "YOUR_VERIFY_KEY";
	/**
	 * Cache for isFirstLaunch: 0 means not checked yet in this process, 1 means first launch, 2
	 * means not first.
	 */
	private static int sLaunchStatus = 0;
	/**
	 * Maps each <String> element's Name attribute to its Value attribute. On duplicate names the
	 * later element overwrites the earlier one. The result is an empty map when no such elements
	 * exist, and null when the asset cannot be opened or parsed.
	 */
	public static Map<String, String> resolveClassXml(Context context, String xmlName)
	{
		Map<String, String> retMap = null;
		try
		{
			InputStream is = context.getResources().getAssets().open(xmlName);

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(is);
			NodeList nList = doc.getElementsByTagName("String");

			int len = nList.getLength();

			retMap = new HashMap<String, String>();
			Element ele;
			String name, value;
			
			for (int i = 0; i < len; i++)
			{
				ele = (Element) nList.item(i);
				name = ele.getAttribute("Name");
				value = ele.getAttribute("Value");
				// A blank Value, including a missing attribute, which DOM reports as "", falls
				// back to the element text. For example, <String Name="k" Value=" ">abc</String>
				// gives k -> "abc".
				if (value.trim().length() == 0)
				{
					// 特殊处理的内容节点
					value = ele.getTextContent();
				}
				retMap.put(name, value);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Returning null lets callers tell a failed parse apart from a file that simply has no
			// entries.
			retMap = null;
		}

		return retMap;
	}

	/**
	 * Private so the class is used only through its static methods.
	 */
	private ProxyUtil()
	{
	}

	/**
	 * 获取渠道分配应用id
	 * */
	public static String getAppId(Context context)
	{
		// Stays "0" if appconfig.xml is missing or malformed or no entry matches. Names match
		// case-insensitively, and the loop does not break, so the last matching "AppID" entry
		// wins. Only the three caught exception types are absorbed; anything else propagates.
		String appId = "0";
		try
		{
			InputStream is = context.getAssets().open("appconfig.xml");

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(is);
			NodeList nList = doc.getElementsByTagName("String");

			int len = nList.getLength();
			Element ele;
			String name, value;
			for (int i = 0; i < len; i++)
			{
				ele = (Element) nList.item(i);
				name = ele.getAttribute("Name");
				value = ele.getAttribute("Value");
				if (name.equalsIgnoreCase("AppID"))
				{
					appId = value;
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}

		return appId;
	}

	/**
	 * 获取渠道名
	 * */
	public static String getPfCode(Context context)
	{
		// Uses the same lookup as getAppId, but on sdk.xml for the "Operator" name, with "" as the
		// default.
		String pfCode = "";

		try
		{
			InputStream is = context.getAssets().open("sdk.xml");

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(is);
			NodeList nList = doc.getElementsByTagName("String");

			int len = nList.getLength();
			Element ele;
			String name, value;
			for (int i = 0; i < len; i++)
			{
				ele = (Element) nList.item(i);
				name = ele.getAttribute("Name");
				value = ele.getAttribute("Value");
				if (name.equalsIgnoreCase("Operator"))
				{
					pfCode = value;
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
		return pfCode;
	}

	/**
	 * 获取Mac地址
	 *
	 * */
	public static String getMac(Context context)
	{

		// On API 23 and later the WifiInfo is fetched but not used. Only older versions read the
		// MAC address from it.
		WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();

		String MACStr = "";

		//6.0以上情况
		if (Build.VERSION.SDK_INT >= 23){
			String macSerial = "";
			String str = "";
			try
			{
				Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
				InputStreamReader ir = new InputStreamReader(pp.getInputStream());
				LineNumberReader input = new LineNumberReader(ir);

				// Stops at the first line returned and trims it. If the command prints nothing,
				// macSerial stays "" and the interface scan below is used instead.
				while (null != str)
				{
					str = input.readLine();
					if (str != null)
					{
						macSerial = str.trim();// 去空格
						break;
					}
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			MACStr = macSerial;
			//如果6.0以上的wifi关闭的返回的mac均为空
			if (MACStr == null || "".equals(MACStr))
			{
				try
				{
					MACStr = getMacAPI23();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}else {
			MACStr = mWifiInfo.getMacAddress();
		}

		return MACStr;
	}

	/**
	 * Walks every network interface and overwrites macAddress each time, with null for interfaces
	 * that have no hardware address. It stops at wlan0 only when wlan0 has an address. Otherwise
	 * the result belongs to the last interface seen: with lo (no address) then eth0, eth0's
	 * address is returned, and if the last interface has no address the result is null.
	 */
	public static String getMacAPI23() {

		String macAddress = "";
		Enumeration<NetworkInterface> interfaces = null;
		try {
			interfaces = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException e) {
			e.printStackTrace();
		}
		while (interfaces.hasMoreElements()) {
			NetworkInterface networkInterface = interfaces.nextElement();
			try {
				byte[] bytes = networkInterface.getHardwareAddress();
				macAddress = bytesToString(bytes);
				if (macAddress == null) {
					continue;
				}


				String nif = networkInterface.getName();
				if (nif.equals("wlan0")) {
					break;
				}
			} catch (SocketException e) {
				e.printStackTrace();
			}
		}
		return macAddress;
	}

	/**
	 * Writes each byte as two uppercase hex digits followed by a colon, then drops the final
	 * colon. For example, {0x0A, 0xFF} becomes "0A:FF"; Formatter prints a negative byte unsigned.
	 * A null or empty array gives null, which getMacAPI23 uses to skip an interface.
	 */
	public static String bytesToString(byte[] bytes) {
		String macAddress = null;
		if (bytes != null && bytes.length != 0) {
			StringBuilder buf = new StringBuilder();
			for (byte b : bytes) {
				buf.append(String.format("%02X:", b));
			}
			if (buf.length() > 0) {
				buf.deleteCharAt(buf.length() - 1);
			}
			macAddress = buf.toString();
		}
		return macAddress;
	}

	/**
	 * Reads the whole file through loadReaderAsString and then closes the reader. Any exception
	 * from opening or reading is passed to the caller.
	 */
	public static String loadFileAsString(String filename) throws Exception
	{
		FileReader reader = new FileReader(filename);
		String text = loadReaderAsString(reader);
		reader.close();
		return text;
	}

	/**
	 * Reads in 4096-char chunks and appends only the count that each read returned, until read
	 * signals end of stream with -1. The reader is not closed here; the caller owns it.
	 */
	public static String loadReaderAsString(Reader reader) throws Exception
	{
		StringBuilder builder = new StringBuilder();
		char[] buffer = new char[4096];
		int readLength = reader.read(buffer);
		while (readLength >= 0)
		{
			builder.append(buffer, 0, readLength);
			readLength = reader.read(buffer);
		}
		return builder.toString();
	}

	/**
	 * 获取IMEI号
	 * */
	public static String getIMEI(Context context)
	{
		// A SecurityException from getDeviceId is absorbed. Whenever StringUtil.isEmpty reports
		// the device id empty, the secure ANDROID_ID setting is used instead.
		TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI = "";
		try
		{
			IMEI = mTelephonyManager.getDeviceId();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		
		if (StringUtil.isEmpty(IMEI))
		{
			try
			{
				IMEI = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return IMEI;
	}

	public static String getNumber(Context context)
	{
		// Returns "" when the phone permission is refused; otherwise it returns whatever the
		// telephony service reports.
		TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String tel = "";
		try
		{
			tel = mTelephonyManager.getLine1Number();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		return tel;
	}

	/**
	 * 获取手机验证Key
	 * */
	public static String getVerifyKey(String t, String appname_code, String mac_imei)
	{
		// The order of the parts is fixed, and changing it changes the hash. For example, t="1",
		// appname_code="g", mac_imei="m" hashes "1gm" followed by the constant.
		String verifyKey = getMD5(t + appname_code + mac_imei + MD5_VERIFY_KEY);

		return verifyKey;
	}

	/**
	 * 获取当前版本信息
	 * */
	public static int getVersionCode(Context context)
	{
		// Returns 0 when the package info cannot be read.
		int version = 0;
		try
		{
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = info.versionCode;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return version;
	}

	public static String getScreenResolution(Activity activity)
	{
		// A null activity gives "". Otherwise the result is width, then '*', then height of the
		// default display, for example "1080*1920".
		if (activity == null)
		{
			return "";
		}
		WindowManager wm = activity.getWindowManager();
		Display display = wm.getDefaultDisplay();
		String retStr = new StringBuilder().append(display.getWidth()).append('*').append(display.getHeight())
				.toString();

		return retStr;
	}

	/**
	 * Hashes str.getBytes(), so the platform default charset decides the bytes. str must be
	 * non-null. The result is 32 lowercase hex characters, or "" if MD5 is unavailable.
	 */
	public static String getMD5(String str)
	{
		String ret = "";
		MessageDigest messageDigest = null;

		try
		{
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(str.getBytes());
			byte[] resultByte = messageDigest.digest();
			ret = HexEncode(resultByte);
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Emits one digit per nibble, so leading zeros survive: 0x0F becomes "0f". Masking before the
	 * shift stops negative bytes from sign-extending: 0xA5 (-91) becomes "a5".
	 */
	public static String HexEncode(byte[] raw)
	{
		StringBuilder hex = new StringBuilder(2 * raw.length);
		for (byte b : raw)
		{
			hex.append(Integer.toHexString((b & 0xF0) >>> 4)).append(Integer.toHexString(b & 0x0F));
		}
		return hex.toString();
	}

	public static String getProxyVersion(Context context)
	{
		// Looks up the resource id of the string named "bjm_proxy_version" through ReflectUtil and
		// returns its text.
		return context.getString(ReflectUtil.getStringId(context, "bjm_proxy_version"));
	}
	
	/** 
	* 判断是否是第一次启动，跨版本时的启动也视为第一次
	*/
	public static boolean isFirstLaunch(Context context) {
		// Only the first call in a process reads preferences. It compares the stored version
		// string with the current versionCode; if the value is missing or different, it stores the
		// current one and answers true. Later calls in the same process repeat that cached answer,
		// so a first launch stays true all session. For example, stored "5" and current 6 gives
		// true and stores "6", and the next process then gets false. If the package lookup fails,
		// versionCode 0 is used.
		boolean flag = false;
		if (0 == sLaunchStatus)
		{
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo;
			int versionCode = 0;
			try
			{
				packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
				versionCode = packageInfo.versionCode;
			}
			catch (NameNotFoundException e)
			{
				e.printStackTrace();
			}
			SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
			
			if (sp.contains("VERSION_FIRST_LAUNCH_SDK") && sp.getString("VERSION_FIRST_LAUNCH_SDK", "").equals(String.valueOf(versionCode)))
			{
				sLaunchStatus = 2; //非第一次
			}
			else
			{
				sLaunchStatus = 1;
				Editor editor = sp.edit();
				editor.putString("VERSION_FIRST_LAUNCH_SDK", String.valueOf(versionCode));
				// commit writes synchronously, so the new version is on disk before true is
				// returned.
				editor.commit();
				flag = true;
			}
		}
		else if (1 == sLaunchStatus)
		{
			flag = true;
		}
		return flag;
	}
}
