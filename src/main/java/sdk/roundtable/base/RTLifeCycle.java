/*
 * Fans out activity lifecycle events, named by string, from the host to every registered plugin.
 * doLiveEvent first handles two special cases, sending onExitGame to RTManageEvent.exitGame with
 * the current channel plugin and reporting an onActivityResult with result code 120 to the OBB
 * callback, then walks RTGlobal's plugin map and calls the matching RTBasePlugin hook on each
 * plugin. Pause and resume also update RTGlobal's pause and resume flags, and ad plugins receive
 * those two only while their ad collection is open.
 */
package sdk.roundtable.base;

import android.content.Intent;
import android.content.res.Configuration;

import java.util.Iterator;
import java.util.Set;

import sdk.roundtable.listener.ICommonCallBack;
import sdk.roundtable.util.LogProxy;

/**
 * 生命周期
 */

public enum RTLifeCycle {
    INSTANCE;

    private RTManageEvent rtManageEvent;

    private RTGlobal rtGlobal;

    /**
     * Captures both singletons once; this is the first use of RTGlobal.INSTANCE if nothing touched
     * it earlier.
     */
    RTLifeCycle() {
        rtGlobal = RTGlobal.INSTANCE;
        rtManageEvent = RTManageEvent.INSTANCE;
    }

    /**
     * 实现插件透传
     */
    public void doLiveEvent(String method, Object... parameters) {
        try {
            LogProxy.i("current event : " + method);
            Set<String> channelTag = rtGlobal.getPlugins().keySet();
            Iterator<String> channelTagIt = channelTag.iterator();
            // The channel plugin is looked up by the project's channel code and may be null if
            // none is registered; the optional first parameter must be an ICommonCallBack or the
            // cast fails.
            if (method.equals("onExitGame")) {
                if (parameters.length > 0) {
                    rtManageEvent.exitGame((ICommonCallBack) parameters[0], rtGlobal.getPlugins().get(rtGlobal.getProjectInfo().getChannelCode()));
                } else {
                    rtManageEvent.exitGame(null, rtGlobal.getPlugins().get(rtGlobal.getProjectInfo().getChannelCode()));
                }
            }


            if (method.equals("onActivityResult")) {
                // The second parameter is unboxed from Integer; it is read here before the
                // per-plugin loop below reads it again.
                int resultCode = (int) parameters[1];
                switch (resultCode) {
                    case 120:
                        if (rtGlobal.getObbCallback() != null) {
                            // Calls both schedule overloads in turn, so listeners of either form
                            // are notified.
                            rtGlobal.getObbCallback().schedule("", "", "", "100", "");
                            rtGlobal.getObbCallback().schedule("", "", "", "100", "", true, "100");
                        } else {
                            LogProxy.i("obb callback is null");
                        }
                        break;

                }
            }


            // The key set comes from a HashMap, so plugins receive each event in no defined order.
            while (channelTagIt.hasNext()) {
                RTBasePlugin plugins = rtGlobal.getPlugins().get(channelTagIt.next());
                if (plugins != null) {
                    switch (method) {
                        case "onPause":
                            // The flags are set inside the loop, so with no registered plugins a
                            // pause or resume leaves them unchanged.
                            rtGlobal.setOnPause(true);
                            rtGlobal.setOnResume(false);
                            // Ad plugins get pause and resume only while ad collection is open;
                            // other plugin types always get them.
                            if (plugins instanceof RTAdPlugin) {
                                if (((RTAdPlugin) plugins).isAdCollectionOpen()) {
                                    plugins.onPause();
                                }
                            } else {
                                plugins.onPause();
                            }
                            break;
                        case "onResume":
                            rtGlobal.setOnPause(false);
                            rtGlobal.setOnResume(true);

                            if (plugins instanceof RTAdPlugin) {
                                if (((RTAdPlugin) plugins).isAdCollectionOpen()) {
                                    plugins.onResume();
                                }
                            } else {
                                plugins.onResume();
                            }

                            break;
                        case "onStart":
                            plugins.onStart();
                            break;
                        case "onStop":
                            plugins.onStop();
                            break;
                        case "onDestroy":
                            plugins.onDestroy();
                            break;
                        case "onActivityResult":
                            int requestCode = (int) parameters[0];
                            int resultCode = (int) parameters[1];
                            Intent data = (Intent) parameters[2];
                            plugins.onActivityResult(requestCode, resultCode, data);
                            break;
                        case "onNewIntent":
                            Intent intent = (Intent) parameters[0];
                            plugins.onNewIntent(intent);
                            break;
                        case "onRequestPermissionsResult":
                            // Cast to Integer rather than int, then unboxed; a null here throws
                            // and ends dispatch.
                            int requestID = (Integer) parameters[0];
                            String[] permissions = (String[]) parameters[1];
                            int[] grantResults = (int[]) parameters[2];
                            plugins.onRequestPermissionsResult(requestID, permissions, grantResults);
                            break;
                        case "onRestart":
                            plugins.onRestart();
                            break;
                        case "onConfigurationChanged":
                            Configuration config = (Configuration) parameters[0];
                            plugins.onConfigurationChanged(config);
                            break;
                        // onExitGame and any unknown event name reach this branch once per plugin,
                        // logging an empty line each time.
                        default:
                            LogProxy.i("");
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
