/*
 * Exposes static entry points that forward to the BJMCollectionReportSDK singleton through
 * getHelper, so the Context given on the first call of any method is the one the helper keeps.
 * sendGameLifeEvent is the exception: it only logs the lifecycle name and sends nothing.
 */
package com.zaltador.collect.game;

import android.content.Context;

import com.obbedex.ft_logger.LogProxy;

/**
 * BJM 调用EventLog 上报的对外API
 */
public class BJMCollectionReportApi {

	/**
	 * TAG
	 */
	private static final String TAG = BJMCollectionReportApi.class.getSimpleName();

	/**
	 * 手动设置BJM 行为统计日志收集的开关状态
	 * @param isOpen 如为TRUE为开启BJM 行为统计日志收集功能
	 */
	public static void setBJMCollectSwitch(Context context, boolean isOpen){
		// The helper saves the choice in shared preferences, so it also applies after a restart.
		BJMCollectionReportSDK.getHelper(context).setBJMCollectSwitch(isOpen);
	}

	/**
	 * 游戏如果不想匹配渠道调用渠道数据收集的sdk的过程，也可以直接调用一些sdk已经搞好的从状态机开始到结束的数据统计 eventId 数据
	 * @param eventId 提前约定好的一些数据
	 */
	public static void sendCollectEvent(Context context, int eventId, String extraParams){
		LogProxy.i(TAG, "sendCollectEvent : eventId = " + eventId);
		// The helper sends a given eventId only once per stored record, and only while the switch
		// is on and a region is configured.
		BJMCollectionReportSDK.getHelper(context).sendEventToBJMCollection(eventId, extraParams);
	}
	
	/**
	 * 游戏下载
	 * 
	 * @param extraParams
	 */
	public static void sendDLCollectEvent(Context context, int eventId, String extraParams) {
		LogProxy.i(TAG, "sendDLCollectEvent : eventId = " + eventId);
		// Same gate as above but without the once-only record, so repeated ids are all sent.
		BJMCollectionReportSDK.getHelper(context).sendEventToDownloadCollection(eventId, extraParams);
	}

	/**
	 * 行为统计日志收集
	 * @param  extraParams 需要上报上去的内容，json字符串
	 */
	public static void sendActionEvent(Context context, String extraParams){
		LogProxy.i(TAG, "sendActionEvent : extraParams = " + extraParams);
		// The helper checks neither the switch nor the region for action events.
		BJMCollectionReportSDK.getHelper(context).sendActionEventToBJMCollection(extraParams);
	}

	/**
	 * name must not be null. Matching ignores case, so "ONPAUSE" logs "onPause"; an unknown name
	 * logs only the first line.
	 */
	public static void sendGameLifeEvent(Context context,String name){
		LogProxy.i(TAG, "in game life event");
		if(name.equalsIgnoreCase("onCreate")){
		    LogProxy.i(TAG, "onCreate");
		}else if(name.equalsIgnoreCase("onInit")){
			LogProxy.i(TAG, "onInit");
		}else if(name.equalsIgnoreCase("onPause")){
			LogProxy.i(TAG, "onPause");
		}else if(name.equalsIgnoreCase("onResume")){
			LogProxy.i(TAG, "onResume");
		}else if(name.equalsIgnoreCase("onDestroy")){
			LogProxy.i(TAG, "onDestroy");
		}else if(name.equalsIgnoreCase("onStop")){
			LogProxy.i(TAG, "onStop");
		}else if(name.equalsIgnoreCase("onExitGame")){
			LogProxy.i(TAG, "onExitGame");
		}else if(name.equalsIgnoreCase("onStart")){
			LogProxy.i(TAG, "onStart");
		}else if(name.equalsIgnoreCase("onRestart")){
			LogProxy.i(TAG, "onRestart");
		}else if(name.equalsIgnoreCase("onNewIntent")){
			LogProxy.i(TAG, "onNewIntent");
		}else if(name.equalsIgnoreCase("onSurfaceCreated")){
			LogProxy.i(TAG, "onSurfaceCreated");
		}else if(name.equalsIgnoreCase("onSurfaceChanged")){
			LogProxy.i(TAG, "onSurfaceChanged");
		}else if(name.equalsIgnoreCase("onDrawFrame")){
			LogProxy.i(TAG, "onDrawFrame");
		}
	}
}
