/*
 * Stand-in for the account and payment servers' Google routes (com.obbedex.google and ft_sdk_tw), as
 * routes of LocalServer, state in memory, each request checked for the SDK's signature as
 * AccountServer checks it:
 * - googlelogin.do: a Google sign-in. The id token comes from Google's sign-in; Google's servers,
 *   which would verify it, are not here: a token given for the app's own server client id is taken
 *   as the Google account. Its first sign-in creates the account (isFirst "1").
 * - mobileorder.do (order.do with paycurrency K for kr_googleplaynn): an order of a logged-in
 *   account, numbered GP000001...; payInfo (the purchase's developer payload) is the order number.
 * - googleplay/callback.do: delivery of a Google Play purchase (payData); it is matched to the
 *   account's oldest undelivered order of that product, delivered once, and answers the order's
 *   money. Google's purchase check is not here: the purchase must name the app's package.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class GoogleServer {
    /** The OAuth client id of the game server, as sdkParams_android_google_component p1 gives it. */
    public static final String CLIENT_ID = "1001-gameserver.apps.googleusercontent.com";
    public static final String PACKAGE = "com.GF.palacem3mycn.hwyad.google";
    /** Google account (id token) -> passport. */
    public static final Map<String, String> googleAccounts = new ConcurrentHashMap<>();
    /** Order number -> the order (uid, productId, money, delivered purchase token). */
    public static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private static int orderCount;

    static void routes() {
        googleAccounts.clear();
        orders.clear();
        orderCount = 0;
        AccountServer.signed("/gf/pp/sdk/googlelogin.do", p -> {
            String idToken = p.getOrDefault("id_token", "");
            // Google's own verification of an ID token, a signed JWT, checks its signature,
            // issuer, expiry and audience. None of that happens here: only the client_id parameter
            // is compared, and the token's text itself becomes the key of the Google account.
            if (idToken.isEmpty() || !CLIENT_ID.equals(p.get("client_id"))) {
                return AccountServer.fail(1, "invalid google id token");
            }
            return AccountServer.ok(AccountServer.signIn(googleAccounts, idToken, "@gp"));
        });
        AccountServer.signed("/gf/pay/sdk/mobileorder.do", GoogleServer::order);
        AccountServer.signed("/gf/pay/sdk/order.do", p -> "K".equals(p.get("paycurrency"))
                ? order(p) : AccountServer.fail(1, "bad currency"));
        AccountServer.signed("/gf/pay/googleplay/callback.do", GoogleServer::deliver);
        AccountServer.signed("/gf/pay/sdk/googleplay/callback.do", GoogleServer::deliver);
    }

    private static String order(Map<String, String> p) {
        JSONObject account = AccountServer.account(p);
        if (account == null) {
            return AccountServer.fail(10001, "login expired, please log in again");
        }
        String uid = account.getString("uid");
        String productId = p.getOrDefault("extend", "");
        if (productId.isEmpty() || !uid.equals(p.get("userid"))) {
            return AccountServer.fail(1, "bad order");
        }
        String orderNo;
        synchronized (GoogleServer.class) {
            orderNo = String.format("GP%06d", ++orderCount);
        }
        orders.put(orderNo, new JSONObject().fluentPut("uid", uid).fluentPut("productId", productId)
                .fluentPut("money", p.getOrDefault("money", "0")).fluentPut("apporderno", p.get("apporderno")));
        return AccountServer.ok(new JSONObject().fluentPut("payInfo", orderNo).fluentPut("productId", productId));
    }

    private static synchronized String deliver(Map<String, String> p) {
        JSONObject purchase = JSONObject.parseObject(p.getOrDefault("payData", "{}"));
        String token = purchase.getString("purchaseToken");
        if (token == null || token.isEmpty() || !PACKAGE.equals(purchase.getString("packageName"))) {
            return AccountServer.fail(1, "invalid purchase");
        }
        String found = null;
        for (Map.Entry<String, JSONObject> o : new TreeMap<>(orders).entrySet()) {
            String delivered = o.getValue().getString("purchaseToken");
            if (token.equals(delivered)) {
                found = o.getKey(); // delivered before: the same answer again
                break;
            }
            if (found == null && delivered == null && o.getValue().getString("uid").equals(p.get("uid"))
                    && o.getValue().getString("productId").equals(purchase.getString("productId"))) {
                found = o.getKey(); // the oldest undelivered order of this product
            }
        }
        if (found == null) {
            return AccountServer.fail(1, "no order for this purchase");
        }
        JSONObject order = orders.get(found).fluentPut("purchaseToken", token)
                .fluentPut("googleOrderId", purchase.getString("orderId"));
        return AccountServer.ok(new JSONObject().fluentPut("money", order.getString("money")).fluentPut("orderId", found));
    }
}
