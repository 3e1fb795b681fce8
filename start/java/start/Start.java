package start;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start: the app on Robolectric as a device starts it (the application, the launcher, the
 * permission gate, the OBB check, the game activity), then the script named by -Dscript, a line
 * at a time. -Durl starts it through a link instead of the launcher icon.
 */
@RunWith(DeviceRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Device.print = true;
        Device device = new Device();
        // -DexpansionFile=false: installed without its expansion file (OBB), which the launcher then downloads
        device.expansionFile = !"false".equals(System.getProperty("expansionFile"));
        String url = System.getProperty("url");
        // An empty -Durl counts as absent, so the app starts from the launcher icon.
        device.launch(url == null || url.isEmpty() ? null : url);
        device.report();
        String script = System.getProperty("script");
        if (script != null && !script.isEmpty()) {
            File file = new File(script);
            if (!file.isAbsolute()) {
                // A relative path resolves against -Dstart.root. If that property is unset, it
                // resolves against the working directory.
                file = new File(System.getProperty("start.root"), script);
            }
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                device.line(line);
                // Checked after each line. Lines after the one that ended the process are not run.
                if (device.ended()) {
                    System.out.println("device: the app ended its process");
                    break;
                }
            }
        }
    }
}
