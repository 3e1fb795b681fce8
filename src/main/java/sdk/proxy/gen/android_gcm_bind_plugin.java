/*
 * Binds the android_gcm title to the BJMGcmMediator class name, the same class gcm_bind_plugin
 * binds under gcm, and gives it an empty event map.
 */
package sdk.proxy.gen;

import gf.roundtable.util.PluginFactory;

import java.util.HashMap;
import java.util.Map;

public class android_gcm_bind_plugin {
    public static void registerPlugin(){
        PluginFactory.putPluginWithTitle("android_gcm", "sdk.proxy.mediator.BJMGcmMediator");
    }

    public static void registerEvents() {
        Map<String,String> params = new HashMap<>();
        PluginFactory.putPluginWithEvents("android_gcm",params);
    }

}
