/*
 * Returns the current recording state string from the "android_rec" plugin, or an empty string
 * when that plugin is not registered.
 */
package sdk.roundtable.command.rec;

import sdk.roundtable.base.RTGlobal;
import sdk.roundtable.base.port.function.IRTRecPort;
import sdk.roundtable.command.base.ReturnCommand;

public class GetRecRecordStateCommand implements ReturnCommand<String> {
    public GetRecRecordStateCommand() {
    }

    @Override
    public String exec() {
        String cmdRes ="";

        Object recLib = RTGlobal.INSTANCE.getPlugin("android_rec");
        // The null check avoids a NullPointerException when the plugin is absent.
        if(recLib != null)
        {
            cmdRes = ((IRTRecPort)RTGlobal.INSTANCE.getPlugin("android_rec")).getRecRecordState();
        }
        return cmdRes;
    }
}
