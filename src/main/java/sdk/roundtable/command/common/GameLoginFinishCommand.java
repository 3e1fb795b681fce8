/*
 * Sends a game-login-finished notice to channel plugins on the main thread. exec parses the stored
 * JSON into one Params, then dispatches an action that only IRTBaseChannelPort plugins act on,
 * each receiving that same Params.
 */
package sdk.roundtable.command.common;

import com.alibaba.fastjson.JSON;

import com.dratetor.proxy.utils.ApplicationUtil;

import java.util.Map;

import sdk.roundtable.base.RTBasePlugin;
import sdk.roundtable.base.port.normal.IRTBaseChannelPort;
import sdk.roundtable.command.base.BaseCommand;
import sdk.roundtable.function.BaseFunction;
import sdk.roundtable.util.LogProxy;
import sdk.roundtable.util.Params;

/**
 * 游戏登录完成命令
 */
public class GameLoginFinishCommand extends BaseCommand {

    private String json;

    public GameLoginFinishCommand(String json) {
        this.json = json;
    }

    @Override
    public void exec() {
        // Final so the anonymous action can use it.
        final Params params = new Params();
        // Input that is not JSON is skipped, and channel plugins then receive an empty Params.
        if (ApplicationUtil.isJson(json)) {
            Map<String, Object> maps = JSON.parseObject(json, Map.class);
            params.setParams(maps);
        }
        doEventOnMain(this, new BaseFunction.Action() {
            @Override
            public void doAction(RTBasePlugin<? extends RTBasePlugin> plugin) {
                //只有渠道插件才处理游戏登录完成
                if (plugin instanceof IRTBaseChannelPort) {
                    LogProxy.i("Roundtable", "do game login finish command title : " + plugin.getTitle());
                    ((IRTBaseChannelPort) plugin).gameLoginFinish(params);
                }
            }
        });
    }
}
