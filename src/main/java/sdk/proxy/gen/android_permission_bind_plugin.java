/*
 * Binds the android_permission title to BJMPermissionMediator and maps three event keys to its
 * game-prefixed method names in a fresh map handed to PluginFactory.
 */
package sdk.proxy.gen;

import gf.roundtable.util.PluginFactory;

import java.util.HashMap;
import java.util.Map;

public class android_permission_bind_plugin {

    public static void registerPlugin(){
        PluginFactory.putPluginWithTitle("android_permission", "sdk.proxy.mediator.BJMPermissionMediator");
    }

    public static void registerEvents() {
        Map<String,String> params = new HashMap<>();
        // The keys doCheckRequisitePermissions and doCheckPermissions also appear in
        // android_rt_common's map, where they name other methods.
        params.put("doCheckRequisitePermissions", "gameCheckRequisitePermissions");
        params.put("doCheckPermissions", "gameCheckPermission");
        params.put("doOpenPermissionSetting", "gameOpenPermissionSettingActivity");
        PluginFactory.putPluginWithEvents("android_permission",params);
    }

	public static void registerRelated(){
	}
}
