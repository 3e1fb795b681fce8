package com.obbedex.fb.model.entity;

import com.facebook.CallbackManager;

/**
 * The callback managers of each Facebook action; FBHelper.onActivityResult feeds the one of the
 * action in progress.
 */
public class CallbackManagerInfo {
    /**
     * Each field is null until its action sets it up.
     */
    public CallbackManager shareCallbackManager;
    public CallbackManager inviteCallbackManager;
    public CallbackManager loginCallbackManager;
    /**
     * LoginPresenterImpl replaces it for each button it sets up, so only the latest button hears
     * results.
     */
    public CallbackManager loginWithSDKCallbackManager;
    public CallbackManager sharePhotoCallbackManager;
}
