package sdk.protocol;

/**
 * The expansion-file (OBB) plugin.
 */
public interface IObbProtocol {
    /**
     * Gives the caller no result: no listener and no return value.
     */
    void checkObb();
}
