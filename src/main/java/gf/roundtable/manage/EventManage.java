/*
 * Relays plugin events to the host side through one shared instance. Most methods forward straight
 * to the plugin event listener held by RTGlobal. Login, logout and init also update shared state
 * before they notify: the channel plugin's login flag and stored login params, and the game info
 * credentials. onPlugin2Proxy instead reaches the proxy callback by reflection. The key names in
 * Login are also read by ChannelTool, so both classes must agree on them.
 */
package gf.roundtable.manage;

import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.proxy.utils.ReflectUtil;

import gf.roundtable.Postcard;
import gf.roundtable.launcher.RTProxyer;
import gf.roundtable.util.FTMediator;

import java.util.Map;

import sdk.protocol.ISplashProtocol;
import sdk.protocol.base.RTBasePlugin;
import sdk.protocol.base.RTGlobal;
import sdk.protocol.listener.RequestListener;
import sdk.protocol.model.AccountInfo;
import sdk.protocol.model.AuthStatus;
import sdk.protocol.model.Params;
import sdk.protocol.model.PurchaseInfo;

/**
 * 提供plugin2proxy事件调用与给Proxy的事件回调
 */
public class EventManage {

    /**
     * Volatile, so a thread that sees the non-null reference from the unlocked check also sees a
     * fully built object.
     */
    private static volatile EventManage instance = null;
    /**
     * The RTGlobal instance is taken once, when this singleton is built, and is reused by every
     * call.
     */
    private RTGlobal mGlobal = RTGlobal.getInstance();

    /**
     * Double-checked locking: after creation no lock is taken, and the second check inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static EventManage getInstance() {
        if (instance == null) {
            synchronized (EventManage.class) {
                if (instance == null) {
                    instance = new EventManage();
                }
            }
        }
        return instance;
    }


    /**
     * 初始化完成回调
     */
    public void initFinish(RTBasePlugin plugin, Params params, boolean flag) {
        try {
            // A missing params object is replaced with an empty one, so the failure branch can
            // still read "msg" without a null check.
            if (params == null) {
                params = new Params();
            }
            // The plugin's init flag is set before the listener runs, so a listener that queries
            // the plugin already sees the new state.
            plugin.setInit(flag);
            if (flag) {
                mGlobal.getPluginBasicEventListener().initSuccess();
            } else {
                String msg = params.getString("msg");
                mGlobal.getPluginBasicEventListener().initError(msg);
            }
            // 关闭闪屏
            ISplashProtocol protocol = FTMediator.getInstance().navigation(ISplashProtocol.class);
            if (protocol != null) {
                protocol.dissmissSplash("");
            }
        } catch (Exception e) {
            // Any exception, including one thrown by the listener, is printed and swallowed, so
            // callers never see init failures as exceptions.
            e.printStackTrace();
        }
    }

    /**
     * 登陆返回给sdk
     */
    public void login(AccountInfo info) {
        try {
            if (info == null) {
                info = new AccountInfo();
            }
            // Login counts as failed only when passport, password, uid and token are all empty;
            // any one non-empty value is treated as success.
            if (info.getPassport().length() == 0 && info.getPassword().length() == 0
                    && info.getUid().length() == 0 && info.getToken().length() == 0) {
                LogUtil.i("login error because all empty");
                FTMediator.getInstance().getChannel().setLogin(false);
                mGlobal.getPluginBasicEventListener().loginFail(info.getMsg());
            } else {
                LogUtil.i("login success");
                FTMediator.getInstance().getChannel().setLogin(true);
                // These twelve values are stored on the channel plugin under the Login keys, and
                // ChannelTool reads them back later.
                Params params = new Params();
                params.put(EventManage.Login.PASSPORT, info.getPassport());
                params.put(EventManage.Login.PASSWORD, info.getPassword());
                params.put(EventManage.Login.UID, info.getUid());
                params.put(EventManage.Login.TOKEN, info.getToken());
                params.put(EventManage.Login.LOGIN_TYPE, info.getLoginType());
                params.put(EventManage.Login.SID, info.getServerId());
                params.put(EventManage.Login.PP, info.getPp());
                params.put(EventManage.Login.TIME, info.getTime());
                params.put(EventManage.Login.TYPE, info.getType());
                params.put(EventManage.Login.CHANNEL, info.getChannel());
                params.put(EventManage.Login.ADCODE, info.getAdCode());
                params.put(EventManage.Login.MSG, info.getMsg());

                FTMediator.getInstance().getChannel().putIntentParams(params);
                // Only the four credential fields are copied into the shared game info; logout
                // clears them again.
                mGlobal.getGameInfo().setPassport(info.getPassport());
                mGlobal.getGameInfo().setPassword(info.getPassword());
                mGlobal.getGameInfo().setUid(info.getUid());
                mGlobal.getGameInfo().setToken(info.getToken());
                // The listener is notified last, after the channel flag and the stored values are
                // already in place.
                mGlobal.getPluginBasicEventListener().loginSuccess(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void sdkRegisterFinish(AccountInfo info) {
        Postcard.getInstance().sdkRegisterFinish(info);
    }

    public void logout() {
        // The channel is marked logged out and eight game info fields are cleared before anyone is
        // notified.
        FTMediator.getInstance().getChannel().setLogin(false);
        mGlobal.getGameInfo().clearPassport();
        mGlobal.getGameInfo().clearPassword();
        mGlobal.getGameInfo().clearUid();
        mGlobal.getGameInfo().clearToken();
        mGlobal.getGameInfo().clearSid();
        mGlobal.getGameInfo().clearRzType();
        mGlobal.getGameInfo().clearRoleId();
        mGlobal.getGameInfo().clearRoleName();

        // The proxy is told first and the plugin listener second.
        RTProxyer.getInstance().sdkLogoutFinish();
        mGlobal.getPluginBasicEventListener().logout();
    }

    /**
     * 切换账号并没有清除账号
     */
    public void logoutNoClearInfo() {
        // The channel stays flagged as logged in and no stored credentials are cleared; only the
        // listener's logout is fired.
        FTMediator.getInstance().getChannel().setLogin(true);
        mGlobal.getPluginBasicEventListener().logout();
    }

    public void rechargeFinish(PurchaseInfo info, boolean flag) {
        if (info == null) {
            info = new PurchaseInfo();
        }
        // Postcard is told about every purchase result, successful or not, before the listener
        // gets the outcome.
        Postcard.getInstance().rechargeFinish(info);
        if (flag) {
            mGlobal.getPluginBasicEventListener().rechargeSuccess(info);
        } else {
            mGlobal.getPluginBasicEventListener().rechargeFail(info);
        }
    }


    public void exitGame() {
        mGlobal.getPluginBasicEventListener().exitGame();
    }

    public void certAuth(AuthStatus status) {
        // A null status throws NullPointerException at the switch; any status other than the three
        // listed is silently ignored.
        switch (status) {
            case adult:
                mGlobal.getPluginBasicEventListener().onCertSuccessAdult();
                break;
            case young:
                mGlobal.getPluginBasicEventListener().onCertSuccessYoung();
                break;
            case nonage:
                mGlobal.getPluginBasicEventListener().onCertSuccessNonage();
                break;

            default:break;
        }
    }

    public void loginRequest(Map<String, String> params, RequestListener listener) {
        mGlobal.getPluginBasicEventListener().loginRequest(params, listener);
    }
    public void payRequest(Map<String, String> params, RequestListener listener) {
        mGlobal.getPluginBasicEventListener().payRequest(params, listener);

    }

    public void registerPush(String token) {
        mGlobal.getPluginBasicEventListener().registerPush(token);
    }

    public void roleInfoRequest(String uid, RequestListener listener) {
        mGlobal.getPluginBasicEventListener().roleInfoRequest(uid, listener);
    }
    /**
     * 给proxier分发消息
     */
    public void onPlugin2Proxy(String eventName, Object... params) {
        // The callback object is called by name through reflection, so the target only needs an
        // "acceptCallback" method; the varargs reach it as a single array argument.
        ReflectUtil.invoke(RTGlobal.getInstance().getProxyCallback(), "acceptCallback", eventName, params);
    }

    /**
     * Keys for the login values stored on the channel plugin; EventManage.login writes them and
     * ChannelTool reads them.
     */
    public static class Login {
        public static final String PASSPORT   = "rt_sdk_login_passport";
        public static final String PASSWORD   = "rt_sdk_login_password";
        public static final String UID        = "rt_sdk_login_uid";
        public static final String TOKEN      = "rt_sdk_login_token";
        public static final String LOGIN_TYPE = "rt_sdk_login_type";
        public static final String SID        = "rt_sdk_sid";
        public static final String PP         = "rt_sdk_pp";
        public static final String TIME       = "rt_sdk_time";
        public static final String TYPE       = "rt_sdk_type";
        public static final String CHANNEL    = "rt_sdk_channel";
        public static final String ADCODE     = "rt_sdk_ad_code";
        public static final String MSG        = "rt_sdk_msg";
    }
}
