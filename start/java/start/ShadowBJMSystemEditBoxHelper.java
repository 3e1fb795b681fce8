/*
 * Replaces four static methods of BJMSystemEditBoxHelper: each builds one line from the call's
 * name and arguments and passes it to Device.game, keeping no state and returning nothing.
 */
package start;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.zaltador.gui.BJMSystemEditBoxHelper;

/** The game's native side of the edit box: each call is printed as what the game received. */
@Implements(value = BJMSystemEditBoxHelper.class, isInAndroidSdk = false)
public class ShadowBJMSystemEditBoxHelper {
    @Implementation
    protected static void nativeSetEditBoxResult(byte[] text, int lines) {
        // Decoding as UTF-8 prints the typed characters rather than an array reference; malformed
        // bytes become replacement characters, not an error.
        Device.game("BJMSystemEditBoxHelper.nativeSetEditBoxResult(" + new String(text, StandardCharsets.UTF_8) + ", " + lines + ")");
    }

    @Implementation
    protected static void nativeNotifyEditBoxChanged(byte[] text, int lines) {
        Device.game("BJMSystemEditBoxHelper.nativeNotifyEditBoxChanged(" + new String(text, StandardCharsets.UTF_8) + ", " + lines + ")");
    }

    @Implementation
    protected static void nativeDismissEditBox() {
        Device.game("BJMSystemEditBoxHelper.nativeDismissEditBox()");
    }

    @Implementation
    protected static void nativeNotifyKeyboardMoved(int height, float duration) {
        // Floats print in Java's default form, so 1f shows as 1.0.
        Device.game("BJMSystemEditBoxHelper.nativeNotifyKeyboardMoved(" + height + ", " + duration + ")");
    }
}
