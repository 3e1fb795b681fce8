package com.jalvivel.foundation.utils;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * Resource ids by name in the app's package; 0 for a name that is not there. Styleables are read
 * from the app's R class.
 */
public class ReflectResourcer {

    /**
     * Each getter passes the resource type's folder name to getIdentifier.
     */
    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getArrayId(Context context, String name) {
        return getId(context, name, "array");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getDimenId(Context context, String name) {
        return getId(context, name, "dimen");
    }

    public static int getColorId(Context context, String name) {
        return getId(context, name, "color");
    }

    public static int getAnimId(Context context, String name) {
        return getId(context, name, "anim");
    }

    /**
     * getIdentifier gives 0 for an unknown name or type. It searches the app's package, so the
     * resources must be in the app's merged R.
     */
    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The attribute array of a declare-styleable (R.styleable.name), or null when there is none.
     */
    public static int[] getStyleableArray(Context context, String name) {
        Object value = styleable(context, name);
        // An attribute index field is an Integer, not int[], so it gives null here.
        return value instanceof int[] ? (int[]) value : null;
    }

    /**
     * The index of one attribute in its styleable (R.styleable.name_attr), 0 when there is none.
     */
    public static int getStyleable(Context context, String name) {
        Object value = styleable(context, name);
        // 0 is also the index of a styleable's first attribute.
        return value instanceof Integer ? (Integer) value : 0;
    }

    private static Object styleable(Context context, String name) {
        try {
            // getIdentifier gives no styleable arrays, so the nested class is reached by its
            // binary name "R$styleable".
            Class<?> styleable = Class.forName(context.getPackageName() + ".R$styleable");
            Field field = styleable.getField(name);
            // The fields are static, so get takes null. No class, no field or no access all give
            // null.
            return field.get(null);
        } catch (Exception e) {
            return null;
        }
    }
}
