/*
 * Sends a monitoring message to the plugin registered for INKTProtocol, if one exists; any
 * exception is printed and swallowed so callers are never interrupted.
 */
package gf.roundtable.util;

import sdk.protocol.INKTProtocol;

/**
 * NKT监测
 */
public class CheckTool {

    private CheckTool() {
        // Throwing here also blocks instantiation through reflection, not only through a normal
        // constructor call.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void nktCheck(String title, String eventName, Object params) {
        try {
            INKTProtocol inktProtocol = FTMediator.getInstance().navigation(INKTProtocol.class);
            if (inktProtocol != null) {
                inktProtocol.sendMessage(title, eventName, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
