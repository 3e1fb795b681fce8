/*
 * Replaces three static methods of BJMFoundationHelpler: each turns the call's name and arguments
 * into one line for Device.game, keeping no state and returning nothing.
 */
package start;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.zaltador.foundation.BJMFoundationHelpler;

/** The engine's native side of BJMFoundationHelpler: each call is printed. */
@Implements(value = BJMFoundationHelpler.class, isInAndroidSdk = false)
public class ShadowBJMFoundationHelpler {
    @Implementation
    protected static void nativeSetStartupUrl(String url) {
        // A null url prints as the word null, because string concatenation converts it that way.
        Device.game("BJMFoundationHelpler.nativeSetStartupUrl(" + url + ")");
    }

    @Implementation
    protected static void HeadsetChanged(boolean plugged) {
        Device.game("BJMFoundationHelpler.HeadsetChanged(" + plugged + ")");
    }

    @Implementation
    protected static void onSdkSplashFinished() {
        Device.game("BJMFoundationHelpler.onSdkSplashFinished()");
    }
}
