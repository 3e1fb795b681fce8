/*
 * Checks that a guest key and a uuid written through the preferences are mirrored to a file on
 * shared storage and restored from it once the preferences are wiped. It also checks that a later
 * value replaces the mirrored one.
 */
package com.jalvivel.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.utils.AccountSDFileUtil;
import com.jalvivel.foundation.utils.FileUtil;
import com.jalvivel.foundation.utils.SpUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.Device;
import start.DeviceRunner;

/** Ids kept on the shared storage as well as in the preferences come back after a reinstall. */
@RunWith(DeviceRunner.class)
public class AccountSDFileUtilTest {

    /**
     * Mimics a reinstall by clearing only the SpUtil.FILE_NAME preferences while the storage file
     * is kept; commit() writes synchronously, so the next read sees the emptied preferences.
     */
    private static void reinstall(Context app) {
        app.getSharedPreferences(SpUtil.FILE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void guestKeyAndUuidSurviveAReinstall() {
        Device d = new Device().launch(null);
        Context app = d.app();
        String tryKey = BaseSdkTools.getInstance().getNewTryKey(app);
        SpUtil.setStringValue(app, "uuid", "u-42");
        AccountSDFileUtil.getInstance().compareSPAndSD(app, "uuid", "u-42");
        assertTrue(new File(FileUtil.SDCardRoot + "hwy/" + app.getPackageName() + ".ftconfig").isFile());

        reinstall(app);
        assertEquals(tryKey, BaseSdkTools.getInstance().getNewTryKey(app));
        // dealSDKInfo returns the stored uuid and, as the next assertion shows, also writes it
        // back into the preferences.
        assertEquals("u-42", AccountSDFileUtil.getInstance().dealSDKInfo(app, "uuid"));
        assertEquals("u-42", SpUtil.getStringValue(app, "uuid", ""));

        // a newer value in the preferences replaces the stored one
        SpUtil.setStringValue(app, "uuid", "u-43");
        AccountSDFileUtil.getInstance().compareSPAndSD(app, "uuid", "u-43");
        reinstall(app);
        assertEquals("u-43", AccountSDFileUtil.getInstance().dealSDKInfo(app, "uuid"));
    }
}
