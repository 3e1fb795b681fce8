/*
 * Creates and registers one PermissionComponent under type 0 on the first init call, then passes
 * three event-method entries for it to EventMethodProcess.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

import sdk.proxy.component.PermissionComponent;

public class PermissionComponentMediator {

    private static PermissionComponent component;

    public static synchronized void init() {
        if (component == null) {
            int type = 0;

            component = new PermissionComponent();
            ComponentProcess.initComponent(component, type,"android_permission");

            // Backtick-separated entries of five semicolon-separated fields; the first and third
            // entries leave the third field blank, and the second uses Params.
            String strEventMethod = "doCheckRequisitePermissions;gameCheckRequisitePermissions;;0;3`doCheckPermissions;gameCheckPermission;Params;0;3`doOpenPermissionSetting;gameOpenPermissionSettingActivity;;0;3";
            EventMethodProcess.initEvent(strEventMethod, component);
        }
    }

}
