/*
 * Static facade that forwards each call unchanged to GameProxyUtil. The two onProxyToGame methods
 * add the activity held by RTGlobal.INSTANCE, read at each call, so RTGlobal must have its
 * activity set before they are used.
 */
package sdk.roundtable.util;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.proxy.utils.GameProxyUtil;

import sdk.roundtable.base.RTGlobal;

public class GameUtil {
    /**
     * Cached reference to the RTGlobal singleton, used only to supply the current activity.
     */
    private static RTGlobal rtGlobal = RTGlobal.INSTANCE;

    public static void callUnity(final String msg) {
        GameProxyUtil.callUnity(msg);
    }

    public static void callUnity(final String eventName,
                                 final String code, Object obj, final String msg) {
        GameProxyUtil.callUnity(eventName, code, obj, msg);
    }

    public static void callUnity(String gameObject, String event, String msg) {
        GameProxyUtil.callUnity(gameObject, event, msg);
    }

    public static JSONObject createEvent(String eventName, Object eventData) {
        return GameProxyUtil.createEvent(eventName, eventData);
    }

    public static void onProxyToGame(String event, Object params) {
        GameProxyUtil.onProxyToGame(rtGlobal.getActivity(), event, params);
    }

    public static void onProxyToGameOther(String event, Object value) {
        GameProxyUtil.onProxyToGameOther(rtGlobal.getActivity(), event, value);
    }

    public static void onProxyToEngine(String methodName) {
        GameProxyUtil.onProxyToEngine(methodName);

    }

    public static void onProxyToEngine(String className,
                                       String methodName, Class[] classes, Object... objects) {
        // The class and method names, parameter types and arguments pass through as given; the
        // varargs arrive as one Object array.
        GameProxyUtil.onProxyToEngine(className, methodName, classes, objects);
    }
}
