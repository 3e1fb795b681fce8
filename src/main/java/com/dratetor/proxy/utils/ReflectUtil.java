package com.dratetor.proxy.utils;

import android.content.Context;

import com.jalvivel.foundation.utils.ReflectResourcer;

import java.lang.reflect.Method;

/**
 * Resource ids by name in the app's package (ReflectResourcer's look-ups), and calls by
 * reflection; a failed call is logged and gives null.
 */
public class ReflectUtil extends ReflectResourcer {

    private ReflectUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static int getRawId(Context context, String name) {
        // 0 when no raw resource has that name.
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    /**
     * Calls the method of that name and argument count on target; for acceptCallback(String,
     * Object...) the arguments are given as they are passed to it.
     */
    public static Object invoke(Object target, String methodName, Object... args) {
        try {
            // getMethods lists public methods, inherited ones too, in no set order. Among
            // overloads with the same argument count, which one is called is not fixed.
            for (Method m : target.getClass().getMethods()) {
                if (m.getName().equals(methodName) && m.getParameterTypes().length == args.length) {
                    // For acceptCallback(String, Object...) the count is two, so args must hold
                    // the String and an already built Object[].
                    return m.invoke(target, args);
                }
            }
            LogUtil.i("no method " + methodName + " in " + target.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null for a missing method, a failed call and a void method alike.
        return null;
    }

    /**
     * Calls a static method, its parameter types taken from the arguments' classes.
     */
    public static Object invoke(String className, String methodName, Object[] args) {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            // Parameter types are the exact runtime classes: an Integer does not match an int
            // parameter. A null argument throws here, outside the try.
            types[i] = args[i].getClass();
        }
        return invoke(className, methodName, types, args);
    }

    public static Object invoke(String className, String methodName, Class<?>[] types) {
        return invoke(className, methodName, types, new Object[0]);
    }

    public static Object invoke(String className, String methodName, Class<?>[] types, Object... args) {
        try {
            Method method = Class.forName(className).getMethod(methodName, types);
            // The null receiver allows only static methods.
            return method.invoke(null, args);
        } catch (Exception e) {
            LogUtil.i(String.format("invoke %s.%s failed : %s", className, methodName, e));
        }
        return null;
    }
}
