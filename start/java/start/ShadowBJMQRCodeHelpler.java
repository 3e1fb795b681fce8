package start;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.zaltador.gui.BJMQRCodeHelpler;

/** The game's native side of BJMQRCodeHelpler: each call is printed as what the game received. */
@Implements(value = BJMQRCodeHelpler.class, isInAndroidSdk = false)
public class ShadowBJMQRCodeHelpler {
    @Implementation
    protected static void nativeNotifyScanResult(String result) {
        Device.game("BJMQRCodeHelpler.nativeNotifyScanResult(" + result + ")");
    }
}
