/*
 * Runs the account SDK end to end on a test device against a local server. It covers init, guest
 * and password login, saved-token login and its expiry, logout paths, a forced update, the terms
 * page, a refused init with retry and the quit dialog. Each test checks screen text, toasts,
 * preferences, the events returned to the game and what was sent outside the app.
 */
package com.obbedex.ft_sdk_tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obbedex.ft_sdk_tw.utils.SpUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import server.AccountServer;
import start.Device;
import start.DeviceRunner;

/** The account SDK through the mys_googleplay channel, from the game's calls and the player's taps. */
@RunWith(DeviceRunner.class)
public class AccountJobsTest {
    Device d;

    @Before
    public void start() throws Exception {
        // Only the proxy init runs here. init() is left to each test, so a test can change the
        // server, such as its version or app keys, before plugin init.
        d = new Device().launch(null);
        d.line("allow");
        d.line("send init_lua_proxy [\"" + server.LocalServer.host() + "\",\"\",\"\",\"\",\"\",\"dev1\",\"mac1\",\"model1\",\"1.0\",\"ch1\"]");
    }

    /** The game's plugin init: the channel's config, init.do and appCheck.do. */
    void init() throws Exception {
        d.line("send init_plugins_lua {\"PluginName\":\"\"}");
        d.line("wait 1500");
    }

    String received() {
        return String.join("\n", d.received());
    }

    String screen() {
        return String.join("\n", d.screen());
    }

    /** Logs out, asks for a login and picks "Other account" on the saved-account list: the index page. */
    void indexPage() throws Exception {
        // Used after a login that saved an account, so the saved-account list is on screen for the
        // Other account tap.
        d.line("send event_logout");
        d.line("send event_login");
        d.line("wait 1500");
        d.line("tap bjmgf_sdk_account_list_otherBtn");
    }

    @Test
    public void initThenGuestLoginThenServerLoginThenLogoutThenSavedAccounts() throws Exception {
        init();
        // Plugin init sends area data with areaId 1 and init_finish back to the game before any
        // login.
        assertTrue(received().contains("\"event\":\"event_area_data\",\"params\":{\"areaInfo\":{\"areaId\":\"1\""));
        assertTrue(received().contains("v2_sdk_init_finish"));
        d.line("send event_login");
        d.line("wait 1500");
        assertTrue(screen().contains("Register | I have an account | Play as guest"));
        d.received().clear();
        // A guest login needs no typing; the welcome then shows the guest passport 100001@t and is
        // gone after 2500 ms.
        d.line("tap bjmgf_sdk_account_login_tryTextViewId"); // trylogin.do with the guest key
        assertTrue(received().contains("v2_sdk_login_finish"));
        assertTrue(screen().contains("Welcome, 100001@t"));
        d.line("wait 2500");
        assertFalse(screen().contains("Welcome"));
        // A login call with server_id goes to the SDK server and returns g_passport equal to the
        // guest passport.
        d.line("send event_login {\"server_id\":\"7\"}"); // the SDK server's login.do with the account token
        assertTrue(received().matches("(?s).*v2_proxy_login_finish.*\"g_passport\":\"100001@t\".*"));
        d.line("send event_logout");
        assertTrue(received().contains("event_logout_finish"));
        d.line("send event_login");
        d.line("wait 1500");
        // After logout, the saved-account list shows the guest; Other account opens the index
        // page, and back returns to the list.
        assertTrue(screen(), screen().contains("Choose an account | Guest 100001 | 100001@t | Log in | Other account"));
        d.line("tap bjmgf_sdk_account_list_otherBtn");
        assertTrue(screen().contains("< | X | Register | I have an account"));
        d.line("tap bjmgf_sdk_back"); // the page framework: back to the previous page
        assertTrue(screen().contains("Choose an account"));
    }

    @Test
    public void registerThenAccountLoginRefusesAWrongPassword() throws Exception {
        init();
        d.line("send event_login");
        d.line("wait 1500");
        d.line("tap bjmgf_sdk_splash_register_btn");
        d.line("type bjmgf_sdk_account_register_nameEditTextId player01");
        d.line("type bjmgf_sdk_account_register_passwordEditTextId secret123");
        d.line("tap bjmgf_sdk_account_register_buttonId");
        assertTrue(AccountServer.passports.containsKey("player01"));
        assertTrue(received().contains("v2_sdk_login_finish"));
        // Registering logs the new account in at once and asks whether to screenshot the
        // credentials; tapping no closes the tip.
        assertTrue(screen().contains("Keep your account and password safe. Take a screenshot? | Yes | No"));
        d.line("tap ft_tipsdialog_no_back_positiveButton");
        d.line("wait 2500");
        indexPage();
        d.line("tap bjmgf_sdk_splash_haved_btn");
        d.line("type bjmgf_sdk_account_login_nameEditTextId player01");
        d.line("type bjmgf_sdk_account_login_passwordEditTextId wrong999");
        d.received().clear();
        d.line("tap bjmgf_sdk_account_login_buttonId");
        // A wrong password only shows a toast and sends no login_finish; retyping the right one on
        // the same page logs in.
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(received().contains("v2_sdk_login_finish"));
        d.line("type bjmgf_sdk_account_login_passwordEditTextId secret123");
        d.line("tap bjmgf_sdk_account_login_buttonId");
        assertTrue(received().contains("v2_sdk_login_finish"));
        assertTrue(screen().contains("Welcome, player01"));
    }

    @Test
    public void aSavedTokenLogsInAgainUntilTheServerReportsItExpired() throws Exception {
        init();
        d.line("send event_login");
        d.line("wait 1500");
        d.line("tap bjmgf_sdk_account_login_tryTextViewId");
        d.line("wait 2500");
        String token = SpUtil.getStringValue(d.app(), "CURRENT_USERA_TOKEN", ""); // written at login
        assertFalse(token.isEmpty());
        d.line("send event_logout");
        assertTrue(received().contains("event_logout_finish"));
        SpUtil.setStringValue(d.app(), "CURRENT_USERA_TOKEN", token); // as a session that ended without a logout left it
        d.received().clear();
        d.line("send event_login");
        d.line("wait 1500"); // autoLogin.do with the saved token
        assertTrue(received().contains("v2_sdk_login_finish"));
        assertTrue(screen().contains("Welcome, 100001@t"));
        d.line("wait 2500");
        // Expiring the guest passport on the server turns the next server login into a logout. The
        // restored token is then refused with the expiry toast and erased.
        AccountServer.expire("100001@t");
        d.received().clear();
        d.line("send event_login {\"server_id\":\"7\"}"); // the SDK server no longer knows the token: logout
        assertTrue(received().contains("event_logout_finish"));
        SpUtil.setStringValue(d.app(), "CURRENT_USERA_TOKEN", token);
        d.received().clear();
        d.line("send event_login");
        d.line("wait 1500"); // 10001: the token is dropped, to log in again
        assertEquals("login expired, please log in again", ShadowToast.getTextOfLatestToast());
        // The token key is emptied and no login_finish is sent, so the next login call falls back
        // to the index page.
        assertEquals("", SpUtil.getStringValue(d.app(), "CURRENT_USERA_TOKEN", ""));
        assertFalse(received().contains("v2_sdk_login_finish"));
        d.line("send event_login"); // log in again: the expired guest account goes to the index page
        d.line("wait 1500");
        assertTrue(screen().contains("Register | I have an account | Play as guest"));
    }

    @Test
    public void logoutOnlySdkSignsOutAndLogsTheGameOut() throws Exception {
        init();
        d.line("send event_login");
        d.line("wait 1500");
        d.line("tap bjmgf_sdk_account_login_tryTextViewId");
        d.line("wait 2500");
        d.received().clear();
        // Called directly on the SDK object. settle runs the posted work before the checks, which
        // show that the game gets a logout and the token is cleared.
        com.obbedex.ft_sdk_tw.app.BJMGFSdk.getDefault().logoutOnlySDK(); // event 4 (no caller in the channel)
        d.settle();
        assertTrue(received().contains("event_logout_finish"));
        assertEquals("", SpUtil.getStringValue(d.app(), "CURRENT_USERA_TOKEN", ""));
        d.line("send event_login");
        d.line("wait 1500");
        // The saved account stays, so the next login offers the account list.
        assertTrue(screen().contains("Choose an account"));
    }

    @Test
    public void aForcedUpdateOpensTheBrowserAndEndsTheApp() throws Exception {
        // Set before init, so the server reports version 9.9 with a forced update; init_finish is
        // then held back, and only the update dialog shows.
        AccountServer.latestVersion = "9.9";
        AccountServer.forceUpdate = true;
        init();
        assertTrue(screen().contains("A new version is out:9.9 | Update | Close game"));
        assertFalse(received().contains("v2_sdk_init_finish"));
        d.line("tap bjmgf_sdk_init_dialog_updateBtn"); // the browser, then event 2: exitApp
        // Update opens the server's download link outside the app and then ends the app.
        assertTrue(d.outside().toString().contains(server.LocalServer.host() + "/download/app.apk"));
        assertTrue(d.ended());
    }

    @Test
    public void theRegisterPagesTermsLinkOpensTheTerms() throws Exception {
        init();
        d.line("send event_login");
        d.line("wait 1500");
        d.line("tap bjmgf_sdk_splash_register_btn");
        d.line("tap bjmgf_sdk_service_a");
        android.webkit.WebView web = (android.webkit.WebView) d.find("bjmgf_sdk_protocol_webview");
        // The terms link loads the terms URL in the page's WebView; agreeing closes it.
        assertEquals("http://127.0.0.1/terms", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
        d.line("tap bjmgf_sdk_protocol_agreeBtn");
        assertFalse(screen().contains("Agree"));
    }

    @Test
    public void aRefusedInitOffersRetryAndTheNetworkCheckOpensTheWifiSettings() throws Exception {
        // Without app key 1001, init fails and init_finish is not sent; putting the key back and
        // tapping retry completes init.
        AccountServer.appKeys.remove("1001"); // init.do refuses the request's signature
        init();
        assertTrue(screen().contains("Cannot reach the server. | Retry"));
        assertFalse(received().contains("v2_sdk_init_finish"));
        AccountServer.appKeys.put("1001", "APP_KEY_PLACEHOLDER");
        d.line("tap bjmgf_sdk_init_dialog_BtnByone");
        d.line("wait 1500");
        assertTrue(received().contains("v2_sdk_init_finish"));
        // the check-network button (InitView, offline in the SDK's online mode, which nothing sets) posts event 6
        de.greenrobot.event.EventBus.getDefault().post(new com.jalvivel.foundation.event.BJMGFSdkEvent(6));
        // The event is posted straight on the EventBus; settle lets its handler run before the
        // check for the Wi-Fi settings intent.
        d.settle();
        assertTrue(d.outside().toString().contains("android.settings.WIFI_SETTINGS"));
    }

    @Test
    public void quitShowsTheLogoutViewWhoseCloseKeepsTheGameAndQuitGameEndsIt() throws Exception {
        init();
        // Back on the game shows the quit dialog; its close button keeps the game's activity on
        // top and the app running.
        d.line("back");
        assertTrue(screen().contains("Do you want to quit the game? | Log out | Quit game"));
        d.line("tap bjmgf_sdk_loginOut_quitCurrentPageImageViewId");
        assertFalse(screen().contains("Quit game"));
        assertTrue(d.top() instanceof org.zaltador.publish.PublishActivity);
        assertFalse(d.ended());
        // Waits past the 500 ms double-tap guard so the second back is not ignored; quit game then
        // ends the app.
        d.line("wait 600");
        d.line("back");
        d.line("tap bjmgf_sdk_loginOut_quitGameButtonId"); // event 5: the game's exit, then the SDK's exitApp
        assertTrue(d.ended());
    }
}
