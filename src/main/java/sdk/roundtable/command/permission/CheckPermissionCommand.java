/*
 * Checks Android runtime permissions through the plugin registered as "android_permission",
 * picking one of three checks according to the constructor that built the command. On a target SDK
 * below 23, or when no such plugin is registered, the callback is told of success with an empty
 * string instead.
 */
package sdk.roundtable.command.permission;

import sdk.roundtable.base.port.function.IRTPermissionPort;
import sdk.roundtable.command.base.BaseCommand;
import sdk.roundtable.listener.IRequestPermissionCallback;
import sdk.roundtable.util.LogProxy;
import sdk.roundtable.util.PermissionGuideEnum;
import sdk.roundtable.util.Util;

public class CheckPermissionCommand extends BaseCommand {

    private String[] permissions = null;
    private IRequestPermissionCallback callback = null;
    private String language = "";
    private String[] otherPermissions = null;
    private PermissionGuideEnum permissionGuideEnum = PermissionGuideEnum.None;
    /**
     * Set only by the guide-enum constructor; it makes exec use the guide-enum check ahead of the
     * language check and the list check.
     */
    private boolean tab = false;


    /**
     * Checks permissions with a guide in the given language.
     */
    public CheckPermissionCommand(IRequestPermissionCallback callback, String language, String[] otherPermissions){
        this.callback = callback;
        this.language = language;
        this.otherPermissions = otherPermissions;
    }

    /**
     * Guide mode: checks by a PermissionGuideEnum and sets tab so exec takes that path.
     */
    public CheckPermissionCommand(PermissionGuideEnum permissionGuideEnum, IRequestPermissionCallback callback){
        this.callback = callback;
        this.permissionGuideEnum = permissionGuideEnum;
        tab = true;
    }

    /**
     * Checks the given permissions.
     */
    public CheckPermissionCommand(String[] permissions, IRequestPermissionCallback callback){
        this.permissions = permissions;
        this.callback = callback;
    }

    @Override
    public void exec(){
        // Runtime permission requests start at API 23, so older targets report success at once, on
        // the calling thread rather than through doEventOnMain.
        if(Util.getTargetSdkVersion() >= 23){
            doEventOnMain(new Runnable() {
                @Override
                public void run() {
                    if(rtGlobal.getPlugin("android_permission") == null){
                        callback.requestSuccess("");
                    }else{
                        LogProxy.i( "do check permission");
                        if(tab){
                            ((IRTPermissionPort)rtGlobal.getPlugin("android_permission")).checkPermission(permissionGuideEnum, callback);
                        }else{
                            // The list constructor leaves language at its empty default, so a
                            // non-blank language marks the first constructor and selects the
                            // language-guided check with otherPermissions.
                            if(language.trim().length() > 0){
                                ((IRTPermissionPort)rtGlobal.getPlugin("android_permission")).checkPermission(language,otherPermissions, callback);
                            }else {
                                ((IRTPermissionPort) rtGlobal.getPlugin("android_permission")).checkPermission(permissions,callback);
                            }
                        }
                    }
                }
            });
        }else{
            callback.requestSuccess("");
        }
    }

}
