package sdk.protocol;

/**
 * A monitor told of every call made to a plugin (CheckTool.nktCheck).
 */
public interface INKTProtocol {
    /**
     * params is typed Object, so a monitor must check its type before using it.
     */
    void sendMessage(String title, String eventName, Object params);
}
