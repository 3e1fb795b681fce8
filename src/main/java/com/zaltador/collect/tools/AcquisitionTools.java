/*
 * Turns SDK happenings such as logins, activation, role creation, network timing and errors, and
 * page or button events into info objects and hands them to the ZaltadorCollect singleton. Shared
 * values come from AppInfoData, and the user id comes from the current PassPort in BaseSdkTools,
 * with an empty string when no passport exists. Sending is gated by ZaltadorCollect's
 * isOpenCollect flag, by AppInfoData's self-SDK event flag being "1", or by a per-page or
 * per-interface check in Utils. Most methods catch and print any exception, so a failed report
 * does not reach the caller.
 */
package com.zaltador.collect.tools;

import android.content.Context;
import android.text.TextUtils;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.config.ViewConstants;
import com.zaltador.collect.info.impl.ActivateInfo;
import com.zaltador.collect.info.impl.CreateInfo;
import com.zaltador.collect.info.impl.EventInfo;
import com.zaltador.collect.info.impl.GameLoginInfo;
import com.zaltador.collect.info.impl.NetWorkConsumeInfo;
import com.zaltador.collect.info.impl.NetWorkErrorInfo;
import com.zaltador.collect.info.impl.SDKLoginInfo;
import com.zaltador.collect.info.impl.StartInfo;
import com.zaltador.collect.utils.Utils;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.obbedex.ft_logger.LogProxy;

public class AcquisitionTools {
    private static final String TAG = "AcquisitionTools_TAG";

    private static AcquisitionTools acquisitionTools = null;

    /**
     * The null check is repeated inside the lock, so two threads racing past the first check still
     * create only one instance.
     */
    public static AcquisitionTools getInstance() {
        if (null == acquisitionTools) {
            synchronized (AcquisitionTools.class) {
                if (null == acquisitionTools) {
                    acquisitionTools = new AcquisitionTools();
                }
            }
        }
        return acquisitionTools;

    }

    /**
     * 数据统计 记录用户游戏登陆接口的响应
     */
    public void collectGameLogin(Context context, GameLoginInfo gameLoginInfo) {
        try {

            LogProxy.i(TAG, "collect game login");
            // The SDK version is logged before the switch is checked, so it appears even when
            // collection is off.
            LogProxy.i(TAG, AppInfoData.getSdkVersion());
            if (ZaltadorCollect.getInstance().isOpenCollect) {
                LogProxy.i(TAG, "game loginserverId = " + gameLoginInfo.getServerId() + "roleid=" + gameLoginInfo.getRoleId()
                        + "rolelevel=" + gameLoginInfo.getRoleLevel()
                        + "roleName =" + gameLoginInfo.getRoleName()
                        + " profession =" + gameLoginInfo.getRoleProfession()
                        + "sdkVersion =" + gameLoginInfo.getSdkVersion()
                        + "unionName =" + gameLoginInfo.getUnionName()
                        + "unionId = " + gameLoginInfo.getUnionId()
                        + "userId = " + gameLoginInfo.getUserId());
                // The caller's GameLoginInfo is forwarded as built; nothing here fills or checks
                // its fields.
                ZaltadorCollect.getInstance().collectGameLogin(context, gameLoginInfo);
            }
        } catch (Exception e) {
            if (e != null) {
                LogProxy.e(TAG, e.getMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * 数据统计 记录用户游戏SDK登陆接口的响应
     */
    public void collectSDKLogin(Context context, String type) {
        try {
            if (ZaltadorCollect.getInstance().isOpenCollect) {
                // The passport is read once and reused for the log, the user id and the third
                // argument. With no passport, both the user id and that argument become empty
                // strings.
                PassPort passPort = BaseSdkTools.getInstance().getCurrentPassPort();
                LogProxy.i(TAG, "collect SDK Login");
                LogProxy.i(TAG, "type=" + type + "currentSdkVersion=" + AppInfoData.getSdkVersion() + ",userId=" + (passPort != null ? passPort.getUid() : ""));
                SDKLoginInfo sdkLoginInfo = new SDKLoginInfo();
                sdkLoginInfo.setSdkVersion(AppInfoData.getSdkVersion());
                sdkLoginInfo.setLoginType(type);
                sdkLoginInfo.setUserId(passPort != null ? passPort.getUid() : "");
                ZaltadorCollect.getInstance().collectSDKLogin(context, sdkLoginInfo, passPort != null ? passPort.getPp() : "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 数据统计 收集 激活新设备接口的响应数据.
     */
    public void collectActivate(Context context) {
        try {
            if (ZaltadorCollect.getInstance().isOpenCollect) {
                LogProxy.i(TAG, "collect activate");
                LogProxy.i(TAG, "collectActivate,sdkversion=" + AppInfoData.getSdkVersion() + ",gameCode=" + AppInfoData.getProductId() + ",channel=" + AppInfoData.getChannel() + ",adcode=" + AppInfoData.getAdCode());
                // The SDK version is passed for both of the last two constructor arguments.
                ActivateInfo activateInfo = new ActivateInfo(AppInfoData.getProductId(),
                        AppInfoData.getChannel(),
                        AppInfoData.getAdCode(),
                        AppInfoData.getSdkVersion(),
                        AppInfoData.getSdkVersion());
                ZaltadorCollect.getInstance().collectActivate(context, activateInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 数据统计 记录进入游戏的接口 收集 登录游戏接口的响应数据
     */
    public void colStart(Context context) {
        try {
            if (ZaltadorCollect.getInstance().isOpenCollect) {
                PassPort passPort = BaseSdkTools.getInstance().getCurrentPassPort();
                LogProxy.i(TAG, "collect start");
                LogProxy.i(TAG, "collectstart,sdkversion=" + AppInfoData.getSdkVersion() + ",gameCode=" + AppInfoData.getProductId() + ",channel=" + AppInfoData.getChannel() + ",adcode=" + AppInfoData.getAdCode() + "uid = " + (passPort != null ? passPort.getUid() : ""));
                // Only the user id and SDK version go into StartInfo; the game code, channel and
                // ad code are logged but not sent.
                StartInfo info = new StartInfo(passPort != null ? passPort.getUid() : "", AppInfoData.getSdkVersion());
                ZaltadorCollect.getInstance().collectStart(context, info);
            }
        } catch (Exception e) {
            LogProxy.i(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 数据统计 创建角色的响应数据.
     */
    public void createRole(Context context, String serverId, String role) {
        try {
            if (ZaltadorCollect.getInstance().isOpenCollect) {
                // With no current passport nothing is logged or sent, because CreateInfo needs a
                // user id.
                if (BaseSdkTools.getInstance().getCurrentPassPort() != null) {
                    LogProxy.i(TAG, "Create Role");
                    LogProxy.i(TAG, "create role ,serverId=" + serverId + "roleId=" + role + ",userId=" + BaseSdkTools.getInstance().getCurrentPassPort().getUid());
                    CreateInfo createInfo = new CreateInfo(BaseSdkTools.getInstance().getCurrentPassPort().getUid(), serverId, role, AppInfoData.getSdkVersion());
                    ZaltadorCollect.getInstance().collectCreateRole(context, createInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据统计   收集 网络请求的消耗时间.
     */
    public void collectNetWorkConsume(Context context,String connName, String resDist, long consumeTime) {
        try {
            if (ZaltadorCollect.getInstance().isOpenCollect) {
                // resDist comes before connName here, the reverse of the parameter order. The
                // duration becomes a decimal string, so 250 is sent as "250".
                NetWorkConsumeInfo info = new NetWorkConsumeInfo(resDist, connName, String.valueOf(consumeTime));
                ZaltadorCollect.getInstance().collectNetWorkConsume(context, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据统计  当activity执行 onPause 时执行.
     */
    public void onPause(Context context) {
        try {
            if (ZaltadorCollect.getInstance().isOpenCollect) {
                // Lifecycle calls are forwarded only while collection is on; ZaltadorCollect
                // receives nothing while it is off.
                ZaltadorCollect.getInstance().onPause(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据统计  当activity执行 onResume 时执行.
     */
    public void onResume(Context context) {
        try {
            if (ZaltadorCollect.getInstance().isOpenCollect) {
                ZaltadorCollect.getInstance().onResume(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据统计 网络连接异常统计
     */
    public void collectNetWorkError(Context context, String uri, String resType, String errorcode, String errorMsg) {
        try {
            if (ZaltadorCollect.getInstance().isOpenCollect) {
                PassPort passPort = BaseSdkTools.getInstance().getCurrentPassPort();
                // Unlike the login and start reports, this one carries AppInfoData.getVersion
                // rather than the SDK version.
                NetWorkErrorInfo info = new NetWorkErrorInfo(resType, uri, errorcode, AppInfoData.getVersion(), passPort != null ? passPort.getUid() : "", errorMsg);
                ZaltadorCollect.getInstance().collectNetWorkError(context, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 收集广告弹窗信息
     */
    public void collectAdGift(Context context, String moduleDefine, String pageDefine, String buttonDefined) {
        // This line is logged before the try, whether or not collection is on.
        LogProxy.i(TAG, "collect adgift ");
        try {
            if (ZaltadorCollect.getInstance().isOpenCollect) {
                LogProxy.i(TAG, "collect adgift ing ");
                // The user id is read with no passport check. When there is no passport, the
                // exception from getUid is caught below and no event is sent.
                LogProxy.i(TAG, "moduleId=" + moduleDefine + ",pageId=" + pageDefine + ",buttonId=" + buttonDefined + ",userId=" + BaseSdkTools.getInstance().getCurrentPassPort().getUid());
                EventInfo info = new EventInfo();
                // The module name goes into ed, the button into eb and the page into ep; the
                // product id is also set, which the other event methods here do not set.
                info.setEd(moduleDefine);
                info.setEb(buttonDefined);
                info.setEp(pageDefine);
                info.setUserId(BaseSdkTools.getInstance().getCurrentPassPort().getUid());
                info.setSdkVersion(AppInfoData.getSdkVersion());
                info.setPd(AppInfoData.getProductId());
                ZaltadorCollect.getInstance().collectEvent(context, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 收集游戏官网注册登录事件
     * @param context
     * @param pd
     * @param eb
     * @param au
     */
    public void collectAccountRegisterAndLoginClickEvent(Context context, String pd, String eb, String au) {
        LogProxy.i(TAG, "collect collectAccountRegisterAndLoginClickEvent ");
        // The literal comes first in equals, so a null flag counts as off instead of throwing.
        // This method has no catch, so exceptions from ZaltadorCollect reach the caller.
        if ("1".equals(AppInfoData.getIsOpenSelfSdkEvent())) {
            EventInfo info = new EventInfo();
            // pd is the page and goes into ep, while ed is fixed to "sdk" for every register or
            // login event.
            info.setEp(pd);
            info.setEb(eb);
            info.setEd("sdk");
            info.setAu(au);
            info.setSdkVersion(AppInfoData.getVersion());
            ZaltadorCollect.getInstance().collectEvent(context, info);
        }
    }

    /**
     * 游戏官网充值行为
     * @param context 上下文
     * @param ed      页面id
     * @param eb      按钮id
     * @param au      数据
     */
    public void collectRechargeBehavior(Context context, String ed, String eb, String au) {
        LogProxy.i(TAG, "collect collectRechargeBehavior ");
        if ("1".equals(AppInfoData.getIsOpenSelfSdkEvent())) {
            EventInfo info = new EventInfo();
            // The ed parameter is stored as the page (ep); the event's own ed is fixed to
            // "and_zf".
            info.setEp(ed);
            info.setEb(eb);
            info.setEd("and_zf");
            info.setAu(au);
            info.setSdkVersion(AppInfoData.getVersion());
            ZaltadorCollect.getInstance().collectEvent(context, info);
        }


    }

    /**
     * 游戏官网
     * sdk view 事件
     *
     * @param context
     * @param ed
     * @param eb
     * @param au
     */
    public void collectSelfSdkViewEvent(Context context, String ed, String eb, String au) {
        LogProxy.i(TAG, "collect collectSelfSdkViewEvent ");
        // Utils decides per page, so some pages can report view events while others stay silent.
        if (Utils.isOpenSdkViewEvent(context, ed)) {
            EventInfo info = new EventInfo();
            info.setEp(ed);
            info.setEb(eb);
            info.setEd("sdk");
            info.setAu(au);
            info.setSdkVersion(AppInfoData.getVersion());
            ZaltadorCollect.getInstance().collectEvent(context, info);
        }

    }

    /**
     * 游戏官网
     * sdk网络接口 事件
     * @param context
     * @param uri
     * @param eb
     * @param au
     */
    public void collectSdkSelfNetWorkInterfacesRequest(Context context, String uri, String eb, String au) {
        try {
            LogProxy.i(TAG, "collect collectSdkSelfNetWorkRequest");
            // An empty or null uri sends nothing.
            if (!TextUtils.isEmpty(uri)) {
                String interfaceName = "";
                if (uri.indexOf("?") > -1) {
                    String temp = uri.substring(0, uri.indexOf("?"));
                    // The indices come from temp, but temp is a prefix of uri, so they point at
                    // the same characters in uri.
                    interfaceName = uri.substring(temp.lastIndexOf("/") + 1, temp.length());
                } else {
                    interfaceName = uri.substring(uri.lastIndexOf("/") + 1, uri.length());
                }
                LogProxy.d(TAG, "interfaceName:" + interfaceName);
                // The interface name, not the full uri, is both the switch key and the page value
                // sent.
                if (Utils.isOpenSdkNetworkInterface(context, interfaceName)) {
                    EventInfo info = new EventInfo();
                    info.setEp(interfaceName);
                    info.setEb(eb);
                    info.setEd("sdk");
                    info.setAu(au);
                    info.setSdkVersion(AppInfoData.getVersion());
                    ZaltadorCollect.getInstance().collectEvent(context, info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * No collect switch is checked, so every call is passed to ZaltadorCollect.
     */
    public void collectEvent(Context context, String ed, String pageId, String buttonId, String au) {
        LogProxy.i(TAG, "collect event ");
        EventInfo info = new EventInfo();
        info.setEp(pageId);
        info.setEb(buttonId);
        info.setEd(ed);
        info.setSdkVersion(AppInfoData.getVersion());
        info.setAu(au);
        ZaltadorCollect.getInstance().collectEvent(context, info);
    }

    /**
     * Maps a failed request's session event code to the page it belongs to and reports a failure
     * event there through collectAccountRegisterAndLoginClickEvent. The self-SDK event flag
     * therefore still applies, and codes not listed send nothing.
     */
    public void collectErrorToEventHelper(Context context, int requestSessionEvent, String resMsg) {
        LogProxy.i(TAG, "collect  error to event ,requestEvent:" + requestSessionEvent);

        switch (requestSessionEvent) {

            //用户注册:
            case 3:
                collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_register_page", ViewConstants.sdk_event_failure, resMsg);
                break;

            //用户登录:
            case 8:
                collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_login_page", ViewConstants.sdk_event_failure, resMsg);
                break;
            // These five codes all report against the splash page.
            case 43:
            case 84:
            case 85:
            case 93:
            case 94:
                collectAccountRegisterAndLoginClickEvent(context, ViewConstants.bjmgf_sdk_splash_page, ViewConstants.sdk_event_failure, resMsg);
                break;

            default:
                break;
        }


    }

}
