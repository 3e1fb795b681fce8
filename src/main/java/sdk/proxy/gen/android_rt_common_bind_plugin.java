/*
 * Binds the android_rt_common title to BJMRTMediator and registers six event keys, each mapped to
 * a method name on that mediator, under that title.
 */
package sdk.proxy.gen;

import gf.roundtable.util.PluginFactory;

import java.util.HashMap;
import java.util.Map;

public class android_rt_common_bind_plugin {

    public static void registerPlugin(){
        PluginFactory.putPluginWithTitle("android_rt_common", "sdk.proxy.mediator.BJMRTMediator");
    }

    public static void registerEvents() {
        Map<String,String> params = new HashMap<>();
        // These two keys match android_permission's map but name checkRequisitePermissions and
        // checkPermissions here rather than the game-prefixed methods.
        params.put("doCheckRequisitePermissions", "checkRequisitePermissions");
        params.put("doCheckPermissions", "checkPermissions");
        params.put("HasRequisiteSelfPermissions", "gameHasRequisiteSelfPermissions");
        params.put("HasSelfPermissions", "gameHasSelfPermissions");
        params.put("Gaid", "getGaid");
        params.put("GameArea", "setGameArea");
        PluginFactory.putPluginWithEvents("android_rt_common",params);
    }

	public static void registerRelated(){
	}
}
