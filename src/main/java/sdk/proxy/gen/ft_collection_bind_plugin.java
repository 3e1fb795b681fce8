/*
 * Binds the ft_collection title to BJMCollectMediator and registers six event keys, each mapped to
 * a game-prefixed method name on that mediator.
 */
package sdk.proxy.gen;

import gf.roundtable.util.PluginFactory;

import java.util.HashMap;
import java.util.Map;

public class ft_collection_bind_plugin {
    public static void registerPlugin(){
        PluginFactory.putPluginWithTitle("ft_collection", "sdk.proxy.mediator.BJMCollectMediator");
    }

    public static void registerEvents() {
        Map<String,String> params = new HashMap<>();
        params.put("reportEventToGam", "gameReportEventToGam");
        params.put("collectGameStart", "gameCollectGameStart");
        params.put("collectGameBehaviour", "gameCollectGameBehaviour");
        params.put("collectGameDownload", "gameCollectGameDownload");
        params.put("doNetworkError", "gameDoNetworkError");
        // doPageEvent is the one key whose target, gameCollectEvent, does not repeat the key's own
        // wording after the game prefix.
        params.put("doPageEvent", "gameCollectEvent");
        PluginFactory.putPluginWithEvents("ft_collection",params);
    }

	public static void registerRelated(){
	}
}
