/*
 * Callback for Google in-app purchases that reports each successful payment to EventManage as a
 * finished purchase. Cancel and error are only logged.
 */
package sdk.proxy.component;

import com.obbedex.google.utils.google.GooglePayCallBack;
import com.google.pay.utils.google.Purchase;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.internal.EventManage;
import com.dratetor.router.model.PurchaseInfo;

public class GoogleBuyCallback implements GooglePayCallBack {

    @Override
    public void onPaySuccess(boolean isSubs, Purchase purchase,String money) {
        Debugger.i("pay ok");
        PurchaseInfo p = new PurchaseInfo();
        p.setMoney(money);
        p.setContentType(purchase.getItemType());
        p.setContentId(purchase.getSku());
        // The currency is always reported as "USD", whatever currency the purchase used.
        p.setCurrency("USD");
        // The second argument, true, marks this purchase as a success.
        EventManage.getInstance().zhifuFinish(p, true);
    }

    @Override
    public void onPayCancel() {
        Debugger.d("GooglePayCallBack onPayCancel");
    }

    @Override
    public void onPayError(String errorMessage) {
        Debugger.d("GooglePayCallBack 谷歌支付失败:" + errorMessage);

    }


}
