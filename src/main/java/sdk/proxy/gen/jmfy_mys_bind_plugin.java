/*
 * Binds the jmfy_mys title to the BJMJMFYMYSMediator class name and registers an empty event map,
 * so the title has no event routes.
 */
package sdk.proxy.gen;

import gf.roundtable.util.PluginFactory;

import java.util.HashMap;
import java.util.Map;

public class jmfy_mys_bind_plugin {
    public static void registerPlugin(){
        PluginFactory.putPluginWithTitle("jmfy_mys", "sdk.proxy.mediator.BJMJMFYMYSMediator");
    }

    public static void registerEvents() {
        Map<String,String> params = new HashMap<>();
        PluginFactory.putPluginWithEvents("jmfy_mys",params);
    }

}
