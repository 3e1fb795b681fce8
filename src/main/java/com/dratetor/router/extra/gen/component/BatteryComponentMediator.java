/*
 * Registers one BatteryComponent on the first init call; the synchronized null check makes later
 * or concurrent calls do nothing.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

import sdk.proxy.component.BatteryComponent;

public class BatteryComponentMediator {

    private static BatteryComponent component;

    public static synchronized void init() {
        if (component == null) {
            int type = 0;

            component = new BatteryComponent();
            ComponentProcess.initComponent(component, type,"android_battery","android_battery");

            // A single entry of five semicolon-separated fields, with a blank third field.
            String strEventMethod = "BatteryLevel;getBatteryLevel;;0;3";
            EventMethodProcess.initEvent(strEventMethod, component);
        }
    }

}
