/*
 * Returns the Resources that the plugin registered under the project's channel code supplies for
 * the application, and falls back to the base context's resources on any exception.
 */
package sdk.roundtable.command.application;

import android.app.Application;
import android.content.res.Resources;

import sdk.roundtable.base.RTBasePlugin;
import sdk.roundtable.base.RTGlobal;
import sdk.roundtable.command.base.ReturnCommand;

public class GetResourcesCommand implements ReturnCommand<Resources> {

    private Application application = null;

    private RTGlobal rtGlobal = RTGlobal.INSTANCE;

    public GetResourcesCommand(Application application) {
        this.application = application;
    }

    @Override
    public Resources exec() {
        Resources resources;
        try{
            String title = rtGlobal.getProjectInfo().getChannelCode();

            RTBasePlugin plugin = (RTBasePlugin) rtGlobal.getPlugin(title);

            // If no plugin exists for that code, this call throws NullPointerException, which
            // lands in the same fallback.
            resources = plugin.getResources(application);
        }catch (Exception e){
            resources =  application.getBaseContext().getResources();
        }
        return resources;
    }
}
