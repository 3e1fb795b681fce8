/*
 * Pairs one Android permission name with a lock flag and a language prefix, and builds a localized
 * guide message for it. getPermissionDesc maps the permission to a short code and reads the text
 * through PermissionUtil.getString, so PermissionUtil.init must have run first.
 */
package sdk.proxy.mediator;

import android.app.Activity;

import com.dratetor.proxy.utils.StringUtil;

public class PermissionElementData {

	private boolean lock = false;
	private String permission;
	private Activity activity;
	private String language = "cn";
	
	public PermissionElementData(Activity act, String permission, boolean lock){
		this.activity = act;
		this.permission = permission;
		this.lock = lock;
	}
	
	public boolean getUnLock(){
		return this.lock;
	}
	
	public String getPermissionName(){
		return this.permission;
	}
	
	public void setLanguage(String language) {
		this.language = language;
	}
	
	public String getPermissionDesc(){
		// This call is outside the try, so a null permission throws from the switch rather than
		// returning "".
		String typeCode = getPermissionCode();
		try{
			if(!StringUtil.isEmpty(typeCode)){
				// For example, "cn" with READ_PHONE_STATE looks up
				// "cn_permission_guide_msg_phone". An unmapped permission gives an empty code and
				// returns "" without any lookup.
				String desc = PermissionUtil.getString(this.language + "_permission_guide_msg_" + typeCode);
				desc = desc == null ? "" : desc;
				return desc;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private String getPermissionCode(){
		String code = "";
		switch(this.permission){

			default: break;

			case android.Manifest.permission.WRITE_EXTERNAL_STORAGE:
				code = "sdcard";
				break;

			case android.Manifest.permission.READ_EXTERNAL_STORAGE:
				code = "sdcard";
				break;

			case android.Manifest.permission.READ_PHONE_STATE:
				code = "phone";
				break;
		}
		return code;
	}
	
	
}
