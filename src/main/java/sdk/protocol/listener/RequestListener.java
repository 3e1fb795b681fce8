package sdk.protocol.listener;

/**
 * Receives the raw body of an SDK server request.
 */
public interface RequestListener {
    /**
     * The body comes unparsed; the listener does any parsing.
     */
    void callback(String response);
}
