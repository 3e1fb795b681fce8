package sdk.protocol;

/**
 * The splash plugin.
 */
public interface ISplashProtocol {
    /**
     * The duration is a float; this interface fixes no unit for it.
     */
    void showSplash(float time);
    void dissmissSplash(String type);
}
