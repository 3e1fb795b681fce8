package sdk.protocol.listener;

/**
 * Receives the channel's splash images, landscape and portrait.
 */
public interface SplashListener {
    /**
     * Both orientations arrive in one call, as separate arrays.
     */
    void success(String[] landscape, String[] portrait);
}
