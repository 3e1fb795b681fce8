/*
 * Bridges the game engine and optional protocol plugins, which it looks up through FTMediator
 * navigation and skips when they are absent. It picks a backend domain string by the project's
 * game area. When the game is entered it saves the area, server, role and time for each uid
 * through ApplicationUtil, and loginSuccessParams later copies that record into a login success
 * payload. It answers permission queries with "0" for granted and "1" for not, and sends Unity a
 * success event when no permission plugin exists or requisite permissions are granted. Debug
 * logging and startup of the collection plugin depend on these lookups and checks.
 */
package sdk.proxy.mediator;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.proxy.utils.AppUtil;
import com.dratetor.proxy.utils.ApplicationUtil;
import com.dratetor.proxy.utils.GameProxyUtil;
import com.dratetor.proxy.utils.JsonTool;
import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.proxy.utils.StringUtil;

import gf.roundtable.util.FTMediator;

import sdk.protocol.ICollectProtocol;
import sdk.protocol.INKTProtocol;
import sdk.protocol.IPermissionProtocol;
import sdk.protocol.IRTCommonProtocol;
import sdk.protocol.base.RTPlugin;
import sdk.protocol.model.Params;

public class BJMRTMediator extends RTPlugin implements IRTCommonProtocol {
    private boolean isOnCreate;

    /**
     * "0" means granted; "1" is the refusal code used below.
     */
    private final String PERMISSION_GRANT = "0";

    /**
     * Prefix of the per-user storage key; the uid is appended, so uid 1001 gives
     * "sdk.proxy.gameinfo.1001".
     */
    private final String PROXY_INFO = "sdk.proxy.gameinfo.";
    private final String PROXY_AREA = "area";
    private final String PROXY_SERVER_ID = "serverId";
    private final String PROXY_SERVER_NAME = "serverName";
    private final String PROXY_ROLE_ID = "roleId";
    private final String PROXY_LAST_ENTER_GAME_TIME = "";
    /**
     * Area given to setGameArea and written into the saved record by enterGame; stays empty until
     * set.
     */
    private String mArea = "";
    /**
     * Holds several hosts separated by backticks, the same separator used for permission lists
     * below, while the other regions hold one host each.
     */
    private String cnDomain = "sdk.region-cn.example`api.region-cn.example`api.mirror-cn.example";
    private String twDomain = "api.region-tw.example";
    private String usDomain = "api.region-global.example";
    private String krDomain = "api.region-kr.example";
    private String thDomain = "api.region-th.example";
    private String vnDomain = "api.region-vn.example";
    private String jaDomain = "api.region-global.example";
    private String mysDomain = "api.region-global.example";

    @Override
    public void initApplication(Params params) {
        // Debug logging on the collection plugin is turned on only when an INKTProtocol
        // implementation is registered.
        INKTProtocol nktProtocol = FTMediator.getInstance().navigation(INKTProtocol.class);
        if (nktProtocol != null){
            setDebugLog(true);
        }else{
            setDebugLog(false);
        }
    }

    @Override
    public String getDomain() {
        String domainData = "";
        // An unknown area code yields an empty string instead of throwing; "us", "ja" and "mys"
        // map to the same host.
        switch (projectInfo().getGameArea()){
            case "cn":
                domainData = cnDomain;
                break;
            case "tw":
                domainData = twDomain;
                break;
            case "us":
                domainData = usDomain;
                break;
            case "kr":
                domainData = krDomain;
                break;
            case "th":
                domainData = thDomain;
                break;
            case "vn":
                domainData = vnDomain;
                break;
            case "ja":
                domainData = jaDomain;
                break;
            case "mys":
                domainData = mysDomain;
                break;
            default:
                domainData = "";
        }
        return domainData;
    }

    @Override
    public void enterGame() {

        JSONObject jsonObject = new JSONObject();

        jsonObject.put(PROXY_AREA, mArea);

        jsonObject.put(PROXY_SERVER_ID, gameInfo().getServerID());
        jsonObject.put(PROXY_SERVER_NAME, gameInfo().getServerName());
        jsonObject.put(PROXY_ROLE_ID, gameInfo().getRoleId());
        // Stored as whole seconds, e.g. 1700000123456 ms becomes "1700000123".
        jsonObject.put(PROXY_LAST_ENTER_GAME_TIME, String.valueOf(System.currentTimeMillis() / 1000));

        // Overwrites the record for this uid on each entry, so only the latest entry is kept;
        // loginSuccessParams reads it back under the same key.
        ApplicationUtil.saveProxyInfo(getContext(), PROXY_INFO + gameInfo().getUid(), jsonObject.toString());

    }

    public void checkRequisitePermissions() {
        // With no permission plugin there is nothing to check, so Unity is told at once that the
        // check succeeded; otherwise nothing is sent here.
        if (null == FTMediator.getInstance().navigation(IPermissionProtocol.class)) {
            JSONObject json = GameProxyUtil.createEventWithSuccess("doCheckRequisitePermissions", "");
            GameProxyUtil.callUnity(json.toString());
        }
    }

    public void checkPermissions(Params params) {
        if (null == FTMediator.getInstance().navigation(IPermissionProtocol.class)) {
            JSONObject json = GameProxyUtil.createEventWithSuccess("doCheckPermissions", "");
            GameProxyUtil.callUnity(json.toString());
        }
    }

    /**
     * Returns "1" only when the plugin reports a listed permission missing; it returns "0" with no
     * plugin, with no bjm_permission meta-data, or when all are held. Meta-data "A`B" is split
     * into two names and both go to hasSelfPermissions.
     */
    public String gameHasRequisiteSelfPermissions() {
        //获取通道
        IPermissionProtocol iPermissionProtocol = FTMediator.getInstance().navigation(IPermissionProtocol.class);
        ICollectProtocol iCollectProtocol = FTMediator.getInstance().navigation(ICollectProtocol.class );

        String permission = PERMISSION_GRANT;
        if (null == iPermissionProtocol) {

        } else {
            //获取AndroidManifest文件中，传入的权限值
            String permissions = AppUtil.getMetaData(getActivity(), "bjm_permission");

            //判断权限是否存在
            if (StringUtil.isEmpty(permissions)) {
                LogUtil.i("没有找到需要请求的权限");
            } else {
                LogUtil.i("需要检测的权限:" + permissions);
                String[] permissionArray = permissions.split("`");
                if (null != permissionArray && permissionArray.length > 0) {
                    boolean isSuccess = iPermissionProtocol.hasSelfPermissions(permissionArray);
                    //如果返回值为 success的话 就返回0 否则返回1
                    if (isSuccess) {
                        permission = PERMISSION_GRANT;
                    } else {
                        permission = "1";
                    }
                }
            }
        }

        // The collection plugin is activated and started only on grant, when the target SDK is 23
        // or above, where runtime permissions apply.
        if ( PERMISSION_GRANT.equals(permission) && AppUtil.getTargetSdkVersion(getContext()) >= 23 && iCollectProtocol != null){
            iCollectProtocol.activate();
            iCollectProtocol.start();
        }

        // Unity gets the success event on every grant, including the no-plugin case.
        if (PERMISSION_GRANT.equals(permission)){
            JSONObject json = GameProxyUtil.createEventWithSuccess("doCheckRequisitePermissions", "");
            GameProxyUtil.callUnity(json.toString());
        }

        return permission;
    }

    /**
     * 获取是否有要检测的权限
     *
     * @param permission 传入的权限，允许一个权限和多个权限传入
     *
     */
    public String gameHasSelfPermissions(String permission) {
        //获取通道
        IPermissionProtocol iPermissionProtocol = FTMediator.getInstance().navigation(IPermissionProtocol.class);
        // Defaults to "0", so a missing plugin counts as granted; any exception in the split or
        // the plugin call, such as from a null argument, yields "1".
        String result = PERMISSION_GRANT;
        if (null == iPermissionProtocol) {
        } else {
            //获取传入的权限值
            try {
                String[] listPermission = permission.split("`");
                if (iPermissionProtocol.hasSelfPermissions(listPermission)) {
                    result = "0";
                }else{
                    result = "1";
                }
            } catch (Exception e) {
                result = "1";
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns an empty string when no collection plugin is registered; gaid() is called twice,
     * once only for the log.
     */
    public String getGaid() {
        ICollectProtocol collectProtocol = FTMediator.getInstance().navigation(ICollectProtocol.class);
        String result = "";
        if (null != collectProtocol) {
            LogUtil.i("gaid : " + collectProtocol.gaid());
            result = collectProtocol.gaid();
        }
        return result;
    }

    /** 记录游戏区域*/
    public void setGameArea(String area) {
        this.mArea = area;
    }

    /**
     * Changes objJson in place, expecting eventData.obj to be a JSONObject and adding the last_*
     * fields from the record enterGame saved. Any failure, such as no stored record or a missing
     * path, is caught and printed, leaving objJson untouched or partly filled.
     */
    public void loginSuccessParams(JSONObject objJson) {
        try{
            //处理储存的区服 id ，name，.。。。
            JsonTool dataObj = new JsonTool(ApplicationUtil.getProxyInfoByKey(getContext(), PROXY_INFO + gameInfo().getUid()));

            String area = dataObj.getString(PROXY_AREA);
            String serverID = dataObj.getString(PROXY_SERVER_ID);
            String serverName = dataObj.getString(PROXY_SERVER_NAME);
            String roleID = dataObj.getString(PROXY_ROLE_ID);
            String enterTime = dataObj.getString(PROXY_LAST_ENTER_GAME_TIME);

            JSONObject eventJson = (JSONObject)((JSONObject)objJson.get("eventData")).get("obj");
            eventJson.put("last_area" , area);
            eventJson.put("last_server_id" , serverID);
            eventJson.put("last_server_name" , serverName);
            eventJson.put("last_role_id" , roleID);
            eventJson.put("last_enter_time" , enterTime);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *  设置是否为调试模式
     */
    private void setDebugLog(boolean isTrue){
        // Silently does nothing when no collection plugin is registered.
        ICollectProtocol collectProtocol = FTMediator.getInstance().navigation(ICollectProtocol.class);

        if (null != collectProtocol){
            collectProtocol.setDebugLog(isTrue);
        }
    }


}
