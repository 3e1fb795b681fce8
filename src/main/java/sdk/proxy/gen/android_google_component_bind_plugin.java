/*
 * Binds the android_google_component title to the BJMGoogleMediator class name; registerEvents
 * passes PluginFactory an empty map, so this title declares no event-to-method routes.
 */
package sdk.proxy.gen;

import gf.roundtable.util.PluginFactory;

import java.util.HashMap;
import java.util.Map;

public class android_google_component_bind_plugin {

    public static void registerPlugin(){
        PluginFactory.putPluginWithTitle("android_google_component", "sdk.proxy.mediator.BJMGoogleMediator");
    }

    public static void registerEvents() {
        Map<String,String> params = new HashMap<>();
        PluginFactory.putPluginWithEvents("android_google_component",params);
    }

	public static void registerRelated(){
	}
}
