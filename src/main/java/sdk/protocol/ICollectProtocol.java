/*
 * Declares the collect calls. getImei and gaid return strings, three void calls take no arguments,
 * and most calls report through a CollectInfo.
 */
package sdk.protocol;

import sdk.protocol.model.AccountInfo;
import sdk.protocol.model.CollectInfo;

/**
 * The data-collection plugin.
 */
public interface ICollectProtocol {
    String getImei();
    String gaid();
    void doGAIDTask();
    void activate();
    void start();
    void setDebugLog(boolean debug);
    void setLocalEnv(String area);
    void reportEventToGam(CollectInfo collectInfo);
    void networkError(CollectInfo collectInfo);
    void collectGameBehaviour(CollectInfo collectInfo);
    void collectGameDownload(CollectInfo collectInfo);
    void collectGameStart(CollectInfo collectInfo);
    void collectApplication(CollectInfo collectInfo);
    void collectEvent(CollectInfo collectInfo);
    void shareSuccess(CollectInfo collectInfo);
    void shareChooseChannel(CollectInfo collectInfo);
    void collectRechargeBehavior(CollectInfo collectInfo);
    /**
     * The only call that is given both an AccountInfo and a CollectInfo.
     */
    void tryChange(AccountInfo accountInfo, CollectInfo collectInfo);
}
