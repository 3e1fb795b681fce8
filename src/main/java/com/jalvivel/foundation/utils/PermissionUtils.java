package com.jalvivel.foundation.utils;

import android.content.Context;

/**
 * Whether the app holds permissions: the same check as PermissionsDispatcher's PermissionUtils.
 */
public class PermissionUtils {

    public static boolean hasSelfPermissions(Context context, String... names) {
        // The full name is needed because this class has the same simple name.
        return permissions.dispatcher.PermissionUtils.hasSelfPermissions(context, names);
    }
}
