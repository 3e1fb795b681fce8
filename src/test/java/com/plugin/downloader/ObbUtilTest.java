/*
 * Checks how the expansion-file check reports through its listener. Each callback is stored as six
 * strings, with the ok flag dropped, and the tests read percent, speed, message and code from
 * them. One test puts the file in place first. Another lets the download service run against a
 * missing file. A third feeds a progress value straight into the downloader's shared instance.
 */
package com.plugin.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import start.DeviceRunner;

/** The expansion-file check as the OBB plugin calls it: ObbUtil.checkObb(activity, key, listener). */
@RunWith(DeviceRunner.class)
public class ObbUtilTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /** Each schedule call: total, current, speed, percent, message, code. */
    private final List<String[]> got = new ArrayList<>();
    private final ObbUtil.Listener listener = (total, current, speed, percent, msg, ok, code) ->
            got.add(new String[] { total, current, speed, percent, msg, code });

    @Before
    public void storage() {
        // Each test starts with a mounted external directory.
        ShadowEnvironment.addExternalDir("sdcard");
    }

    @Test
    public void fileInPlaceReportsHundredAtOnce() throws Exception {
        // The name is main, version 1, then the package name; with the file present, exactly one
        // callback is expected, at 100 percent with speed -1.
        File obb = new File(activity.getObbDir(), "main.1." + activity.getPackageName() + ".obb");
        obb.createNewFile();
        ObbUtil.checkObb(activity, "key", listener);
        assertEquals(1, got.size());
        assertEquals("100", got.get(0)[3]);
        assertEquals("-1", got.get(0)[2]);
    }

    @Test
    public void missingFileEndsUnlicensed() {
        // the device: the download service the app starts and binds to
        ObbDownloaderService service = Robolectric.buildService(ObbDownloaderService.class).create().get();
        ShadowApplication app = shadowOf(activity.getApplication());
        // Binding to the service's component hands back this instance's binder, so the bound
        // client and the started service are one object.
        app.setComponentNameAndServiceForBindService(new ComponentName(activity, ObbDownloaderService.class), service.onBind(null));
        ObbUtil.setLanguage("kr");
        ObbUtil.checkObb(activity, "key", listener);
        Intent started = app.getNextStartedService();
        assertNotNull(started);
        // The start intent the check queued is delivered by hand with start id 1, then the main
        // looper runs what the service posted.
        service.onStartCommand(started, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        String[] last = got.get(got.size() - 1);
        assertEquals("-15", last[3]);
        // The message is the string resource whose name carries the prefix set by setLanguage, so
        // another language changes the expected text.
        assertEquals(activity.getString(ReflectUtil.getStringId(activity, "kr_failed_unlicensed")), last[4]);
        assertEquals("15", last[5]);
    }

    @Test
    public void progressGoesAsIntegers() {
        ObbUtil.checkObb(activity, "key", listener);
        // 1,500,000 of 3,000,000 gives 50 percent; the loop below fails if any of the first four
        // fields is written with a decimal point, such as the 12.5 passed in.
        DownloaderUtil.INSTANCE.onDownloadProgress(new DownloadProgressInfo(3_000_000L, 1_500_000L, 12.5f));
        String[] last = got.get(got.size() - 1);
        for (int i = 0; i < 4; i++) {
            Integer.parseInt(last[i]);
        }
        assertEquals("50", last[3]);
    }
}
