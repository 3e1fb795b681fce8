/*
 * Application subclass that hands its lifecycle callbacks and its resource, theme and
 * system-service lookups to the RTProxyer singleton. attachBaseContext also registers the
 * ProxyBasic listener, so that happens before onCreate. Each callback runs the platform's own
 * handling first and then forwards.
 */
package sdk.bjm;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import gf.roundtable.launcher.RTProxyer;

import sdk.oldproxy.ProxyBasic;

public class BJMApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        RTProxyer.getInstance().initApplication();
    }

    @Override
    public Resources getResources() {
        // Resources come from RTProxyer rather than the base context, so any lookup through this
        // Application sees what RTProxyer supplies.
        return RTProxyer.getInstance().getResources(this);
    }

    @Override
    public Resources.Theme getTheme() {
        return RTProxyer.getInstance().getTheme(this);
    }

    @Override
    public Object getSystemService(String name) {
        return RTProxyer.getInstance().getSystemService(this, name);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context must be attached before RTProxyer or ProxyBasic touch this context.
        super.attachBaseContext(base);
        RTProxyer.getInstance().attachBaseContext(this, base);

        ProxyBasic.getInstance().init();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RTProxyer.getInstance().onApplicationConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        RTProxyer.getInstance().onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        RTProxyer.getInstance().onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        RTProxyer.getInstance().onTrimMemory(level);
    }
}
