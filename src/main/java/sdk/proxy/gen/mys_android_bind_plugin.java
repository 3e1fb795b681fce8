/*
 * Binds the mys_android title to BJMMysGoogleplayMediator, the class mys_googleplay also binds,
 * with an eight-key event map identical to that title's.
 */
package sdk.proxy.gen;

import gf.roundtable.util.PluginFactory;

import java.util.HashMap;
import java.util.Map;

public class mys_android_bind_plugin {

    public static void registerPlugin(){
        PluginFactory.putPluginWithTitle("mys_android", "sdk.proxy.mediator.BJMMysGoogleplayMediator");
    }

    public static void registerEvents() {
        Map<String,String> params = new HashMap<>();
        params.put("doGetAllShopItemsParams", "getAllShopItemsParams");
        params.put("twitterShare", "gameTwitterShare");
        params.put("faceBookShare", "gameFBShare");
        params.put("doFaceBookLogin", "gameFBLogin");
        params.put("requestFbFriendList", "gameRquestFbFriendList");
        params.put("AreaInfo", "getAreaInfo");
        // setLanguage and event_setLanguage both name the setLanguage method, so either key
        // triggers it.
        params.put("setLanguage", "setLanguage");
        params.put("event_setLanguage", "setLanguage");
        PluginFactory.putPluginWithEvents("mys_android",params);
    }

	public static void registerRelated(){
	}
}
