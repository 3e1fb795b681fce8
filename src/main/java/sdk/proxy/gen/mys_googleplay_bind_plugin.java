/*
 * Binds the mys_googleplay title to BJMMysGoogleplayMediator, the class mys_android also binds,
 * with the same eight-key event map.
 */
package sdk.proxy.gen;

import gf.roundtable.util.PluginFactory;

import java.util.HashMap;
import java.util.Map;

public class mys_googleplay_bind_plugin {

    public static void registerPlugin(){
        PluginFactory.putPluginWithTitle("mys_googleplay", "sdk.proxy.mediator.BJMMysGoogleplayMediator");
    }

    public static void registerEvents() {
        Map<String,String> params = new HashMap<>();
        params.put("doGetAllShopItemsParams", "getAllShopItemsParams");
        params.put("twitterShare", "gameTwitterShare");
        params.put("faceBookShare", "gameFBShare");
        params.put("doFaceBookLogin", "gameFBLogin");
        params.put("requestFbFriendList", "gameRquestFbFriendList");
        params.put("AreaInfo", "getAreaInfo");
        // Both setLanguage and event_setLanguage point at the setLanguage method, so the map holds
        // two routes to one target.
        params.put("setLanguage", "setLanguage");
        params.put("event_setLanguage", "setLanguage");
        PluginFactory.putPluginWithEvents("mys_googleplay",params);
    }

	public static void registerRelated(){
	}
}
