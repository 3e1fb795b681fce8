/*
 * Builds query parameters for analytics events and sends them as GET requests to a collection host
 * chosen by region. setInfo is the entry point: under a class-wide lock it checks that collection
 * is enabled, fills a map according to the concrete ParamsInfo subtype, then hands the map to
 * updata. In the overseas region, the "_a.gif" and "_l.gif" paths also send the same map through
 * updataToOtherRepo to a second host. Both senders write the final URL into the shared static
 * ApiConstants.httpUrl and add overseas device identifiers. On failure, both report an "sdk03"
 * event back through ZaltadorCollect.collectGameBehaviour. currentSdkVersion carries the SDK
 * version from earlier events to later start and download events sent through the same instance.
 */
package com.zaltador.collect.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.config.ApiConstants;
import com.zaltador.collect.config.LocalEnvConstants;
import com.zaltador.collect.config.NetWorkEnvConstants;
import com.zaltador.collect.info.ParamsInfo;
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
import com.jalvivel.foundation.bean.AppGameInfo;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.utils.SpUtil;
import com.jalvivel.foundation.utils.Utility;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import okhttp3.Call;
import okhttp3.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils  {
    private final String TAG = HttpUtils.class.getSimpleName();
    /**
     * Holds the last SDK version seen in an Activate, Start, Create, GameLogin or SDKLogin event.
     * Once it is non-empty, GameStart and GameDownload events send it instead of their own
     * version. It lives on the instance, so a new HttpUtils starts empty and those events fall
     * back to the info's own version.
     */
    private String currentSdkVersion = "";

    /**
     * Sends params to the primary host. The root host is picked from the local region, and url is
     * appended to it with no separator, so url must be a bare path such as "_a.gif". The overseas
     * branch changes the params map in place, and setInfo later passes that same map to
     * updataToOtherRepo.
     */
    private void updata(final Context context, Map<String, String> params, String url) {
        String rootHost;
        if(ZaltadorCollect.getInstance().getLocalEnvConstants()==LocalEnvConstants.OVERSEAS){
            rootHost = ApiConstants.Base_Collect_Root_Domain_Oversea;
        }else{
            rootHost = ApiConstants.Base_Collect_Root_Domain_Mainland;
        }
        // "_st.gif" and "_dp.gif" change the host only on the mainland, where they go to the
        // behaviour domain. Overseas they keep the same root as every other path.
        if(url.equals("_st.gif")||url.equals("_dp.gif")){
            if(ZaltadorCollect.getInstance().getLocalEnvConstants()==LocalEnvConstants.OVERSEAS){
                rootHost = ApiConstants.Base_Collect_Root_Domain_Oversea;
            }else{
                rootHost = ApiConstants.Behaviour_Collect_Root_Domain_Mainland;
            }
        }

        // This static field is shared by every request. onResponse below reads it when the reply
        // arrives, so its log shows whatever URL was written last, which may belong to a later
        // request.
        ApiConstants.httpUrl = rootHost+ url;
        LogProxy.d(TAG, ApiConstants.httpUrl);
        LogProxy.d(TAG, params.toString());
        String subChannel = params.get("si").toString();
        LogProxy.d(TAG,"channel:"+subChannel);

        // Overseas requests also carry "i" and "m". "i" is Utils.mGAID or, when that is null or
        // empty, the value stored under the SharedPreferences key through SpUtil, with "" as the
        // default. "m" comes from Utils.getUniqueId.
        if(ZaltadorCollect.getInstance().getLocalEnvConstants()==LocalEnvConstants.OVERSEAS){
            params.put("i", TextUtils.isEmpty(Utils.mGAID) ? SpUtil.getStringValue(context,"GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES", "") : Utils.mGAID);
            params.put("m", Utils.getUniqueId(context));
        }

        try {
            HttpUtility.getInstance().execute(HttpMethod.GET, ApiConstants.httpUrl, params, new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    String url = call.request().url().toString();
                    String requestUrl = url.substring(0,url.indexOf("?"));
                    LogProxy.d(TAG,"[[Error]]" +",ft daq sdk ,request url : "+requestUrl +", code ="+response.code()+"error msg:"+response.message() + "exception msg:" + e.getMessage());
                    Map<String,String> daqParams = new HashMap<>();
                    daqParams.put("et","sdk03");
                    daqParams.put("at",String.valueOf("3"));
                    daqParams.put("ae",String.valueOf(response.code()));
                    daqParams.put("au",requestUrl);
                    daqParams.put("ei",e.getMessage());
                    // The failure report is fed back into the SDK's own collection through
                    // collectGameBehaviour rather than only being logged.
                    ZaltadorCollect.getInstance().collectGameBehaviour(context,daqParams);
                }

                @Override
                public void onError(Call call, Exception e) {
                    String url = call.request().url().toString();
                    String requestUrl = url.substring(0,url.indexOf("?"));
                    LogProxy.d(TAG,"[[Error]]" +",ft daq sdk ,request url: "+requestUrl + ",exception msg:" + e.getMessage());
                    Map<String,String> daqParams = new HashMap<>();
                    daqParams.put("et","sdk03");
                    daqParams.put("at",String.valueOf("001"));
                    daqParams.put("ae",String.valueOf("500"));
                    daqParams.put("au",requestUrl);
                    daqParams.put("ei",e.getMessage());
                    ZaltadorCollect.getInstance().collectGameBehaviour(context,daqParams);
                }

                @Override
                public void onResponse(String response) {
                    // Success is only logged; the reply body is ignored.
                    LogProxy.d(TAG,"http request +"+ApiConstants.httpUrl+"[[Success]] ,ft daq sdk ,params" +params.toString());
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while starting the request are printed and swallowed, so setInfo
            // still goes on to the second host.
            e.printStackTrace();
        }
    }

    /**
     * Sends to a secondary host. Overseas it uses Base_Collect_Root_Domain_Oversea2 instead of the
     * primary overseas domain, while the mainland choices match updata. Unlike updata, it passes
     * the root through Utils.replaceRquestStrProyHeader when the network environment is
     * NetWorkEnvConstants.HTTP.
     */
    private void updataToOtherRepo(final Context context, final Map<String, String> params, String url) {
        String rootHost;
        if(ZaltadorCollect.getInstance().getLocalEnvConstants()==LocalEnvConstants.OVERSEAS){
            rootHost = ApiConstants.Base_Collect_Root_Domain_Oversea2;
        }else{
            rootHost = ApiConstants.Base_Collect_Root_Domain_Mainland;
        }
        if(url.equals("_st.gif")||url.equals("_dp.gif")){
            if(ZaltadorCollect.getInstance().getLocalEnvConstants()==LocalEnvConstants.OVERSEAS){
                rootHost = ApiConstants.Base_Collect_Root_Domain_Oversea2;
            }else{
                rootHost = ApiConstants.Behaviour_Collect_Root_Domain_Mainland;
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The rewrite runs after the path-based host choice, so it applies to whichever root was
        // picked. It runs before the path is appended, so only the host part goes through it.
        if (ZaltadorCollect.getInstance().getNetWorkEnvConstants() == NetWorkEnvConstants.HTTP) {
            rootHost = Utils.replaceRquestStrProyHeader(rootHost);
        }
        stringBuilder.append(rootHost).append(url);

        ApiConstants.httpUrl = stringBuilder.toString();
        LogProxy.d(TAG, ApiConstants.httpUrl);
        LogProxy.d(TAG, params.toString());
        String subChannel = params.get("si").toString();
        LogProxy.d(TAG,"channel:"+subChannel);

        // When called from setInfo, params already holds "i" and "m" from updata; these puts
        // replace them with freshly read values.
        if(ZaltadorCollect.getInstance().getLocalEnvConstants()==LocalEnvConstants.OVERSEAS){
            params.put("i", TextUtils.isEmpty(Utils.mGAID) ? SpUtil.getStringValue(context,"GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES", "") : Utils.mGAID);
            params.put("m", Utils.getUniqueId(context));
        }

        try {
            HttpUtility.getInstance().execute(HttpMethod.GET, ApiConstants.httpUrl, params, new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    String url = call.request().url().toString();
                    String requestUrl = url.substring(0, url.indexOf("?"));
                    LogProxy.d(TAG,"[[Error]]" +",ft daq sdk ,request url : "+requestUrl +", response code ="+response.code()+"error msg:"+response.message() + "exception msg:" + e.getMessage());
                    Map<String,String> daqParams = new HashMap<>();
                    daqParams.put("et","sdk03");
                    daqParams.put("at",String.valueOf("3"));
                    daqParams.put("ae",String.valueOf(response.code()));
                    daqParams.put("au",requestUrl);
                    daqParams.put("ei",e.getMessage());
                    ZaltadorCollect.getInstance().collectGameBehaviour(context,daqParams);
                }

                @Override
                public void onError(Call call, Exception e) {
                    String url = call.request().url().toString();
                    String requestUrl = url.substring(0, url.indexOf("?"));
                    LogProxy.d(TAG,"[[Error]]" +",ft daq sdk ,request url: "+requestUrl + ",exception msg:" + e.getMessage());
                    Map<String,String> daqParams = new HashMap<>();
                    daqParams.put("et","sdk03");
                    daqParams.put("at",String.valueOf("001"));
                    daqParams.put("ae",String.valueOf("500"));
                    daqParams.put("au",requestUrl);
                    daqParams.put("ei",e.getMessage());
                    ZaltadorCollect.getInstance().collectGameBehaviour(context,daqParams);
                }

                @Override
                public void onResponse(String response) {
                    LogProxy.d(TAG,"http request +"+ApiConstants.httpUrl+"[[Success]] ,ft daq sdk ,params" +params.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry point; the whole body runs under the HttpUtils.class lock, so events from all
     * instances are built and dispatched one at a time. It returns without sending when collection
     * is disabled or when info is not one of the handled subtypes. Each branch puts its own keys,
     * then replaces params with the maps returned by Utils.getDeviceInfo (or getDeviceInfoV2) and
     * getNativeData1.
     */
    public void setInfo(Context context, ParamsInfo info, String url) {
        synchronized (HttpUtils.class) {
            if (!ZaltadorCollect.getInstance().isOpenCollect) {
                return;
            }
            // The return value is discarded here; the EventInfo, GameStartInfo and
            // GameDownloadInfo branches call it again to fill "pi".
            Utils.getProcessId(context);
            Map<String, String> params = new HashMap<>();
            if (info instanceof ActivateInfo) {//硬件激活
                ActivateInfo _info = (ActivateInfo) info;
                params.put("ad",_info.getAdvertisementId());//推广Id
                // "th" is read before Utils.setLastVersion runs at the end of this branch, so it
                // reflects the stored state from before this activation updates it.
                params.put("th",Utils.getLastOrderVersion(context));
                params.put("a",_info.getProductId());//产品标识
                params.put("si",_info.getSdkChannelCode());
                params.put("sv",_info.getSDKVersion());
                params.put("nt",Utils.getIsFirstInstallParams(context));//游戏升级判断参数
                params.put("p",Build.ID);
                // params is reassigned to the returned map, so any key added later in a branch
                // must come after these calls to reach the request.
                params = Utils.getDeviceInfo(context,params);
                currentSdkVersion = _info.getSDKVersion();
                // Only the SDK version is known here, so the other six base values are empty
                // strings. Later branches fill in user, server, role, level, profession and union
                // IDs as events supply them.
                Utils.setGameBehaviourBaseParams(_info.getSDKVersion(),"","","","","","");
                Utils.setLastVersion(context);
            } else if (info instanceof StartInfo) {//自启动
                StartInfo _info = (StartInfo) info;
                params.put("p", _info.getUser_id());//玩家用户id
                params.put("sv",_info.getSDKVersion());
                params.put("nt",Utils.getIsFirstInstallParams(context));//游戏升级判断参数
                params.put("th",Utils.getLastOrderVersion(context));
                // Country and language come from the app's resource configuration, e.g. "US" and
                // "en".
                params.put("in",context.getResources().getConfiguration().locale.getCountry());
                params.put("sh",context.getResources().getConfiguration().locale.getLanguage());
                // Joins the short standard-time zone name and the zone ID with ":", e.g.
                // "PST:America/Los_Angeles". false asks for the non-daylight name even during
                // daylight saving.
                params.put("f",java.util.TimeZone.getDefault().getDisplayName(false,java.util.TimeZone.SHORT) + ":" +java. util.TimeZone.getDefault().getID());
                params.put("d",Utils.getSimCardCourtryCodeAndWorkCode(context));//SIM卡所在国家及国家码
                // "r" is "1" on an emulator and empty otherwise.
                params.put("r",Utility.isEmulator(context) ?"1":"");
                params.put("ad",_info.getAdId());
                params = Utils.getDeviceInfo(context,params);
                params = Utils.getNativeData1(context,params);
                currentSdkVersion = _info.getSDKVersion();
                Utils.setGameBehaviourBaseParams(_info.getSDKVersion(),_info.getUser_id(),"","","","","");
            } else if (info instanceof CreateInfo) {//创建角色
                CreateInfo _info = (CreateInfo) info;
                params.put("p", _info.getUserId());//玩家用户id
                params.put("s", _info.getServerId());//服务器Id
                params.put("r", _info.getRoleId());//游戏角色Id
                params.put("sv", _info.getSdkVersion());
                params.put("nt",Utils.getIsFirstInstallParams(context));//游戏升级判断参数
                params.put("th", Utils.getLastOrderVersion(context));
                params.put("ad", _info.getAdId());
                params.put("si", _info.getSdkChannel());
                params.put("a", _info.getProductId());
                currentSdkVersion = _info.getSdkVersion();
                // The base params now gain server and role IDs; level, profession and union stay
                // empty until a GameLoginInfo arrives.
                Utils.setGameBehaviourBaseParams(_info.getSdkVersion(),_info.getUserId(),_info.getServerId(),_info.getRoleId(),"","","");
                params = Utils.getDeviceInfo(context,params);
                params = Utils.getNativeData1(context,params);
                LogProxy.d(TAG,"create role info : role Id +"+_info.getRoleId());
            } else if (info instanceof GameLoginInfo) {//游戏登录
                GameLoginInfo _info = (GameLoginInfo) info;
                params.put("p", _info.getUserId());//玩家用户id
                params.put("lt", _info.getLoginType());//登录类型
                params.put("s", _info.getServerId());//服务器Id
                params.put("r", _info.getRoleId());//游戏角色id
                params.put("rn", _info.getRoleName());//游戏角色名称
                params.put("ui", _info.getUnionId());//游戏公会Id
                params.put("un", _info.getUnionName());//游戏公会名称
                params.put("rl", _info.getRoleLevel());//游戏角色等级
                params.put("sv", _info.getSdkVersion());
                params.put("vo",_info.getRoleProfession());
                params.put("nt", Utils.getIsFirstInstallParams(context));//游戏升级判断参数
                params.put("th", Utils.getLastOrderVersion(context));
                params.put("e5", _info.getServerIdFromHelper());//运营平台Id
                params.put("e4", AppInfoData.getLanguage());//设备语言
                params.put("ad",_info.getAdId());//广告Id
                currentSdkVersion = _info.getSdkVersion();
                // This is the only branch that passes all seven base values.
                Utils.setGameBehaviourBaseParams(_info.getSdkVersion(),_info.getUserId(),_info.getServerId(),_info.getRoleId(),_info.getRoleLevel(),_info.getRoleProfession(),_info.getUnionId());
                params = Utils.getDeviceInfo(context,params);
                params = Utils.getNativeData1(context,params);
            } else if (info instanceof SDKLoginInfo) {//SDK登录
                SDKLoginInfo _info = (SDKLoginInfo) info;
                params.put("p", _info.getUserId());//玩家用户id
                params.put("lt", _info.getLoginType());//登录类型
                params.put("e4",AppInfoData.getUuid());//设备Id
                params.put("sv",_info.getSdkVersion());
                params.put("nt", Utils.getIsFirstInstallParams(context));//游戏升级判断参数
                params.put("e5",_info.getExtendE5());
                params.put("ad", _info.getAdId());
                params.put("a",_info.getProductId());
                currentSdkVersion = _info.getSdkVersion();
                Utils.setGameBehaviourBaseParams(_info.getSdkVersion(),_info.getUserId(),"","","","","");
                params = Utils.getDeviceInfo(context,params);
                params = Utils.getNativeData1(context,params);
            } else if (info instanceof UserDefinedInfo) {//玩家自定义事件
                UserDefinedInfo _info = (UserDefinedInfo) info;
                params.put("eb",_info.getElementBuiltId());//元素构建Id
                params.put("em",_info.getElementId());//元素Id
                params.put("ep",_info.getElementProcedureId());//元素模块Id
                params.put("ec",_info.getErrorCode());//错误码
                params.put("pn",_info.getPollingNumber());//轮询id
                params = Utils.getDeviceInfo(context,params);
                params = Utils.getNativeData1(context,params);
            } else if (info instanceof NetWorkErrorInfo) {//网络错误日志
                NetWorkErrorInfo _info = (NetWorkErrorInfo) info;
                params.put("at",_info.getAskType());//请求类型
                params.put("au",_info.getAskUrl());//请求地址
                params.put("ae",_info.getErrorCode());//请求错错误码
                params.put("sv",_info.getSdkVersion());
                params.put("p",_info.getUserId());//玩家用户Id
                params.put("ei",_info.getErrorMsg());//错误内容
                params.put("nt", Utils.getIsFirstInstallParams(context));//游戏升级判断参数
                // Updates the base params with version and user, but leaves currentSdkVersion
                // unchanged.
                Utils.setGameBehaviourBaseParams(_info.getSdkVersion(),_info.getUserId(),"","","","","");
                params = Utils.getDeviceInfo(context,params);
                params = Utils.getNativeData1(context,params);
            } else if (info instanceof NetWorkConsumeInfo) {//网络耗时日志
                NetWorkConsumeInfo _info = (NetWorkConsumeInfo) info;
                params.put("at",_info.getAskType());//请求类型
                params.put("au",_info.getAskUrl());//请求地址
                params.put("rst",_info.getTime());//耗时
                params.put("nt",Utils.getIsFirstInstallParams(context));//游戏升级判断参数
                params = Utils.getDeviceInfo(context,params);
                params = Utils.getNativeData1(context,params);
            } else if(info instanceof  EventInfo){
                EventInfo _info = (EventInfo)info;
                try {
                    // Only "eb" and "eone" are URL-encoded here, and only when non-empty; the
                    // other values are put as given. Every Java platform must support UTF-8, so
                    // the catch is not expected to run; if it did, the remaining keys would still
                    // be added.
                    if(!TextUtils.isEmpty(_info.getEb())){
                        params.put("eb",URLEncoder.encode(_info.getEb(),"UTF-8"));//元素埋点id
                    }
                    if(!TextUtils.isEmpty(_info.getEone())){
                        params.put("eone", URLEncoder.encode(_info.getEone(),"UTF-8"));//扩展字段1
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                params.put("ppi",_info.getPpi());//上一条数据记录Id
                params.put("au",_info.getAu());
                params.put("pi", Utils.getProcessId(context));//进程ID
                params.put("em",_info.getEd());//模块Id
                params.put("ep", _info.getEp());//页面id
                params.put("a", _info.getPd());//产品标识
                params.put("sv",_info.getSdkVersion());
                params.put("p",_info.getUserId());
                // Server and role IDs come from the global AppGameInfo singleton rather than from
                // the EventInfo, and are left out entirely when empty.
                if (!TextUtils.isEmpty(AppGameInfo.getInstance().getServerId())) {
                    params.put("s", AppGameInfo.getInstance().getServerId());//服务Id
                }
                if (!TextUtils.isEmpty(AppGameInfo.getInstance().getRoleId())) {
                    params.put("r", AppGameInfo.getInstance().getRoleId());//角色id
                }
                params.put("si",_info.getSdkChannelCode());
                params.put("nt",Utils.getIsFirstInstallParams(context));//游戏升级判断参数
                params.put("ad",_info.getAdId());
                params = Utils.getDeviceInfo(context,params);
                params = Utils.getNativeData1(context,params);
            } else if(info instanceof GameStartInfo){
                GameStartInfo _info = (GameStartInfo)info;
                params.put("pi", Utils.getProcessId(context));//进程ID
                // "fst" is computed for the app version, using "" when the info has none. "fs" and
                // "nt" both carry the same getIsFirstInstallParams value.
                params.put("fst", Utils.getIsFirstStartupParams(context,TextUtils.isEmpty(info.getAppVersion())?"":info.getAppVersion()));//是否首次启动
                params.put("fs", Utils.getIsFirstInstallParams(context));//是否首次安装
                params.put("nt",Utils.getIsFirstInstallParams(context));//游戏升级判断参数
                params.put("st",_info.getStartUpType());//启动类型（ 0热启动； 1冷启动）
                params.put("eid",_info.getEventId());//事件ID
                params.put("epa",_info.getExtraParams());//扩展参数
                params.put("ae",_info.getErrorCode());//异常码
                params.put("ei",_info.getErrorInfo());//异常具体信息
                params.put("au",_info.getURL());//网络请求
                // Prefers the version remembered from an earlier event. For example, after an
                // ActivateInfo with "3.1.0", a GameStartInfo carrying "3.0.0" still sends "3.1.0".
                params.put("sv",TextUtils.isEmpty(currentSdkVersion)?_info.getSdkVersion():currentSdkVersion);
                params.put("p",_info.getUserId());
                params.put("si",_info.getSdkChannel());
                params.put("ad",_info.getAdId());
                params.put("th",Utils.getLastOrderVersion(context));
                params.put("a",_info.getProductId());
                params = Utils.getDeviceInfo(context,params);
                params = Utils.getNativeData1(context,params);
                // "sc" is put after getDeviceInfo and getNativeData1 have returned, so it lands in
                // the map that is actually sent.
                params.put("sc", Utils.globalScreen);
            } else if(info instanceof GameDownloadInfo){
                GameDownloadInfo _info = (GameDownloadInfo)info;
                params.put("pi", Utils.getProcessId(context));//进程ID
                params.put("fst", Utils.getIsFirstStartupParams(context,TextUtils.isEmpty(info.getAppVersion())?"":info.getAppVersion()));//是否首次启动
                params.put("fs", Utils.getIsFirstInstallParams(context));//是否首次安装
                params.put("nt",Utils.getIsFirstInstallParams(context));//游戏升级判断参数
                params.put("et",_info.getEventType());//事件类型（1= 选择更新补丁包；2 = 补丁包下载；3 = 补丁包合并）
                params.put("ps",_info.getProcessState());//状态（0= 进入界面，1 = 执行下载或合并补丁， 2 = 完成补丁更新并重启游戏）
                params.put("pti",_info.getPatchId());//补丁包ID
                params.put("epa",_info.getExtraParams());
                params.put("ae",_info.getErrorCode());//错误码
                params.put("ei",_info.getErrorInfo());//错误消息
                params.put("au",_info.getURL());//网络请求
                params.put("si",_info.getSdkChannel());//渠道号
                params.put("ad",_info.getAdId());
                params.put("th",Utils.getLastOrderVersion(context));
                params.put("a",_info.getProductId());
                params.put("sv",TextUtils.isEmpty(currentSdkVersion)?_info.getSdkVersion():currentSdkVersion);
                params = Utils.getDeviceInfo(context,params);
                params = Utils.getNativeData1(context,params);
                params.put("sc", Utils.globalScreen);
            }else if(info instanceof CheckDomainResultInfo){
                CheckDomainResultInfo checkDomainResultInfo = (CheckDomainResultInfo)info;
                params.put("dm",checkDomainResultInfo.getDomain());
                params.put("dy",checkDomainResultInfo.getDelayTime());
                params.put("iip",checkDomainResultInfo.getDomainIP());
                params.put("tip",checkDomainResultInfo.getTracertIps());
                params.put("trt",checkDomainResultInfo.getTracertTimes());
                params.put("ut", Utils.getIsFirstInstallParams(context));//游戏升级判断参数
                params.put("sv",checkDomainResultInfo.getSdkVersion());
                params.put("in",context.getResources().getConfiguration().locale.getCountry());
                params.put("sh",context.getResources().getConfiguration().locale.getLanguage());
                params.put("f",java.util.TimeZone.getDefault().getDisplayName(false,java.util.TimeZone.SHORT) + ":" +java. util.TimeZone.getDefault().getID());
                params.put("d", Utils.getSimCardCourtryCodeAndWorkCode(context));//SIM卡所在国家及国家码
                params = Utils.getDeviceInfoV2(context,params);
                params = Utils.getNativeData1(context,params);
                params.put("sc", Utils.globalScreen);
            }else{
                // Any other ParamsInfo subtype is dropped without a request.
                return;
            }
            updata(context, params, url);

            // Only the "_a.gif" and "_l.gif" paths in the overseas region are sent a second time.
            // The second send uses the same map instance that updata has already added "i" and "m"
            // to.
            if ((url.equals("_a.gif") || url.equals("_l.gif")) && ZaltadorCollect.getInstance().getLocalEnvConstants() == LocalEnvConstants.OVERSEAS) {
                updataToOtherRepo(context, params, url);
            }
        }
    }

}
