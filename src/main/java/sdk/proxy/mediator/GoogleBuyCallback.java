/*
 * Turns Google Play payment callbacks into recharge results for EventManage. A success builds a
 * PurchaseInfo from the purchase and reports it. Cancel and error both report failure with no
 * purchase info.
 */
package sdk.proxy.mediator;

import com.obbedex.google.utils.google.GooglePayCallBack;
import com.google.pay.utils.google.Purchase;
import com.dratetor.proxy.utils.LogUtil;

import gf.roundtable.manage.EventManage;

import sdk.protocol.model.PurchaseInfo;

public class GoogleBuyCallback implements GooglePayCallBack {
    @Override
    public void onPaySuccess(boolean isConsume, Purchase purchase,String result) {
        LogUtil.i("pay ok");

        PurchaseInfo purchaseInfo = new PurchaseInfo();

        // The result string is stored as the money amount, and the currency is fixed to USD for
        // every purchase.
        purchaseInfo.setMoney(result);
        purchaseInfo.setContentType(purchase.getItemType());
        purchaseInfo.setContentId(purchase.getSku());
        purchaseInfo.setCurrency("USD");

        EventManage.getInstance().rechargeFinish(purchaseInfo, true);
    }

    @Override
    public void onPayCancel() {
        LogUtil.d("GooglePayCallBack onPayCancel");
        EventManage.getInstance().rechargeFinish(null, false);
    }

    @Override
    public void onPayError(String s) {
        LogUtil.d("GooglePayCallBack 谷歌支付失败:" + s);
        EventManage.getInstance().rechargeFinish(null, false);
    }
}
