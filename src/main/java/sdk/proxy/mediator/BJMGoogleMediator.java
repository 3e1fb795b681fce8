/*
 * Passes the client id from p1 and the base64 public key from p2 into the GoogleHelpSDK singleton
 * when the application starts.
 */
package sdk.proxy.mediator;

import com.obbedex.google.app.GoogleHelpSDK;
import com.dratetor.proxy.utils.LogUtil;

import sdk.protocol.base.RTPlugin;
import sdk.protocol.model.Params;

public class BJMGoogleMediator extends RTPlugin {
	@Override
	public void initApplication(Params params) {
		String clientId = params.getString("p1");
		String base64PublicKey = params.getString("p2");
		LogUtil.i("clientId : " + clientId + ",base64key:" + base64PublicKey);
		GoogleHelpSDK.getInstance().setClientIdAnd64Key(clientId, base64PublicKey);
	}
}
