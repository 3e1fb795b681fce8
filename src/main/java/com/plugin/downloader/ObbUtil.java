/*
 * Entry point for checking and fetching the app's main expansion file. checkObb stores the license
 * key, the listener and an ObbHelper describing the file, whose version comes from the app's
 * versionCode. If the files are missing, it starts the flow through DownloaderUtil; otherwise it
 * reports completion at once. onResume and onStop pass lifecycle calls on to both DownloaderUtil
 * and the helper. All state is static, so checkObb must run before download callbacks can reach
 * the listener.
 */
package com.plugin.downloader;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.mellario.obbdownloader.ObbHelper;
import com.mellario.obbdownloader.ObbInfo;

public class ObbUtil {

	private static ObbHelper mObbHelper = null;
	private static DownloaderUtil downloaderUtil = DownloaderUtil.INSTANCE;
	/**
	 * Read by DownloaderUtil's callbacks. It must be set before the download service reports
	 * anything.
	 */
	public static Listener mListener = null;
	
	public interface Listener{
		/**
		 * 进度调用
		 * @param totalSize				文件总大小(KB or M)
		 * @param totalDownloadSize	当前已下载文件大小(KB or M)
		 * @param curSpeed			当前下载速度(KB / S or M / S)
		 * @param progress			当前下载进度,百分比,不带%，有正负
		 * @param message			进度信息,处理合适的显示内容
		 * @param isFinished			是否完成
		 * @param errorCode			错误码
		 */
		void schedule(String totalSize, String totalDownloadSize,
							 String curSpeed, String progress, String message, boolean isFinished, String errorCode);
	}
	/**
	 * Prefix of the string resource names that DownloaderUtil looks up. "cn" makes the downloading
	 * message come from "cn_downloading".
	 */
	public static String language = "cn";

	/**
	 * 校验OBB包
	 * @param activity				当前activity
	 * @param publicKey				公钥
	 * @param listener				监听器
	 */
	public static void checkObb(final Activity activity,String publicKey, Listener listener){
		// Set first, before init can start ObbDownloaderService.
		ObbDownloaderService.BASE64_PUBLIC_KEY = publicKey;
		Log.i("OBB", "public key : " +publicKey);
		mListener = listener;
		mObbHelper = new ObbHelper( activity, 
				new ObbInfo(){
					@Override
					public String getPublicKey() {
						return publicKey;
					}
					@Override
					public int getMainObbVersion() {
						// If the package lookup throws, 3 is returned instead of the app's
						// versionCode.
						int versionCode = 3;
						try {
							 PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
							Log.i("OBB", "version code : " + info.versionCode);
							 versionCode = info.versionCode;

						} catch (Exception e) {
							e.printStackTrace();
						}

						return versionCode;
					}
					@Override
					public long getMainObbFileSize() {
						return 1546530;
					}
					@Override
					public int getPatchObbVersion() {
						return super.getPatchObbVersion();
					}
				}
		);
		// When the files are not yet on the device, init starts the download flow. onResume then
		// connects right away instead of waiting for the activity's next resume.
		if(!mObbHelper.expansionFilesDelivered())
		{
			downloaderUtil.init(activity, activity.getComponentName().getClassName());
			onResume();
		}
		else
		{
			// The files are already there, so completion is reported directly: progress "100",
			// finished, code "100" and speed "-1".
			mListener.schedule("0", "0", "-1", "100", "", true, "100");
		}
	}
	
	public static void onResume(){

		downloaderUtil.onResume();
		if( mObbHelper != null){
			mObbHelper.connect();
		}
	}

	/**
	 * Disconnects the stub and the helper. Before checkObb, both calls do nothing because the stub
	 * and the helper are still null.
	 */
	public static void onStop(){

		downloaderUtil.onStop();
		if( mObbHelper != null)
		{
			mObbHelper.disconnect();
		}

	}

	public static void setLanguage(String mLanguage) {
		language = mLanguage;
	}
}
