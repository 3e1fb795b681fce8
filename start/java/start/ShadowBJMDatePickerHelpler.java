package start;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.zaltador.gui.BJMDatePickerHelpler;

/** The game's native side of BJMDatePickerHelpler: each call is printed as what the game received. */
@Implements(value = BJMDatePickerHelpler.class, isInAndroidSdk = false)
public class ShadowBJMDatePickerHelpler {
    @Implementation
    protected static void nativeDateSelected() {
        Device.game("BJMDatePickerHelpler.nativeDateSelected()");
    }
}
