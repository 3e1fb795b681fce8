/*
 * Carries share details from the game to IRTChannelPort1 plugins. When built with a plugin object,
 * exec posts the share to that one plugin, logging the command and plugin title first. Otherwise
 * it dispatches an action that each IRTChannelPort1 plugin it reaches handles. In both paths the
 * command's share-flag list is set on the global game info before share is called.
 */
package sdk.roundtable.command.common;

import java.util.List;

import sdk.roundtable.base.RTBasePlugin;
import sdk.roundtable.base.port.normal.IRTChannelPort1;
import sdk.roundtable.command.base.BaseCommand;
import sdk.roundtable.entity.BJMShareFlag;
import sdk.roundtable.function.BaseFunction;
import sdk.roundtable.util.LogProxy;

/**
 * 分享命令
 */
public class ShareCommand extends BaseCommand {

    private String title = "";
    private String content = "";
    private String imagePath = "";
    private String name = "";
    private String secret = "";
    private String url = "";

    private String key = "";
    private String wxFlag = "";
    /**
     * Only the last constructor sets this; with the others, exec passes null to setListShareFlag.
     */
    private List<BJMShareFlag> listShareFlag = null;

    /**
     * Non-null only through the first constructor; it selects the single-plugin path in exec.
     */
    private Object plugin = null;

    public ShareCommand(Object plugin, String title, String content, String imagePath, String name, String secret, String url, String key, String wxFlag) {
        this.title = title;
        this.content = content;
        this.imagePath = imagePath;
        this.name = name;
        this.secret = secret;
        this.url = url;
        this.key = key;
        this.wxFlag = wxFlag;
        this.plugin = plugin;
    }

    public ShareCommand(String title, String content, String imagePath, String name, String secret, String url, String key, String wxFlag) {
        this.title = title;
        this.content = content;
        this.imagePath = imagePath;
        this.name = name;
        this.secret = secret;
        this.url = url;
        this.key = key;
        this.wxFlag = wxFlag;
    }

    public ShareCommand(String title, String content, String imagePath, String name, String secret, String url, String key, String wxFlag, List<BJMShareFlag> listShareFlag) {
        this.title = title;
        this.content = content;
        this.imagePath = imagePath;
        this.name = name;
        this.secret = secret;
        this.url = url;
        this.key = key;
        this.wxFlag = wxFlag;
        this.listShareFlag = listShareFlag;
    }

    @Override
    public void exec() {
        // A target plugin that is not an IRTChannelPort1 shares nothing.
        if (plugin != null) {
            doEventOnMain(this, plugin, new Runnable() {
                @Override
                public void run() {
                    if (plugin instanceof IRTChannelPort1) {
                        LogProxy.i("Roundtable", "do share command single");
                        // The first constructor never sets listShareFlag, so this path passes
                        // null.
                        rtGlobal.getGameInfo().setListShareFlag(listShareFlag);
                        ((IRTChannelPort1) plugin).share(title, content, imagePath, name, secret, url, key, wxFlag);
                    }
                }
            });
        } else {
            // Inside the action the parameter plugin shadows the field, so the check applies to
            // each plugin the action receives.
            doEventOnMain(this, new BaseFunction.Action() {
                @Override
                public void doAction(RTBasePlugin<? extends RTBasePlugin> plugin) {
                    if (plugin instanceof IRTChannelPort1) {
                        LogProxy.i("Roundtable", "do share command");
                        rtGlobal.getGameInfo().setListShareFlag(listShareFlag);
                        ((IRTChannelPort1) plugin).share(title, content, imagePath, name, secret, url, key, wxFlag);
                    }
                }
            });
        }
    }
}
