/*
 * Receives Firebase instance-ID token refreshes and forwards the current token to AppsFlyer as its
 * uninstall-tracking token.
 */
package sdk.proxy.mediator;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.dratetor.proxy.utils.LogUtil;

public class HwyFbInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {

        super.onTokenRefresh();

        // The token is read after the superclass handling, so the AppsFlyer call gets the current
        // value.
        useFireBase();
    }

    public void useFireBase() {

        FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
        if (firebaseInstanceId != null) {
            String refreshedToken = firebaseInstanceId.getToken();
            LogUtil.i("refresh token|"+refreshedToken);
            AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), refreshedToken);
        }

    }
}
