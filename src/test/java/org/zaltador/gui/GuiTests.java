package org.zaltador.gui;

import java.util.ArrayList;
import java.util.List;

import start.Device;

/** The game started to its game activity, and what the gui helpers' native side received. */
final class GuiTests {
    private GuiTests() {
    }

    static Device game() throws Exception {
        Device device = new Device().launch(null);
        // The runtime permission prompt is granted, so the game activity starts.
        device.line("allow");
        return device;
    }

    /** What the game received through the gui helpers' native methods. */
    static List<String> gui(Device device) {
        List<String> lines = new ArrayList<>();
        for (String line : device.received()) {
            // Only the BJM helpers' lines count; the game's other native calls are dropped.
            if (line.startsWith("BJM")) {
                lines.add(line);
            }
        }
        return lines;
    }
}
