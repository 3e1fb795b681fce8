/*
 * Forwards analytics events from the router's collection protocol to the ZaltadorCollect
 * singleton, filling each typed report object from projectInfo(), roleInfo(), accountInfo() and a
 * caller-supplied CollectInfo. The game-prefixed methods unpack Params into a CollectInfo and call
 * the matching protocol method. On the first onCreate of an instance, if the target-SDK or area
 * condition holds, collectApplication runs first, then activate and start. collectApplication uses
 * a step list kept in SharedPreferences to report each event id once, and a per-version
 * first-launch check to choose a game-start or a behaviour report. reportEventToGam sends a
 * separate GET request to a host read from manifest meta-data, and user ids come from resolveUid,
 * which for the hwy channels needs sdkLoginFinish to have run first.
 */
package sdk.proxy.component;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.config.LocalEnvConstants;
import com.zaltador.collect.info.impl.ActivateInfo;
import com.zaltador.collect.info.impl.CreateInfo;
import com.zaltador.collect.info.impl.EventInfo;
import com.zaltador.collect.info.impl.GameDownloadInfo;
import com.zaltador.collect.info.impl.GameLoginInfo;
import com.zaltador.collect.info.impl.GameStartInfo;
import com.zaltador.collect.info.impl.NetWorkErrorInfo;
import com.zaltador.collect.info.impl.SDKLoginInfo;
import com.zaltador.collect.info.impl.StartInfo;
import com.zaltador.collect.tools.AcquisitionTools;
import com.zaltador.collect.utils.Utils;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.Callback;
import com.obbedex.http.config.HttpMethod;
import com.dratetor.proxy.utils.AppUtil;
import com.dratetor.proxy.utils.ScreenUtil;
import com.dratetor.proxy.utils.StringUtil;
import com.dratetor.router.component.ExtendServiceComponent;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.CollectInfo;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.dratetor.router.utils.Params;
import okhttp3.Call;
import okhttp3.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HWYCollectComponent extends ExtendServiceComponent implements CollectionProtocol {
    /**
     * Event ids already reported, loaded lazily from the "playerprefs" file by
     * checkIsNeedSendAndRecordEvents; null means the stored list has not been read yet in this
     * instance.
     */
    private List<Integer> mCollectionSteps;
    /**
     * Channel uid captured in sdkLoginFinish; resolveUid returns it for the "hwy" and
     * "hwy_android" channels, so reports sent before login carry an empty user id on those
     * channels.
     */
    private String sdkUid = "";
    private String loginType = "";
    /**
     * Per-instance guard so the startup reports in onCreate run at most once, even if onCreate is
     * called again.
     */
    private boolean onCreateFlag;
    /**
     * Key in "playerprefs" whose value is the reported event ids joined with "|", for example
     * "-999|-5".
     */
    private final String SP_RECORD_COLLECTION_STEPS = "prefs_record_collection_step";
    /**
     * Compared with the app's target SDK version in onCreate; apps targeting 22 or lower always
     * get the startup reports.
     */
    private final int TARGET_VERSION = 22 ;

    @Override
    public void initApplication(Params params) {
        Debugger.i("current area : "+projectInfo().getArea());
        // Area "cn" selects the domestic upload environment; any other area string selects the
        // overseas one. The comparison is case-sensitive, unlike getImei.
        if (projectInfo().getArea().equals("cn")){
            ZaltadorCollect.getInstance().setLocalEnvConstants(LocalEnvConstants.DOMESTIC);
        } else {
            ZaltadorCollect.getInstance().setLocalEnvConstants(LocalEnvConstants.OVERSEAS);
        }
    }

    @Override
    public void onCreate(Activity activity,Params... params) {
        if(!onCreateFlag) {
            onCreateFlag = true;
            // Startup reports are sent when the target SDK is at most 22 or the area is not "cn".
            // For example, area "cn" with target SDK 28 skips all three calls, while area "sea"
            // with target SDK 28 sends them.
            if (AppUtil.getTargetSdkVersion(getContext()) <= TARGET_VERSION || 
            		!projectInfo().getArea().equals("cn")){
                CollectInfo info = new CollectInfo();
                // "-999" parses as an integer and contains a dash, so it passes both checks in
                // collectApplication; once recorded as a step it is not reported again on later
                // launches.
                info.setEventId("-999");
                collectApplication(info);
                // activate and start are not gated by the step list, so they run on every first
                // onCreate of an instance once the condition above holds.
                activate();
                start();
            }
        }
    }

    @Override
    public void onResume() {
        try {
            Debugger.i("FtCollection", "onResume start");
            // Lifecycle forwarding uses the current activity; any exception is printed and
            // swallowed so the host lifecycle callback is never interrupted.
            ZaltadorCollect.getInstance().onResume(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try {
            Debugger.i("FtCollection", "onPause start");
            // Mirrors onResume for the pause transition, with the same swallow-and-print handling.
            ZaltadorCollect.getInstance().onPause(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 激活统计
     */
    @Override
    public void activate() {
        String adCode = projectInfo().getAdCode();
        String appId = projectInfo().getAppId();

        ActivateInfo activateInfo = new ActivateInfo();
        activateInfo.setAdvertisementId(adCode);
        activateInfo.setProductId(appId);
        activateInfo.setSdkChannelCode(projectInfo().getChannel());
        activateInfo.setSDKVersion(projectInfo().getSdkVersion());
        activateInfo.setAppVersion(AppUtil.getAppVersionName(getContext()));
        // The old-version field is filled with the same SDK version as the SDK-version field on
        // the line above.
        activateInfo.setOldVersion(projectInfo().getSdkVersion());
        // The user id depends on the channel: the stored sdkUid for hwy channels, otherwise the
        // current role id.
        activateInfo.setUserId(resolveUid());

        Debugger.i("FtCollection", String.format("activate start adCode : %s appId : %s channel : %s sdkversion : %s appversion : %s oldversion : %s",
                activateInfo.getAdvertisementId(),activateInfo.getProductId(),activateInfo.getSdkChannelCode(),activateInfo.getSDKVersion(),activateInfo.getAppVersion(),activateInfo.getOldVersion()));
        // Unlike most reports here, activation is sent with the application context rather than
        // the current activity, and it is not wrapped in a try block.
        ZaltadorCollect.getInstance().collectActivate(getContext(),activateInfo);
    }

    /**
     * 启动统计
     */
    @Override
    public void start() {
        String adCode = projectInfo().getAdCode();
        String appId = projectInfo().getAppId();

        StartInfo startInfo = new StartInfo();
        startInfo.setSDKVersion(projectInfo().getSdkVersion());
        // Same uid rule as activate; an exception from projectInfo or roleInfo here propagates to
        // the caller because start has no try block.
        startInfo.setUser_id(resolveUid());
        startInfo.setSdkChannel(projectInfo().getChannel());
        startInfo.setAdId(adCode);
        startInfo.setProductId(appId);
        startInfo.setAppVersion(AppUtil.getAppVersionName(getContext()));


        Debugger.i("FtCollection", String.format("collection start sdkversion : %s userid : %s channel : %s adid : %s productId : %s appversion : %s",
                startInfo.getSDKVersion(),startInfo.getUser_id(),startInfo.getSdkChannel(),startInfo.getAdId(),startInfo.getProductId(),startInfo.getAppVersion()));
        ZaltadorCollect.getInstance().collectStart(getContext(),startInfo);

    }

    /**
     * 网络异常报错统计
     */
    @Override
    public void networkError(CollectInfo info) {
        try {
            Debugger.i("FtCollection", String.format("game network error data : %s", info.toString()));
            NetWorkErrorInfo netWorkErrorInfo = new NetWorkErrorInfo();
            // An empty or null ask type from the caller is replaced by the fixed value "102"; any
            // non-empty value passes through unchanged.
            netWorkErrorInfo.setAskType(StringUtil.isEmpty(info.getAskType()) ? "102" : info.getAskType());
            // The URL, error code and message come straight from the caller's CollectInfo, while
            // version and channel always come from projectInfo.
            netWorkErrorInfo.setAskUrl(info.getUrl());
            netWorkErrorInfo.setErrorCode(info.getErrorCode());
            netWorkErrorInfo.setErrorMsg(info.getErrorInfo());
            netWorkErrorInfo.setSdkVersion(projectInfo().getSdkVersion());
            netWorkErrorInfo.setSdkChannel(projectInfo().getChannel());

            ZaltadorCollect.getInstance().collectNetWorkError(getActivity(),netWorkErrorInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计游戏行为数据
     */
    @Override
    public void collectGameBehaviour(CollectInfo info) {
        try {
            Debugger.i("FtCollection", String.format("game behaviour data : %s",info.toString()));
            // Values go under short keys and may be null, which HashMap accepts; the collect
            // library receives this raw map instead of a typed info object.
            Map<String,String > params = new HashMap<>();
            params.put("a",projectInfo().getAppId());
            params.put("ad", projectInfo().getAdCode());
            params.put("et", info.getEventType());
            params.put("em", info.getModuleId());
            params.put("ep", info.getPageId());
            params.put("eb", info.getButtonId());
            params.put("epa", info.getExtraParams());
            params.put("at", info.getType());
            params.put("ae", info.getErrorCode());
            params.put("au", info.getUrl());
            params.put("ei", info.getErrorInfo());
            // "sf" carries the funnel value set by gameCollectGameBehaviour or by the caller;
            // collectApplication leaves it unset.
            params.put("sf", info.getFunnel());

            ZaltadorCollect.getInstance().collectGameBehaviour(getContext(),params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计补丁下载数据
     */
    @Override
    public void collectGameDownload(CollectInfo info) {
        try {
            Debugger.i("FtCollection", String.format("game patch download data : %s",info.toString()));
            // Patch fields (event type, patch id, process state) come from the caller; ad id,
            // product id, channel, app version and SDK version are always taken from the project.
            GameDownloadInfo gameDownloadInfo = new GameDownloadInfo();
            gameDownloadInfo.setEventType(info.getEventType());
            gameDownloadInfo.setPatchId(info.getPatchId());
            gameDownloadInfo.setProcessState(info.getProcessState());
            gameDownloadInfo.setAdId(projectInfo().getAdCode());
            gameDownloadInfo.setAppVersion(AppUtil.getAppVersionName(getContext()));
            gameDownloadInfo.setErrorCode(info.getErrorCode());
            gameDownloadInfo.setErrorInfo(info.getErrorInfo());
            gameDownloadInfo.setProductId(projectInfo().getAppId());
            gameDownloadInfo.setSdkChannel(projectInfo().getChannel());
            gameDownloadInfo.setURL(info.getUrl());
            gameDownloadInfo.setUserId(resolveUid());
            gameDownloadInfo.setSdkVersion(projectInfo().getSdkVersion());
            // Extra params are passed through as one string without being parsed.
            gameDownloadInfo.setExtraParams(info.getExtraParams());

            ZaltadorCollect.getInstance().collectGameDownload(getContext(),gameDownloadInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏启动统计
     */
    @Override
    public void collectGameStart(CollectInfo info) {
        try {
            Debugger.i("FtCollection", "game start : " + info.toString());
            GameStartInfo gameStartInfo = new GameStartInfo();
            // Event id and startup type come from the caller; collectApplication sets the startup
            // type to "1" before calling this.
            gameStartInfo.setEventId(info.getEventId());
            gameStartInfo.setStartUpType(info.getStartUpType());
            gameStartInfo.setExtraParams(info.getExtraParams());
            gameStartInfo.setAdId(projectInfo().getAdCode());
            gameStartInfo.setAppVersion(AppUtil.getAppVersionName(getContext()));
            gameStartInfo.setErrorCode(info.getErrorCode());
            gameStartInfo.setErrorInfo(info.getErrorInfo());
            gameStartInfo.setProductId(projectInfo().getAppId());
            gameStartInfo.setSdkChannel(projectInfo().getChannel());
            gameStartInfo.setURL(info.getUrl());
            // The uid is resolved at send time, so a report sent before sdkLoginFinish on a hwy
            // channel has an empty user id.
            gameStartInfo.setUserId(resolveUid());
            gameStartInfo.setSdkVersion(projectInfo().getSdkVersion());

            ZaltadorCollect.getInstance().collectGameStart(getContext(),gameStartInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传数据到智能公共配置系统
     */
    @Override
    public void reportEventToGam(CollectInfo info) {
        try {
            Debugger.i("FtCollection", String.format("reportEventToGam info : %s", info.toString()));
            // Uses the preferences file named after the package, the same file isFirstLaunch
            // writes VERSION_FIRST_LAUNCH_SDK to, not the "playerprefs" file.
            SharedPreferences sharedPreferences = getContext().getSharedPreferences(getContext().getPackageName(), 0);
            // This first-report time is sent as the "time" parameter and also feeds verifyKey, so
            // both are built from the same value.
            String time = projectInfo().getFirstReportTime();
            // The status gate applies only when the enter type is 1; with any other enter type
            // every status is sent.
            if (projectInfo().getEnterType() == 1) {
                // The stored local id defaults to -1001 and is written as -1001 the first time the
                // key is missing.
                int localid = -1001;
                if (sharedPreferences.contains("sp_gam_localid")) {
                    localid = sharedPreferences.getInt("sp_gam_localid", 0);
                } else {//不存在该键值则走启动接口
                    SharedPreferences.Editor editor = getContext().getSharedPreferences(getContext().getPackageName(), 0).edit();
                    editor.putInt("sp_gam_localid", -1001);
                    editor.commit();
                }
                // An empty status skips the gate entirely. For example, with a stored -1001,
                // status "-1001" stops here because -1001 <= -1001, while status "2" goes on to
                // the request. A non-numeric status makes parseInt throw, which the outer catch
                // prints, so nothing is sent.
                if (!StringUtil.isEmpty(info.getStatus())) {
                    // 状态码不大于本地记录时不上报
                    if (Integer.parseInt(info.getStatus()) <= localid) {
                        Debugger.i("status is error");
                        return;
                    }
                }
            }
            // The request host comes from the manifest meta-data key "bjm_gam_host"; if it is
            // missing or empty only a log line is written and no request is made.
            String host = AppUtil.getMetaData(getContext(), "bjm_gam_host");
            if (StringUtil.isEmpty(host)) {
                Debugger.i("bjm_gam_host is empty");
            } else {
                // Seconds since the epoch, while enterGame's default createTime is in
                // milliseconds.
                String updateTime = String.valueOf(System.currentTimeMillis() / 1000);
                // The MD5 input concatenates the first-report time, app id and MAC address, in
                // that order, followed by a fixed suffix; the same time and MAC values also appear
                // as separate parameters below.
                String verifyKey = StringUtil.MD5(time + projectInfo().getAppId() + AppUtil.getMac(getContext()) + "GAM_VERIFY_SALT_PLACEHOLDER");
                Map<String, String> map = new HashMap<>();
                map.put("time", String.valueOf(time));
                map.put("productid", projectInfo().getAppId());
                map.put("device", getImei());
                map.put("mac", AppUtil.getMac(getContext()));
                // Spaces in the device model are replaced so the value has none, for example
                // "Pixel 7" becomes "Pixel_7".
                map.put("model", Build.MODEL.replace(" ", "_"));
                // Screen resolution is read from the current activity, so this report needs an
                // activity to be available.
                map.put("resolution", ScreenUtil.getScreen(getActivity()));
                map.put("os", "android");
                map.put("number", AppUtil.getNumber(getContext()));
                map.put("state", info.getStatus());
                map.put("updateTime", String.valueOf(updateTime));
                map.put("pfcode", projectInfo().getChannel());
                map.put("appversion", String.valueOf(AppUtil.getAppVersionName(getContext())));
                map.put("verifyKey", verifyKey);
                Debugger.i(String.format("report gam params : %s", map.toString()));

                // Sends a GET to the host plus a fixed path with every map entry as a parameter.
                // The callback only logs or prints stack traces, so a failed report is not retried
                // or surfaced to the caller.
                HttpUtility.getInstance().execute(HttpMethod.GET, host + "/collect/game/mobileConfig.do", map, new Callback<String>() {

                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        Debugger.i(String.format("engine collection result : %s", response));
                    }

                    @Override
                    public String parseNetworkResponse(Response response) {
                        Debugger.i(String.format("engine collection response : %s", response.message()));
                        return null;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏统计各个阶段的启动数据
     * 仅仅在游戏第一次启动或者游戏版本升级之后第一次启动时统计启动数据
     */
    @Override
    public void collectApplication(CollectInfo info) {

        // The step is recorded before the dash test runs, so a positive id such as "5" is still
        // stored as seen but never reported. eventId must be integer text, because a
        // NumberFormatException from parseInt is not caught in this method.
        if (checkIsNeedSendAndRecordEvents(Integer.parseInt(info.getEventId())) && info.getEventId().contains("-")) {
            Debugger.i(String.format("collectApplication eventId : %s", info.getEventId()));
            SharedPreferences sp = getContext().getSharedPreferences("playerprefs", 0);

            // A stored switch of "-1", which is also the default when the key is absent, means
            // unset, and the manifest meta-data value is used instead; a value of "0" from either
            // source disables the reports below.
            String value = sp.getString("prefs_switch_report_startup", "-1");
            if (value.equals("-1")) {
                value = AppUtil.getMetaData(getContext(), "is_first_upload_collection_sdk");
            }
            Debugger.i("game start value : " + value);

            if (!value.equals("0")) {
                // The info carries whatever status the caller set; the call from onCreate sets
                // none, so the status gate in reportEventToGam is skipped for it.
                reportEventToGam(info);
                // On the first launch of the current version code the event goes out as a game
                // start with startup type "1"; on later launches it goes out as a behaviour event
                // with event type "4".
                if (isFirstLaunch(getContext())) {
                    Debugger.i("collect application game start");
                    info.setStartUpType("1");
                    collectGameStart(info);
                } else {
                    Debugger.i("collect application game behaviour");
                    info.setEventType("4");
                    collectGameBehaviour(info);
                }
            }
        }
    }

    /**
     * 游戏事件上传
     */
    @Override
    public void collectEvent(CollectInfo info) {
        try {
            Debugger.i("FtCollection", String.format("collect event : %s", info.toString()));
            EventInfo eventInfo = new EventInfo();
            eventInfo.setSdkVersion(projectInfo().getSdkVersion());
            eventInfo.setUserId(resolveUid());
            eventInfo.setSdkChannelCode(projectInfo().getChannel());
            eventInfo.setPd(projectInfo().getAppId());
            eventInfo.setEp(info.getEp());
            // The module value read with getEm is written through setEd; gameCollectEvent fills it
            // from the "modleID" key.
            eventInfo.setEd(info.getEm());
            eventInfo.setEb(info.getEb());
            eventInfo.setPpi(info.getPpi());
            eventInfo.setEone(info.getEone());
            eventInfo.setAu(info.getAu());
            // The caller's ad code wins when it is non-empty; otherwise the project's ad code is
            // used.
            eventInfo.setAdId(StringUtil.isEmpty(info.getAdCode()) ? projectInfo().getAdCode() : info.getAdCode());

            ZaltadorCollect.getInstance().collectEvent(getActivity(),eventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取imei
     */
    @Override
    public String getImei() {
        // For area "cn", matched here ignoring case, the device IMEI is returned; for any other
        // area a unique id from Utils is returned.
        return (projectInfo().getArea()).equalsIgnoreCase("cn") ? AppUtil.getDeviceImei(getContext()) : Utils.getUniqueId(getContext());
    }
    
    /**
     * 获取gaid
     */
    @Override
    public String gaid() {
        // Reads the static field directly, without triggering a fetch.
        return Utils.mGAID;
    }
    
    /**
     * 执行gaid task
     */
    @Override
    public void doGAIDTask() {
        Utils.doGAIDTask(getContext());
    }

    /**
     * 设置是否显示log
     */
    @Override
    public void setDebugLog(boolean debug) {
        LogProxy.setDebugMode(debug);
    }

    /**
     * 设置数据上传环境，国内或海外
     */
    @Override
    public void setLocalEnv(String area) {
        // The log line shows the project's area, while the environment chosen below follows the
        // area argument.
        Debugger.i("set local env : "+projectInfo().getArea());
        if (area.equals("cn")){
            ZaltadorCollect.getInstance().setLocalEnvConstants(LocalEnvConstants.DOMESTIC);
        } else {
            ZaltadorCollect.getInstance().setLocalEnvConstants(LocalEnvConstants.OVERSEAS);
        }
    }

    /**
     * 充值行为统计
     */
    @Override
    public void collectZhifuBehavior(CollectInfo info){
        try{
            Debugger.i("FtCollection", "recharge : " + info.toString());
            // The type "zhifu" and value "1" are fixed; only the order number comes from the
            // caller.
            AcquisitionTools.getInstance().collectRechargeBehavior(getContext(), "zhifu", "1", info.getOrderNo());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 渠道登录数据统计
     */
    @Override
    public void sdkLoginFinish(ChannelInfo channelInfo) {
        try {
            // The uid and login type are stored before anything else so later reports resolve the
            // channel uid. If channelInfo is null the resulting exception is caught below and
            // nothing is stored.
            sdkUid = channelInfo.getUid();
            loginType = channelInfo.getLoginType();
            Debugger.i("FtCollection", String.format("sdk login finish info : %s",channelInfo.toString()));
            String adCode = projectInfo().getAdCode();
            String appId = projectInfo().getAppId();

            SDKLoginInfo sdkLoginInfo = new SDKLoginInfo();
            sdkLoginInfo.setExtendE5(channelInfo.getChannel());
            sdkLoginInfo.setSdkVersion(projectInfo().getSdkVersion());
            // An empty or null login type from the channel is sent as "0".
            if (StringUtil.isEmpty(loginType)) {
                sdkLoginInfo.setLoginType("0");
            } else {
                sdkLoginInfo.setLoginType(loginType);
            }
            sdkLoginInfo.setUserId(resolveUid());
            sdkLoginInfo.setAppVersion(AppUtil.getAppVersionName(getContext()));
            sdkLoginInfo.setProductId(appId);
            sdkLoginInfo.setAdId(adCode);
            sdkLoginInfo.setSdkChannel(projectInfo().getChannel());

            ZaltadorCollect.getInstance().collectSDKLogin(getActivity(), sdkLoginInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏用户选区登录数据统计
     */
    @Override
    public void enterGame(Params params) {

        String createTime = roleInfo().getCreateTime();
        String roleId = roleInfo().getId();
        String level = roleInfo().getLevel() ;
        String serverId = roleInfo().getServerId();
        String serverName = roleInfo().getServerName();
        String partyId = roleInfo().getPartyId();
        String partyName = roleInfo().getParty();
        String professionId = roleInfo().getProfession();
        String passport = accountInfo().getPassport();
        StringBuffer mUnion = new StringBuffer();

        mUnion.append("partyid=").append(partyId).append(",partyName=").append(partyName).append(",professionId=")
                .append(professionId);

        // Empty role id, level and profession become "0", empty server and party ids become null,
        // empty names become "", and an empty create time becomes the current time in
        // milliseconds.
        roleId = TextUtils.isEmpty(roleId) ? "0" : roleId;
        level = TextUtils.isEmpty(level) ? "0" : level;
        serverId = TextUtils.isEmpty(serverId) ? null : serverId;
        serverName = TextUtils.isEmpty(serverName) ? "" : serverName;
        createTime = TextUtils.isEmpty(createTime) ? String.valueOf(System.currentTimeMillis()) : createTime;
        partyId = TextUtils.isEmpty(partyId) ? null : partyId;
        partyName = TextUtils.isEmpty(partyName) ? "" : partyName;
        professionId = TextUtils.isEmpty(professionId) ? "0" : professionId;

        StringBuilder builder = new StringBuilder();
        // This string is only written to the debug log; none of it goes into the report object.
        builder.append("statistic,").append(":roleId=").append(roleId).append(",roleLevel=").append(level)
                .append(",serverId=").append(serverId).append(",serverName=").append(serverName)
                .append(",createRoleTime=").append(createTime).append(",partyId=").append(partyId)
                .append(",partyName=").append(partyName).append(",professionId=").append(professionId)
                .append(",sdkVersion=").append(projectInfo().getSdkVersion()).append(",passport=").append(passport);

        Debugger.i("FtCollection","statistic "+builder.toString());
        GameLoginInfo gameLoginInfo = new GameLoginInfo();
        gameLoginInfo.setUserId(resolveUid());
        // The login type for this report is always "8", whatever type the channel login used.
        gameLoginInfo.setLoginType("8");
        gameLoginInfo.setServerId(serverId);
        gameLoginInfo.setRoleId(roleId);
        gameLoginInfo.setUnionId(partyId);
        gameLoginInfo.setUnionName(partyName);
        gameLoginInfo.setRoleLevel(level);
        gameLoginInfo.setSdkVersion(projectInfo().getSdkVersion());
        gameLoginInfo.setRoleProfession(professionId);

        if (!StringUtil.isEmpty(params.getString("serverIdFromHelper"))) {
            gameLoginInfo.setServerIdFromHelper(params.getString("serverIdFromHelper"));
        }
        ZaltadorCollect.getInstance().collectGameLogin(getActivity(), gameLoginInfo);
        params.put("serverIdFromHelper", "");
    }

    /**
     * 创角统计
     */
    @Override
    public void createRole(Params params) {
        String serverId = roleInfo().getServerId();
        String roleId = roleInfo().getId();

        // Uses the same empty-value defaults as enterGame: a null server id and a "0" role id.
        serverId = TextUtils.isEmpty(serverId) ? null : serverId;
        roleId = TextUtils.isEmpty(roleId) ? "0" : roleId;

        CreateInfo createInfo = new CreateInfo();
        createInfo.setUserId(resolveUid());
        createInfo.setServerId(serverId);
        createInfo.setRoleId(roleId);
        createInfo.setSdkVersion(projectInfo().getSdkVersion());

        Debugger.i("FtCollection", String.format("create role userId : %s serverId : %s roleId : %s sdkversion : %s",
                createInfo.getUserId(),createInfo.getServerId(),createInfo.getRoleId(),createInfo.getSdkVersion()));

        ZaltadorCollect.getInstance().collectCreateRole(getActivity(), createInfo);
    }
    /**
     * 智能公共配置系统上报，上传事件：status
     * status=-1001 代表启动
     */
    public void gameReportEventToGam(Params params) {
        // Only the status is set, so reportEventToGam takes all other request values from the
        // project, the device and the app.
        CollectInfo info = new CollectInfo();
        info.setStatus(params.getString("status"));
        reportEventToGam(info);
    }

    /**
     * 游戏启动统计
     * @param params {
     *         eventId:String
     *         startUpType:String
     *         errorCode:String
     *         errorInfo:String
     *         url:String
     *         extraParams:String
     * }
     */
    public void gameCollectGameStart(Params params){
        CollectInfo info = new CollectInfo();
        // Unpacks each documented key into CollectInfo unchanged; a missing key yields whatever
        // Params.getString returns for it.
        info.setEventId(params.getString("eventId"));
        info.setStartUpType(params.getString("startUpType"));
        info.setErrorCode(params.getString("errorCode"));
        info.setErrorInfo(params.getString("errorInfo"));
        info.setUrl(params.getString("url"));
        info.setExtraParams(params.getString("extraParams"));
        collectGameStart(info);
    }

    /**
     * 游戏用户行为统计
     * @param params {
     *         eventType:String
     *         moduleId:String
     *         pageId:String
     *         buttonId:String
     *         extraParams:String
     *         type:String
     *         errorCode:String
     *         errorInfo:String
     *         url:String
     *         funnel:String
     * }
     */
    public void gameCollectGameBehaviour(Params params){
        CollectInfo info = new CollectInfo();
        // Keys map one-to-one onto CollectInfo setters, and collectGameBehaviour then sends them
        // under its short map keys.
        info.setEventType(params.getString("eventType"));
        info.setModuleId(params.getString("moduleId"));
        info.setPageId(params.getString("pageId"));
        info.setButtonId(params.getString("buttonId"));
        info.setExtraParams(params.getString("extraParams"));
        info.setType(params.getString("type"));
        info.setErrorCode(params.getString("errorCode"));
        info.setErrorInfo(params.getString("errorInfo"));
        info.setUrl(params.getString("url"));
        info.setFunnel(params.getString("funnel"));
        collectGameBehaviour(info);
    }

    /**
     *补丁下载数据统计
     * @param params {
     *         eventType:String
     *         patchId:String
     *         processState:String
     *         errorCode:String
     *         errorInfo:String
     *         url:String
     *         extraParams:String
     * }
     */
    public void gameCollectGameDownload(Params params){
        CollectInfo info = new CollectInfo();
        // Pure adapter: each documented key is copied into CollectInfo and passed to
        // collectGameDownload.
        info.setEventType(params.getString("eventType"));
        info.setPatchId(params.getString("patchId"));
        info.setProcessState(params.getString("processState"));
        info.setErrorCode(params.getString("errorCode"));
        info.setErrorInfo(params.getString("errorInfo"));
        info.setUrl(params.getString("url"));
        info.setExtraParams(params.getString("extraParams"));
        collectGameDownload(info);
    }

    /**
     * 网络异常报错统计
     * @param params {
     *         errorCode:String
     *         errorInfo:String
     *         errorUrl:String
     * }
     */
    public void gameDoNetworkError(Params params){
        CollectInfo info = new CollectInfo();
        info.setErrorCode(params.getString("errorCode"));
        info.setErrorInfo(params.getString("errorInfo"));
        // The URL comes from the "errorUrl" key, and the ask type is left unset so networkError
        // sends its default "102".
        info.setUrl(params.getString("errorUrl"));
        networkError(info);
    }

    /**
     * 游戏事件上传
     * @param params{
     *         pagesID:String
     *         modleID:String
     *         buttonID:String
     *         ppi:String
     *         extraParams:String
     *         au:String
     * }
     */
    public void gameCollectEvent(Params params){
        CollectInfo info = new CollectInfo();
        // The page, module and button ids are read from the keys "pagesID", "modleID" and
        // "buttonID", spelled exactly as shown, and extra params go into the eone field.
        info.setEp(params.getString("pagesID"));
        info.setEm(params.getString("modleID"));
        info.setEb(params.getString("buttonID"));
        info.setPpi(params.getString("ppi"));
        info.setEone(params.getString("extraParams"));
        info.setAu(params.getString("au"));
        collectEvent(info);
    }

    /**
     * Launch state cached per process and shared by every instance: 0 not yet checked, 1 first
     * launch of this version, 2 not the first launch.
     */
    private static int sLaunchStatus = 0;
    /**
     * 当前版本是否首次启动，结果在进程内缓存
     */
    private boolean isFirstLaunch(Context context) {
        boolean isFirstLaunch = false;
        // Only the first call in a process reads and writes preferences; later calls answer from
        // sLaunchStatus, so every call in the same process gets the same result.
        if (sLaunchStatus == 0) {
            int versionCode = 0;
            try {
                //获取当前版本号
                PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // If the package lookup fails, versionCode stays 0 and "0" is compared with and
                // stored as the version.
                versionCode = pkg.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), 0);

            // A launch counts as first when the stored version string differs from the current
            // code. For example, stored "12" with current code 13 gives a first launch and stores
            // "13", and the next process then finds "13" and gets status 2.
            if (sp.contains("VERSION_FIRST_LAUNCH_SDK") && sp.getString("VERSION_FIRST_LAUNCH_SDK", "").equals(String.valueOf(versionCode))) {
                sLaunchStatus = 2;
            } else {
                sLaunchStatus = 1;
                isFirstLaunch = true;
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("VERSION_FIRST_LAUNCH_SDK", String.valueOf(versionCode));
                editor.commit();
            }
        } else if (sLaunchStatus == 1) {
            isFirstLaunch = true;
        }
        return isFirstLaunch;
    }

    /**
     * 是否使用sdkuid
     */
    public String resolveUid(){
        String uid = "";
        // The hwy channels use the uid from the channel login; every other channel uses the
        // current role id, which may be empty before a role is entered.
        switch(projectInfo().getChannel()){
            case "hwy":
            case "hwy_android":
                uid = sdkUid;
                break;
            default:
                uid = roleInfo().getId();
                break;
        }
        return uid;
    }

    /**
     * 记录已上报的步骤，步骤首次出现时返回true
     */
    private boolean checkIsNeedSendAndRecordEvents(int stepValue){
        boolean bCheckResult = true;
        // Lazy one-time load: the stored "|"-joined string is split into integers and duplicates
        // are dropped. Integer.valueOf throws on a malformed entry.
        if(mCollectionSteps == null){
            mCollectionSteps = new ArrayList<Integer>();
            SharedPreferences sp = getContext().getSharedPreferences("playerprefs", 0);
            if(sp.contains(SP_RECORD_COLLECTION_STEPS)){
                String strSteps = sp.getString(SP_RECORD_COLLECTION_STEPS, "");
                // split takes a regular expression, so the pipe must be escaped to split on a
                // literal "|".
                String[] strArr = strSteps.split("\\|");
                for (String str : strArr) {
                    if(str != null && !"".equals(str)){
                        int step = Integer.valueOf(str);
                        if(!mCollectionSteps.contains(step)){
                            mCollectionSteps.add(step);
                        }
                    }
                }
            }
        }
        // A new step is appended and the whole list is rewritten. For example, with [-999] in
        // memory, step -5 gives "-999|-5" and true, while a repeated -999 writes nothing and
        // returns false.
        boolean bContainValue = mCollectionSteps.contains(stepValue);
        if(!bContainValue){
            String strSteps = "";
            mCollectionSteps.add(stepValue);
            for (int i = 0; i < mCollectionSteps.size(); i++) {
                if(i > 0){
                    strSteps += "|";
                }
                strSteps += String.valueOf(mCollectionSteps.get(i));
            }
            SharedPreferences sp = getContext().getSharedPreferences("playerprefs", 0);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(SP_RECORD_COLLECTION_STEPS, strSteps);
            // commit writes synchronously, so the updated list is stored before this method
            // returns.
            editor.commit();
        }

        bCheckResult = !bContainValue;
        return bCheckResult;
    }

}
