package sdk.proxy.android_gcm;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {
	
    static final String TAG = CommonUtilities.class.getSimpleName();
    static final String EXTRA_MESSAGE = "message";
    
    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    public void displayMessage(Context context, String message) {
        // The action must match the filter GcmManager registers, so initGcmServer must have run
        // first or the action is null.
        Intent intent = new Intent(GcmManager.getInstance().getMessageActionName());
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent); 
    } 
}
