/*
 * hasSelfPermissions answers directly with a boolean. The three checkPermission overloads report
 * through a PermissionListener and take a guide enum, a permission list, or a permission list with
 * an app language.
 */
package sdk.protocol;

import sdk.protocol.listener.PermissionListener;
import sdk.protocol.model.PermissionGuideEnum;

/**
 * The runtime-permission plugin.
 */
public interface IPermissionProtocol {
    boolean hasSelfPermissions(String[] permissionName);
    void checkPermission(PermissionGuideEnum permissionGuideEnum, PermissionListener listener);
    void checkPermission(String appLanguage, String[] permissionList, PermissionListener listener);
    void checkPermission(String[] permissionList, PermissionListener listener);
}
