/*
 * Registers a single AppsFlyerComponent once: it creates the component, passes it to
 * ComponentProcess with type 0 and two names, then hands its event-method table to
 * EventMethodProcess.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

import sdk.proxy.component.AppsFlyerComponent;

public class AppsFlyerComponentMediator {

    private static AppsFlyerComponent component;

    public static synchronized void init() {
        if (component == null) {
            int type = 0;

            component = new AppsFlyerComponent();
            ComponentProcess.initComponent(component, type, "appsflyer", "appsflyer");

            // Two entries separated by a backtick, each with five semicolon-separated fields.
            String strEventMethod = "doAppflyerTrackSelfDefine;gameDoAppflyerTrackSelfDefine;Params;0;3`doAppflyerTrackUpdateEvent;gameDoAppflyerTrackUpdateEvent;Params;0;3";
            EventMethodProcess.initEvent(strEventMethod, component);
        }
    }

}
