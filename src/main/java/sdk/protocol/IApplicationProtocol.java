package sdk.protocol;

import android.app.Application;
import android.content.res.Resources;

/**
 * What the channel plugin may supply in place of the Application's own resources and services.
 */
public interface IApplicationProtocol {
    /**
     * Each call is given the Application it stands in for.
     */
    Resources getResources(Application application);
    Resources.Theme getTheme(Application application);
    Object getSystemService(Application application, String name);
}
