/*
 * Common base for every plugin. It provides logging-only defaults for Application and Activity
 * lifecycle callbacks, shortcuts to the shared state held in the RTGlobal singleton, and helpers
 * that report init results. initSuccess and initFail hand this plugin and the outcome to
 * RTManageEvent.initFinish. Each instance also carries an inited flag plus title, type and
 * priority values that other code sets and reads through the accessors.
 */
package sdk.roundtable.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import sdk.roundtable.entity.GameInfo;
import sdk.roundtable.entity.PayInfo;
import sdk.roundtable.entity.ProjectInfo;
import sdk.roundtable.listener.ICallback;
import sdk.roundtable.listener.IForeignCallback;
import sdk.roundtable.util.LogProxy;
import sdk.roundtable.util.Params;

public abstract class RTBasePlugin<T> {

    /**
     * These fields hold the shared INSTANCE objects, so every plugin talks to the same event
     * object, manager and global store.
     */
    protected RTEvent mEvent = RTEvent.INSTANCE;
    protected RTManageEvent rtManageEvent = RTManageEvent.INSTANCE;

    /**
     * 用来获取全局唯一信息保存的类
     */
    protected RTGlobal rtGlobal = RTGlobal.INSTANCE;

    //=========================app 生命周期=========================//


    public void initApplication(Application app, Params params) {
        LogProxy.i(RTBasePlugin.class.getSimpleName(), "init application");
    }

    public void initSuccess(Params params) {
        // Passes this plugin along with true so the manager can tell which plugin finished;
        // initFail does the same with false.
        rtManageEvent.initFinish(this, params, true);
    }

    public void initFail(Params params) {
        rtManageEvent.initFinish(this, params, false);
    }

    public void applicationOnConfigurationChanged(Application application, Configuration newConfig) {
        LogProxy.i(RTBasePlugin.class.getSimpleName(), "applicationOnConfigurationChanged");
    }

    public void attachBaseContext(Application application, Context base) {
        LogProxy.i(RTBasePlugin.class.getSimpleName(), "attachBaseContext");
    }

    public void onLowMemory(Application application) {
        LogProxy.i(RTBasePlugin.class.getSimpleName(), "onLowMemory");
    }

    public void onTerminate(Application application) {
        LogProxy.i(RTBasePlugin.class.getSimpleName(), "onTerminate");
    }

    public void onTrimMemory(Application application, int level) {
        LogProxy.i(RTBasePlugin.class.getSimpleName(), "onTrimMemory");
    }

    public Resources getResources(Application application) {
        // Reads from the Application's base context, not the Application, so any getResources,
        // getTheme or getSystemService override on the Application class is bypassed. Subclasses
        // may return other objects.
        return application.getBaseContext().getResources();
    }

    public Resources.Theme getTheme(Application application) {
        return application.getBaseContext().getTheme();
    }

    public Object getSystemService(Application application, String key) {
        return application.getBaseContext().getSystemService(key);
    }


    //=========================activity 生命周期=========================//


    public void onCreate(Params params) {
        // The Activity lifecycle defaults only log, so a plugin that overrides one loses nothing
        // by skipping super.
        LogProxy.i(RTBasePlugin.class.getSimpleName(), "onCreate");
    }

    public void onPause() {
        LogProxy.i(RTBasePlugin.class.getSimpleName(), "onPause");
    }

    public void onResume() {
        LogProxy.i(RTBasePlugin.class.getSimpleName(), "onResume");
    }

    public void onDestroy() {
        LogProxy.i(RTBasePlugin.class.getSimpleName(), "onDestroy");
    }

    public void onStop() {
        LogProxy.i(RTBasePlugin.class.getSimpleName(), "onStop");
    }

    public void onStart() {
        LogProxy.i(RTBasePlugin.class.getSimpleName(), "onStart");
    }

    public void onRestart() {
        LogProxy.i(RTBasePlugin.class.getSimpleName(), "onRestart");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogProxy.i(RTBasePlugin.class.getSimpleName(), "onActivityResult");
    }

    public void onNewIntent(Intent intent) {
        LogProxy.i(RTBasePlugin.class.getSimpleName(), "onNewIntent");
    }

    //=========================全局变量信息获取=========================//

    public Activity getActivity() {
        return rtGlobal.getActivity();
    }

    public Context getContext() {
        return rtGlobal.getContext();
    }


    public GameInfo getGameInfo() {
        return rtGlobal.getGameInfo();
    }

    public PayInfo getPayInfo() {
        return rtGlobal.getPayInfo();
    }

    public ProjectInfo getProjectInfo() {
        return rtGlobal.getProjectInfo();
    }

    /**
     * Returns the game callback stored in RTGlobal, so plugins report results through the same
     * listener.
     */
    public ICallback notifyGame() {
        return rtGlobal.getListener();
    }

    public IForeignCallback notifyForeignGame() {
        return rtGlobal.getForeignCallback();
    }

    public RTManageEvent manageEvent() {
        // Returns the singleton directly rather than the rtManageEvent field, so a subclass that
        // reassigns that field still gets the shared manager here.
        return RTManageEvent.INSTANCE;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogProxy.i(RTBasePlugin.class.getSimpleName(), "onRequestPermissionsResult");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        LogProxy.i(RTBasePlugin.class.getSimpleName(), "onConfigurationChanged");
    }

    /**
     * Starts false, and only setInited changes it; the code that drives initialization is
     * responsible for setting it.
     */
    private boolean isInited = false;

    public boolean isInited() {
        return isInited;
    }

    public void setInited(boolean flag) {
        isInited = flag;
    }

    /**
     * Plugin metadata that defaults to "", "" and 0. Nothing in this class reads these values;
     * they are only stored for callers of the getters.
     */
    private String title = "";
    private String type = "";
    private int priority = 0;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
