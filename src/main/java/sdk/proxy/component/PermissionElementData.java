/*
 * Holds one refused permission and whether it can still be requested, and looks up its localized
 * guide text. getPermissionDesc maps the permission to a type code, reads the key language +
 * "_permission_guide_msg_" + type through PermissionUtil.getString, and returns "" when there is
 * no code, no text or an exception.
 */
package sdk.proxy.component;

import android.app.Activity;

import com.dratetor.proxy.utils.StringUtil;

public class PermissionElementData {
    private boolean lock = false;//被拒绝时是否仍可再次申请(未勾选不再提醒)
    private String permission;//对应的权限名称
    private String language = "cn";//语言
    private Activity activity;


    public PermissionElementData(Activity activity, String permission, boolean isLock) {
        lock = isLock;
        this.permission = permission;
        this.activity = activity;
    }

    /**
     * Returns lock unchanged; true means the permission can still be requested.
     */
    public boolean getUnLock() {
        return lock;
    }

    public String getPermissionName() {
        return permission;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPermissionDesc() {
        String desc = "";
        String type = getPermissionCode();
        try {
            if (!StringUtil.isEmpty(type)) {
                desc = PermissionUtil.getString(language + "_permission_guide_msg_" + type);//通过type读取权限说明
                if(desc==null){
                    desc = "";
                }
            } else {
                desc = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            desc = "";
        }
        return desc;
    }

    //获取权限类型码
    private String getPermissionCode() {
        // Only phone state and the two storage permissions have codes, e.g. READ_EXTERNAL_STORAGE
        // with "cn" reads "cn_permission_guide_msg_sdcard"; any other permission gets "" and so an
        // empty description.
        String code = "";
        switch (permission) {
            case "android.permission.READ_PHONE_STATE":
                code = "phone";
                break;
            case "android.permission.WRITE_EXTERNAL_STORAGE":
            case "android.permission.READ_EXTERNAL_STORAGE":
                code = "sdcard";
                break;
        }
        return code;
    }
}
