/*
 * Concrete channel plugin in which init, login and every channel callback do nothing and
 * isNeedReLogin returns false. Because it is not abstract, it can be created directly when no
 * channel-specific behaviour is wanted.
 */
package sdk.roundtable.base;

import sdk.roundtable.base.port.normal.IRTBaseChannelPort;
import sdk.roundtable.entity.AccountInfo;
import sdk.roundtable.entity.PurchaseInfo;
import sdk.roundtable.entity.TryChangeInfo;
import sdk.roundtable.util.Params;

public class RTChannel extends RTBasePlugin implements IRTBaseChannelPort {

    @Override
    public void init(Params msg) {

    }

    @Override
    public void inited(Params msg) {

    }


    @Override
    public void gameLoginFinish(Params msg) {

    }

    @Override
    public void sdkLoginFinish(String msg) {

    }

    @Override
    public void sdkAccountRegister(AccountInfo accountInfo) {

    }

    @Override
    public void rechargeFinish(PurchaseInfo purchaseInfo) {

    }

    @Override
    public boolean isNeedReLogin() {
        return false;
    }

    /**
     * Declared on this class rather than overridden, and it reports no login result to anyone.
     */
    public void login() {

    }

    @Override
    public void updateToken(String msg) {

    }

    @Override
    public void tryChange(TryChangeInfo tryChangeInfo) {

    }
}
