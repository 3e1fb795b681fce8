package com.zaltador.collect.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.zaltador.collect.info.impl.ActivateInfo;
import com.zaltador.collect.info.impl.CheckDomainResultInfo;
import com.zaltador.collect.info.impl.CreateInfo;
import com.zaltador.collect.info.impl.EventInfo;
import com.zaltador.collect.info.impl.GameDownloadInfo;
import com.zaltador.collect.info.impl.GameLoginInfo;
import com.zaltador.collect.info.impl.GameStartInfo;
import com.zaltador.collect.info.impl.NetWorkConsumeInfo;
import com.zaltador.collect.info.impl.NetWorkErrorInfo;
import com.zaltador.collect.info.impl.SDKLoginInfo;
import com.zaltador.collect.info.impl.StartInfo;
import com.zaltador.collect.info.impl.UserDefinedInfo;
import com.zaltador.collect.proxy.proxyabstract.IProxy;
import com.zaltador.collect.utils.HttpUtils;
import com.zaltador.collect.utils.UpLoadUtils;
import com.zaltador.collect.utils.Utils;

import java.util.Map;

/**
 * Description : 执行打点操作
 */
public class ProxyCollect implements IProxy {

    private HttpUtils http = new HttpUtils();

    /**
     * desc 激活
     * @param activity  Activity
     * @param activit   ActivateInfo
     */
    @Override
    public void collectActivate(Activity activity, ActivateInfo activit) {
        // When writeData reports true the activation is sent; otherwise only the channel code is
        // stored locally under "sdkcode", so nothing is reported on that path.
        if(Utils.writeData(activity, activit)){
            http.setInfo(activity, activit, "_a.gif");
        }else{
            // Mode 0 is Context.MODE_PRIVATE, so the "config" file is readable only by this app.
            SharedPreferences sp=activity.getSharedPreferences("config", 0);
            SharedPreferences.Editor ed=sp.edit();
            ed.putString("sdkcode", activit.getSdkChannelCode());
            // commit() writes synchronously and blocks the calling thread, which is often the UI
            // thread here; apply() would write in the background.
            ed.commit();
        }
        // The first-install flag is set only after the activation branch has run, so writeData and
        // setInfo above still see the first-install state.
        if (Utils.getIsFirstInstall(activity)) {
            Utils.setFirstInstallFlag(activity);
        }
    }

    /**
     * desc 激活
     * @param context     Context
     * @param activit     ActivateInfo
     */
    @Override
    public void collectActivate(Context context, ActivateInfo activit) {
        // Same flow as the Activity overload: report when writeData returns true, otherwise keep
        // the channel code locally.
        if(Utils.writeData(context, activit)){
            http.setInfo(context, activit, "_a.gif");
        }else{
            SharedPreferences sp=context.getSharedPreferences("config", 0);
            SharedPreferences.Editor ed=sp.edit();
            ed.putString("sdkcode", activit.getSdkChannelCode());
            ed.commit();
        }
        // The flag is set after the report step, for the same ordering reason as the Activity
        // overload.
        if (Utils.getIsFirstInstall(context)) {
            Utils.setFirstInstallFlag(context);
        }
    }

    /**
     * desc 启动打点
     * @param activity  Activity
     * @param start     StartInfo
     */
    @Override
    public void collectStart(Activity activity, StartInfo start) {
        // Each event type goes to its own gif suffix; the suffix decides which endpoint receives
        // the record.
        http.setInfo(activity, start, "_s.gif");
    }

    /**
     * desc 启动打点
     * @param context   Context
     * @param start     StartInfo
     */
    @Override
    public void collectStart(Context context, StartInfo start) {
        http.setInfo(context, start, "_s.gif");

    }

    /**
     * desc 游戏创建角色
     * @param activity  Activity
     * @param create    CreateInfo
     */
    @Override
    public void collectCreateRole(Activity activity, CreateInfo create) {
        http.setInfo(activity, create, "_c.gif");
    }

    /**
     * desc 游戏创建角色
     * @param context   Context
     * @param create    CreateInfo
     */
    @Override
    public void collectCreateRole(Context context, CreateInfo create) {
        http.setInfo(context, create, "_c.gif");
    }

    /**
     * desc 自定义打点接口
     * @param activity          Activity
     * @param userDefined       UserDefinedInfo
     */
    @Override
    public void collectUserDefined(Activity activity, UserDefinedInfo userDefined) {
        http.setInfo(activity, userDefined, "_de.gif");
    }

    /**
     * desc 自定义打点接口
     * @param context           Context
     * @param userDefined       UserDefinedInfo
     */
    @Override
    public void collectUserDefined(Context context, UserDefinedInfo userDefined) {
        http.setInfo(context, userDefined, "_de.gif");
    }

    /**
     * desc 游戏登录接口
     * @param activity          Activity
     * @param gameLoginInfo     GameLoginInfo
     */
    @Override
    public void collectGameLogin(Activity activity, GameLoginInfo gameLoginInfo) {
        http.setInfo(activity, gameLoginInfo, "_l.gif");
    }

    /**
     * desc 游戏登录接口
     * @param context           Context
     * @param gameLoginInfo     GameLoginInfo
     */
    @Override
    public void collectGameLogin(Context context, GameLoginInfo gameLoginInfo) {
        http.setInfo(context, gameLoginInfo, "_l.gif");
    }

    /**
     * desc SDK登录接口
     * @param activity      Activity
     * @param sdkloginInfo  SDKLoginInfo
     */
    @Override
    public void collectSDKLogin(Activity activity, SDKLoginInfo sdkloginInfo) {
        // Game login and SDK login both use "_l.gif", so the two kinds share one endpoint.
        http.setInfo(activity, sdkloginInfo, "_l.gif");
    }

    /**
     * desc SDK登录接口
     * @param context       Context
     * @param sdkloginInfo  SDKLoginInfo
     */
    @Override
    public void collectSDKLogin(Context context, SDKLoginInfo sdkloginInfo) {
        http.setInfo(context, sdkloginInfo, "_l.gif");
    }

    /**
     * desc 网络连接异常统计接口
     * @param activity          Activity
     * @param networkErrorInfo  NetWorkErrorInfo
     */
    @Override
    public void collectNetWorkError(Activity activity, NetWorkErrorInfo networkErrorInfo) {
        // Network errors and network consume times both use "_b.gif".
        http.setInfo(activity, networkErrorInfo, "_b.gif");
    }

    /**
     * desc 网络连接异常统计接口
     * @param context           Context
     * @param networkErrorInfo  NetWorkErrorInfo
     */
    @Override
    public void collectNetWorkError(Context context, NetWorkErrorInfo networkErrorInfo) {
        http.setInfo(context, networkErrorInfo, "_b.gif");
    }

    /**
     * desc 设置网络连接累计耗时打点
     * @param activity              Activity
     * @param networkConsumeInfo    NetWorkConsumeInfo
     */
    @Override
    public void collectNetWorkConsumeTime(Activity activity, NetWorkConsumeInfo networkConsumeInfo) {
        http.setInfo(activity, networkConsumeInfo, "_b.gif");
    }

    /**
     * desc 设置网络连接累计耗时打点
     * @param context               Context
     * @param networkConsumeInfo    NetWorkConsumeInfo
     */
    @Override
    public void collectNetWorkConsumeTime(Context context, NetWorkConsumeInfo networkConsumeInfo) {
        http.setInfo(context, networkConsumeInfo, "_b.gif");
    }

    /**
     * desc 事件打点e
     * @param activity  Activity
     * @param eventInfo EventInfo
     */
    @Override
    public void collectEvent(Activity activity, EventInfo eventInfo) {
        http.setInfo(activity, eventInfo, "_e.gif");
    }

    /**
     * desc 事件打点e
     * @param context   Context
     * @param eventInfo EventInfo
     */
    @Override
    public void collectEvent(Context context, EventInfo eventInfo) {
        http.setInfo(context, eventInfo, "_e.gif");
    }

    /**
     * desc 游戏启动打点
     * @param context        Context
     * @param gameStartInfo GameStartInfo
     */
    @Override
    public void collectGameStart(Context context, GameStartInfo gameStartInfo) {
        http.setInfo(context, gameStartInfo, "_st.gif");
    }

    /**
     * desc 游戏下载打点
     * @param context        Context
     * @param gameDownloadInfo GameDownloadInfo
     */
    @Override
    public void collectGameDownload(Context context, GameDownloadInfo gameDownloadInfo) {
        http.setInfo(context, gameDownloadInfo, "_dp.gif");
    }

    /**
     * 游戏用户行为数据采集
     * @param context
     * @param gameBehaviourMapParams
     */
    @Override
    public void collectGameBehaviour(Context context, Map<String, String> gameBehaviourMapParams) {
        // Behaviour data goes through UpLoadUtils rather than the gif endpoints.
        UpLoadUtils.getInstance().uploadGameBehaviourData(context, gameBehaviourMapParams);
    }

    /**
     * desc 域名检测结果上报
     * @param context
     * @param checkDomainResultInfo
     */
    @Override
    public void collectCheckDomain(Context context, CheckDomainResultInfo checkDomainResultInfo) {
        // Domain check results have their own "_bc.gif" suffix, separate from the "_b.gif" network
        // records.
        http.setInfo(context,checkDomainResultInfo,"_bc.gif");

    }
}
