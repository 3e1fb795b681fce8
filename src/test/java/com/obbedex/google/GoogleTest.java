/*
 * Tests Google sign-in and Google Play purchases on a simulated device against the local account
 * and Google servers. game() starts the plugins without the lua proxy and clears what the game
 * received. loggedIn() then registers a passport for uid 100001 on the account server and in the
 * SDK. In a purchase test, the billing service is granted a purchase signed by sign(), buyGem()
 * starts the recharge, and a result line plays the Play Store's answer. googleLogin() instead runs
 * the full init and sign-in, and the login and unpaid-order tests build on it.
 */
package com.obbedex.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.BillingServiceStandIn;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.obbedex.google.app.GoogleHelpSDK;

import java.math.BigDecimal;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;
import server.AccountServer;
import server.GoogleServer;
import start.Device;
import start.DeviceRunner;

/** Google sign-in and Google Play payment through the mys_googleplay channel. */
@RunWith(DeviceRunner.class)
public class GoogleTest {
    /**
     * The Play purchase JSON. Its developerPayload GP000001 is the key of the Google server's
     * orders map, and the server records purchaseToken ptok1 under it once the purchase is
     * delivered.
     */
    static final String PURCHASE = "{\"orderId\":\"GPA.1\",\"packageName\":\"" + GoogleServer.PACKAGE
            + "\",\"productId\":\"gem1\",\"purchaseTime\":1,\"purchaseState\":0,\"developerPayload\":\"GP000001\","
            + "\"purchaseToken\":\"ptok1\"}";
    /**
     * Set by game() or googleLogin() and used by the other helpers, so one of those two must run
     * first.
     */
    Device d;

    Device game() throws Exception {
        d = new Device().launch(null);
        d.line("allow");
        d.line("send init_plugins_lua {\"PluginName\":\"\"}");
        d.line("wait 500");
        // settle runs pending work, so the init's own messages are already in received when it is
        // cleared. Only what later steps produce is left.
        d.settle();
        d.received().clear();
        return d;
    }

    /** A player logged in on the account server (uid 100001). */
    void loggedIn() {
        // Both sides must agree: the server maps token tok1 to passport g1@gp and g1@gp to uid
        // 100001, and the SDK's current passport holds the same three values.
        AccountServer.passports.put("g1@gp", new com.alibaba.fastjson.JSONObject().fluentPut("uid", "100001").fluentPut("pp", "g1@gp"));
        AccountServer.tokens.put("tok1", "g1@gp");
        PassPort p = new PassPort();
        p.setUid("100001");
        p.setToken("tok1");
        p.setPp("g1@gp");
        BaseSdkTools.getInstance().setCurrentPassPort(p);
    }

    void buyGem() {
        GoogleHelpSDK.getInstance().rechargeProduct(d.top(), new BigDecimal("0.99"), 1, "gem1", "Gem", "SDK000001",
                "7", "100001", "", "", "ad1001", "");
        // settle lets the order request and the purchase flow start before the test checks that
        // the game has received nothing.
        d.settle();
    }

    static String sign(String data) throws Exception {
        // The PKCS#8 private key is stored as Base64 text in the test resources. trim drops the
        // trailing newline before decoding.
        String key = new String(GoogleTest.class.getResourceAsStream("/google/billing_test_key.pkcs8.b64").readAllBytes()).trim();
        // SHA1withRSA over the UTF-8 bytes, Base64-encoded, gives a signature in the form the
        // INAPP_DATA_SIGNATURE extra carries.
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key))));
        s.update(data.getBytes("UTF-8"));
        return Base64.getEncoder().encodeToString(s.sign());
    }

    @Test
    public void paidPurchaseIsDeliveredConsumedAndReported() throws Exception {
        game();
        loggedIn();
        // The grant makes the billing service hand back this purchase with a valid signature.
        BillingServiceStandIn.grantPurchaseForTest(PURCHASE, sign(PURCHASE));
        buyGem();
        assertTrue(d.received().isEmpty()); // the Play Store's purchase screen is open
        // Request code 100000001 with result -1 (RESULT_OK) and RESPONSE_CODE 0 plays a paid
        // purchase. The purchase data and signature come back as the intent's extras.
        d.line("result 100000001 -1 RESPONSE_CODE=0 INAPP_PURCHASE_DATA=" + PURCHASE + " INAPP_DATA_SIGNATURE=" + sign(PURCHASE));
        // Delivery shows in three places: the server stores the token, the game receives
        // event_cash_finish, and the purchase event is logged.
        assertEquals("ptok1", GoogleServer.orders.get("GP000001").getString("purchaseToken"));
        assertTrue(d.received().toString().contains("event_cash_finish"));
        assertTrue(com.appsflyer.AppsFlyerLib.getInstance().events().toString().contains("af_purchase"));
    }

    @Test
    public void purchasePaidLaterIsDeliveredWhenTheGameIsEntered() throws Exception {
        game();
        loggedIn();
        BillingServiceStandIn.grantPurchaseForTest(PURCHASE, sign(PURCHASE));
        buyGem();
        d.line("result 100000001 0"); // the player left the purchase screen; the payment went through later
        // The cancelled result leaves the order without a token.
        assertNull(GoogleServer.orders.get("GP000001").getString("purchaseToken"));
        d.received().clear();
        // received was cleared first, so the finish event must come from entering the game. The
        // purchase granted earlier is still there to be delivered.
        d.line("send event_statistic {\"Name\":\"EnterGame\",\"statistic_level\":\"3\"}");
        assertEquals("ptok1", GoogleServer.orders.get("GP000001").getString("purchaseToken"));
        assertTrue(d.received().toString().contains("event_cash_finish"));
    }

    /** The game's init, then Google sign-in from the login page: googlelogin.do makes the account. */
    void googleLogin() throws Exception {
        d = new Device().launch(null);
        d.line("allow");
        d.line("send init_lua_proxy [\"" + server.LocalServer.host() + "\",\"\",\"\",\"\",\"\",\"dev1\",\"mac1\",\"model1\",\"1.0\",\"ch1\"]");
        d.line("send init_plugins_lua {\"PluginName\":\"\"}");
        d.line("wait 1500");
        // The real sleep after each wait gives background threads time that the script's wait
        // alone does not give them.
        Thread.sleep(600);
        d.line("send event_login");
        d.line("wait 1500");
        Thread.sleep(600);
        d.line("tap bjmgf_sdk_google_login");
        // Request code 9001 with RESULT_OK returns a signed-in account. The server maps its
        // tokenId idtok-g1 to the new account.
        d.line("result 9001 -1 googleSignInAccount={\"id\":\"g1\",\"tokenId\":\"idtok-g1\",\"expirationTime\":\"9999999999\",\"obfuscatedIdentifier\":\"g1\",\"grantedScopes\":[]}");
    }

    @Test
    public void googleLoginFromTheLoginPageMakesANewAccount() throws Exception {
        googleLogin();
        // The new account is 100001@gp, stored under the id token.
        assertEquals("100001@gp", GoogleServer.googleAccounts.get("idtok-g1"));
        assertTrue(d.received().toString().contains("v2_sdk_login_finish"));
        assertEquals("12", gf.roundtable.util.ChannelTool.getLoginType()); // event 3, new account
    }

    @Test
    public void theGamesPayUnpaidGoesToGooglePlayAndReportsTheFailure() throws Exception {
        googleLogin();
        // Server login for server 7 has to come before the pay event.
        d.line("send event_login {\"server_id\":\"7\"}");
        d.received().clear();
        com.jalvivel.foundation.utils.SpUtil.setStringValue(d.app(), "LOCAL_GAID_ID", "gaid-1"); // the device's advertising id
        d.line("send event_pay {\"iap_product_id\":\"gem1\",\"iap_product_price_rmb\":\"0.99\",\"iap_product_price_yuanbao\":\"60\",\"iap_sid\":\"7\"}");
        // The SDK order SDK000001 carries the advertising id, and the Play order GP000001 refers
        // back to it through apporderno.
        assertEquals("gaid-1", server.LocalServer.orders.get("SDK000001").get("adId"));
        assertEquals("SDK000001", GoogleServer.orders.get("GP000001").getString("apporderno"));
        // No purchase was granted in this test, so the Play order stays without a token, yet the
        // game still gets event_cash_finish.
        assertNull(GoogleServer.orders.get("GP000001").getString("purchaseToken"));
        assertTrue(d.received().toString().contains("event_cash_finish"));
    }

    @Test
    public void shopPricesReachTheGame() throws Exception {
        game();
        // The price line sets gem1's Play listing before the game asks for shop items.
        d.line("price gem1 $0.99 USD");
        d.line("send doGetAllShopItemsParams {\"shopItems\":\"gem1|gem2\"}");
        Thread.sleep(500); // the reachability probe, in the background
        d.line("wait 100");
        String sent = "";
        // The reply to the game only shows in log messages prefixed "call unity msg : ", so those
        // are joined and matched as one string.
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
            if (l.msg.startsWith("call unity msg : ")) sent += l.msg;
        }
        // The reply must carry code 100 and, inside shopItems, gem1 with priceStr $0.99.
        assertTrue(sent, sent.matches(".*\"code\":\"100\",\"obj\":\\{\"shopItems\":\\{\"gem1\":\\{[^}]*\"priceStr\":\"\\$0.99\".*"));
    }
}
