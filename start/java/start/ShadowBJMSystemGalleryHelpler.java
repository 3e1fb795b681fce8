package start;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.zaltador.gui.BJMSystemGalleryHelpler;

/** The game's native side of BJMSystemGalleryHelpler: each call is printed as what the game received. */
@Implements(value = BJMSystemGalleryHelpler.class, isInAndroidSdk = false)
public class ShadowBJMSystemGalleryHelpler {
    @Implementation
    protected static void nativeClose() {
        Device.game("BJMSystemGalleryHelpler.nativeClose()");
    }
}
