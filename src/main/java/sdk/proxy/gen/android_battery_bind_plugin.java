/*
 * Registers the android_battery plugin title against the BJMBatteryMediator class name and hands
 * PluginFactory an empty event map, so no event key routes to any of its methods.
 */
package sdk.proxy.gen;

import gf.roundtable.util.PluginFactory;

import java.util.HashMap;
import java.util.Map;

public class android_battery_bind_plugin {

    public static void registerPlugin(){
        PluginFactory.putPluginWithTitle("android_battery", "sdk.proxy.mediator.BJMBatteryMediator");
    }

    public static void registerEvents() {
        Map<String,String> params = new HashMap<>();
        PluginFactory.putPluginWithEvents("android_battery",params);
    }

	public static void registerRelated(){
	}
}
