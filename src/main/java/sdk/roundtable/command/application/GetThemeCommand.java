/*
 * Returns the theme that the plugin registered under the project's channel code supplies for the
 * application, or the base context's theme if any exception occurs.
 */
package sdk.roundtable.command.application;

import android.app.Application;
import android.content.res.Resources;

import sdk.roundtable.base.RTBasePlugin;
import sdk.roundtable.base.RTGlobal;
import sdk.roundtable.command.base.ReturnCommand;

public class GetThemeCommand implements ReturnCommand<Resources.Theme> {

    private Application application = null;

    private RTGlobal rtGlobal = RTGlobal.INSTANCE;

    public GetThemeCommand(Application application) {
        this.application = application;
    }

    @Override
    public Resources.Theme exec() {
        Resources.Theme theme;
        try{
            String title = rtGlobal.getProjectInfo().getChannelCode();

            RTBasePlugin plugin = (RTBasePlugin) rtGlobal.getPlugin(title);

            // A missing plugin makes this call throw NullPointerException, which also ends in the
            // fallback.
            theme = plugin.getTheme(application);
        }catch (Exception e){
            theme =  application.getBaseContext().getTheme();
        }
        return theme;
    }
}
