package start;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.zaltador.gui.BJMSystemDialogHelpler;

/** The game's native side of BJMSystemDialogHelpler: each call is printed as what the game received. */
@Implements(value = BJMSystemDialogHelpler.class, isInAndroidSdk = false)
public class ShadowBJMSystemDialogHelpler {
    @Implementation
    protected static void nativeButtonClick(int buttonType) {
        Device.game("BJMSystemDialogHelpler.nativeButtonClick(" + buttonType + ")");
    }
}
