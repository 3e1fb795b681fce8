package start;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.zaltador.publish.PublishActivity;

/** The game's native side of PublishActivity: each call is printed as what the game received. */
@Implements(value = PublishActivity.class, isInAndroidSdk = false)
public class ShadowPublishActivity extends org.robolectric.shadows.ShadowActivity {
    /**
     * Extending ShadowActivity keeps Robolectric's activity behaviour for PublishActivity. Only
     * these static native methods are replaced.
     */
    @Implementation
    protected static void nativeExit() {
        Device.game("PublishActivity.nativeExit()");
    }

    @Implementation
    protected static void nativeBtnBack() {
        Device.game("PublishActivity.nativeBtnBack()");
    }

    @Implementation
    protected static void nativeAfterSendSMS(String msg) {
        // A null msg prints as "null".
        Device.game("PublishActivity.nativeAfterSendSMS(" + msg + ")");
    }
}
