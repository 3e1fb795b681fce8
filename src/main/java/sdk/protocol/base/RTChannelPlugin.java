/*
 * Supplies default behaviour for a channel plugin, so a subclass overrides only what its channel
 * needs. Most channel operations here are no-ops or finish at once with an empty or neutral
 * result. It builds on RTPlugin's access to the shared RTGlobal. Project settings are read through
 * projectInfo(), and exit is handed to the basic event listener. The init and login flags belong
 * to each instance and change only through their setters.
 */
package sdk.protocol.base;

import android.app.Application;
import android.content.res.Resources;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.proxy.utils.AppUtil;

import java.util.Map;

import sdk.protocol.IApplicationProtocol;
import sdk.protocol.IChannelProtocol;
import sdk.protocol.ICollectProtocol;
import sdk.protocol.listener.CheckVersionListener;
import sdk.protocol.listener.InterceptEventListener;
import sdk.protocol.listener.SplashListener;
import sdk.protocol.model.Params;
import sdk.protocol.model.RechargeInfo;

public class RTChannelPlugin extends RTPlugin implements IChannelProtocol, IApplicationProtocol {
    private boolean isInit; //是否已经初始化
    private boolean isLogin;    //是否已经登录

    /**
     * Reports success straight away with two empty arrays. A caller waiting on the splash
     * therefore moves on at once when a subclass shows none.
     */
    @Override
    public void startSplash(SplashListener splashListener) {
        //子类实现
        splashListener.success(new String[0], new String[0]);
    }

    @Override
    public void closeSplash() {
        //子类实现
    }

    @Override
    public void login(){
        //子类实现
    }
    @Override
    public void logout(){
        //子类实现
    }
    @Override
    public void recharge(){
        //子类实现
    }
    @Override
    public void recharge(RechargeInfo rechargeInfo){
        //子类实现
    }
    /**
     * Hands exit to the basic event listener held by RTGlobal, so that listener must be set before
     * this runs.
     */
    @Override   //退出游戏
    public void exitGame() {
        //子类实现
        mGlobal.getPluginBasicEventListener().exitGame();
    }

    public boolean isNeedReLogin () {
        return false;
    }
    public void loginRequestParams(Map<String, String> params) {
        //子类实现
    }
    public void rechargeRequestParams(Map<String, String> params) {
        //子类实现
    }
    public void initSuccessParams(JSONObject json){
        //子类实现
    }
    public void loginSuccessParams(JSONObject json){}
    /**
     * Uses the collect plugin's IMEI when a plugin is given. For a null plugin it reads the device
     * IMEI through the shared context instead.
     */
    public String getImei(ICollectProtocol plugin) {
        return plugin != null ? plugin.getImei() : AppUtil.getDeviceImei(getContext());
    }
    public String ext(){
        return "";
    }
    public String ext(RechargeInfo rechargeInfo){
        return "";
    }
    @Override
    public String adCode() {
        return projectInfo().getAdCode();
    }
    /**
     * Returns the same value as getImei, so it follows the same plugin-or-device fallback.
     */
    @Override
    public String omCode(ICollectProtocol plugin) {
        return getImei(plugin);
    }
    public boolean isLogin() {
        return isLogin;
    }
    public void setLogin(boolean login) {
        isLogin = login;
    }
    @Override
    public boolean isInit() {
        return isInit;
    }
    @Override
    public void setInit(boolean init) {
        isInit = init;
    }
    @Override
    public void setExtend(Params params) {
        //子类实现
    }
    @Override
    public void statistic(Params params) {
        //子类实现
    }

    /**
     * Answers at once with an empty string instead of a download URL.
     */
    @Override
    public void getUpdateDownloadUrl(CheckVersionListener listener) {
        listener.callback("");
    }

    /**
     * Lets every event continue by calling keepOn with a fresh empty Params. The event name and
     * param string are ignored.
     */
    @Override
    public void interceptEvent(String event, String param, InterceptEventListener listener) {
        listener.keepOn(new Params());
    }

    /**
     * Sets the flag on the shared ProjectInfo, so every component reading that project info sees
     * it.
     */
    @Override
    public void useSdkExit() {
        projectInfo().setUseSdkExit(true);
    }

    @Override
    public boolean isSelfUpdate() {
        return false;
    }

    @Override
    public boolean requestCreateOrder() {
        return true;
    }

    /**
     * Resources, theme and system services here all come from the application's base context, not
     * from the Application object itself.
     */
    @Override
    public Resources getResources(Application application) {
        return application.getBaseContext().getResources();
    }

    @Override
    public Resources.Theme getTheme(Application application) {
        return application.getBaseContext().getTheme();
    }

    @Override
    public Object getSystemService(Application application, String name) {
        return application.getBaseContext().getSystemService(name);
    }
}
