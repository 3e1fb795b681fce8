/*
 * Wraps the billing service's AIDL interface in a small state machine. startSetup binds the
 * service and marks setup done only after the version 3 in-app check succeeds. Later operations
 * check that the helper is not disposed and is set up, and flagStartAsync and flagEndAsync hold a
 * single-operation lock; a purchase keeps that lock until handleActivityResult releases it. The
 * service's codes (0 and up) and the helper's own codes (-1001 and down) share one IabResult type.
 * dispose clears the service, context and listener, and after it checkNotDisposed throws.
 */
package com.google.pay.utils.google;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender.SendIntentException;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing v3 through the Play Store's billing service: setup, product details, purchase,
 * owned purchases and consumption. Purchases are accepted only when their signature verifies with
 * the app's base64 public key (Security). The "async" operations call the service on the calling
 * thread and deliver their listener on the main looper; one may run at a time.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /**
     * Helper codes all sit at -1001 or below, so they never collide with the service's codes from
     * 0 upward; getResponseDesc relies on this split.
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_MISSING_TOKEN = -1007;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;

    private static final String ITEM_TYPE_INAPP = "inapp";

    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
    private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    private static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    private static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    private static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";
    /** The Play Store answers at most this many SKUs per details request. */
    private static final int SKU_DETAILS_BATCH = 20;

    private static final String TAG = "IabHelper";

    private boolean mDebugLog = false;
    private boolean mSetupDone = false;
    private boolean mDisposed = false;
    /**
     * Set by flagStartAsync and cleared by flagEndAsync, including from handleActivityResult once
     * a purchase returns.
     */
    private boolean mAsyncInProgress = false;
    /**
     * The name of the running operation, used only in log and exception messages.
     */
    private String mAsyncOperation = "";

    private Context mContext;
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;
    private final String mSignatureBase64;
    /**
     * The listeners of queryInventoryAsync and consumeAsync are posted through this handler, so
     * they run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The request code of the last launched purchase; handleActivityResult ignores results that
     * carry any other code.
     */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        // The application context outlives any activity, so binding in startSetup and unbinding in
        // dispose both go through it.
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /** Binds the Play Store's billing service and checks that it supports in-app items. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        // Setup runs once per helper; a second call throws instead of binding a second connection.
        if (mSetupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                logDebug("Billing service disconnected.");
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // A connection that arrives after dispose is ignored, so no setup listener fires
                // on a disposed helper.
                if (mDisposed) {
                    return;
                }
                mService = IInAppBillingService.Stub.asInterface(service);
                if (mService == null) {
                    setupFinished(listener, new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                            "Billing service unavailable on device."));
                    return;
                }
                try {
                    // Asks about API version 3 and the "inapp" type. Any non-zero answer fails
                    // setup and leaves mSetupDone false, so later operations throw from
                    // checkSetupDone.
                    int response = mService.isBillingSupported(3, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        setupFinished(listener, new IabResult(response, "Error checking for billing v3 support."));
                        return;
                    }
                } catch (RemoteException e) {
                    setupFinished(listener, new IabResult(IABHELPER_REMOTE_EXCEPTION,
                            "RemoteException while setting up in-app billing."));
                    return;
                }
                // This is the only place mSetupDone becomes true, and only after the support check
                // has passed.
                mSetupDone = true;
                setupFinished(listener, new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        };
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // setPackage makes the bind intent explicit and limits it to that one package.
        serviceIntent.setPackage("com.android.vending");
        logDebug("Starting in-app billing setup.");
        // bindService returns false when no matching service exists; the listener is then told at
        // once on this thread, and onServiceConnected never runs.
        if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            mServiceConn = null;
            setupFinished(listener, new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    private void setupFinished(OnIabSetupFinishedListener listener, IabResult result) {
        logDebug("Setup finished: " + result);
        if (listener != null) {
            listener.onIabSetupFinished(result);
        }
    }

    /** Unbinds the service; the helper can't be used afterwards. */
    public void dispose() {
        logDebug("Disposing.");
        mSetupDone = false;
        // Unbinds only when startSetup reached the binding step; dispose clears mServiceConn and
        // mContext, so a second call skips the unbind.
        if (mServiceConn != null && mContext != null) {
            mContext.unbindService(mServiceConn);
        }
        // After this flag is set, posted listeners are dropped and checkNotDisposed throws.
        mDisposed = true;
        mContext = null;
        mServiceConn = null;
        mService = null;
        mPurchaseListener = null;
    }

    /**
     * Asks the Play Store for a buy intent for an in-app SKU and starts it; the outcome comes
     * through handleActivityResult with the same request code. A refused request is reported at once.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        // On success the lock stays held while the store's purchase screen is open, and
        // handleActivityResult releases it; each failure path below releases it here.
        flagStartAsync("launchPurchaseFlow");
        IabResult result;
        try {
            logDebug("Constructing buy intent for " + sku);
            Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = getResponseCodeFromBundle(buyIntentBundle);
            // A refusal such as 7 (item already owned) releases the lock and reports to the
            // listener with a null purchase before any screen is shown.
            if (response != BILLING_RESPONSE_RESULT_OK) {
                logError("Unable to buy item, Error response: " + getResponseDesc(response));
                flagEndAsync();
                result = new IabResult(response, "Unable to buy item");
                if (listener != null) {
                    listener.onIabPurchaseFinished(result, null);
                }
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            logDebug("Launching buy intent for " + sku + ". Request code: " + requestCode);
            // Stored so that handleActivityResult can recognise this purchase's result and reach
            // its listener.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            // The empty fill-in intent and the zero flag mask and values leave the store's pending
            // intent unchanged.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (SendIntentException e) {
            logError("SendIntentException while launching purchase flow for sku " + sku);
            flagEndAsync();
            result = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
            if (listener != null) {
                listener.onIabPurchaseFinished(result, null);
            }
        } catch (RemoteException e) {
            logError("RemoteException while launching purchase flow for sku " + sku);
            flagEndAsync();
            result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow");
            if (listener != null) {
                listener.onIabPurchaseFinished(result, null);
            }
        }
    }

    /**
     * The Play Store's answer to the purchase flow. Returns false when the request code is not the
     * purchase flow's; otherwise reports the purchase (signature verified) or the failure.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked before the disposed and setup checks, so results meant for other requests pass
        // through untouched, even after dispose.
        if (requestCode != mRequestCode) {
            return false;
        }
        checkNotDisposed();
        checkSetupDone("handleActivityResult");
        // The lock is released before the listener runs, so that listener can start another
        // operation such as consumeAsync.
        flagEndAsync();
        IabResult result;
        Purchase purchase = null;
        if (data == null) {
            logError("Null data in IAB activity result.");
            result = new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result");
        } else {
            // getExtras can be null; getResponseCodeFromBundle then reports OK, and the outcome
            // depends on resultCode and the purchase extras.
            int responseCode = getResponseCodeFromBundle(data.getExtras());
            String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
            String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
            // Only RESULT_OK together with service code 0 counts as a purchase. For example,
            // RESULT_OK with code 7 becomes a "Problem purchashing item." result that carries 7.
            if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
                logDebug("Purchase data: " + purchaseData);
                if (purchaseData == null || dataSignature == null) {
                    result = new IabResult(IABHELPER_UNKNOWN_ERROR, "IAB returned null purchaseData or dataSignature");
                } else {
                    try {
                        // The purchase is parsed before verification, so the failure message can
                        // name its SKU; when the signature fails, the listener still receives that
                        // purchase, along with -1003.
                        purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData);
                        if (Security.verifyPurchase(mSignatureBase64, purchaseData, dataSignature)) {
                            result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
                        } else {
                            logError("Purchase signature verification FAILED for sku " + purchase.getSku());
                            result = new IabResult(IABHELPER_VERIFICATION_FAILED,
                                    "Signature verification failed for sku " + purchase.getSku());
                        }
                    } catch (JSONException e) {
                        logError("Failed to parse purchase data.");
                        purchase = null;
                        result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
                    }
                }
            } else if (resultCode == Activity.RESULT_OK) {
                result = new IabResult(responseCode, "Problem purchashing item.");
            } else if (resultCode == Activity.RESULT_CANCELED) {
                logDebug("Purchase canceled - Response: " + getResponseDesc(responseCode));
                result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
            } else {
                logError("Purchase failed. Result code: " + resultCode + ". Response: " + getResponseDesc(responseCode));
                result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
            }
        }
        // The listener is the one stored by the last launchPurchaseFlow; it is not cleared here.
        if (mPurchaseListener != null) {
            mPurchaseListener.onIabPurchaseFinished(result, purchase);
        }
        return true;
    }

    /**
     * Queries the owned in-app purchases (and, when querySkuDetails, the details of those SKUs and
     * of moreItemSkus); subscriptions are not sold here, so moreSubsSkus is not used.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreItemSkus,
                                    final List<String> moreSubsSkus, final QueryInventoryFinishedListener listener) {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        // The lock is held only while queryInventory runs on this thread, and it is released
        // before the listener is posted, so that listener may start another operation.
        flagStartAsync("refresh inventory");
        IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
        Inventory inv = null;
        try {
            inv = queryInventory(querySkuDetails, moreItemSkus);
        } catch (IabException ex) {
            // Only an IabException becomes a result here, and inv stays null in that case.
            result = ex.getResult();
        }
        flagEndAsync();
        final IabResult resultF = result;
        final Inventory invF = inv;
        if (listener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    // Checked when the posted runnable runs, so a dispose between the query and
                    // the main-thread callback silences the listener.
                    if (!mDisposed) {
                        listener.onQueryInventoryFinished(resultF, invF);
                    }
                }
            });
        }
    }

    private Inventory queryInventory(boolean querySkuDetails, List<String> moreItemSkus) throws IabException {
        try {
            Inventory inv = new Inventory();
            // If any owned purchase fails its signature check, r is -1003 and the whole query
            // fails, which discards the purchases that did verify.
            int r = queryPurchases(inv);
            if (r != BILLING_RESPONSE_RESULT_OK) {
                throw new IabException(r, "Error refreshing inventory (querying owned items).");
            }
            if (querySkuDetails) {
                // Details are asked for every owned SKU plus each extra SKU, once each; for
                // example, owned [a] and extras [a, b] query [a, b].
                ArrayList<String> skus = new ArrayList<String>();
                for (Purchase p : inv.getAllPurchases()) {
                    skus.add(p.getSku());
                }
                if (moreItemSkus != null) {
                    for (String sku : moreItemSkus) {
                        if (!skus.contains(sku)) {
                            skus.add(sku);
                        }
                    }
                }
                ArrayList<String> details = new ArrayList<String>();
                // Always the in-app type, since owned purchases are queried only as in-app items.
                r = querySkuDetails(ITEM_TYPE_INAPP, skus, details);
                if (r != BILLING_RESPONSE_RESULT_OK) {
                    throw new IabException(r, "Error refreshing inventory (querying prices of items).");
                }
                for (String json : details) {
                    inv.addSkuDetails(new SkuDetails(json));
                }
            }
            return inv;
        } catch (RemoteException e) {
            // Service and JSON exceptions are wrapped, so the caller sees one exception type with
            // a helper code.
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.", e);
        } catch (JSONException e) {
            throw new IabException(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.", e);
        }
    }

    private int queryPurchases(Inventory inv) throws JSONException, RemoteException {
        boolean verificationFailed = false;
        // A null token asks for the first page; each later page uses the token that the previous
        // page returned.
        String continueToken = null;
        do {
            Bundle ownedItems = mService.getPurchases(3, mContext.getPackageName(), ITEM_TYPE_INAPP, continueToken);
            int response = getResponseCodeFromBundle(ownedItems);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                logDebug("getPurchases() failed: " + getResponseDesc(response));
                return response;
            }
            // All three lists must be present. The data list and the signature list are read in
            // step by index, so entry i of one belongs with entry i of the other.
            if (!ownedItems.containsKey(RESPONSE_INAPP_ITEM_LIST)
                    || !ownedItems.containsKey(RESPONSE_INAPP_PURCHASE_DATA_LIST)
                    || !ownedItems.containsKey(RESPONSE_INAPP_SIGNATURE_LIST)) {
                logError("Bundle returned from getPurchases() doesn't contain required fields.");
                return IABHELPER_BAD_RESPONSE;
            }
            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
            ArrayList<String> signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
            for (int i = 0; i < purchaseDataList.size(); i++) {
                String purchaseData = purchaseDataList.get(i);
                // An unverified purchase is left out of inv, but the loop goes on, so one bad
                // signature does not hide the others.
                if (Security.verifyPurchase(mSignatureBase64, purchaseData, signatureList.get(i))) {
                    Purchase purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData);
                    logDebug("Sku is owned: " + purchase.getSku());
                    inv.addPurchase(purchase);
                } else {
                    logError("Purchase signature verification **FAILED**. Not adding item.");
                    verificationFailed = true;
                }
            }
            // The loop ends at the first page whose continuation token is absent or empty.
            continueToken = ownedItems.getString(INAPP_CONTINUATION_TOKEN);
        } while (!TextUtils.isEmpty(continueToken));
        // Even when every page answered OK, the result is -1003 if any purchase was skipped.
        return verificationFailed ? IABHELPER_VERIFICATION_FAILED : BILLING_RESPONSE_RESULT_OK;
    }

    /** Asks for the details of the SKUs, SKU_DETAILS_BATCH at a time, adding each JSON to details. */
    private int querySkuDetails(String itemType, List<String> skus, List<String> details) throws RemoteException {
        // With 45 SKUs the loop sends indexes 0-19, 20-39 and 40-44. An empty list sends no
        // request and returns OK with details unchanged.
        for (int start = 0; start < skus.size(); start += SKU_DETAILS_BATCH) {
            Bundle querySkus = new Bundle();
            querySkus.putStringArrayList(GET_SKU_DETAILS_ITEM_LIST,
                    new ArrayList<String>(skus.subList(start, Math.min(skus.size(), start + SKU_DETAILS_BATCH))));
            Bundle skuDetails = mService.getSkuDetails(3, mContext.getPackageName(), itemType, querySkus);
            // A missing detail list is the sign of an error: the response code explains it, and a
            // missing list with an OK code counts as a malformed answer.
            if (!skuDetails.containsKey(RESPONSE_GET_SKU_DETAILS_LIST)) {
                int response = getResponseCodeFromBundle(skuDetails);
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    logDebug("getSkuDetails() failed: " + getResponseDesc(response));
                    return response;
                }
                logError("getSkuDetails() returned a bundle with neither an error nor a detail list.");
                return IABHELPER_BAD_RESPONSE;
            }
            // Batches already added stay in details when a later batch fails; getAllSkuDetailsList
            // clears them, and queryInventory throws the inventory away.
            details.addAll(skuDetails.getStringArrayList(RESPONSE_GET_SKU_DETAILS_LIST));
        }
        return BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * The Play Store's details (JSON strings) of the given SKUs of one item type; an empty list when
     * billing is not set up or the query fails.
     */
    public List<String> getAllSkuDetailsList(Context ctx, String itemType, ArrayList<String> skuList) {
        List<String> details = new ArrayList<String>();
        // Unlike the async operations, this neither throws nor takes the lock; missing setup just
        // gives an empty list, and ctx is not used.
        if (!mSetupDone || mService == null || skuList == null) {
            logError("Can't query sku details: billing is not set up.");
            return details;
        }
        try {
            int response = querySkuDetails(itemType, skuList, details);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                // Details from earlier batches are dropped, so the caller gets either every
                // batch's details or an empty list.
                details.clear();
            }
        } catch (RemoteException e) {
            logError("RemoteException while querying sku details: " + e);
            details.clear();
        }
        return details;
    }

    /** Consumes an owned in-app purchase, so that its SKU can be bought again. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        checkNotDisposed();
        checkSetupDone("consume");
        flagStartAsync("consume");
        IabResult result;
        try {
            // Runs synchronously on the calling thread; the listener later receives the same
            // Purchase object that was passed in.
            consume(purchase);
            result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
        } catch (IabException ex) {
            result = ex.getResult();
        }
        flagEndAsync();
        final IabResult resultF = result;
        if (listener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    if (!mDisposed) {
                        listener.onConsumeFinished(purchase, resultF);
                    }
                }
            });
        }
    }

    private void consume(Purchase purchase) throws IabException {
        String token = purchase.getToken();
        String sku = purchase.getSku();
        // A purchase without a token fails with -1007 before any call to the service.
        if (TextUtils.isEmpty(token)) {
            logError("Can't consume " + sku + ". No token.");
            throw new IabException(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + sku);
        }
        try {
            logDebug("Consuming sku: " + sku + ", token: " + token);
            int response = mService.consumePurchase(3, mContext.getPackageName(), token);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                logDebug("Error consuming sku " + sku + ". " + getResponseDesc(response));
                throw new IabException(response, "Error consuming sku " + sku);
            }
            logDebug("Successfully consumed sku: " + sku);
        } catch (RemoteException e) {
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming. PurchaseInfo: " + purchase, e);
        }
    }

    /** Ends the operation in progress, so that another can start. */
    public void flagEndAsync() {
        // Being public, this can also be called from outside, for example when a purchase result
        // never reaches handleActivityResult; it does not check that an operation was running.
        logDebug("Ending async operation: " + mAsyncOperation);
        mAsyncOperation = "";
        mAsyncInProgress = false;
    }

    private void flagStartAsync(String operation) {
        // A second operation while one is running throws IllegalStateException instead of waiting;
        // for example, consumeAsync throws while a purchase flow holds the lock.
        if (mAsyncInProgress) {
            throw new IllegalStateException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        mAsyncInProgress = true;
        logDebug("Starting async operation: " + operation);
    }

    private void checkSetupDone(String operation) {
        if (!mSetupDone) {
            logError("Illegal state for operation (" + operation + "): IAB helper is not set up.");
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    private void checkNotDisposed() {
        if (mDisposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    /** The response code in a result bundle: absent means OK. */
    private int getResponseCodeFromBundle(Bundle b) {
        // A null bundle is treated like a bundle without a code, so it also gives OK.
        Object o = b == null ? null : b.get(RESPONSE_CODE);
        if (o == null) {
            return BILLING_RESPONSE_RESULT_OK;
        } else if (o instanceof Integer) {
            return (Integer) o;
        } else if (o instanceof Long) {
            return (int) ((Long) o).longValue();
        }
        logError("Unexpected type for bundle response code: " + o.getClass().getName());
        throw new RuntimeException("Unexpected type for bundle response code: " + o.getClass().getName());
    }

    static String getResponseDesc(int code) {
        String[] billing = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/"
                + "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
        String[] helper = ("0:OK/-1001:Remote exception during initialization/-1002:Bad response received/"
                + "-1003:Purchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/"
                + "-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error").split("/");
        // Helper codes map by their distance below -1000, so -1003 gives index 3, "-1003:Purchase
        // signature verification failed", and -1010 lies past the table and gives "-1010:Unknown
        // IAB Helper Error".
        if (code <= -1000) {
            int index = -1000 - code;
            return index < helper.length ? helper[index] : code + ":Unknown IAB Helper Error";
        }
        // Service codes index the billing table directly, so 7 gives "7:Item Already Owned"; 9, or
        // a negative code above -1000 such as -1, gives "9:Unknown" or "-1:Unknown".
        return code >= 0 && code < billing.length ? billing[code] : code + ":Unknown";
    }

    private void logDebug(String msg) {
        // Debug messages, which include purchase data and tokens, are written only after
        // enableDebugLogging(true); logError always writes.
        if (mDebugLog) {
            Log.d(TAG, msg);
        }
    }

    private void logError(String msg) {
        Log.e(TAG, "In-app billing error: " + msg);
    }
}
