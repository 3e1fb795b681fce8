/*
 * Routes named custom events and protocol lookups to the loaded plugins. For an event, each
 * plugin's title maps through RTGlobal to a method name, which is then invoked on the plugin by
 * reflection; each successful call is also reported through CheckTool. Protocol lookup resolves an
 * interface's simple name to a plugin instance, and getChannel resolves the project's channel code
 * to the channel plugin.
 */
package gf.roundtable.util;

import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.proxy.utils.StringUtil;

import java.util.Map;

import sdk.protocol.base.RTBasePlugin;
import sdk.protocol.base.RTChannelPlugin;
import sdk.protocol.base.RTGlobal;
import sdk.protocol.model.Params;

public class FTMediator {

    private static volatile FTMediator  instance = null;

    /**
     * The shared RTGlobal is captured when the singleton is built.
     */
    private RTGlobal mGlobal = RTGlobal.getInstance();

    public static FTMediator getInstance() {
        if (instance == null) {
            synchronized (FTMediator.class) {
                if (instance == null) {
                    instance = new FTMediator();
                }
            }
        }
        return instance;
    }

    /*******************************
     * 自定义事件调用
     ******************************/
    public Object navigation(String eventName) {
        LogUtil.i(String.format("navigation eventName : %s", eventName));
        return customNavigation(eventName, null);
    }


    public Object navigation(String eventName, Params params) {
        LogUtil.i(String.format("navigation eventName : %s and params : %s", eventName, params));
        return customNavigation(eventName, params);
    }

    public Object navigation(String eventName, String info) {
        LogUtil.i(String.format("navigation eventName : %s and info : %s", eventName, info));
        return customNavigation(eventName, info);
    }

    /**
     * Synchronized, so only one event dispatch runs at a time across all threads. The result is
     * the first non-null value returned by a plugin method, or "" when nothing matches or a call
     * fails.
     */
    public synchronized Object customNavigation(String eventName, Object params) {
        Object obj = null;
        try {
            // An empty event name returns "" before any plugin is looked at.
            if (StringUtil.isEmpty(eventName)) {
                LogUtil.i("event name is empty");
                return "";
            }

            // Plugins are tried in the order RTGlobal lists them; a method that returns null (or a
            // void method) lets the loop move on to the next plugin that maps the same event.
            for (Object o : RTGlobal.getInstance().getPlugins()) {
                String title = ((RTBasePlugin) o).getTitle();
                Map<String, String> events = mGlobal.getEvents(title);
                // A plugin with no event map is skipped, so later plugins are still
                // tried.
                if (events == null) {
                    continue;
                }

                // Example: if a plugin's event map holds "pay" -> "doPay", then navigation("pay")
                // calls doPay on that plugin; a blank method name skips the plugin.
                String methodname = events.get(eventName);
                if (methodname != null && methodname.trim().length() > 0) {
                    if (params == null) {
                        LogUtil.i("invoke method no params");
                        // 没有参数传入
                        try {
                            // getDeclaredMethod finds only methods declared on the plugin's own
                            // runtime class, not inherited ones.
                            obj = o.getClass().getDeclaredMethod(methodname).invoke(o);
                            CheckTool.nktCheck(title, eventName, "");
                            if (obj != null) {
                                return obj;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.i("not found such method");
                            // Unlike the Params and String cases, no fallback is tried here: the
                            // first failure ends the whole dispatch with "".
                            return "";
                        }
                    } else if (params instanceof Params) {
                        // 有参数情况 params
                        try {
                            LogUtil.i(String.format("invoke method with params title : %s memthodname : %s", title, methodname));
                            // 加入当前调用接口名（与proxy的接口名对应）
                            ((Params) params).put("game2proxy_event_name", eventName);
                            obj = o.getClass().getDeclaredMethod(methodname, Params.class).invoke(o, ((Params) params));
                            CheckTool.nktCheck(title, eventName, params);
                            if (obj != null) {
                                return obj;
                            }
                        } catch (Exception e) {
                            // Reached when the Params overload is missing or throws; the
                            // no-argument method with the same name is tried instead.
                            try {
                                LogUtil.i("invoke method with params and params is empty");
                                obj = o.getClass().getDeclaredMethod(methodname).invoke(o);
                                CheckTool.nktCheck(title, eventName, "");
                                if (obj != null) {
                                    return obj;
                                }
                            } catch (Exception e1) {
                                LogUtil.i("not found such method (params)");
                                return "";
                            }
                        }
                    } else if (params instanceof String) {
                        // 有参数情况 String
                        try {
                            LogUtil.i(String.format("invoke method with string title : %s memthodname : %s", title, methodname));
                            obj = o.getClass().getDeclaredMethod(methodname, String.class).invoke(o, ((String) params));
                            CheckTool.nktCheck(title, eventName, params);
                            if (obj != null) {
                                return obj;
                            }
                        } catch (Exception e) {
                            try {
                                LogUtil.i("invoke method with string and string is empty");
                                obj = o.getClass().getDeclaredMethod(methodname).invoke(o);
                                CheckTool.nktCheck(title, eventName, "");
                                if (obj != null) {
                                    return obj;
                                }
                            } catch (Exception e1) {
                                LogUtil.i("not found such method (string)");
                                return "";
                            }
                        }
                    } else {
                        // Any argument type other than Params or String ends the dispatch with "".
                        LogUtil.i("no find such method with params");
                        return "";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 根据协议接口名获取对应的插件
     *
     * @param service 接口类
     */
    public <T> T navigation(Class<? extends T> service) throws NullPointerException {
        // Lookup uses only the interface's simple name, so two protocols with the same simple name
        // in different packages would resolve to the same plugin.
        String simpleName = service.getSimpleName();
        Object object = RTGlobal.getInstance().getPluginByProtocol(simpleName);
        // The cast is unchecked; callers in this code check the result for null before they use
        // it.
        return (T) object;
    }

    /**
     * 获取渠道插件
     */
    public RTChannelPlugin getChannel() {
        // The channel plugin is the plugin whose title equals the project's channel code.
        return ((RTChannelPlugin)mGlobal.getPluginByTitle(mGlobal.getProjectInfo().getChannelCode()));
    }
}
