/*
 * Forwards account registration, purchases, role creation and one chosen level-up to the
 * IAppsflyerProtocol plugin found through FTMediator at init. Every tracking call is skipped while
 * no such plugin is registered.
 */
package sdk.proxy.mediator;

import gf.roundtable.util.FTMediator;

import sdk.protocol.IAppsflyerProtocol;
import sdk.protocol.base.RTChannelPlugin;
import sdk.protocol.model.AccountInfo;
import sdk.protocol.model.Params;
import sdk.protocol.model.PurchaseInfo;

public class BJMJMFYMYSMediator extends RTChannelPlugin {
    private IAppsflyerProtocol appsflyerPlugin;
    @Override
    public void init(Params params) {
        appsflyerPlugin = FTMediator.getInstance().navigation(IAppsflyerProtocol.class);

    }

    @Override
    public void sdkAccountRegister(AccountInfo info) {
        if (appsflyerPlugin != null) appsflyerPlugin.trackCompleteRegistration();
    }

    @Override
    public void rechargeFinish(PurchaseInfo info) {
        if (appsflyerPlugin != null) {
            appsflyerPlugin.trackPurchaseEvent(info.getMoney(), info.getContentType(), info.getContentId(), info.getCurrency());
        }
    }


    @Override
    public void createRole() {
        if (appsflyerPlugin != null) {
            appsflyerPlugin.trackSelfDefine("createRole");
        }
    }


    @Override
    public void levelChange() {
        // Only the level configured as set_level_to_proxy is tracked: with set_level_to_proxy
        // "10", a role reaching level 10 sends trackLevelEvent("10") and every other level sends
        // nothing; a missing setting never matches.
        String strProxyLevel = gameInfo().getStatisticParams().getString("set_level_to_proxy");
        String strLevel = String.valueOf(gameInfo().getRoleLevel());
        if (strLevel.equals(strProxyLevel)) {
            if (appsflyerPlugin != null) {
                appsflyerPlugin.trackLevelEvent(strProxyLevel);
            }
        }
    }
}
