/*
 * Callback for GCM registration: success with the id, or failure.
 */
package sdk.proxy.android_gcm;

public interface GcmRegisterCallBack {
	public void OnRegisterSuccess(String arg);
	public void OnRegisterFailed();
}
