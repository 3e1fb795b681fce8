package sdk.protocol.listener;

/**
 * Receives the outcome of a permission request.
 */
public interface PermissionListener {
    /**
     * Both outcomes carry a single message string, not the permissions themselves.
     */
    void requestSuccess(String message);
    void requestError(String message);
}
