/*
 * Supplies shared helpers that concrete commands use to hand work to plugins on the Android main
 * thread, using the context from RTGlobal.INSTANCE. The action-based overloads wrap
 * BaseFunction.doEvent in a Runnable passed to Util.runOnMain. The id-based overload scans every
 * registered plugin object by reflection for methods tagged with MethodAnnotation. Exceptions
 * inside these dispatches are printed rather than rethrown.
 */
package sdk.roundtable.command.base;

import java.lang.reflect.Method;

import sdk.roundtable.annotation.MethodAnnotation;
import sdk.roundtable.base.RTBasePlugin;
import sdk.roundtable.base.RTGlobal;
import sdk.roundtable.function.BaseFunction;
import sdk.roundtable.util.LogProxy;
import sdk.roundtable.util.Util;

/**
 * 命令模式的基础类
 * 根据需求可以提前扩展该抽象类
 */
public abstract class BaseCommand implements Command {

    /**
     * Shared singleton whose context is what every overload hands to Util.runOnMain.
     */
    protected RTGlobal rtGlobal = RTGlobal.INSTANCE;

    /**
     * 在Android主线程中执行事件
     *
     * @param action
     */
    protected void doEventOnMain(final BaseFunction.Action action) {
        Util.runOnMain(rtGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                // The action is captured as final so the posted Runnable can still reach it.
                doEvent(action);
            }
        });
    }

    /**
     * 在Android主线程中执行事件
     *
     * @param command
     * @param action
     */
    protected void doEventOnMain(final Command command, final BaseFunction.Action action) {
        Util.runOnMain(rtGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                doEvent(command, action);
            }
        });
    }

    /**
     * 在主线程中执行
     *
     * @param task
     */
    protected void doEventOnMain(Runnable task) {
        Util.runOnMain(rtGlobal.getContext(), task);
    }

    /**
     * 在主线程中执行事件
     *
     * @param methodId
     * @param args
     */
    protected void doEventOnMain(final int methodId, final Object... args) {
        doEventOnMain(new Runnable() {
            @Override
            public void run() {
                // One try wraps the whole scan, so an exception from one invoke also stops the
                // scan for the remaining plugins.
                try {
                    for (Object obj : rtGlobal.getPluginClasses()) {
                        // getDeclaredMethods lists only methods declared on the concrete class, so
                        // annotated methods inherited from a superclass are not found.
                        Method[] methods = obj.getClass().getDeclaredMethods();
                        for (Method method : methods) {
                            if (!method.isAnnotationPresent(MethodAnnotation.class)) {
                                continue;
                            }
                            MethodAnnotation methodAnnotation = method.getAnnotation(MethodAnnotation.class);
                            // Every matching method is invoked, so a plugin with two methods
                            // tagged with the same id runs both.
                            if (methodAnnotation.method() == methodId) {
                                // args become the invoked method's parameters; a count or type
                                // mismatch throws.
                                method.invoke(obj, args);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 在主线程中执行
     *
     * @param command
     * @param plugin
     * @param task
     */
    protected void doEventOnMain(Command command, Object plugin, Runnable task) {
        // Logs the command and plugin title, or "unknow title" when the plugin is not an
        // RTBasePlugin; the task itself runs without a try.
        LogProxy.i(String.format("command name : %s doEvent title : %s",
                command.getClass().getSimpleName(),
                plugin instanceof RTBasePlugin ? ((RTBasePlugin) plugin).getTitle() : "unknow title"));
        Util.runOnMain(rtGlobal.getContext(), task);
    }

    /**
     * 执行事件
     *
     * @param action
     */
    protected void doEvent(BaseFunction.Action action) {
       try {
           BaseFunction.doEvent(action);
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * 执行事件
     *
     * @param command
     * @param action
     */
    protected void doEvent(Command command, BaseFunction.Action action) {
        try {
            // Passes the command's simple class name, e.g. "LoginCommand", along with the action.
            BaseFunction.doEvent(command.getClass().getSimpleName(), action);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
