/*
 * Reads a unique ID from the plugin registered as "appsflyer", returning an empty string on
 * failure.
 */
package sdk.roundtable.command.foreign.appflyer;

import sdk.roundtable.base.RTGlobal;
import sdk.roundtable.base.port.function.IRTAppflyerPort;
import sdk.roundtable.command.base.ReturnCommand;
import sdk.roundtable.util.LogProxy;

public class GetUnigueIdCommand implements ReturnCommand<String> {

    public GetUnigueIdCommand() {
    }

    @Override
    public String exec() {
        String uniqueId = "";
        // A missing plugin throws NullPointerException and a plugin of the wrong type throws
        // ClassCastException; either is caught, which leaves the empty default.
        try {
            LogProxy.i("do get unigueId");
            uniqueId = ((IRTAppflyerPort) RTGlobal.INSTANCE.getPlugin("appsflyer")).getUnigueId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uniqueId;
    }
}
