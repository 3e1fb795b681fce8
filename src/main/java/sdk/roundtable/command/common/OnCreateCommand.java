/*
 * Forwards the host's onCreate to plugins on the main thread, giving each the Params stored under
 * its own title in the global SDK map.
 */
package sdk.roundtable.command.common;

import sdk.roundtable.base.RTBasePlugin;
import sdk.roundtable.command.base.BaseCommand;
import sdk.roundtable.function.BaseFunction;
import sdk.roundtable.util.LogProxy;
import sdk.roundtable.util.Params;

/**
 * 命令模式的OnCreate
 */
public class OnCreateCommand extends BaseCommand {

    @Override
    public void exec() {
        doEventOnMain(this, new BaseFunction.Action() {
            @Override
            public void doAction(RTBasePlugin<? extends RTBasePlugin> plugin) {
                LogProxy.i("do game onCreate");
                // Looked up per plugin by title; a title with no entry gives null.
                Params params = (Params) rtGlobal.getSdkMapParams().get(plugin.getTitle());
                plugin.onCreate(params);
            }
        });
    }

}
