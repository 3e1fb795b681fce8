/*
 * Dispatches SDK calls to plugins in two ways. doEvent walks the plugin map held by the RTGlobal
 * singleton and hands each plugin to an Action, catching errors per plugin so that one failure
 * does not stop the rest. doEventOnMain and returnEvent instead scan the objects from
 * getPluginClasses for declared methods whose MethodAnnotation id matches, and call them by
 * reflection. doEventOnMain calls every match inside a Runnable passed to Util.runOnMain, while
 * returnEvent runs on the caller's thread and returns the first match's result.
 */
package sdk.roundtable.function;

import java.lang.reflect.Method;
import java.util.Set;

import sdk.roundtable.annotation.MethodAnnotation;
import sdk.roundtable.base.RTBasePlugin;
import sdk.roundtable.base.RTGlobal;
import sdk.roundtable.util.LogProxy;
import sdk.roundtable.util.NullPluginException;
import sdk.roundtable.util.Util;

public abstract class BaseFunction<T> {

    /**
     * Static singleton reference shared by the helpers; doEvent(String, Action) reads the same
     * singleton through a local variable.
     */
    private static RTGlobal rtGlobal = RTGlobal.INSTANCE;

    /**
     * Runs the action on every registered plugin. An exception for one plugin is only
     * printed, and the remaining plugins still get the event.
     */
    public static void doEvent(Action action) {
        // The outer catch covers failures outside a single plugin, such as getPlugins() returning
        // null; the error is printed and no plugin runs.
        try {
            Set<String> keySet = rtGlobal.getPlugins().keySet();
            for (String title : keySet) {
                try {
                    LogProxy.i("Roundtable", "doEvent title : " + title);
                    RTBasePlugin plugin = rtGlobal.getPlugins().get(title);
                    // A missing entry is reported through the catch below and only that
                    // plugin is skipped.
                    if (plugin == null)
                        throw new NullPluginException("doEvent : plugin is null " + title);

                    action.doAction(plugin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dispatch as doEvent(Action); commandName only appears in the log line.
     */
    public static void doEvent(String commandName, Action action) {
        try {
            RTGlobal rtGlobal = RTGlobal.INSTANCE;
            Set<String> keySet = rtGlobal.getPlugins().keySet();
            for (String title : keySet) {
                try {
                    LogProxy.i(String.format("command name : %s doEvent title : %s", commandName, title));
                    RTBasePlugin plugin = rtGlobal.getPlugins().get(title);
                    if (plugin == null)
                        throw new NullPluginException("doEvent : plugin is null " + title);

                    action.doAction(plugin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface Action {
        void doAction(RTBasePlugin<? extends RTBasePlugin> plugin);
    }

    /**
     * 默认在主线程处理
     */
    protected static void doEventOnMain(final int methodId, final Object... args) {
        doEventOnMain(new Runnable() {
            @Override
            public void run() {
                // 方法通过标记找到后，调用该方法
                try {
                    // One try covers the whole scan, so the first exception from reflection or
                    // from an invoked method ends it and later matches are not called. args must
                    // fit the method's parameters, or invoke throws IllegalArgumentException.
                    for (Object object : rtGlobal.getPluginClasses()) {
                        // getDeclaredMethods returns only methods declared on the object's own
                        // class, not inherited ones.
                        Method[] methods = object.getClass().getDeclaredMethods();
                        for (Method method : methods) {
                            if (method.isAnnotationPresent(MethodAnnotation.class)) {
                                MethodAnnotation annotation = method.getAnnotation(MethodAnnotation.class);
                                if (annotation.method() == methodId) {
                                    method.invoke(object, args);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected static Object returnEvent(int methodId, Object... args) {
        try {
            for (Object object : rtGlobal.getPluginClasses()) {
                Method[] methods = object.getClass().getDeclaredMethods();
                // Which match wins depends on the order of getPluginClasses and of
                // getDeclaredMethods, and Java does not specify the latter.
                for (Method method : methods) {
                    if (method.isAnnotationPresent(MethodAnnotation.class)) {
                        MethodAnnotation annotation = method.getAnnotation(MethodAnnotation.class);
                        if (annotation.method() == methodId) {
                            return method.invoke(object, args); // 仅取一个返回值
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The empty string comes back when nothing matches or reflection fails; a matching void
        // method yields null instead.
        return "";
    }

    protected static void doEventOnMain(Runnable runnable) {
        Util.runOnMain(rtGlobal.getContext(), runnable);
    }

}
