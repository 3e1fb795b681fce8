/*
 * Creates plugin objects by reflection and registers them in the shared RTGlobal singleton.
 * createObject(title) resolves a class name for one title, builds the object through
 * Util.getObject and stores it under that title and its type. The no-argument createObject lists
 * every class name in the "sdk.proxy" package from the global context, then builds and registers
 * each class that carries Plugin or Channel. For both annotations, isYcProxy decides whether the
 * yc titles or the proxy titles become the registration keys.
 */
package sdk.roundtable.util;

import com.dratetor.proxy.utils.ApplicationUtil;

import java.util.List;

import sdk.roundtable.annotation.Channel;
import sdk.roundtable.annotation.Plugin;
import sdk.roundtable.base.RTBasePlugin;
import sdk.roundtable.base.RTGlobal;

public class Factory {

    private static RTGlobal rtGlobal = RTGlobal.INSTANCE;

    /**
     * Returns null and registers nothing when the title maps to an empty class name or the class
     * cannot be built. The cast to E is unchecked, so a plugin of the wrong type fails only where
     * the caller assigns it.
     */
    public static <E extends RTBasePlugin> E createObject(String title) {

        LogProxy.i("create title : " + title);
        LogProxy.i(String.format("create title : %s", title));
        RTBasePlugin plugin = Util.getObject(rtGlobal.getPluginWithFullClassName(title));
        if (plugin != null) {
            LogProxy.i("plugin create success");
            rtGlobal.putPlugin(title, rtGlobal.getPluginWithType(title), plugin);
        } else {
            LogProxy.i(String.format("create plugin failed, plugin is null, title : %s", title));
        }
        return (E) plugin;
    }

    /**
     * Scans the "sdk.proxy" package and registers annotated plugins and matching channels.
     */
    public static void createObject() {
        // If listing the package fails, this outer catch prints the error and nothing is
        // registered.
        try {
            // An exception for one class, such as a missing class or a constructor without
            // arguments failing, skips only that class, so later classes are still registered.
            List<String> classNames = ApplicationUtil.getPackageClassNames(
                    rtGlobal.getContext(), "sdk.proxy");
            for (String className : classNames) {
                try {
                Class<?> clz = Class.forName(className);
                // Plugin is tested first, so a class that carries both annotations is registered
                // only as a plugin.
                if (clz.isAnnotationPresent(Plugin.class)) {
                    LogProxy.i(String.format("create plugin class name : %s", className));
                    Plugin annotation = clz.getAnnotation(Plugin.class);
                    // The cast needs a subclass of RTBasePlugin. An annotated class that does not
                    // extend it throws ClassCastException, and the inner catch skips that class.
                    RTBasePlugin plugin = (RTBasePlugin) clz.newInstance();
                    if (rtGlobal.isYcProxy()) {
                        rtGlobal.putPlugin(annotation.ycTitle(), "", plugin);
                    } else {
                        rtGlobal.putPlugin(annotation.proxyTitle(), "", plugin);
                    }
                } else if (clz.isAnnotationPresent(Channel.class)) {
                    LogProxy.i(String.format("create channel class name : %s", className));
                    Channel annotation = clz.getAnnotation(Channel.class);
                    RTBasePlugin plugin = (RTBasePlugin) clz.newInstance();
                    if (rtGlobal.isYcProxy()) {
                        // A channel may list several titles, and only those equal to the project's
                        // channel code, ignoring case, are registered, all to the same instance.
                        // For example, code "abc" matches "ABC" but not "abcd". With no match, the
                        // built instance is dropped.
                        for (String ycTitle : annotation.ycTitle()) {
                            if (ycTitle.equalsIgnoreCase(rtGlobal.getProjectInfo().getChannelCode())) {
                                rtGlobal.putPlugin(ycTitle, "", plugin);
                            }
                        }
                    } else {
                        for (String proxyTitle : annotation.proxyTitle()) {
                            if (proxyTitle.equalsIgnoreCase(rtGlobal.getProjectInfo().getChannelCode())) {
                                rtGlobal.putPlugin(proxyTitle, "", plugin);
                            }
                        }
                    }
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
