/*
 * Binds the appsflyer title to BJMAppsFlyerMediator and maps two event keys to its
 * gameDoAppflyerTrackSelfDefine and gameDoAppflyerTrackUpdateEvent methods, which read
 * selfEventName and contentId from their Params.
 */
package sdk.proxy.gen;

import gf.roundtable.util.PluginFactory;

import java.util.HashMap;
import java.util.Map;

public class appsflyer_bind_plugin {
    public static void registerPlugin(){
        PluginFactory.putPluginWithTitle("appsflyer", "sdk.proxy.mediator.BJMAppsFlyerMediator");
    }

    public static void registerEvents() {
        Map<String,String> params = new HashMap<>();
        params.put("doAppflyerTrackSelfDefine", "gameDoAppflyerTrackSelfDefine");
        params.put("doAppflyerTrackUpdateEvent", "gameDoAppflyerTrackUpdateEvent");
        PluginFactory.putPluginWithEvents("appsflyer",params);
    }

	public static void registerRelated(){
	}
}
