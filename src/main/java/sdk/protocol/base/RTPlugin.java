/*
 * Gives each plugin empty handlers for application, activity and plugin lifecycle callbacks, so a
 * subclass overrides only the events it handles. The exception is intercept, which continues the
 * event at once. Each instance keeps a reference to the RTGlobal singleton. The accessors at the
 * end read project, game and recharge data, plus the context, activity and application, straight
 * from that singleton, so all plugins share the same objects.
 */
package sdk.protocol.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import sdk.protocol.IActivityLifecycleProtocol;
import sdk.protocol.IApplicationLifecycleProtocol;
import sdk.protocol.IPluginLifecycleProtocol;
import sdk.protocol.listener.InterceptEventListener;
import sdk.protocol.model.AccountInfo;
import sdk.protocol.model.GameInfo;
import sdk.protocol.model.Params;
import sdk.protocol.model.ProjectInfo;
import sdk.protocol.model.PurchaseInfo;
import sdk.protocol.model.RechargeInfo;

public class RTPlugin extends RTBasePlugin implements IApplicationLifecycleProtocol, IActivityLifecycleProtocol, IPluginLifecycleProtocol {
    /**
     * Set in the constructor, so the singleton exists before any subclass constructor body runs.
     */
    protected RTGlobal mGlobal;
    public RTPlugin() {
        mGlobal = RTGlobal.getInstance();
    }
    /**
     * Continues every intercepted event immediately with a fresh empty Params. The event name and
     * the incoming params are ignored.
     */
    public void intercept(String event, Params params, InterceptEventListener listener){
        listener.keepOn(new Params());
    }
    public void init(Params params) {

    }

    @Override
    public void initApplication(Params params) {

    }

    @Override
    public void onApplicationConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onCreate(Activity activity, Params params) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    public void sdkLoginFinish() {

    }

    @Override
    public void sdkLoginFinish(AccountInfo accountInfo) {

    }

    @Override
    public void sdkAccountRegister(AccountInfo accountInfo) {

    }

    @Override
    public void rechargeFinish(PurchaseInfo purchaseInfo) {

    }

    @Override
    public void sdkLogoutFinish() {

    }

    public void enterGame() {

    }

    public void levelChange() {

    }

    @Override
    public void createRole() {

    }

    @Override
    public void beforeLoginRequest() {

    }

    @Override
    public void afterLoginRequest() {

    }

    @Override
    public void beforeRechargeRequest() {

    }

    @Override
    public void afterRechargeRequest() {

    }

    /**
     * These accessors return whatever RTGlobal holds at call time, not copies. A change made
     * through one plugin is therefore seen by the others, and a replaced RechargeInfo is picked up
     * on the next call.
     */
    public GameInfo gameInfo() {
        return mGlobal.getGameInfo();
    }

    public ProjectInfo projectInfo() {
        return mGlobal.getProjectInfo();
    }

    public RechargeInfo rechargeInfo() {
        return mGlobal.getRechargeInfo();
    }

    /**
     * Falls back to the application's base context when no context has been set, as
     * RTGlobal.getContext does.
     */
    public Context getContext() {
        return mGlobal.getContext();
    }

    public Activity getActivity() {
        return mGlobal.getActivity();
    }

    public Application getApplication() {
        return mGlobal.getApplication();
    }
}
