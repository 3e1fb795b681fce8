/*
 * Looks up a named system service through the plugin registered under the project's channel code,
 * and uses the base context only when an exception is thrown.
 */
package sdk.roundtable.command.application;

import android.app.Application;

import sdk.roundtable.base.RTBasePlugin;
import sdk.roundtable.base.RTGlobal;
import sdk.roundtable.command.base.ReturnCommand;
import sdk.roundtable.util.LogProxy;

public class GetSystemServiceCommand implements ReturnCommand {

    private Application application = null;

    private String name = "";

    private RTGlobal rtGlobal = RTGlobal.INSTANCE;

    public GetSystemServiceCommand(Application application, String name) {
        this.application = application;
        this.name = name;
    }

    @Override
    public Object exec() {
        Object object;
        try{
            String title = rtGlobal.getProjectInfo().getChannelCode();

            RTBasePlugin plugin = (RTBasePlugin) rtGlobal.getPlugin(title);

            if (plugin != null) {

                object = plugin.getSystemService(application, name);
            } else {

                // Unlike the exception path, a missing plugin gives null here rather than the base
                // context's service, so callers must handle null.
                object = null;

                LogProxy.i(String.format("plugin is null"));
            }
        }catch (Exception e){
            object = application.getBaseContext().getSystemService(name);
        }
        return object;
    }
}
