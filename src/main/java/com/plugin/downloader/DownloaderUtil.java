/*
 * Singleton enum that acts as the client of the Play expansion-file downloader library. init
 * creates the client stub and starts ObbDownloaderService if the library judges a download
 * necessary. onResume and onStop connect and disconnect the stub. The library's callbacks turn
 * download state and progress into ObbUtil.mListener.schedule calls, with messages looked up from
 * string resources named with the ObbUtil.language prefix. The activity captured in init is used
 * for connecting, disconnecting and the resource lookups. ObbUtil.checkObb sets the listener
 * before calling init.
 */
package com.plugin.downloader;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Messenger;
import android.util.Log;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;

public enum DownloaderUtil implements IDownloaderClient
{
    INSTANCE;
	
	/**
	 * Filled in by onServiceConnected. It is the proxy used to talk back to the download service.
	 */
	private IDownloaderService mRemoteService = null;
	// 通知客户端状态
	private IStub mDownloaderClientStub = null;
	private final String LOG_TAG = "OBB";
	private Activity activity = null;
	/**
	 * Stops the completed state from being reported more than once. Nothing resets it, so the enum
	 * reports completion at most once from this switch.
	 */
	private boolean isComplete = false;

	/**
	 * The stub is created before the reflective Class.forName lookup. If that lookup fails, the
	 * exception is only logged: the service is not started, but onResume can still connect the
	 * stub.
	 */
	public void init(Activity activity, String mainActivityName){
		try
		{
			this.activity = activity;
			this.mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, ObbDownloaderService.class);
		    Log.i(LOG_TAG, "mainName : " +mainActivityName);
			Class<?> clazz = Class.forName(mainActivityName);
			Intent intentToLaunchMainActivityFromNotification =
					new Intent(activity, clazz);
			// NEW_TASK with RESET_TASK_IF_NEEDED, plus ACTION_MAIN and CATEGORY_LAUNCHER, make a
			// tap on the download notification open the app the way the launcher does.
			intentToLaunchMainActivityFromNotification.setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intentToLaunchMainActivityFromNotification.setAction(Intent.ACTION_MAIN);
			intentToLaunchMainActivityFromNotification.addCategory(Intent.CATEGORY_LAUNCHER);

			// PendingIntent用作点击通知发送的Intent ,直接放在这里
			PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intentToLaunchMainActivityFromNotification, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			DownloaderClientMarshaller.startDownloadServiceIfRequired(activity, pendingIntent, ObbDownloaderService.class);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing until init has created the stub.
	 */
	public void onResume(){
		if (null != mDownloaderClientStub) {
			mDownloaderClientStub.connect(activity);
		}
	}
	
	public void onStop(){
		if (null != mDownloaderClientStub) {
			mDownloaderClientStub.disconnect(activity);
		}
	}
	
	@Override
	public void onServiceConnected(Messenger m) 
	{
		// Builds a proxy from the service's Messenger, then hands the stub's own Messenger to the
		// service so it can send state and progress back to this client.
		mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
		mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
	}
	
	@Override
	public void onDownloadStateChanged(int newState) 
	{
		try
		{
			// Every state sends "0" for total, downloaded and speed. Active states send progress
			// "0" with isFinished true. Paused states send "-100" with false. Failures send their
			// own negative code with false: "-18", "-16", "-15", "-17", "-19". The last argument
			// is the state number as text, or "100" for completion.
			switch(newState)
			{
			case STATE_PAUSED_ROAMING:
			{
				// The state number is passed to String.format, so the resource text may contain a
				// placeholder for it. Extra format arguments are ignored when it has none.
				String msg = String.format(activity.getString(ReflectUtil.getStringId(activity, ObbUtil.language+"_paused_roaming")),
						STATE_PAUSED_ROAMING);
				ObbUtil.mListener.schedule("0", "0", "0", "-100", msg, false, String.valueOf(STATE_PAUSED_ROAMING));
			}
				break;
			
			case STATE_CONNECTING:
			{
				String msg = activity.getString(ReflectUtil.getStringId(activity, ObbUtil.language + "_connecting"));
				ObbUtil.mListener.schedule("0", "0", "0", "0", msg, true, String.valueOf(STATE_CONNECTING));
			}
				break;
			case STATE_DOWNLOADING:
			{
				String msg = activity.getString(ReflectUtil.getStringId(activity, ObbUtil.language +"_downloading"));
				ObbUtil.mListener.schedule("0", "0", "0", "0", msg, true, String.valueOf(STATE_DOWNLOADING));
			}
				break;

			case 	STATE_FETCHING_URL:
			{
				String msg = activity.getString(ReflectUtil.getStringId(activity, ObbUtil.language +"_fetch_url"));
				ObbUtil.mListener.schedule("0", "0", "0", "0", msg, true, String.valueOf(STATE_FETCHING_URL));
			}
				break;
			case STATE_COMPLETED:
			{
				// Marks completion before calling the listener, so a repeated completed state from
				// the library is dropped.
				if(isComplete==false){
					String msg = activity.getString(ReflectUtil.getStringId(activity, ObbUtil.language+"_completed"));
					isComplete = true;
					ObbUtil.mListener.schedule("0", "0", "0", "100", msg, true, "100");
				}
			}
				break;
			
			case STATE_PAUSED_SDCARD_UNAVAILABLE:
			{
				String msg = String.format(activity.getString(ReflectUtil.getStringId(activity, ObbUtil.language+"_paused_sdcard_unavailable")), STATE_PAUSED_SDCARD_UNAVAILABLE);
				ObbUtil.mListener.schedule("0", "0", "0", "-100", msg, false, String.valueOf(STATE_PAUSED_SDCARD_UNAVAILABLE));
			}
				break;
				
			case STATE_PAUSED_NEED_CELLULAR_PERMISSION:
			{
				String msg = String.format(activity.getString(ReflectUtil.getStringId(activity, ObbUtil.language+"_paused_need_cellular_permission")), STATE_PAUSED_NEED_CELLULAR_PERMISSION);
				ObbUtil.mListener.schedule("0", "0", "0", "-100", msg, false, String.valueOf(STATE_PAUSED_NEED_CELLULAR_PERMISSION));
			}
				break;
				
			case STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION:
			{
				String msg = String.format(activity.getString(ReflectUtil.getStringId(activity, ObbUtil.language+"_paused_wifi_disabled_need_cellular_permission")), STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION);
				ObbUtil.mListener.schedule("0", "0", "0", "-100", msg, false, String.valueOf(STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION));
			}
				break;

			case STATE_PAUSED_BY_REQUEST://7
			{
				String msg = String.format(activity.getString(ReflectUtil.getStringId(activity, ObbUtil.language+"_paused_by_request")), STATE_PAUSED_BY_REQUEST);
				ObbUtil.mListener.schedule("0", "0", "0", "-100", msg, false, String.valueOf(STATE_PAUSED_BY_REQUEST));
			}
			break;
			case STATE_PAUSED_NETWORK_UNAVAILABLE:
			{
				String msg = String.format(activity.getString(ReflectUtil.getStringId(activity, ObbUtil.language+"_paused_network_unavailable")), STATE_PAUSED_NETWORK_UNAVAILABLE);
				ObbUtil.mListener.schedule("0", "0", "0", "-100", msg, false, String.valueOf(STATE_PAUSED_NETWORK_UNAVAILABLE));
			}
				break;
			
			case STATE_PAUSED_NETWORK_SETUP_FAILURE:
			{
				String msg = String.format(activity.getString(ReflectUtil.getStringId(activity, ObbUtil.language+"_paused_network_setup_failure")), STATE_PAUSED_NETWORK_SETUP_FAILURE);
				ObbUtil.mListener.schedule("0", "0", "0", "-100", msg, false, String.valueOf(STATE_PAUSED_NETWORK_SETUP_FAILURE));
			}
				break;

			case STATE_FAILED_CANCELED:
			{
				String msg = String.format(activity.getString(ReflectUtil.getStringId(activity, ObbUtil.language +"_failed_cancel")), STATE_FAILED_CANCELED);
				ObbUtil.mListener.schedule("0", "0", "0", "-18", msg, false, String.valueOf(STATE_FAILED_CANCELED));
			}
				break;
				
			case STATE_FAILED_FETCHING_URL:
			{
				String msg = String.format(activity.getString(ReflectUtil.getStringId(activity, ObbUtil.language+"_failed_fetching_url")), STATE_FAILED_FETCHING_URL);
				ObbUtil.mListener.schedule("0", "0", "0", "-16", msg, false, String.valueOf(STATE_FAILED_FETCHING_URL));
			}
				break;

			case STATE_FAILED_UNLICENSED:
			{
				String msg = String.format(activity.getString(ReflectUtil.getStringId(activity, ObbUtil.language+"_failed_unlicensed")), STATE_FAILED_UNLICENSED);
				ObbUtil.mListener.schedule("0", "0", "0", "-15", msg, false, String.valueOf(STATE_FAILED_UNLICENSED));
			}
				break;

			case STATE_FAILED_SDCARD_FULL:
			{
				String msg = String.format(activity.getString(ReflectUtil.getStringId(activity, ObbUtil.language+"_failed_sdcard_full")), STATE_FAILED_SDCARD_FULL);
				ObbUtil.mListener.schedule("0", "0", "0", "-17", msg, false, String.valueOf(STATE_FAILED_SDCARD_FULL));
			}
				break;

			case  STATE_FAILED:
			{
				String msg = String.format(activity.getString(ReflectUtil.getStringId(activity, ObbUtil.language +"_failed")), STATE_FAILED);
				ObbUtil.mListener.schedule("0", "0", "0", "-19", msg, false, String.valueOf(STATE_FAILED));
			}

				break;
			default:
				break;
			}
		}
		catch(Exception e){
			// A failure in the resource lookup or in formatting still reports the state, just with
			// an empty message. Completion keeps "100" and true, and every other state falls back
			// to "-100" with the state number.
			e.printStackTrace();
			if(STATE_COMPLETED==newState){
				ObbUtil.mListener.schedule("0", "0", "0", "100", "", true, "100");
			}
			else{
				ObbUtil.mListener.schedule("0", "0", "0", "-100", "", false, String.valueOf(newState));
			}
		}
	}

	/**
	 * Integer division turns bytes into whole KB: 10485760 bytes gives "10240". The (int) cast
	 * drops the fraction of the speed, so 312.7 becomes "312".
	 */
	@Override
	public void onDownloadProgress(DownloadProgressInfo progress) 
	{
		// Sizes (KB) and speed (KB/s) go as whole numbers, which BJMPublishOBBHelper parses as int. The
		// percent text is cut at "%" so only the number is sent, and the code "50" marks a progress update.
		ObbUtil.mListener.schedule(String.valueOf(progress.mOverallTotal / 1024), String.valueOf(progress.mOverallProgress / 1024), String.valueOf((int) progress.mCurrentSpeed), 
				Helpers.getDownloadProgressPercent(progress.mOverallProgress,progress.mOverallTotal).split("%")[0], "", false, "50");
	}

}
