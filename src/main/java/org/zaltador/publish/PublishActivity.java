/*
 * Hosts the Cocos2d-x game as an Android activity and relays each lifecycle callback to an SDK
 * class through BJMFoundationHelpler.invoke, mostly as named dispatchLiveEvent calls. Crash
 * reporting is set up before the native libraries load, and native setup runs in OnSoLoaded.
 * onCreate builds a set of static GUI helpers once per process. Static state is shared with static
 * methods used elsewhere: the weak context, the foreground flag, the status bar height and the
 * cached battery level. A screen wake lock is held while the activity is resumed if auto-lock is
 * off. onStart relaunches the app unless onCreate has already set isRunOnCreate.
 */
package org.zaltador.publish;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;
import java.util.List;

import org.zaltador.foundation.BJMFoundationDefine;
import org.zaltador.foundation.BJMFoundationHandler;
import org.zaltador.foundation.BJMFoundationHelpler;
import org.zaltador.foundation.BJMGamReportHelper;
import org.zaltador.gui.BJMDatePickerHelpler;
import org.zaltador.gui.BJMQRCodeHelpler;
import org.zaltador.gui.BJMSystemDialogHelpler;
import org.zaltador.gui.BJMSystemEditBoxHelper;
import org.zaltador.gui.BJMSystemFillBlankHelper;
import org.zaltador.gui.BJMSystemGalleryHelpler;
import org.zaltador.gui.BJMSystemImageSelectorHelpler;
import org.zaltador.gui.BJMSystemWaitingHelpler;
import org.zaltador.gui.BJMWebHelpler;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class PublishActivity extends Cocos2dxActivity {
    /**
     * Weak reference to the latest instance, set in onCreate. Static helpers such as
     * isAppOnForeground and appRestart read it, and isAppOnForeground returns false while it is
     * still null.
     */
    private static WeakReference<Context> sContext;
    /**
     * These helpers are static, so they outlive one activity instance. onCreate builds each one
     * only when it is null, so a later onCreate in the same process reuses helpers bound to the
     * first instance.
     */
    private static BJMWebHelpler sWebHelpler = null;
    private static BJMSystemWaitingHelpler sWaitingHelpler = null;
    private static BJMSystemDialogHelpler sDialogHelpler = null;
    private static BJMDatePickerHelpler sDatePickerHelper = null;
    private static BJMSystemImageSelectorHelpler sSystemImageSelectorHelpler = null;
    private static BJMSystemGalleryHelpler sSystemGalleryHelpler = null;
    private static BJMSystemEditBoxHelper sSystemEditHelper = null;
    private static BJMSystemFillBlankHelper sSystemFillBlankHelper = null;
    private static BJMFoundationHandler sFoundationHandler = null;
    private static BJMQRCodeHelpler sQRCodeHelpler = null;
    /**
     * Pixel height of the status bar. It is filled in onCreate only when the translucent status
     * bar is on and the API level is 19 or newer; otherwise it stays 0.
     */
    private static int statusBarHeight = 0;
    private static String WAKE_LOCK_TAG = "BJMEngineWakeLock";
    /**
     * Action of the broadcasts sent from onResume and notifyBackKeyDown, with "onResume" or
     * "onBackKey" in the "param" extra.
     */
    private static String ACTION_NAME = "BjmProxyMediator";
    /**
     * Cleared in onStop once the process is no longer in the foreground, and set again in
     * onResume.
     */
    private static boolean isAppForeground = true;
    /**
     * Set as the first step of onCreate. onStart relaunches the whole app when it is still false.
     */
    private static boolean isRunOnCreate = false;

    //Battery Level Manager
    public static float m_curBatteryLevel = -1f;

    /**
     * Non-null only while the lock is held, which is only when auto-lock is disabled. onResume
     * checks for null so it never acquires a second lock.
     */
    private PowerManager.WakeLock mWakeLock;

    /**
     * Handles the "SENT_SMS_ACTION" broadcast registered in onResume. A result code of RESULT_OK
     * reports "success" to native code, and any other code reports "fail".
     */
    private static BroadcastReceiver sendMessage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int result = getResultCode();
            switch (result) {
                case Activity.RESULT_OK:
                    nativeAfterSendSMS("success");
                    break;
                default:
                    nativeAfterSendSMS("fail");
                    break;
            }
        }
    };

    private static BroadcastReceiver headsetChanged = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent){
            // Reads the "state" extra of ACTION_HEADSET_PLUG, where 1 means plugged in and 0
            // unplugged. Intents without the extra, and any other value, are ignored.
            if(intent.hasExtra("state")) {

                int state = intent.getIntExtra("state", 0);

                if(state == 1) {

                    Log.i("BJMEngine", "HEADSET IN");

                    BJMFoundationHelpler.HeadsetChanged(true);
                }
                else if (state == 0) {
                    Log.i("BJMEngine", "HEADSET OUT");

                    BJMFoundationHelpler.HeadsetChanged(false);
                }
            }
        }
    };

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

        // Sets 5 red, 6 green, 5 blue and 0 alpha bits (RGB565), a 16-bit depth buffer and an
        // 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    /**
     * Sets up CrashReport before the engine's native libraries load. The app id comes from
     * manifest meta-data "bugly.appid", or from "BuglyId" via getStringFromRoundTable when that
     * entry is absent. Any exception is printed, and native loading still goes ahead.
     */
    protected void onLoadNativeLibraries() {
        try {
            ApplicationInfo ai = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;

            Object buglyId = bundle.get("bugly.appid");

            String appid = "";

            if (buglyId != null)
            {
                // The meta-data value is an Object, so a numeric id written in the manifest is
                // turned into its decimal string here.
                appid = String.valueOf(buglyId);
            }else {
                appid = BJMFoundationHelpler.getStringFromRoundTable("BuglyId");
            }

            Log.i("BJMEngine", "bugly appid = " + appid);

            // An id of "0" turns crash reporting off.
            if(!appid.equals("0")) {
                CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);

                strategy.setAppChannel(BJMPublishLoader.GetOperator());

                CrashReport.initCrashReport(this, appid, false, strategy);

                Log.i("BJMEngine", "bugly init done");
            }
            else {
                Log.i("BJMEngine", "skip bugly init");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the crash reporter is set up, so the reporter is already active while the
        // native libraries load.
        super.onLoadNativeLibraries();
    }

    public static native void nativeExit();

    public static native void nativeBtnBack();

    public static native void nativeAfterSendSMS(String msg);

    /**
     * Runs after the native library is loaded. It wraps the GL view so BJMPublishLoader can queue
     * work on the GL thread, initialises BJMFoundationHelpler and passes any startup URL to native
     * code. Then it publishes the handler and registers the headset receiver.
     */
    @Override
    public void OnSoLoaded() {
        super.OnSoLoaded();

        BJMPublishLoader.sGLView = new Cocos2dxGLViewWrapper(mGLSurfaceView);

        BJMFoundationHelpler.init(this);

        if(BJMFoundationHelpler.startupUrl != null)
        {
            BJMFoundationDefine.LogD("starupUrl " + BJMFoundationHelpler.startupUrl);
            BJMFoundationHelpler.nativeSetStartupUrl(BJMFoundationHelpler.startupUrl);
        }

        // assigns the handler to static member
        BJMFoundationHandler.sHandler = sFoundationHandler;

        PublishReceiver.init(this);

        // Unregistered in onDestroy.
        registerReceiver(headsetChanged, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    /**
     * Looks up a framework dimension resource by name in the "android" package. When the name is
     * unknown, getIdentifier returns 0 and the method returns 0.
     */
    private int getInternalDimensionSize(Resources res, String key) {
        int result = 0;
        int resourceId = res.getIdentifier(key, "dimen", "android");

        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }

        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before anything else, so onStart can tell that this process went through onCreate.
        isRunOnCreate = true;

        // Runs before super.onCreate, so the configuration is in place before the engine base
        // class starts.
        BJMPublishLoader.loadConfiguration(this);

        super.onCreate(savedInstanceState);

        BJMPublishLoader.activity = this;

        // Called by reflection with explicit parameter types. onStop and onResume repeat it, so
        // the SDK keeps pointing at the current instance.
        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK,"setActivity", new Class[]{Activity.class} ,this);

        // Sends two events with the same JSON payload. For example, strPlugins "A" gives
        // {"activity":"PublishActivity","PluginName":"A"}.
        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK,"sendEventMaster", new Class[]{String.class, String.class}, "{\"activity\":\"PublishActivity\",\"PluginName\":\"" + BJMPublishLoader.strPlugins +"\"}", "onCreate");

        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK,"sendEventMaster", new Class[]{String.class, String.class}, "{\"activity\":\"PublishActivity\", \"PluginName\":\"" + BJMPublishLoader.strPlugins +"\"}", "event_start_splash");

        if(BJMPublishLoader.GetUseShowStatusBar()) {
            // FLAG_TRANSLUCENT_STATUS exists only from API 19, so statusBarHeight stays 0 on older
            // devices.
            if (Build.VERSION.SDK_INT >= 19) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                statusBarHeight = getInternalDimensionSize(getResources(), "status_bar_height");
            }
        }

        BJMGamReportHelper.reportEventToGam(this, this, BJMGamReportHelper.STATUS_PUBLISH_ONCREATE);

        // With auto-lock off, a bright screen wake lock keeps the display on. onPause releases it
        // and onResume takes it again.
        if(!BJMPublishLoader.GetUseAutoLock())
        {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, WAKE_LOCK_TAG);

            mWakeLock.acquire();
        }

        // Copies the loaded multi-touch setting into the engine. setUseMultiTouch can change it
        // later.
        Cocos2dxActivity.bUseMultiTouch = BJMPublishLoader.mUseMultiTouch;

        sContext = new WeakReference<>(this);

        // Init web view helper
        if (sWebHelpler == null)
        {
            // The web, edit-box and fill-blank helpers are attached to the engine's mFrameLayout.
            sWebHelpler = new BJMWebHelpler(this, mFrameLayout);
        }

        // Init waiting helper
        if (sWaitingHelpler == null)
        {
            sWaitingHelpler = new BJMSystemWaitingHelpler(getContext());
        }

        // Init dialog
        if (sDialogHelpler == null)
        {
            sDialogHelpler = new BJMSystemDialogHelpler(getContext());
        }

        if(null == sSystemImageSelectorHelpler) {
            sSystemImageSelectorHelpler = new BJMSystemImageSelectorHelpler(this);
            // Because of the null guard, each listener is added to Cocos2dxHelper only once per
            // process, even across several onCreate calls.
            Cocos2dxHelper.addOnActivityResultListener(sSystemImageSelectorHelpler);
        }

        if(null == sSystemGalleryHelpler)
        {
            sSystemGalleryHelpler = new BJMSystemGalleryHelpler(this);
        }

        if(sSystemEditHelper == null)
        {
            sSystemEditHelper = new BJMSystemEditBoxHelper(this, mFrameLayout);
        }

        if (sQRCodeHelpler == null) {
            sQRCodeHelpler = new BJMQRCodeHelpler(this);
            Cocos2dxHelper.addOnActivityResultListener(sQRCodeHelpler);
        }

        if (sDatePickerHelper == null) {
            sDatePickerHelper = new BJMDatePickerHelpler(this);
        }

        if (sSystemFillBlankHelper == null) {
            sSystemFillBlankHelper = new BJMSystemFillBlankHelper(this, mFrameLayout);
        }

        if (sFoundationHandler == null) {
            sFoundationHandler = new BJMFoundationHandler();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the locale from BJMPublishLoader.GetLocale after every configuration change.
        BJMFoundationHelpler.setGameLocale(this, BJMPublishLoader.GetLocale());

        // dispatchLiveEvent takes an event name and an Object[] of arguments, here the new
        // configuration.
        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, new Class[]{String.class, Object[].class}, "onConfigurationChanged", new Object[] {newConfig});

        BJMFoundationDefine.LogD("config is " + newConfig.orientation);
    }

    @Override
    protected void onPause() {
        BJMPublishLoader.activity = this;

        BJMFoundationDefine.LogD("Publish Activity onPause...........");

        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, new Class[]{String.class, Object[].class}, "onPause" ,new Object[]{});

        // The lock is released after super.onPause and set to null, so the next onResume acquires
        // a new one.
        super.onPause();
        if (mWakeLock != null)
        {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    @Override
    protected void onStop() {
        BJMPublishLoader.activity = this;

        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK,"setActivity", new Class[]{Activity.class} ,this);
        BJMFoundationDefine.LogD("Publish Activity onStop...........");

        // The onStop event is sent only when no process named after the package is in the
        // foreground. If the process is still foreground when this activity stops, the event is
        // skipped and isAppForeground stays true.
        if(!isAppOnForeground()) {
            isAppForeground = false;

            BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, new Class[]{String.class, Object[].class}, "onStop" ,new Object[]{});
        }

        super.onStop();
    }

    @Override
    protected void onResume() {
        BJMPublishLoader.activity = this;

        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, "setActivity", new Class[]{Activity.class} ,this);
        BJMFoundationDefine.LogD("Publish Activity onResume...........");

        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, new Class[]{String.class, Object[].class}, "onResume" ,new Object[]{});

        // The startup URL is resent only after the native library has loaded (bSoLoaded). Before
        // that point, OnSoLoaded sends it instead.
        if(getIntent() != null && bSoLoaded)
        {
            if(BJMFoundationHelpler.startupUrl != null) {
                BJMFoundationDefine.LogD("onResume starupUrl " + BJMFoundationHelpler.startupUrl);
                BJMFoundationHelpler.nativeSetStartupUrl(BJMFoundationHelpler.startupUrl);
            }
        }

        super.onResume();

        // Takes the wake lock again after onPause released it. The onCreate lock is still held on
        // the first resume, so the null check stops a second one.
        if (!BJMPublishLoader.GetUseAutoLock() && mWakeLock == null)
        {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, WAKE_LOCK_TAG);

            mWakeLock.acquire();
        }

        if(!isAppForeground)
        {
            isAppForeground = true;
        }

        // The receiver is registered on every resume, and it calls nativeAfterSendSMS with the
        // result of each SMS send.
        getContext().registerReceiver(sendMessage, new IntentFilter("SENT_SMS_ACTION"));

        sendBroadcast(new Intent(ACTION_NAME).putExtra("param", "onResume"));
    }

    @Override
    protected void onDestroy() {
        BJMFoundationDefine.LogD("Publish Activity OnDestroy...........");
        // The SDK receives onDestroy before the process is killed on the next lines.
        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK,BJMFoundationHelpler.dispatchLiveEvent, new Class[]{String.class, Object[].class}, "onDestroy" ,new Object[]{});

        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);

        getContext().unregisterReceiver(sendMessage);
        unregisterReceiver(headsetChanged);

        super.onDestroy();
    }

    /**
     * Sends an onRestart live event to the SDK and then calls super.onRestart.
     */
    protected void onRestart() {
        BJMFoundationDefine.LogD("Publish Activity onRestart...........");

        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK,BJMFoundationHelpler.dispatchLiveEvent, new Class[]{String.class, Object[].class}, "onRestart" ,new Object[]{});

        super.onRestart();
    }

    @Override
    protected void onStart() {
        // When this process never ran onCreate, the app relaunches instead of starting normally,
        // and super.onStart is not called on that path.
        if(!isRunOnCreate)
        {
            appRestart();
        }
        else
        {
            BJMFoundationDefine.LogD("Publish Activity onStart...........");

            BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, new Class[]{String.class, Object[].class}, "onStart", new Object[]{});

            super.onStart();
        }
    }

    @Override
    protected void onNewIntent(Intent newIntent)
    {
        BJMFoundationDefine.LogD("Publish Activity onNewIntent...........");

        // The arguments passed are the new intent and the string "onNewIntent".
        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, new Class[]{String.class, Object[].class}, "onNewIntent" ,new Object[]{newIntent, "onNewIntent"});

        super.onNewIntent(newIntent);
    }

    /**
     * The "onBackKey" broadcast is always sent first. If the gallery helper is busy, the method
     * stops there. Otherwise the back press goes either to native code on the GL thread or to the
     * SDK as "onExitGame", depending on GetUseBackKey.
     */
    @Override
    public void notifyBackKeyDown() {
        sendBroadcast(new Intent(ACTION_NAME).putExtra("param", "onBackKey"));

        if(sSystemGalleryHelpler != null && sSystemGalleryHelpler.isOperate())
        {
            return;
        }

        if(BJMPublishLoader.GetUseBackKey()) {
            // The native back handler runs on the GL thread through runOnGLThread rather than on
            // the UI thread.
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    nativeBtnBack();
                }
            });
        } else {
            BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, new Class[]{String.class, Object[].class}, "onExitGame", new Object[]{});
        }
    }

    /**
     * Returns 0 unless onCreate measured the height.
     */
    public static int getStatusBarHeight() {
        return statusBarHeight;
    }

    public static void setUseMultiTouch(boolean bUse) {
        Cocos2dxActivity.bUseMultiTouch = bUse;
    }

    /**
     * Lets BJMPublishLoader post runnables to the GL thread through queueEvent without holding the
     * Cocos2dxGLSurfaceView type.
     */
    class Cocos2dxGLViewWrapper implements GLViewWrapper {

        private Cocos2dxGLSurfaceView mView;

        public Cocos2dxGLViewWrapper(Cocos2dxGLSurfaceView view) {
            mView = view;
        }

        @Override
        public void queueEvent(Runnable r) {
            mView.queueEvent(r);
        }
    }

    public interface GLViewWrapper {

        void queueEvent(Runnable r);
    }

    /**
     * Starts the package's launch intent with CLEAR_TOP, NEW_TASK and SINGLE_TOP, then kills the
     * current process. NEW_TASK is set because the start goes through getContext(), not a known
     * activity.
     */
    public static void appRestart() {
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        getContext().startActivity(intent);

        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Scans the running processes for one whose name equals the package name and whose importance
     * is IMPORTANCE_FOREGROUND. It returns false when no context has been set or the system
     * returns no list.
     */
    public static boolean isAppOnForeground() {
        if(sContext == null)
        {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) sContext.get()
                .getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = sContext.get().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
        {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {

        // The SDK receives the request code, the result code and the data before
        // super.onActivityResult runs.
        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, new Class[]{String.class, Object[].class}, "onActivityResult", new Object[]{requestCode, resultCode, data});

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads "BatteryLevel" through getStringFromRoundTable. A null or empty string returns the
     * cached value, which is -1 before any read. Otherwise the string is parsed and cached, so
     * "0.75" gives 0.75f.
     */
    public static float getBatteryLevel() {
        String batterylevel = BJMFoundationHelpler.getStringFromRoundTable("BatteryLevel");

        if(batterylevel == null || batterylevel.length() == 0)
        {
            return m_curBatteryLevel;
        }

        m_curBatteryLevel = Float.valueOf(batterylevel);

        return m_curBatteryLevel;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions, final int[] grantResults) {
        // Forwards the request code, the permissions and the grant results to the SDK before the
        // base class handles them.
        BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent,
                new Class[]{String.class, Object[].class}, "onRequestPermissionsResult", new Object[]{
                        requestCode, permissions, grantResults});
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
