/*
 * Static entry points that open GFCustomerActivity, with or without a request code, and blank the
 * server and role values in the shared CSConfig singleton.
 */
package com.jalvivel.cs.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalvivel.cs.model.entity.CSConfig;
import com.jalvivel.cs.ui.activity.GFCustomerActivity;

public class CSHelper {
    public static void openCustomerService(Context activityContext) {
        activityContext.startActivity(new Intent(activityContext, GFCustomerActivity.class));
    }

    public static void openCustomerServiceForResult(Activity activityContext, int requestCode) {
        activityContext.startActivityForResult(new Intent(activityContext, GFCustomerActivity.class), requestCode);
    }

    /**
     * Only these four fields become empty strings. Passport, user, game and the other values
     * copied by CSConfig.Builder.build stay in place.
     */
    public static void clearUserData() {
        CSConfig.getInstance().setServerId("");
        CSConfig.getInstance().setServerName("");
        CSConfig.getInstance().setRoleId("");
        CSConfig.getInstance().setRoleName("");
    }
}
