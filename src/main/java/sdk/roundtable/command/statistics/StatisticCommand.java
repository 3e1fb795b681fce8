/*
 * Reports a statistics event, given as Params, to plugins through an action passed to
 * doEventOnMain. Each plugin falls into exactly one branch, tested in order: ad plugins, then
 * game-event plugins, then other IRTChannelPort1 plugins. Game-event plugins also get a specific
 * callback chosen by the "Name" parameter.
 */
package sdk.roundtable.command.statistics;

import sdk.roundtable.base.RTAdPlugin;
import sdk.roundtable.base.RTBasePlugin;
import sdk.roundtable.base.port.function.IRTGameEventPort;
import sdk.roundtable.base.port.normal.IRTChannelPort1;
import sdk.roundtable.command.base.BaseCommand;
import sdk.roundtable.function.BaseFunction;
import sdk.roundtable.util.LogProxy;
import sdk.roundtable.util.Params;
import sdk.roundtable.util.StringUtil;

public class StatisticCommand extends BaseCommand {

    private Params params;

    public StatisticCommand(Params params) {
        this.params = params;
    }

    @Override
    public void exec() {
        doEventOnMain(this, new BaseFunction.Action() {
            @Override
            public void doAction(RTBasePlugin<? extends RTBasePlugin> plugin) {
                //ad plugins report events only when ad collection is open
                if (plugin instanceof RTAdPlugin) {
                    LogProxy.i("Roundtable", "plugin do statistic command a");
                    // Because this branch is tested first, an ad plugin never receives the
                    // game-event callbacks, even if it also implements IRTGameEventPort.
                    if (((RTAdPlugin) plugin).isAdCollectionOpen()
                            && plugin instanceof IRTChannelPort1) {
                        ((IRTChannelPort1) plugin).statistic(params);
                    }

                } else if (plugin instanceof IRTGameEventPort) {
                    LogProxy.i("Roundtable", "plugin do statistic command b");
                    // Game-event plugins that also implement IRTChannelPort1 get the generic
                    // statistic call first, then the named callback below.
                    if (plugin instanceof IRTChannelPort1) {
                        ((IRTChannelPort1) plugin).statistic(params);
                    }

                    String statisticName = params.getString("Name");

                    // Name must be present, because switching on a null String throws
                    // NullPointerException; names not listed fall to default and get only the
                    // generic call.
                    switch (statisticName) {

                        case "EnterGame":
                            LogProxy.i("Roundtable", "enter game");
                            ((IRTGameEventPort) plugin).enterGame(params);
                            break;
                        case "CreateRole":
                            LogProxy.i("Roundtable", "create role");
                            ((IRTGameEventPort) plugin).createRole(params);
                            break;
                        case "statistic_level_event":
                            LogProxy.i("Roundtable", "level change");
                            // The role level stored in the global game info is updated only for a
                            // non-empty statistic_level, before levelChange is called; an empty
                            // value leaves the previous level in place.
                            if (!StringUtil.isEmpty(params.getString("statistic_level"))) {
                                LogProxy.i(String.format("statistic_level not is empty : %s", params.getString("statistic_level")));
                                rtGlobal.getGameInfo().setRoleLevel(params.getString("statistic_level"));
                            }
                            ((IRTGameEventPort) plugin).levelChange(params);
                            break;
                        default:
                            break;
                    }
                }
                else if (plugin instanceof IRTChannelPort1) {
                    LogProxy.i("Roundtable", "plugin do statistic command c");
                    ((IRTChannelPort1) plugin).statistic(params);
                }
            }
        });
    }
}
