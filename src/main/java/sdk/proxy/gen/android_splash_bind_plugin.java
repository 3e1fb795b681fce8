/*
 * Binds the android_splash title to BJMSplashMediator and registers four event keys that open and
 * close the splash through two separate method pairs.
 */
package sdk.proxy.gen;

import gf.roundtable.util.PluginFactory;

import java.util.HashMap;
import java.util.Map;

public class android_splash_bind_plugin {

    public static void registerPlugin(){
        PluginFactory.putPluginWithTitle("android_splash", "sdk.proxy.mediator.BJMSplashMediator");
    }

    public static void registerEvents() {
        Map<String,String> params = new HashMap<>();
        // The event_ keys name the cocos2d-prefixed methods and the do keys name the u3d-prefixed
        // ones, so each show and close pair has its own targets.
        params.put("event_start_splash", "cocos2dShowSplash");
        params.put("event_close_splash", "cocos2dCloseSplash");
        params.put("doSplash", "u3dShowSplash");
        params.put("doCloseSplash", "u3dCloseSplash");
        PluginFactory.putPluginWithEvents("android_splash",params);
    }

	public static void registerRelated(){
	}
}
