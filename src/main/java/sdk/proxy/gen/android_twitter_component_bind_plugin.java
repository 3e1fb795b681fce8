/*
 * Binds the android_twitter_component title to the BJMTwitterMediator class name; the event map
 * handed to PluginFactory is empty, so no event keys route to it.
 */
package sdk.proxy.gen;

import gf.roundtable.util.PluginFactory;

import java.util.HashMap;
import java.util.Map;

public class android_twitter_component_bind_plugin {

    public static void registerPlugin(){
        PluginFactory.putPluginWithTitle("android_twitter_component", "sdk.proxy.mediator.BJMTwitterMediator");
    }

    public static void registerEvents() {
        Map<String,String> params = new HashMap<>();
        PluginFactory.putPluginWithEvents("android_twitter_component",params);
    }

	public static void registerRelated(){
	}
}
