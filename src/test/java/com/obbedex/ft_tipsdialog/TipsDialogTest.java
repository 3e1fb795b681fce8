/*
 * Drives the tips-dialog singleton on a launched game through the device script. One listener
 * records each button as "yes" or "no". Two dialogs are requested back to back, and the screen
 * text shows that only the first is displayed. Tapping its positive button closes it, and a later
 * request shows again.
 */
package com.obbedex.ft_tipsdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.Device;
import start.DeviceRunner;

/** The SDK's tips dialog over the game: one at a time, its buttons answer the listener. */
@RunWith(DeviceRunner.class)
public class TipsDialogTest {

    @Test
    public void showsOneDialogAtATimeAndReportsTheButton() throws Exception {
        Device d = new Device().launch(null);
        final List<String> choices = new ArrayList<>();
        TipsDialogUtil tips = TipsDialogUtil.getInstance();
        tips.setChoiceButton(new TipsDialogUtil.ChoiceButton() {
            @Override public void negativeChoice() { choices.add("no"); }
            @Override public void postiveChoice() { choices.add("yes"); }
        });
        // The first request carries an extra sixth argument; its title, message and both button
        // texts appear on the dialog line in that order.
        tips.showBaseDialog(d.top(), "Warning", "Save the account?", "Later", "Save", "bjmgf_sdk_register");
        // Asked while the first is still up, this one is expected never to reach the screen.
        tips.showBaseDialog(d.top(), "Other", "Second dialog", "No", "Yes");
        // The 10 ms wait lets the posted show run on the main looper.
        d.line("wait 10");
        assertTrue(d.screen().toString(), d.screen().contains("[dialog] Warning | Save the account? | Later | Save"));
        assertFalse(d.screen().toString().contains("Second dialog"));

        d.line("tap ft_tipsdialog_no_back_positiveButton");
        assertEquals("[yes]", choices.toString());
        assertFalse(tips.isShow());
        assertFalse(d.screen().toString().contains("Warning"));

        // An empty positive text leaves the negative button, labelled "OK", as the one the player
        // taps.
        tips.showBaseDialog(d.top(), "Notice", "Only one button", "OK", "");
        d.line("wait 10");
        d.line("tap ft_tipsdialog_no_back_negativeButton");
        assertEquals("[yes, no]", choices.toString());
    }
}
