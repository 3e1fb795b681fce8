/*
 * Sends SDK events from Java into the running game engine through reflection, so one class serves
 * Unity, Cocos2d-x Lua and other hosts without compile-time links to them. The event helpers wrap
 * a payload as an object with "eventName" and "eventData", where eventData holds "code", "obj" and
 * "msg". callUnity turns that JSON text into a UnitySendMessage call and a second call on a fixed
 * game activity class. The Cocos path posts a Runnable to the GL thread through runOnGLThread, and
 * that Runnable then calls a global Lua function. Every method is static and no state is kept.
 */
package com.dratetor.proxy.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;

public class GameProxyUtil {

    /**
     * The throwing constructor keeps this static-only class from being instantiated, even by
     * reflection.
     */
    private GameProxyUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Sends the JSON text to the Unity object "SDKProxyManager", method "OnMsgFromSDKProxy", then
     * forwards the same text to callAPCGUnity, so msg must be a JSON object carrying eventName and
     * eventData.
     */
    public static void callUnity(String msg) {
        LogUtil.i("call unity msg : " + msg);
        ReflectUtil.invoke("com.unity3d.player.UnityPlayer", "UnitySendMessage", new Object[]{"SDKProxyManager", "OnMsgFromSDKProxy", msg});
        callAPCGUnity(msg);
    }

    /**
     * Splits the envelope back into its two fields and passes both as strings to proxyToGame; an
     * eventData object arrives as its JSON text. Text that fastjson cannot parse throws here,
     * after the Unity send in callUnity has already happened.
     */
    public static void callAPCGUnity(String json) {
        JSONObject obj = JSON.parseObject(json);
        ReflectUtil.invoke("com.GF.apcgcncn.MainActivity", "proxyToGame", new Object[]{obj.getString("eventName"), obj.getString("eventData")});
    }

    /**
     * Builds the full envelope and sends it: ("pay", "100", "x", "ok") sends eventName "pay" with
     * eventData code "100", obj "x" and msg "ok". The text is logged here and again inside
     * callUnity(String).
     */
    public static void callUnity(String eventName, String code, Object obj, String msg) {
        JSONObject dataJson = new JSONObject();
        dataJson.put("code", code);
        dataJson.put("obj", obj);
        dataJson.put("msg", msg);
        JSONObject jsonObject = createEvent(eventName, dataJson);
        LogUtil.i("call unity msg : " + jsonObject.toString());
        callUnity(jsonObject.toString());
    }

    /**
     * Calls UnitySendMessage directly with a target object and method chosen by the caller, and
     * does not forward to callAPCGUnity.
     */
    public static void callUnity(String gameObject, String event, String msg) {
        LogUtil.i(String.format("call unity gameObject : %s event : %s msg : %s", gameObject, event, msg));
        ReflectUtil.invoke("com.unity3d.player.UnityPlayer", "UnitySendMessage", new Object[]{gameObject, event, msg});
    }

    /**
     * eventData is stored as given, so a JSONObject nests as an object while a String stays a
     * string in the output text.
     */
    public static JSONObject createEvent(String eventName, Object eventData) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("eventName", eventName);
        jsonObject.put("eventData", eventData);
        return jsonObject;
    }

    /**
     * Code "100" marks success. A null objData becomes an empty object, and a msg that
     * StringUtil.isEmpty accepts becomes "", so the payload always has all three keys. For example
     * ("login", null, "") yields eventData with code "100", obj {} and msg "".
     */
    public static JSONObject createEventWithSuccess(String eventName, Object objData, String msg) {
        if (objData == null) {
            objData = new JSONObject();
        }
        if (StringUtil.isEmpty(msg)) {
            msg = "";
        }
        JSONObject objJson = new JSONObject();
        objJson.put("code", "100");
        objJson.put("obj", objData);
        objJson.put("msg", msg);
        return createEvent(eventName, objJson);
    }

    /**
     * Builds the same success envelope with an empty obj, for callers that have no data to return.
     */
    public static JSONObject createEventWithSuccess(String eventName, String msg) {
        String s = StringUtil.isEmpty(msg) ? "" : msg;
        JSONObject objJson = new JSONObject();
        objJson.put("code", "100");
        objJson.put("obj", new JSONObject());
        objJson.put("msg", s);
        return createEvent(eventName, objJson);
    }

    /**
     * Same shape as the success builder, but with code "101" for failure.
     */
    public static JSONObject createEventWithFail(String eventName, Object objData, String msg) {
        if (objData == null) {
            objData = new JSONObject();
        }
        if (StringUtil.isEmpty(msg)) {
            msg = "";
        }
        JSONObject objJson = new JSONObject();
        objJson.put("code", "101");
        objJson.put("obj", objData);
        objJson.put("msg", msg);
        return createEvent(eventName, objJson);
    }

    public static JSONObject createEventWithFail(String eventName, String msg) {
        String s = StringUtil.isEmpty(msg) ? "" : msg;
        JSONObject objJson = new JSONObject();
        objJson.put("code", "101");
        objJson.put("obj", new JSONObject());
        objJson.put("msg", s);
        return createEvent(eventName, objJson);
    }

    /**
     * Code "102" marks a cancelled action; otherwise it matches the other builders.
     */
    public static JSONObject createEventWithCancel(String eventName, Object objData, String msg) {
        if (objData == null) {
            objData = new JSONObject();
        }
        if (StringUtil.isEmpty(msg)) {
            msg = "";
        }
        JSONObject objJson = new JSONObject();
        objJson.put("code", "102");
        objJson.put("obj", objData);
        objJson.put("msg", msg);
        return createEvent(eventName, objJson);
    }

    public static JSONObject createEventWithCancel(String eventName, String msg) {
        String s = StringUtil.isEmpty(msg) ? "" : msg;
        JSONObject objJson = new JSONObject();
        objJson.put("code", "102");
        objJson.put("obj", new JSONObject());
        objJson.put("msg", s);
        return createEvent(eventName, objJson);
    }

    /**
     * Schedules the event on the Cocos2d-x GL thread by looking up runOnGLThread reflectively and
     * invoking it on the given activity.
     */
    public static void onProxyToGame(final Activity activity, final String event, final Object params) {
        try {
            String className = "org.cocos2dx.lib.Cocos2dxActivity";
            Class<?> clazz = Class.forName(className);
            String methodName = "runOnGLThread";
            Method m = clazz.getDeclaredMethod(methodName, Runnable.class);
            // The Runnable captures event and params. It builds {"event": event, "params": params}
            // only when the GL thread runs it, then passes the text to the Lua global
            // OnProxyToGameEvent.
            m.invoke(activity, new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("event", event);
                        jsonObj.put("params", params);
                        callLuaFunction("OnProxyToGameEvent", jsonObj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Reached when the Cocos2d-x activity class or its method cannot be found, or the
            // invoke fails (for example when the activity is not of that class); the event is then
            // dropped after this log line.
            LogUtil.i("not bjm cocos2d game");
        }
    }

    /**
     * Works like onProxyToGame, but the event name itself becomes the key: event "login" with
     * value 5 sends {"login":5} to OnProxyToGameEvent.
     */
    public static void onProxyToGameOther(final Activity activity, final String event, final Object value) {
        try {
            LogUtil.i("event : " + event + " value : " + value);
            String className = "org.cocos2dx.lib.Cocos2dxActivity";
            Class<?> clazz = Class.forName(className);
            String methodName = "runOnGLThread";
            Method m = clazz.getDeclaredMethod(methodName, Runnable.class);
            m.invoke(activity, new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put(event, value);
                        callLuaFunction("OnProxyToGameEvent", jsonObj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.i("not bjm cocos2d game");
        }
    }

    public static void onProxyToEngine(String methodName) {
        String className = "org.zaltador.foundation.BJMFoundationHelpler";
        ReflectUtil.invoke(className, methodName, new Class[0]);
    }

    public static void onProxyToEngine(String className, String methodName, Class[] classes, Object ... objects) {
        ReflectUtil.invoke(className, methodName, classes, objects);
    }

    /**
     * Calls Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString, which runs the named global Lua
     * function with json as its one string argument; onProxyToGame reaches it from the GL thread.
     */
    public static void callLuaFunction(String functionName, String json) {
        try {
            LogUtil.i("Roundtable", "call lua function functionName : " + functionName + " json : " + json);
            ReflectUtil.invoke(
                    "org.cocos2dx.lib.Cocos2dxLuaJavaBridge", "callLuaGlobalFunctionWithString",
                    new Class[]{String.class, String.class},
                    new Object[]{functionName, json}
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
