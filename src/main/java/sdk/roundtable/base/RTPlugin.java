/*
 * Gives channel plugins empty default handlers for the channel and splash port callbacks, so a
 * subclass overrides only what it needs and must supply init. Share outcomes are passed on to the
 * inherited rtManageEvent as success or failure.
 */
package sdk.roundtable.base;

import sdk.roundtable.base.port.function.IRTSplashPort;
import sdk.roundtable.base.port.normal.IRTBaseChannelPort;
import sdk.roundtable.entity.AccountInfo;
import sdk.roundtable.entity.PurchaseInfo;
import sdk.roundtable.entity.TryChangeInfo;
import sdk.roundtable.util.Params;

public abstract class RTPlugin extends RTBasePlugin implements IRTBaseChannelPort,IRTSplashPort {
	@Override
	public void sdkAccountRegister(AccountInfo info) {
	}

	@Override
	public boolean isNeedReLogin() {
		// Defaults to never requiring a fresh login.
		return false;
	}

	@Override
	public void sdkLoginFinish(String json) {}

	@Override
	public void openSplash() {}

	@Override
	public void closeSplash() {}

	@Override
	public void inited(Params params) {}

	@Override
	public void rechargeFinish(PurchaseInfo info) {}

	@Override
	public void updateToken(String token){}

	@Override
	public void gameLoginFinish(Params params) {}

	@Override
	public void tryChange(TryChangeInfo info) {}

	/**
	 * Reports the share as successful.
	 */
	public void shareFinish(String msg) {
		rtManageEvent.shareFinish(msg, true);
	}

	/**
	 * Reports the share as failed with msg.
	 */
	public void shareFail(String msg) {
		rtManageEvent.shareFinish(msg, false);
	}

	@Override
	public abstract void init(Params params);

}
