/*
 * Parses a backtick-separated list of five-field event descriptors and looks up each named public
 * method on the given object by reflection. Each method found is registered in the EventMethodPool
 * singleton under its event name, together with its priority, parameter type, owning class name
 * and thread mode.
 */
package com.dratetor.router.process;

import com.dratetor.proxy.utils.StringUtil;
import com.dratetor.router.pool.EventMethodPool;
import com.dratetor.router.utils.Params;

import java.lang.reflect.Method;

public class EventMethodProcess {

    /**
     * 路由模块：初始化组件中的方法
     *
     * @param events eventName;methodName;paramsType;priority;threadMode`eventName;methodName;paramsType;priority;threadMode
     * @param object 组件实例
     */
    public static synchronized void initEvent(String events, Object object) {
        // If StringUtil.isEmpty rejects the events, or the object is null, nothing is registered.
        if (StringUtil.isEmpty(events) || object == null)
            return;

        String[] eventArrAll = events.split("`");
        String methodName;
        String paramsType;
        String eventName;
        // 参数类型数组在各事件间共用
        Class[] clz = new Class[1];
        for (String event : eventArrAll) {
            // Example: "login;onLogin;Params;5;0" gives event login, method onLogin taking Params,
            // priority 5 and thread mode 0. A descriptor with fewer than five fields throws
            // ArrayIndexOutOfBoundsException, and non-numeric priority or mode text throws
            // NumberFormatException.
            String[] listEventInfo = event.split(";");
            eventName = listEventInfo[0];
            methodName = listEventInfo[1];
            paramsType = listEventInfo[2];
            int priority = Integer.parseInt(listEventInfo[3]);
            int threadMode = Integer.parseInt(listEventInfo[4]);
            // Only String and Params set a parameter type; any other non-empty name leaves clz
            // holding whatever an earlier event put there.
            switch (paramsType) {
                case "String": {
                    clz[0] = String.class;
                }
                break;
                case "Params": {
                    clz[0] = Params.class;
                }
                break;

            }
            Method method = null;
            try {
                if (StringUtil.isEmpty(paramsType))
                    method = object.getClass().getMethod(methodName);
                else
                    method = object.getClass().getMethod(methodName, clz);

                //添加到事件缓存中
                EventMethodPool.getInstance().putEvent(eventName, new EventMethodPool.ComponentEvent(priority, method, paramsType, object.getClass().getCanonicalName(), threadMode));
            } catch (NoSuchMethodException e) {
                // A missing method is only logged, so the loop goes on with the next event.
                e.printStackTrace();
            }
        }
    }
}
