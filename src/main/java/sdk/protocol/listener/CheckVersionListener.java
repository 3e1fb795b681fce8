package sdk.protocol.listener;

/**
 * Receives the channel's update download address.
 */
public interface CheckVersionListener {
    /**
     * Only the address arrives; this interface has no error callback.
     */
    void callback(String url);
}
