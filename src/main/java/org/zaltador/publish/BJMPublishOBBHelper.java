/*
 * Shows OBB download progress in a ProgressDialog and reports completion or cancellation to a
 * BJMObbInterface. It also forwards activity lifecycle events to the SDK class through
 * BJMFoundationHelpler.invoke. checkOBB must run first: it stores the activity and callback in
 * static fields, sends the activity and an event_check_obb event carrying
 * BJMPublishLoader.strPlugins, and creates the dialog. Progress reports then arrive as strings
 * through onOBBDownloadProgress, and they are dropped until checkOBB has run.
 */
package org.zaltador.publish;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import org.zaltador.foundation.BJMFoundationHelpler;
import org.zaltador.foundation.BJMObbInterface;
import org.zaltador.foundation.BJMReflectHelper;

public class BJMPublishOBBHelper {
    private static ProgressDialog mProgress;
    /**
     * Records whether showDialog has already configured and shown the dialog. Success and Cancel
     * set it back to false.
     */
    private static boolean mIsDialogShow = false;
    private static BJMObbInterface mBJMObbInterface; //obb下载完成回调接口
    private static Activity mActivity; //主activity

    private static void init() {
        Log.i("BJMPublishOBBHelper", "init");

        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, "setActivity", new Class<?>[]{Activity.class}, mActivity);
        // The JSON payload embeds strPlugins as is, so openSdkConfig must have filled it before
        // checkOBB for the plugin name to be non-empty.
        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, "sendEventMaster", new Class<?>[]{String.class, String.class}, "{\"activity\":\"PublishActivity\", \"PluginName\":\"" + BJMPublishLoader.strPlugins + "\"}", "event_check_obb");
    }

    /**
     * 检测obb是否存在
     * @param activity 主activity
     * @param bjmObb obb接口
     */
    public static void checkOBB(Activity activity, BJMObbInterface bjmObb) {
        mActivity = activity;
        mBJMObbInterface = bjmObb;
        init();
        // The dialog is created here but not shown; showDialog shows it on the first report below
        // 100 percent.
        mProgress = new ProgressDialog(mActivity);
    }

    /**
     * 下载进度回调
     * @param totalSize 下载总大小
     * @param currentSize 当前下载大小
     * @param speed 当前下载速度
     * @param percent 百分比
     * @param message 信息
     */
    public static void onOBBDownloadProgress(String totalSize, String currentSize, String speed, String percent, String message){
        if(mProgress == null || mBJMObbInterface == null){
            return;
        }

        try{
            // All four values must parse before anything changes. A non-numeric or
            // out-of-int-range value such as "3000000000" throws, and the whole event is ignored.
            int m_totalSize = Integer.parseInt(totalSize);
            int m_currentSize = Integer.parseInt(currentSize);
            int m_speed = Integer.parseInt(speed);
            int m_percent = Integer.parseInt(percent);

            // Each report at 100 calls onSuccess, whether or not the dialog was ever shown.
            if(m_percent == 100){
                if(mIsDialogShow){
                    mProgress.dismiss();
                    mIsDialogShow = false;
                }

                mBJMObbInterface.onSuccess();
            }else{
                // showDialog is idempotent through mIsDialogShow, so repeated progress events only
                // update the message and bar. The message goes first: a dialog shown without one
                // has no message view.
                mProgress.setMessage(message);
                showDialog();

                // The bar uses raw sizes rather than percent, so totalSize "2048" and currentSize
                // "512" show 512 of 2048.
                mProgress.setMax(m_totalSize);
                mProgress.setProgress(m_currentSize);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static void showDialog(){
        if(!mIsDialogShow) {
            mIsDialogShow = true;
            mProgress.setIcon(BJMReflectHelper.getDrawableId(mActivity, "ic_launcher"));
            mProgress.setTitle("OBB Download...");

            mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgress.setCanceledOnTouchOutside(false);
            mProgress.setCancelable(false);
            // The dialog cannot be dismissed by touch or the back key, so this button is the only
            // way to abort. It clears mIsDialogShow and the listener, so later progress events are
            // ignored until checkOBB runs again.
            mProgress.setButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mProgress.dismiss();
                    mIsDialogShow = false;
                    // The callback is copied to a local before the field is cleared, so onFailed
                    // still reaches it.
                    BJMObbInterface obb = mBJMObbInterface;
                    mBJMObbInterface = null;
                    obb.onFailed();
                }
            });
            mProgress.show();
        }
    }

    public static void onResume() {
        // Each lifecycle method passes the event name and an argument array to the SDK method
        // named by BJMFoundationHelpler.dispatchLiveEvent. None of them depends on checkOBB having
        // run.
        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, new Class<?>[]{String.class, Object[].class}, "onResume", new Object[]{});
    }

    public static void onPause() {
        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, new Class<?>[]{String.class, Object[].class}, "onPause", new Object[]{});
    }

    public static void onStop() {
        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, new Class<?>[]{String.class, Object[].class}, "onStop", new Object[]{});
    }

    public static void onDestroy() {
        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, new Class<?>[]{String.class, Object[].class}, "onDestroy", new Object[]{});
    }
    public static void onRestart() {
        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, new Class<?>[]{String.class, Object[].class}, "onRestart", new Object[]{});
    }
    public static void onStart() {
        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, new Class<?>[]{String.class, Object[].class}, "onStart", new Object[]{});
    }

    public static void onNewIntent(Intent newIntent) {
        // The intent is followed by the event name again inside the argument array.
        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, new Class<?>[]{String.class, Object[].class}, "onNewIntent", new Object[]{newIntent, "onNewIntent"});
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        // The request and result codes are boxed into the Object array ahead of the intent, in
        // that order.
        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, new Class<?>[]{String.class, Object[].class}, "onActivityResult", new Object[]{requestCode, resultCode, data});
    }
}
