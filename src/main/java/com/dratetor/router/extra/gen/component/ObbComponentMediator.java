/*
 * Creates and registers one ObbComponent on the first init call, then passes four event-method
 * entries for it to EventMethodProcess.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

import sdk.proxy.component.ObbComponent;

public class ObbComponentMediator {

    private static ObbComponent component;

    public static synchronized void init() {
        if (component == null) {
            int type = 0;

            component = new ObbComponent();
            ComponentProcess.initComponent(component, type,"android_obb");

            // event_check_obb and doCheckObb both name eventCheckObb as their second field and
            // differ only in the third.
            String strEventMethod = "event_check_obb;eventCheckObb;Params;0;3`doCheckObb;eventCheckObb;;0;3`CrcValue;getCrcValue;;0;3`ObbPath;getObbPath;;0;3";
            EventMethodProcess.initEvent(strEventMethod, component);
        }
    }

}
