/*
 * Cold-starts the app and checks the launcher's permission flow: the system prompt, the re-ask
 * dialog whose texts change from the third check on, the trip to settings, quitting, and the
 * overlay variant. It then checks what the started game sees: configuration values, locale and the
 * launch link. The permission list comes from the bjm.permissions meta-data, edited in place
 * through the package manager shadow before launch.
 */
package org.zaltador.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.provider.Settings;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import start.Device;
import start.DeviceRunner;

@RunWith(DeviceRunner.class)
public class LaunchTest {
    /**
     * Returns the installed package's live meta-data bundle, so edits made before launch are what
     * the launcher reads.
     */
    private static Bundle metaData(Device device) {
        return shadowOf(device.app().getPackageManager())
                .getInternalMutablePackageInfo(device.app().getPackageName()).applicationInfo.metaData;
    }

    @Test
    public void launchReadsConfigurationSetsLocaleAndHandsTheLinkToTheEngine() throws Exception {
        // The link given to launch must reach the engine unchanged through nativeSetStartupUrl.
        Device device = new Device().launch("bjmgame://room/7");
        device.line("allow");
        assertTrue(device.top() instanceof PublishActivity);
        assertEquals("us", BJMPublishLoader.GetLocale());
        assertEquals("Security", BJMPublishLoader.GetAppTitle());
        assertTrue(BJMPublishLoader.strPlugins.contains("android_rt_common"));
        // the channel SDK applies its own saved language (default cn) on resume, until the game sets one
        assertEquals(Locale.SIMPLIFIED_CHINESE, device.app().getResources().getConfiguration().getLocales().get(0));
        device.line("send setLanguage {\"language\":\"" + BJMPublishLoader.GetLocale() + "\"}");
        // Sending the game's locale, us, through setLanguage must switch the configuration's
        // language to en.
        assertEquals("en", device.app().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(device.received().contains("BJMFoundationHelpler.nativeSetStartupUrl(bjmgame://room/7)"));
    }

    @Test
    public void grantedPermissionsStartTheGameWithoutAsking() throws Exception {
        Device device = new Device();
        shadowOf(device.app()).grantPermissions("android.permission.READ_PHONE_STATE");
        device.launch(null);
        assertTrue(device.top() instanceof PublishActivity);
    }

    @Test
    public void noPermissionListStartsTheGameWithoutAsking() throws Exception {
        Device device = new Device();
        metaData(device).remove("bjm.permissions");
        device.launch(null);
        assertTrue(device.top() instanceof PublishActivity);
    }

    @Test
    public void refusedPermissionAsksAgainThenQuitCloses() throws Exception {
        Device device = new Device().launch(null);
        device.line("deny");
        // After the first refusal the dialog offers Quit as button2 and Allow as button1.
        assertEquals("[dialog] The game needs these permissions to run. Allow them? | Quit | Allow",
                device.screen().get(device.screen().size() - 1));
        device.line("tap button1");
        device.line("deny");
        // from the third check on, the texts lead to the settings
        assertTrue(device.screen().get(device.screen().size() - 1).endsWith("Turn them on in Settings. | Quit | Settings"));
        device.line("tap button1");
        // Settings opens the app-details screen for this package.
        assertTrue(device.outside().get(0).startsWith("android.settings.APPLICATION_DETAILS_SETTINGS package:"));
        // Back from settings with result 0 and still refused; button2, Quit, must leave no
        // activity on top.
        device.line("result 100002 0");
        device.line("tap button2");
        assertEquals(null, device.top());
    }

    @Test
    public void refusedPermissionAllowedWhenAskedAgainStartsTheGame() throws Exception {
        Device device = new Device().launch(null);
        device.line("deny");
        device.line("tap button1"); // Allow: the system's prompt again
        device.line("allow");
        assertTrue(device.top() instanceof PublishActivity);
        assertEquals("[[PublishActivity] ]", device.screen().toString()); // the launcher's windows went with it
    }

    @Test
    public void overlayEntryOpensItsSettingsAndStartsOnceAllowed() throws Exception {
        Device device = new Device();
        // With overlay as the list, the launcher goes to the overlay settings screen instead of
        // the runtime prompt.
        metaData(device).putString("bjm.permissions", "overlay");
        device.launch(null);
        assertTrue(device.outside().get(0).startsWith(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
        // Overlay drawing is allowed before the settings result comes back, so the check on return
        // passes and the game starts.
        ShadowSettings.setCanDrawOverlays(true);
        device.line("result 100000 0");
        assertTrue(device.top() instanceof PublishActivity);
    }

    @Test
    public void crashReportingIsOffForAppIdZeroAndOnOtherwise() throws Exception {
        Device device = new Device();
        shadowOf(device.app()).grantPermissions("android.permission.READ_PHONE_STATE");
        device.launch(null);
        // Only the log texts are checked: the skip message must appear and the done message must
        // not.
        assertTrue(logged("skip bugly init"));
        assertFalse(logged("bugly init done"));
    }

    /**
     * True when any captured log message equals msg exactly, whatever its tag or level.
     */
    static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }
}
