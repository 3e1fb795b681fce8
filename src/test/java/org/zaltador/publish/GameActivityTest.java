/*
 * Launches the game's main activity on the Robolectric device and drives it from outside with a
 * back key, broadcasts and the engine's handler messages. The tests check what the engine
 * received, what the screen shows and which intents left for other apps. The last test checks the
 * expansion-file path the loader reports.
 */
package org.zaltador.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.Device;
import start.DeviceRunner;

@RunWith(DeviceRunner.class)
public class GameActivityTest {
    private static Device game() throws Exception {
        Device device = new Device();
        // The phone-state permission is granted before launch, so it is already held when the
        // first activity starts.
        shadowOf(device.app()).grantPermissions("android.permission.READ_PHONE_STATE");
        return device.launch(null);
    }

    @Test
    public void backKeyGoesToTheGameWhenItUsesIt() throws Exception {
        Device device = game();
        // A static switch, set before the key goes to the top window.
        BJMPublishLoader.mUseBackKey = true;
        device.line("back");
        assertEquals("PublishActivity.nativeBtnBack()", device.received().get(device.received().size() - 1));
    }

    @Test
    public void broadcastsReachTheEngine() throws Exception {
        Device device = game();
        device.line("broadcast BjmProxyMediator param=exitapp");
        // With code= the device sends an ordered broadcast whose initial result code is that
        // number: -1 is reported as success, 1 as fail.
        device.line("broadcast SENT_SMS_ACTION code=-1");
        device.line("broadcast SENT_SMS_ACTION code=1");
        device.line("broadcast android.intent.action.HEADSET_PLUG state=0");
        assertTrue(device.received().containsAll(java.util.Arrays.asList("PublishActivity.nativeExit()",
                "PublishActivity.nativeAfterSendSMS(success)", "PublishActivity.nativeAfterSendSMS(fail)",
                "BJMFoundationHelpler.HeadsetChanged(false)")));
    }

    @Test
    public void engineRequestsShowUpdateDialogsBrowserAndExit() throws Exception {
        Device device = game();
        // What 3 with a url and version puts an update dialog over the activity; screen index 0 is
        // the activity's window, index 1 the dialog.
        device.line("handler 3 app_url=http://127.0.0.1/new app_new_version=2.0");
        assertEquals("[dialog] Update available | Version 2.0 is available. | Update | Later", device.screen().get(1));
        // button2 is the dialog's negative button ("Later"); it closes the dialog and leaves one
        // window.
        device.line("tap button2");
        assertEquals(1, device.screen().size());
        device.line("handler 5 url=http://127.0.0.1/news exitapp_flag=0");
        assertEquals("android.intent.action.CHOOSER android.intent.action.VIEW http://127.0.0.1/news", device.outside().get(0));
        device.line("handler 4 app_url=http://127.0.0.1/new app_new_version=2.0");
        // Back does not close the required-update dialog, which is still on screen below.
        device.line("back");
        assertEquals("[dialog] Update required | Version 2.0 is available. | OK", device.screen().get(1));
        device.line("tap button1");
        // OK opens the url directly, not through a chooser, and the activity ends, leaving the
        // stack empty.
        assertEquals("android.intent.action.VIEW http://127.0.0.1/new", device.outside().get(1));
        assertEquals(null, device.top());
    }

    @Test
    public void obbPathFollowsTheExpansionFileName() throws Exception {
        Device device = game();
        // Device.launch creates the file from the version code and package name, so this literal
        // expects version 1 and this package.
        assertEquals(device.app().getObbDir().getPath() + "/main.1.com.GF.palacem3mycn.hwyad.google.obb",
                BJMPublishLoader.GetOBBPath());
    }
}
