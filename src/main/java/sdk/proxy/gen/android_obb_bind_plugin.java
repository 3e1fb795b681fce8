/*
 * Binds the android_obb title to BJMObbMediator and registers four event keys, each mapped to a
 * method name on that mediator.
 */
package sdk.proxy.gen;

import gf.roundtable.util.PluginFactory;

import java.util.HashMap;
import java.util.Map;

public class android_obb_bind_plugin {

    public static void registerPlugin(){
        PluginFactory.putPluginWithTitle("android_obb", "sdk.proxy.mediator.BJMObbMediator");
    }

    public static void registerEvents() {
        Map<String,String> params = new HashMap<>();
        // Two keys, event_check_obb and doCheckObb, both name eventCheckObb, so either key reaches
        // the same method.
        params.put("event_check_obb", "eventCheckObb");
        params.put("doCheckObb", "eventCheckObb");
        params.put("CrcValue", "getCrcValue");
        params.put("ObbPath", "getObbPath");
        PluginFactory.putPluginWithEvents("android_obb",params);
    }

	public static void registerRelated(){
	}
}
