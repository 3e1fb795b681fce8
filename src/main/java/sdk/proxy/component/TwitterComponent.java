/*
 * At application start, reads a consumer key and secret from params "p1" and "p2" and hands them
 * to the Twitter login helper only when both are non-empty; otherwise it does nothing.
 */
package sdk.proxy.component;

import android.text.TextUtils;

import com.obbedex.ft_logger.LogProxy;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.utils.Params;
import com.twitter.sdk.TwitterLoginUtil;

public class TwitterComponent extends ServiceComponent {
    @Override
    public void initApplication(Params params) {

        String consumerKey = params.getString("p1");
        String consumerSecret = params.getString("p2");

        if (!TextUtils.isEmpty(consumerKey) && !TextUtils.isEmpty(consumerSecret)) {
            LogProxy.i("TwitterMediator", "consumerKey = " + consumerKey);
            TwitterLoginUtil.getInstance().setTwitterParams(consumerKey, consumerSecret);
        }
    }
}
