package start;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device has Google Play services, up to date: the check the library makes of the installed
 * Play services app (its package, Google's signature and version), which Robolectric's device
 * has not got. The Play services app itself is another app: its sign-in screen is answered by
 * the script (result 9001 ... googleSignInAccount=<json>).
 */
@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        // Both overloads answer SUCCESS. The library then never offers to install or update Play
        // services, whatever minApkVersion asks.
        return ConnectionResult.SUCCESS;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
