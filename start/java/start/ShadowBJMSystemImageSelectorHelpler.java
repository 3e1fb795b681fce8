package start;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.zaltador.gui.BJMSystemImageSelectorHelpler;

/**
 * The game's native side of the image selector: each call is printed as what the game received.
 * Asked for the size to scale a picked image to, the game fits it into 256 x 256, keeping its
 * proportions (a smaller image keeps its size).
 */
@Implements(value = BJMSystemImageSelectorHelpler.class, isInAndroidSdk = false)
public class ShadowBJMSystemImageSelectorHelpler {
    static final int MAX_SIDE = 256;

    @Implementation
    protected static void nativeImageSelected(boolean success) {
        Device.game("BJMSystemImageSelectorHelpler.nativeImageSelected(" + success + ")");
    }

    @Implementation
    protected static int[] nativeQueryImageScaleSize(int width, int height) {
        // For 1024 x 512, scale = 256/1024 = 0.25, giving 256 x 128. For 100 x 50, the scale is
        // capped at 1 and the size is kept.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(width, height));
        // The floor of 1 keeps thin images visible: 10000 x 10 gives 256 x 1, not 256 x 0. A size
        // of 0 x 0 gives 1 x 1.
        int[] size = {Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale))};
        Device.game("BJMSystemImageSelectorHelpler.nativeQueryImageScaleSize(" + width + ", " + height + ") = "
                + size[0] + "x" + size[1]);
        return size;
    }
}
