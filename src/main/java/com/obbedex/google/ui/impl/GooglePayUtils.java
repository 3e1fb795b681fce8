/*
 * Drives in-app purchases through IabHelper and makes sure the server grants each paid item before
 * the item is consumed. For a live purchase, pay() asks the payment presenter to create an order,
 * onSuccess launches the purchase flow, and the purchase listener sends the receipt through
 * notifyServerToSendProductToThirdPart. showOrderId then consumes the purchase, and the consume
 * listener reports the amount to GooglePayCallBack. For recovery, getUnCompleteOrder queries the
 * inventory, queues every owned purchase and runs each one through the same send-then-consume
 * path. initGooglePay must run first, because the other entry points need the activity, callback,
 * presenter and mHelper that it sets.
 */
package com.obbedex.google.ui.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.zaltador.collect.tools.AcquisitionTools;
import com.jalvivel.foundation.bean.RechargeOrderDetail;
import com.jalvivel.foundation.utils.CurrencyUtils;
import com.jalvivel.foundation.utils.DialogUtil;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.utils.Utility;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.google.app.GoogleHelpSDK;
import com.obbedex.google.app.tools.SDKTools;
import com.obbedex.google.presenter.IPaymentPresenter;
import com.obbedex.google.presenter.impl.PaymentPresenterImpl;
import com.obbedex.google.ui.IGooglePayUtils;
import com.obbedex.google.utils.QueueLinked;
import com.obbedex.google.utils.google.GooglePayCallBack;
import com.google.pay.utils.google.IabHelper;
import com.google.pay.utils.google.IabResult;
import com.google.pay.utils.google.Inventory;
import com.google.pay.utils.google.Purchase;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * One lazily created instance is shared through getInstance, so all purchase state lives in these
 * mutable fields. That state covers the current purchase, the retry count and the recovery queue.
 */
public class GooglePayUtils implements IGooglePayUtils {

    private final static String TAG = GooglePayUtils.class.getSimpleName();

    /**
     * Holds the instance handed out by getInstance.
     */
    private static GooglePayUtils googlePayUtils = null;

    /**
     * SharedPreferences存储flag
     */
    private static String GOOGLE_SP_FLAG = "google";
    /**
     * 发送产品重试次数
     */
    private final int SEND_PRODUCT_RETRY_COUNT = 3;

    private IInAppBillingService mService;
    /**
     * 保存待消费商品队列
     */
    private QueueLinked mConsumeDataQueue;
    /**
     * Receives pay success, error and cancel results. It is set only in initGooglePay, so it is
     * null until that method runs.
     */
    private GooglePayCallBack mGooglePayCallBack;
    /**
     * Holds the purchase currently being granted and consumed. showOrderId and
     * sendProductRequestFailed act on this value, and notifyServerToSendProductToThirdPart
     * overwrites it for each purchase.
     */
    private Purchase mPurchase;

    /**
     * The key is read from the "base64_public_key" string resource only when this field is empty.
     * A value assigned from outside before initGooglePay is therefore kept.
     */
    public String BASE64_PUBLIC_KEY = "";
    /**
     * Built once in initGooglePay with this instance, so the presenter holds a reference back to
     * these callbacks.
     */
    private IPaymentPresenter paymentPresenter = null;
    /**
     * Set to true by getUnCompleteOrder and to false by onSuccess. While it is true, the consume
     * listener skips the "Recharge Success!" log and the "Recharge Failed!" toast.
     */
    private boolean mIsUnComplete = false;//是否是待发货的订单
    /**
     * Holds the pay info from the last onSuccess. It is passed as the purchase flow's extra data
     * and is used in the collected recharge records.
     */
    private String mPayInfo = "";

    /**
     * Both null checks must pass before a new instance is made; the second one runs under the
     * class lock.
     */
    public static GooglePayUtils getInstance() {
        if (googlePayUtils == null) {
            synchronized (GooglePayUtils.class) {
                if (googlePayUtils == null) {
                    googlePayUtils = new GooglePayUtils();
                }
            }
        }
        return googlePayUtils;
    }

    /**
     * 返回商品集合
     */
    private void returnSkuDetails(String json) {

        try {
            String mGoogleShopJson = "";
            if (!TextUtils.isEmpty(json)) {
                JSONObject mJsonObject = JSON.parseObject(json);
                String priceCurrencyCode = mJsonObject.getString("priceCurrencyCode");
                if (!TextUtils.isEmpty(priceCurrencyCode)) {
                    String symbol = CurrencyUtils.getCurrencySymbol(priceCurrencyCode);
                    LogProxy.d(TAG, "symbol:" + symbol);
                    mJsonObject.put("symbol", symbol);
                }
                LogProxy.d(TAG, "google shop json:" + mGoogleShopJson);
                GoogleHelpSDK.getInstance().mGoogleShopInfoCallback.onSuccess(mGoogleShopJson);
            } else {
                GoogleHelpSDK.getInstance().mGoogleShopInfoCallback.onError("", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the activity and callback, loads the key and creates the presenter and IabHelper,
     * then starts billing setup asynchronously. The setup result is only logged, so callers are
     * not told whether setup succeeded.
     */
    public void initGooglePay(Activity activity, GooglePayCallBack iApplyGoogle) {

        LogProxy.d(TAG, "init google pay");
        this.activity = activity;
        mGooglePayCallBack = iApplyGoogle;
        // Example: an empty field leads to a resource lookup; if the lookup also returns empty,
        // the method returns before any presenter or helper exists, and pay() later reports
        // "IabHelper is null".
        if (TextUtils.isEmpty(BASE64_PUBLIC_KEY)) {
            BASE64_PUBLIC_KEY = Utility.getString("base64_public_key", activity);
        }
        LogProxy.d(TAG, "base64_public_key=" + BASE64_PUBLIC_KEY);
        if (TextUtils.isEmpty(BASE64_PUBLIC_KEY)) {
            LogProxy
                    .e(TAG,
                            "init google pay fail,invalid google pay key,cause by : key is null or key's length is 0");
            return;
        }
        // The presenter and helper are reused across repeated calls; only startSetup runs again
        // each time.
        if (paymentPresenter == null) {
            paymentPresenter = new PaymentPresenterImpl(activity, this);
        }
        try {
            if (null == mHelper) {
                mHelper = new IabHelper(activity, BASE64_PUBLIC_KEY);
            }
            if (mHelper == null) {
                LogProxy.i(TAG, "new IabHelper failed!");
            } else {
                mHelper.enableDebugLogging(true);
                mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    public void onIabSetupFinished(IabResult result) {
                        if (!result.isSuccess()) {
                            LogProxy.e(TAG, "init fail,Problem setting up In-app Billing: " + result);
                        } else {
                            LogProxy.i(TAG, "int success");
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, "startSetup Exception:" + e.getMessage());
        }
    }

    /**
     * Created by initGooglePay and set back to null by onDestroy. Most entry points return early
     * or report an error while it is null.
     */
    private IabHelper mHelper;
    /**
     * The activity from initGooglePay, used for dialogs, toasts, collection calls and launching
     * the purchase flow.
     */
    private Activity activity;
    /**
     * 是否是补单
     */
    private boolean isSupplyBill = true;
    /**
     * 当前发送product次数
     */
    private int mSendProductCount = 0;

    /**
     * An SKU that narrows the inventory query; an empty value queries all owned purchases without
     * SKU details.
     */
    private String mSkuGameInfo;
    /**
     * Bound to the main looper, so the inventory query always starts on the main thread whichever
     * thread calls getUnCompleteOrder.
     */
    private Handler mHandler;
    /**
     * Turns the inventory result into a recovery queue. A failed query is only logged and
     * collected under code "115". On success, every owned purchase is enqueued and recorded, and
     * then the first one is processed.
     */
    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {
            try {
                if (result.isFailure()) {
                    LogProxy.i(TAG, "onQueryInventoryFinished failed : result = " + result.toString()
                            + "&&code = " + result.getResponse());
                    AcquisitionTools.getInstance().collectNetWorkError(activity,
                            "google_pay_queryinventory_api", "115",
                            String.valueOf(result.getResponse()),
                            result != null ? result.getMessage() : "");
                } else {
                    LogProxy.i(TAG, "QueryInventoryFinishedListener search success");
                    LogProxy.i(TAG, "QueryInventoryFinishedListener : inventory's size = "
                            + inventory.getAllPurchases().size());

                    List<Purchase> mPurchases = inventory.getAllPurchases();
                    if (mPurchases != null) {
                        try {
                            LogProxy.i(TAG, "QueryInventoryFinishedListener : inventory's size = "
                                    + mPurchases.size());
                            if (mPurchases.size() > 0) {
                                //补单收集
                                AcquisitionTools.getInstance().collectRechargeBehavior(activity, "supplement", "1", "");

                                // A fresh queue replaces any earlier one, so purchases left from a
                                // previous query are dropped rather than duplicated.
                                mConsumeDataQueue = new QueueLinked();
                                for (Purchase purchase : mPurchases) {
                                    mConsumeDataQueue.enqueue(purchase);

                                    // The purchase text is URL-encoded before it is sent as the
                                    // collected payload.
                                    String purchaseStr = URLEncoder.encode(purchase.toString(), "UTF-8");
                                    LogProxy.d(TAG, "purchase jsonstr utf8:" + purchaseStr);
                                    AcquisitionTools.getInstance().collectNetWorkError(activity,
                                            purchase.getOrderId(), "114",
                                            "", purchaseStr);
                                }
                                // Processes one purchase only; each later one is pulled when the
                                // previous consume finishes or its retries run out.
                                sendNextProductRequest();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Creates the handler and the consume listener here because both use instance fields such as
     * mHelper and isSupplyBill.
     */
    public GooglePayUtils() {
        // The message content is ignored; any message received starts an inventory query with the
        // current mSkuGameInfo.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    Log.i(TAG, "get uncompleteorder start");
                    ArrayList<String> skuList = new ArrayList<String>();
                    // With an SKU, true asks for details of that SKU; without one, false skips the
                    // details query.
                    if (!TextUtils.isEmpty(mSkuGameInfo)) {
                        skuList.add(mSkuGameInfo);
                        mHelper.queryInventoryAsync(true, skuList, null, mGotInventoryListener);
                    } else {
                        mHelper.queryInventoryAsync(false, null, null, mGotInventoryListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "get uncompleteorder exception");
                }
            }
        };

        // Runs after consumeAsync finishes. It reports the result, and during recovery it also
        // moves on to the next queued purchase.
        mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
            @Override
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                // The next queued purchase is started before this result is examined, so the queue
                // keeps moving even when this consume fails or throws.
                if (isSupplyBill) {
                    sendNextProductRequest();
                }
                try {
                    if (result.isSuccess()) {
                        if(!isSupplyBill){
                            //充值收集：支付消费成功
                            AcquisitionTools.getInstance().collectRechargeBehavior(activity, "zhifu", "6", purchase.getOrderId());
                        }else {
                            //补单收集：支付消费成功
                            AcquisitionTools.getInstance().collectRechargeBehavior(activity, "supplement", "4", purchase.getOrderId());
                        }

                        LogProxy.d(TAG, "ConsumeFinishedListener notify google success order id = " + purchase.getOrderId());
                        if (!mIsUnComplete)
                            LogProxy.d(TAG, "Recharge Success!");
                        // The reported amount comes from the recharge order detail when SDKTools
                        // has one; otherwise it comes from googleMoney, which showOrderId set.
                        if (null != SDKTools.getInstance().getRechargeOrderDetail()) {

                            // String.valueOf on a null money value yields "null", which is not
                            // empty. Example: getMoney() returns null, this check passes, and the
                            // next line reports "0.00".
                            if (!String.valueOf(SDKTools.getInstance().getRechargeOrderDetail().getMoney()).isEmpty()) {
                                LogProxy.d(TAG, "money =" + SDKTools.getInstance().getRechargeOrderDetail().getMoney() + "activity =" + activity);
                                String payAmout = SDKTools.getInstance().getRechargeOrderDetail().getMoney() != null ? String.valueOf(SDKTools.getInstance().getRechargeOrderDetail().getMoney()) : "0.00";
                                mGooglePayCallBack.onPaySuccess(true, purchase, payAmout);
                            }
                        } else {
                            LogProxy.d(TAG, "googleMoney =" + googleMoney);
                            if (!googleMoney.isEmpty()) {
                                if (purchase != null)
                                    mGooglePayCallBack.onPaySuccess(true, purchase, googleMoney);
                            }
                        }
                    } else {
                        // A failed consume is collected under code "113" with the order id of
                        // mPurchase, which holds the purchase sent most recently.
                        LogProxy.e(TAG, "ConsumeFinishedListener notify google fail:"
                                + result.getMessage());
                        AcquisitionTools.getInstance().collectNetWorkError(activity,
                                mPurchase != null ? mPurchase.getOrderId() : "",
                                "113", "",
                                result != null ? result.getMessage() : "");
                        mGooglePayCallBack.onPayError(result != null ? result.getMessage() : "");

                        if (!mIsUnComplete) {
                            ToastUtil.showMessage(activity, "Recharge Failed!");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    AcquisitionTools.getInstance().collectNetWorkError(activity,
                            mPurchase != null ? mPurchase.getOrderId() : "",
                            "113", "",
                            e != null ? e.getMessage() : "");
                    mGooglePayCallBack.onPayError(e != null ? e.getMessage() : "");
                } finally {
                    // A live purchase always closes the progress dialog here. During recovery, the
                    // dialog stays open while purchases remain queued.
                    if (!isSupplyBill) {
                        DialogUtil.dismissProgressDialog();
                    } else {
                        if (mConsumeDataQueue != null) {
                            if (mConsumeDataQueue.front == null) {
                                DialogUtil.dismissProgressDialog();
                            }
                        } else {
                            DialogUtil.dismissProgressDialog();
                        }

                    }
                }
            }
        };
    }

    /**
     * 重试发送商品信息
     */
    public void sendProductRequestFailed() {

        // Resends the receipt for mPurchase. Each call uses up one of the SEND_PRODUCT_RETRY_COUNT
        // attempts.
        LogProxy.d(TAG, "failed REQUEST_GOOGLE_PAY_CALLBACK ");
        if (mPurchase != null)
            notifyServerToSendProductToThirdPart(mPurchase);
    }

    /**
     * 获取没有发货的订单
     */
    public void getUnCompleteOrder(String skuGameInfo) {
        // Both flags are set before the helper check. They therefore switch the instance into
        // recovery mode even when no query can be started.
        mSkuGameInfo = skuGameInfo;
        LogProxy.i(TAG, "getUnCompleteOrder : " + mSkuGameInfo);
        isSupplyBill = true;
        mIsUnComplete = true;
        if (mHandler == null || mHelper == null) {
            return;
        }
        // Queries through the handler so that IabHelper is called on the main thread.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * 交费 ;
     */
    public void pay() {
        // Reports an error instead of paying when initGooglePay has not completed or onDestroy has
        // disposed the helper.
        if (mHelper == null || paymentPresenter == null) {
            LogProxy.i(TAG, "google pay fail:IabHelper is null");
            DialogUtil.dismissProgressDialog();
            mGooglePayCallBack.onPayError("google pay fail:IabHelper is null");
            return;
        }
        try {
            // Only starts order creation; the purchase flow itself begins in onSuccess.
            createOrder();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "mHelper 执行异常");
        }
    }

    /**
     * The amount passed to showOrderId. It is used only when SDKTools has no recharge order
     * detail.
     */
    private String googleMoney;

    @Override
    public void showOrderId(String money) {
        googleMoney = money;
        LogProxy.i(TAG, "googleMoney =" + googleMoney);
        try {
            LogProxy.d(TAG, "showOrderId() ");
            // Records under "zhifu" for a live purchase and under "supplement" during recovery,
            // both with the order id of mPurchase.
            if (!isSupplyBill) {
                //充值收集：支付调收
                AcquisitionTools.getInstance().collectRechargeBehavior(activity, "zhifu", "5", mPayInfo + "," + mPurchase.getOrderId());
            } else {
                //补单收集：支付调收
                AcquisitionTools.getInstance().collectRechargeBehavior(activity, "supplement", "3", mPurchase.getOrderId());
            }
            // The purchase is consumed only at this point, after the amount has arrived. Until
            // then it stays owned and can be found again by getUnCompleteOrder.
            mHelper.consumeAsync(mPurchase, mConsumeFinishedListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the presenter using the stored activity.
     */
    public void createOrder() {
        paymentPresenter.createOrder(activity);
    }

    /**
     * The host Activity must forward its results here; IabHelper needs them to finish the purchase
     * flow and call mPurchaseFinishedListener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogProxy.d(TAG, "onActivityResult:" + requestCode + "," + resultCode);
        if (mHelper != null) {
            try {
                mHelper.handleActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                LogProxy.e(TAG, "onActivityResult google pay exception:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * After this runs, mHelper is null, so pay() reports an error and getUnCompleteOrder does
     * nothing until initGooglePay builds a new helper.
     */
    public void onDestroy() {
        try {
            if (mHelper != null) {
                mHelper.dispose();
                mHelper = null;
            }
        } catch (Exception e) {

            e.printStackTrace();
            Log.i("BJMEngine", "googlepay destroy exception");
        }
    }

    /**
     * Returns an empty list when there is no helper; otherwise it returns whatever the helper's
     * lookup returns.
     */
    public List<String> getSkuDetails(Context ctx, String itemType, ArrayList<String> skuList) {
        List<String> skuDetails = new ArrayList<String>();
        if (mHelper != null) {
            skuDetails = mHelper.getAllSkuDetailsList(ctx, itemType, skuList);
        }
        return skuDetails;
    }

    /**
     * Assigned in the constructor, so it is not null once an instance exists.
     */
    private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;

    /**
     * Handles the end of the purchase flow. A cancel, an error or a success each leads to a
     * different path.
     */
    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // Ignores results that arrive after onDestroy has disposed the helper.
            if (mHelper == null)
                return;
            LogProxy.d(TAG, "purchase finished ,payInfo:" + mPayInfo);
            try {
                // Read once here so that the cancel and error reports can include the app order
                // number when one exists.
                RechargeOrderDetail mRechargeOrderDetail = SDKTools.getInstance().getRechargeOrderDetail();
                if (result.isFailure()) {
                    // A cancel is collected under code "111" and reported through onPayCancel, not
                    // onPayError.
                    if (-1005 == result.getResponse()) {//用户取消操作
                        AcquisitionTools.getInstance().collectNetWorkError(activity, mPayInfo,
                                "111", "", mRechargeOrderDetail != null ? mRechargeOrderDetail.getAppOrderNumber() : "");
                        mGooglePayCallBack.onPayCancel();
                        LogProxy.i(TAG, "payment error : user cancel the operation!");
                    } else {
                        LogProxy.i(TAG, "OnIabPurchaseFinishedListener : IabResult failed !");
                        LogProxy.i(TAG, "OnIabPurchaseFinishedListener : IabResult.getMessage = "
                                + result.getMessage());
                        LogProxy.i(TAG, "OnIabPurchaseFinishedListener : IabResult.getResponse = "
                                + result.getResponse());

                        String orderNo = "";
                        if (mRechargeOrderDetail != null) {
                            orderNo = mRechargeOrderDetail.getAppOrderNumber();
                        }
                        //error code:116 支付结果回调失败
                        AcquisitionTools.getInstance().collectNetWorkError(activity,
                                mPayInfo + "," + orderNo, "116",
                                String.valueOf(result.getResponse()),
                                result != null ? result.getMessage() : "");

                        mGooglePayCallBack.onPayError(result.getMessage());
                        //-1005:USER_CANCELED
                        //2:SERVICE_UNAVAILABLE
                        if (result.getResponse() == 2) {
                            LogProxy.i(TAG, "wifi is not connected !");
                        }
                        //7:ITEM_ALREADY_OWNED
                        if (result.getResponse() == 7) {
                            // For this response the item is already owned, so the dialog is shown
                            // and an unfiltered recovery query starts to grant and consume it.
                            DialogUtil.showProgressDialog(activity);
                            getUnCompleteOrder("");
                        }
                    }
                } else {
                    LogProxy.i(TAG, "mPurchaseFinishedListener Purchase successful  purchase order id = "
                            + purchase.getOrderId() + ",sku=" + purchase.getSku());
                    // Switches to live-purchase mode before sending, which changes the collection
                    // codes and the dialog handling in later callbacks.
                    isSupplyBill = false;
                    // Each new purchase gets a full set of send attempts.
                    mSendProductCount = 0;
                    DialogUtil.showProgressDialog(activity);
                    //充值收集：谷歌支付回调
                    AcquisitionTools.getInstance().collectRechargeBehavior(activity, "zhifu", "4", mPayInfo + "," + purchase.getOrderId());
                    notifyServerToSendProductToThirdPart(purchase);
                }
            } catch (Exception e) {
                e.printStackTrace();

                mGooglePayCallBack.onPayError("pay exception");

                //error code:116 支付结果回调失败
                AcquisitionTools.getInstance().collectNetWorkError(activity,
                        mPayInfo, "116",
                        String.valueOf(result.getResponse()),
                        e != null ? e.getMessage() : "");
            }
        }

        /**
         * Verifies the developer payload of a purchase.
         */
        private boolean verifyDeveloperPayload(Purchase p) {
            String payload = p.getDeveloperPayload();
            return payload != null && payload.equals(mPayInfo);
        }
    };


    /**
     * 通知服务器发送商品
     *
     * @param purchase
     */
    private void notifyServerToSendProductToThirdPart(Purchase purchase) {
        // The purchase is stored first, so a retry or showOrderId acts on this purchase even when
        // the send is skipped.
        mPurchase = purchase;
        LogProxy.d(TAG, "notifyServerToSendProductToThirdPart:send product count:"
                + mSendProductCount + ",isSupplyBill:" + isSupplyBill);
        LogProxy.d(TAG, "purchase info:" + purchase.toString());
        // Allows three sends per purchase. Example: counts 0, 1 and 2 send and reach 3; the fourth
        // call falls through to the give-up branch.
        if (mSendProductCount < SEND_PRODUCT_RETRY_COUNT) {
            // The receipt JSON is built by concatenating strings, and no values are escaped.
            String paydata = "{\"orderId\":\"" + purchase.getOrderId() + "\"" + "," +
                    "\"packageName\":\"" + purchase.getPackageName() + "\"," +
                    "\"productId\":\"" + purchase.getSku() + "\"," +
                    "\"purchaseTime\":\"" + purchase.getPurchaseTime() + "\"," +
                    "\"purchaseState\":\"" + purchase.getPurchaseState() + "\"," +
                    "\"purchaseToken\":\"" + purchase.getToken() + "\"" + "}";

            paymentPresenter.sendProduct(activity, paydata, purchase.getOrderId());
            // The count rises when the request is issued, not when it fails.
            mSendProductCount++;
        } else {//发送三次仍失败
            // During recovery, a purchase that runs out of retries is left unconsumed and the
            // queue moves on. For a live purchase, the error is shown instead.
            if (isSupplyBill) {
                if (mConsumeDataQueue != null) {
                    if (mConsumeDataQueue.front == null) {
                        DialogUtil.dismissProgressDialog();
                    } else {
                        sendNextProductRequest();
                    }
                } else {
                    DialogUtil.dismissProgressDialog();
                }
                LogProxy.d(TAG, "notifyServerToSendProductToThirdPart:send product failed!");
            } else {
                onError("send product failed!");
            }
        }
    }

    /**
     * 发送下一个商品的请求
     */
    private void sendNextProductRequest() {
        // Returns when no queue exists or the queue is empty.
        if (mConsumeDataQueue == null || mConsumeDataQueue.front == null) {
            return;
        }
        // The counter is reset before the dequeue, so each queued purchase gets its own three
        // attempts.
        mSendProductCount = 0;
        Purchase purchaseData = (Purchase) mConsumeDataQueue.dequeue();
        notifyServerToSendProductToThirdPart(purchaseData);
        //补单收集：补单游戏调起发货
        AcquisitionTools.getInstance().collectRechargeBehavior(activity, "supplement", "2", purchaseData.getOrderId());
    }

    /**
     * Starts the purchase flow for productId. An empty payInfo makes the method do nothing, and
     * the progress dialog stays as it was.
     */
    @Override
    public void onSuccess(String productId, String payInfo) {
        if (!"".equals(payInfo)) {
            //充值收集：谷歌支付调起
            AcquisitionTools.getInstance().collectRechargeBehavior(activity, "zhifu", "2", payInfo);

            DialogUtil.dismissProgressDialog();
            // Stored before the launch because the purchase listener and showOrderId read it later
            // for collection records.
            mPayInfo = payInfo;
            mIsUnComplete = false;
            try {
                if (mHelper == null) {
                    LogProxy.d(TAG, "mHelper is null!");
                    return;
                }
                //充值收集：谷歌支付调起
                AcquisitionTools.getInstance().collectRechargeBehavior(activity, "zhifu", "3", payInfo);

                // The request code passed here identifies this flow when onActivityResult forwards
                // the result to the helper.
                mHelper.launchPurchaseFlow(activity, productId, 100000001,
                        mPurchaseFinishedListener, mPayInfo);

            } catch (Exception e) {
                e.printStackTrace();
                // Clears the helper's in-progress flag, so a later async operation is not refused
                // after this failed launch.
                mHelper.flagEndAsync();
                LogProxy.e(TAG, "launchPurchaseFlow exception:" + e.getMessage());
            }
        }

    }

    /**
     * Closes the progress dialog and shows the message as a toast; GooglePayCallBack is not
     * called.
     */
    @Override
    public void onError(String errorMsg) {
        DialogUtil.dismissProgressDialog();
        ToastUtil.showMessage(activity, errorMsg);
    }

}
