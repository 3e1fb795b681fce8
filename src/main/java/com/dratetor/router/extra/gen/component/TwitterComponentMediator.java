/*
 * Creates one TwitterComponent on the first init call and registers it with ComponentProcess under
 * type 0 and a single name, then calls EventMethodProcess.initEvent with an empty event-method
 * string.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

import sdk.proxy.component.TwitterComponent;

public class TwitterComponentMediator {

    private static TwitterComponent component;

    public static synchronized void init() {
        if (component == null) {
            int type = 0;

            component = new TwitterComponent();
            ComponentProcess.initComponent(component, type,"android_twitter_component");

            String strEventMethod = "";
            EventMethodProcess.initEvent(strEventMethod, component);
        }
    }

}
