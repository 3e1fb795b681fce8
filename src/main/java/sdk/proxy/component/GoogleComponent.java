/*
 * Passes the Google client id (param "p1") and the base64 public key (param "p2") to GoogleHelpSDK
 * when the application starts.
 */
package sdk.proxy.component;

import com.obbedex.google.app.GoogleHelpSDK;
import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.utils.Params;

public class GoogleComponent extends ServiceComponent {

    @Override
    public void initApplication(Params params) {
        String clientId = params.getString("p1");
        String base64PublicKey = params.getString("p2");
        LogUtil.i("clientId : " + clientId + ",base64key:" + base64PublicKey);
        GoogleHelpSDK.getInstance().setClientIdAnd64Key(clientId, base64PublicKey);
    }

}
