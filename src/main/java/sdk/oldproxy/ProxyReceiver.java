/*
 * Logs the name of each callback event it receives; the switch on that name takes no action for
 * any name.
 */
package sdk.oldproxy;

import com.dratetor.proxy.utils.LogUtil;

public class ProxyReceiver {
    public void acceptCallback(String eventName, Object... params) {
        LogUtil.i(String.format("current eventName : %s", eventName));

        switch (eventName) {
            default:
                break;
        }
    }
}
