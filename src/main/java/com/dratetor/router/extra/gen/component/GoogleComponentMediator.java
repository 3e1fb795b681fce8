/*
 * Registers one GoogleComponent with ComponentProcess under type 0 and a single name on the first
 * init call, then calls EventMethodProcess.initEvent with an empty event-method string.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

import sdk.proxy.component.GoogleComponent;

public class GoogleComponentMediator {

    private static GoogleComponent component;

    /**
     * Guarded by the class lock, so the component is created only once.
     */
    public static synchronized void init() {
        if (component == null) {
            int type = 0;

            component = new GoogleComponent();
            ComponentProcess.initComponent(component, type,"android_google_component");

            String strEventMethod = "";
            EventMethodProcess.initEvent(strEventMethod, component);
        }
    }

}
