/*
 * Handles a login request from the game, first deleting the picture cache path. When not logged
 * in, it posts an action to plugins. With no stored passport and password, channel plugins run
 * their SDK login; otherwise the stored credentials are reported through RTManageEvent.login. When
 * already logged in, an empty serverId re-reports the stored credentials. A given serverId either
 * forces a fresh channel login or calls loginFinish and, on success, forwards the server id to
 * channel plugins.
 */
package sdk.roundtable.command.common;

import java.io.File;

import sdk.roundtable.base.RTBasePlugin;
import sdk.roundtable.base.RTGlobal;
import sdk.roundtable.base.RTManageEvent;
import sdk.roundtable.base.port.normal.IRTBaseChannelPort;
import sdk.roundtable.base.port.normal.IRTChannelPort;
import sdk.roundtable.command.base.BaseCommand;
import sdk.roundtable.function.BaseFunction;
import sdk.roundtable.listener.StatusCallback;
import sdk.roundtable.util.Constant;
import sdk.roundtable.util.LogProxy;
import sdk.roundtable.util.StringUtil;

/**
 * 登陆命令
 */
public class LoginCommand extends BaseCommand {

    private RTGlobal rtGlobal = RTGlobal.INSTANCE;
    private RTManageEvent rtManageEvent = RTManageEvent.INSTANCE;
    /**
     * Empty means no server was given; exec uses this to choose between re-reporting login and
     * finishing login for a server.
     */
    private String serverId = "";

    public LoginCommand(String serverId) {
        this.serverId = serverId;
    }

    @Override
    public void exec() {

        delCache();

        if (!rtGlobal.isLogin()) {
            LogProxy.i("Roundtable", "not login");
            doEventOnMain(this, new BaseFunction.Action() {
                @Override
                public void doAction(RTBasePlugin<? extends RTBasePlugin> plugin) {
                    LogProxy.i("Roundtable", "do login command");
                    // Both passport and password must be empty for the SDK login path; if either
                    // is set, the stored values are reported as a login instead.
                    if (StringUtil.isEmpty(rtGlobal.getGameInfo().getPassport()) && StringUtil.isEmpty(rtGlobal.getGameInfo().getPassword())) {
                        //登录
                        if (plugin instanceof IRTChannelPort) {
                            LogProxy.i("Roundtable", "do sdk login command");
                            ((IRTChannelPort) plugin).login();
                        }
                    } else {
                        LogProxy.i("Roundtable", "do login success command");
                        rtManageEvent.login(rtGlobal.getGameInfo().getPassport(), rtGlobal.getGameInfo().getPassword(), rtGlobal.getGameInfo().getUid(), rtGlobal.getGameInfo().getToken());
                    }
                }
            });
        } else {
            LogProxy.i("Roundtable", "already login");
            if (StringUtil.isEmpty(serverId)) {
                LogProxy.i("Roundtable", "do login success command serverId is empty");
                rtManageEvent.login(rtGlobal.getGameInfo().getPassport(), rtGlobal.getGameInfo().getPassword(), rtGlobal.getGameInfo().getUid(), rtGlobal.getGameInfo().getToken());
            } else {
                // Only the plugin registered under the project's channel code is consulted; if it
                // is not an IRTBaseChannelPort, an error is logged and nothing else happens.
                if (rtGlobal.getPlugin(rtGlobal.getProjectInfo().getChannelCode()) instanceof IRTBaseChannelPort) {
                    IRTBaseChannelPort plugin = (IRTBaseChannelPort) rtGlobal.getPlugin(rtGlobal.getProjectInfo().getChannelCode());
                    // A forced relogin needs both the plugin's request and the game proxy login
                    // flag; both flags are cleared first, so the next LoginCommand takes the
                    // not-logged-in path.
                    if (plugin.isNeedReLogin() && rtGlobal.isGameProxyLogin()) {
                        LogProxy.i("Roundtable", "force login start");
                        rtGlobal.setLogin(false);
                        rtGlobal.setGameProxyLogin(false);
                        ((IRTChannelPort) plugin).login();
                    } else {
                        LogProxy.i("Roundtable", "do login success command serverId : " + serverId);
                        // Channel plugins hear the server id only after loginFinish reports
                        // success; the fail callback does nothing.
                        rtManageEvent.loginFinish(serverId, new StatusCallback() {
                            @Override
                            public void success(Object... objs) {
                                // LoginCommand.this names the outer command, since this here is
                                // the StatusCallback.
                                doEventOnMain(LoginCommand.this, new BaseFunction.Action() {
                                    @Override
                                    public void doAction(RTBasePlugin<? extends RTBasePlugin> plugin) {
                                        if (plugin instanceof IRTChannelPort) {
                                            LogProxy.i("Roundtable", "do login finish command");
                                            ((IRTChannelPort) plugin).loginFinish(serverId);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void fail(Object... objs) {

                            }
                        });
                    }
                } else {
                    LogProxy.e("plugin is not IRTBaseChannelPort");
                }
            }
        }
    }

    /**
     * Failures are printed and do not stop the login.
     */
    private void delCache() {
        try {
            if (new File(Constant.PIC_CACHE_PATH).exists()) {
                new File(Constant.PIC_CACHE_PATH).delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
