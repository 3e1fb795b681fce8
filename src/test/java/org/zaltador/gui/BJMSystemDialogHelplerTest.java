/*
 * Drives the system alert helper through script lines sent to a launched game, then checks what
 * the screen shows and which button numbers reach the game's native callback. One pipe-separated
 * call creates the alert with all its texts, and later calls replace single texts. A second
 * creation while an alert still shows must replace that alert rather than stack on it.
 */
package org.zaltador.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.Device;
import start.DeviceRunner;

@RunWith(DeviceRunner.class)
public class BJMSystemDialogHelplerTest {
    @Test
    public void alertShowsItsTextsAndTellsTheGameWhichButton() throws Exception {
        Device device = GuiTests.game();
        // The screen line below and the one at the end show the order: title, message, fourth
        // field, then third field. Setting the positive text replaces the third field's slot.
        device.line("call BJMSystemDialogHelpler.InvokeCreateSystemDialogMessage Update|A new version is out|OK|Later");
        device.line("call BJMSystemDialogHelpler.InvokeSetContentMessage Version 2 is out");
        device.line("call BJMSystemDialogHelpler.InvokeSetPositiveMessage Update now");
        device.line("call BJMSystemDialogHelpler.InvokeSetNegtiveMessage Not now");
        assertTrue(device.screen().toString(), device.screen().contains("[dialog] Update | Version 2 is out | Not now | Update now"));
        device.line("tap button2");
        device.line("call BJMSystemDialogHelpler.InvokeCreateSystemDialogMessage Quit|Leave the game?|Yes|No");
        device.line("tap button1");
        // "tap button2" on the first alert gives nativeButtonClick(2), and "tap button1" on the
        // second gives 1, so the game gets the number of the tapped button whatever its label.
        assertEquals(Arrays.asList("BJMSystemDialogHelpler.nativeButtonClick(2)", "BJMSystemDialogHelpler.nativeButtonClick(1)"),
                GuiTests.gui(device));
        // a second alert while the first still shows takes its place
        device.line("call BJMSystemDialogHelpler.InvokeCreateSystemDialogMessage Notice|First|OK|No");
        device.line("call BJMSystemDialogHelpler.InvokeCreateSystemDialogMessage Notice|Second|OK|No");
        // subList(1, size) skips the screen's first entry, the activity's own, so exactly one
        // dialog line must remain, the second alert's.
        assertEquals(Arrays.asList("[dialog] Notice | Second | No | OK"), device.screen().subList(1, device.screen().size()));
    }
}
