/*
 * Abstract base for ad plugins. It answers every channel, game-event and statistics callback with
 * an empty body, so a subclass overrides only the events it reports and must supply init. It also
 * keeps an ad-collection switch.
 */
package sdk.roundtable.base;

import sdk.roundtable.base.port.function.IRTGameEventPort;
import sdk.roundtable.base.port.function.IRTStatisticsPort;
import sdk.roundtable.base.port.normal.IRTBaseChannelPort;
import sdk.roundtable.entity.AccountInfo;
import sdk.roundtable.entity.PurchaseInfo;
import sdk.roundtable.entity.TryChangeInfo;
import sdk.roundtable.entity.statistics.DownloadInfo;
import sdk.roundtable.entity.statistics.LoginInfo;
import sdk.roundtable.entity.statistics.RegisterInfo;
import sdk.roundtable.entity.statistics.TransactionInfo;
import sdk.roundtable.util.Params;

public abstract class RTAdPlugin extends RTBasePlugin implements IRTBaseChannelPort, IRTGameEventPort, IRTStatisticsPort {

    /**
     * Starts false. In this class only setAdCollectionOpen changes it, though subclasses can also
     * write it directly because it is protected.
     */
    protected boolean isAdCollectionOpen = false;

    @Override
    public boolean isNeedReLogin() {
        // An ad plugin never asks for a fresh login unless a subclass overrides this.
        return false;
    }

    @Override
    public void inited(Params msg) {

    }

    @Override
    public void updateToken(String msg) {

    }

    @Override
    public void gameLoginFinish(Params msg) {

    }

    @Override
    public void sdkLoginFinish(String msg) {

    }

    public boolean isAdCollectionOpen() {
        return isAdCollectionOpen;
    }

    public void setAdCollectionOpen(boolean adCollectionOpen) {
        isAdCollectionOpen = adCollectionOpen;
    }

    @Override
    public void enterGame(Params msg) {

    }

    @Override
    public void levelChange(Params msg) {

    }

    @Override
    public void createRole(Params msg) {

    }

    @Override
    public void statisticsDownload(DownloadInfo msg) {

    }

    @Override
    public void statisticsLogin(LoginInfo msg) {

    }

    @Override
    public void statisticsRegister(RegisterInfo msg) {

    }

    @Override
    public void statisticsTransaction(TransactionInfo msg) {

    }

    @Override
    public void tryChange(TryChangeInfo msg) {

    }


    @Override
    public void sdkAccountRegister(AccountInfo accountInfo) {

    }

    @Override
    public void rechargeFinish(PurchaseInfo purchaseInfo) {

    }

    public abstract void init(Params msg);
}
