/*
 * Initialises one plugin named by title. exec takes the title's Params from the global SDK map,
 * stores them as channel params when the title is the project's channel code, and passes them to
 * init. init starts a plugin that is not yet initialised. It reports initFinish through
 * RTManageEvent when the plugin is an ad plugin with collection closed or is already initialised.
 */
package sdk.roundtable.command.common;

import sdk.roundtable.base.RTAdPlugin;
import sdk.roundtable.base.RTBasePlugin;
import sdk.roundtable.base.RTGlobal;
import sdk.roundtable.base.RTManageEvent;
import sdk.roundtable.base.port.normal.IRTBaseChannelPort;
import sdk.roundtable.command.base.Command;
import sdk.roundtable.util.LogProxy;
import sdk.roundtable.util.NullPluginException;
import sdk.roundtable.util.Params;

/**
 * 初始化插件命令
 */
public class InitPluginsLuaCommand implements Command {

    private RTGlobal rtGlobal = RTGlobal.INSTANCE;
    private RTManageEvent rtManageEvent = RTManageEvent.INSTANCE;
    private String title = "";
    private Params params;
    /**
     * Static, so every instance shares it and it stays true for the rest of the process once set.
     */
    private static boolean isClear = false;

    public InitPluginsLuaCommand(String title, Params params) {
        this.title = title;
        if (params == null) {
            this.params = new Params();
        } else {
            this.params = params;
        }
    }

    @Override
    public void exec() {
        try {
            LogProxy.i("Roundtable", "do init plugin lua command");
            params.setParams((Params) rtGlobal.getSdkMapParams().get(title));
            // Case-insensitive, e.g. title "Demo" matches channel code "demo".
            if (title.equalsIgnoreCase(rtGlobal.getProjectInfo().getChannelCode())) {
                rtGlobal.setChannelParams(params);
            }
            RTBasePlugin plugin = (RTBasePlugin) rtGlobal.getPlugin(title);
            init(plugin, params);
        } catch (NullPluginException e) {
            e.printStackTrace();
        }
    }

    private void init(RTBasePlugin plugin, Params params) throws NullPluginException {
        if (plugin == null) {
            throw new NullPluginException("init : plugin is null");
        }
        if (!plugin.isInited()) {
            if (plugin instanceof RTAdPlugin) {
                LogProxy.i("Roundtable", "current ad collection status : " + ((RTAdPlugin) plugin).isAdCollectionOpen());

                // With ad collection closed the plugin's init is not called, but it is still
                // reported finished with true.
                if (((RTAdPlugin) plugin).isAdCollectionOpen()) {
                    ((RTAdPlugin) plugin).init(params);
                } else {
                    rtManageEvent.initFinish(plugin, params, true);
                }
            } else {
                // Every plugin that is not an RTAdPlugin is cast to IRTBaseChannelPort here.
                LogProxy.i(String.format("do init plugin command title : %s type : %s", plugin.getTitle(), plugin.getType()));
                ((IRTBaseChannelPort) plugin).init(params);
            }
        } else {
            // The first time any already-initialised plugin is seen, every RTBasePlugin in the
            // global map, this one included, is marked not initialised, so a later pass runs init
            // again; later hits skip this reset.
            if(!isClear){
                isClear = true;
                for (String title : rtGlobal.getPlugins().keySet()) {
                    if (rtGlobal.getPlugin(title) instanceof RTBasePlugin) {
                        RTBasePlugin rtBasePlugin = (RTBasePlugin) rtGlobal.getPlugin(title);
                        rtBasePlugin.setInited(false);
                    }
                }
            }
            rtManageEvent.initFinish(plugin, params, true);
        }
    }

}
