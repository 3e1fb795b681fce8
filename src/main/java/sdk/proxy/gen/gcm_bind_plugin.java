/*
 * Binds the gcm title to BJMGcmMediator, the class android_gcm_bind_plugin also binds, and
 * registers an empty event map for it.
 */
package sdk.proxy.gen;

import gf.roundtable.util.PluginFactory;

import java.util.HashMap;
import java.util.Map;

public class gcm_bind_plugin {
    public static void registerPlugin(){
        PluginFactory.putPluginWithTitle("gcm", "sdk.proxy.mediator.BJMGcmMediator");
    }

    public static void registerEvents() {
        Map<String,String> params = new HashMap<>();
        PluginFactory.putPluginWithEvents("gcm",params);
    }

}
