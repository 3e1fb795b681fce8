package sdk.protocol;

/**
 * The round table's common plugin.
 */
public interface IRTCommonProtocol {
    /**
     * Returns the domain directly, with no listener or error path.
     */
    String getDomain();
}
