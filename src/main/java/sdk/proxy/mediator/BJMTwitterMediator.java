/*
 * Reads the Twitter consumer key and secret from init params "p1" and "p2" and passes them to
 * TwitterLoginUtil only when both are non-empty.
 */
package sdk.proxy.mediator;

import android.text.TextUtils;

import com.obbedex.ft_logger.LogProxy;
import com.twitter.sdk.TwitterLoginUtil;

import sdk.protocol.base.RTPlugin;
import sdk.protocol.model.Params;

public class BJMTwitterMediator extends RTPlugin {


    @Override
    public void initApplication(Params params) {

        String consumerKey = params.getString("p1");
        String consumerSecret = params.getString("p2");

        if (!TextUtils.isEmpty(consumerKey) && !TextUtils.isEmpty(consumerSecret)) {
            // Only the key is logged; the secret is not.
            LogProxy.i("TwitterMediator","consumerKey = "+consumerKey);

            TwitterLoginUtil.getInstance().setTwitterParams(consumerKey,consumerSecret);
        }
    }


}
