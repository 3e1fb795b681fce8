/*
 * Declares eight calls, and all of them return nothing except getUnigueId, which returns a String.
 */
package sdk.protocol;

/**
 * The AppsFlyer plugin's tracking calls.
 */
public interface IAppsflyerProtocol {
    void trackLevelEvent(String level);
    /**
     * The amount is passed as a String, while the other three values are untyped Objects.
     */
    void trackPurchaseEvent(String money, Object contentType, Object contentId, Object currency);
    void trackCompleteRegistration();
    void trackUpdate(String contentId);
    void trackSelfDefine(String eventName);
    String getUnigueId();
    void trackLoginEvent();
    void trackUpdateServerUninstallToken(String token);
}
