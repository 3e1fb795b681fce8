/*
 * Plays the account SDK as a player would, through a test device that takes script lines (send,
 * tap, type, wait) and a local server whose account and code maps the tests fill and read. Each
 * test starts from an initialised SDK and logs in by the password page, a saved token or as a
 * guest. It then opens pages from the floating dock and checks screen text, toasts, preferences,
 * server state and the events sent back to the game.
 */
package com.obbedex.ft_sdk_tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONObject;
import com.obbedex.ft_sdk_tw.utils.SpUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import server.AccountCentreServer;
import server.AccountServer;
import start.Device;
import start.DeviceRunner;

/** The account SDK, part 2: find password, the dock's account centre, guest upgrade, invitations and awards. */
@RunWith(DeviceRunner.class)
public class AccountCentreTest {
    Device d;

    @Before
    public void start() throws Exception {
        d = new Device().launch(null);
        // Order matters: the proxy init with the local server host comes before the plugin init,
        // and the 1500 ms wait lets init finish before any test acts.
        d.line("allow");
        d.line("send init_lua_proxy [\"" + server.LocalServer.host() + "\",\"\",\"\",\"\",\"\",\"dev1\",\"mac1\",\"model1\",\"1.0\",\"ch1\"]");
        d.line("send init_plugins_lua {\"PluginName\":\"\"}");
        d.line("wait 1500");
    }

    /** A player's tap or the game's call, more than the SDK's double-tap guard (500 ms) after the last. */
    void act(String line) throws Exception {
        // The 600 ms wait comes before the line, so two acts in a row are at least 600 ms apart;
        // plain d.line calls such as typing skip it.
        d.line("wait 600");
        d.line(line);
    }

    /**
     * All received events are joined into one string, so a test can look for an event name
     * anywhere; clearing d.received() first limits the check to later events.
     */
    String received() {
        return String.join("\n", d.received());
    }

    /**
     * The expected strings hold no newline, so each contains check matches inside a single entry
     * of d.screen().
     */
    String screen() {
        return String.join("\n", d.screen());
    }

    /** An account on the server, with a session token the SDK kept from an earlier login. */
    void account(String uid, String pp, String pwd, String token) {
        // Server state only, nothing on the device: passports is keyed by the passport name and
        // holds uid, pp and pwd, while tokens maps a session token to that name.
        AccountServer.passports.put(pp, new JSONObject().fluentPut("uid", uid).fluentPut("pp", pp).fluentPut("pwd", pwd));
        AccountServer.tokens.put(token, pp);
    }

    /** An account this device logged in before, with its session token kept: the game's login call logs it in (autoLogin.do). */
    void autoLogin(String uid, String pp, String token) throws Exception {
        // The device side of an earlier login: a saved account record keyed by uid, plus the token
        // under CURRENT_USERA_TOKEN that the login call sends.
        com.obbedex.ft_sdk_tw.utils.AccountUtil.saveAccount(d.app(), uid, new JSONObject().fluentPut("uid", uid)
                .fluentPut("pp", pp).fluentPut("token", token).toString());
        SpUtil.setStringValue(d.app(), "CURRENT_USERA_TOKEN", token);
        act("send event_login");
        d.line("wait 1500");
        d.line("wait 2500"); // the welcome, then the dock
    }

    /** The game's login call, then the login page's account login (past the saved-account list), then the welcome. */
    void login(String pp, String pwd) throws Exception {
        act("send event_login");
        d.line("wait 1500");
        // The saved-account list is not shown on every login, so Other account is tapped only when
        // the screen offers it.
        if (screen().contains("Other account")) {
            act("tap bjmgf_sdk_account_list_otherBtn");
        }
        act("tap bjmgf_sdk_splash_haved_btn");
        accountLogin(pp, pwd);
        d.line("wait 2500");
    }

    /** The login page's account login. */
    void accountLogin(String pp, String pwd) throws Exception {
        d.line("type bjmgf_sdk_account_login_nameEditTextId " + pp);
        d.line("type bjmgf_sdk_account_login_passwordEditTextId " + pwd);
        act("tap bjmgf_sdk_account_login_buttonId");
    }

    void dock(String item) throws Exception {
        // Two acts, so each tap waits 600 ms; the item id picks the dock entry and the page it
        // opens.
        act("tap bjmgf_sdk_dock_button");
        act("tap " + item);
    }

    @Test
    public void findPasswordMailsACodeAndTheNewPasswordLogsIn() throws Exception {
        // The email is added to the stored record so that find password has an address to send to.
        account("200001", "player01", "secret123", "t1");
        AccountServer.passports.get("player01").put("email", "p1@example.com");
        act("send event_login");
        d.line("wait 1500");
        act("tap bjmgf_sdk_splash_haved_btn");
        act("tap bjmgf_sdk_account_login_forgetTextViewId");
        d.line("type bjmgf_sdk_find_pwd_nameEditTextId player01");
        act("tap bjmgf_sdk_find_password_nextStepBtnId"); // emailFindPwd.do
        assertTrue(screen(), screen().contains("A verification code was sent to p***@example.com. | Send again (60 s)"));
        assertFalse(d.find("bjmgf_sdk_checkCode_resetButtonId").isEnabled());
        // lastCode reads the code the server sent to that address; it is kept to show that a
        // resend issues a different one.
        String first = AccountCentreServer.lastCode("p1@example.com");
        // AAAAAA is entered as a wrong code: the toast shows the refusal, and the page stays open
        // for the real code.
        d.line("type bjmgf_sdk_check_verifyCode_contentEditTextId AAAAAA");
        act("tap bjmgf_sdk_checkCode_nextStepBtnId");
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        d.line("wait 60000"); // the resend is offered again after 60 s
        assertTrue(d.find("bjmgf_sdk_checkCode_resetButtonId").isEnabled());
        act("tap bjmgf_sdk_checkCode_resetButtonId");
        String code = AccountCentreServer.lastCode("p1@example.com");
        assertNotEquals(first, code);
        d.line("type bjmgf_sdk_check_verifyCode_contentEditTextId " + code);
        act("tap bjmgf_sdk_checkCode_nextStepBtnId");
        d.line("type bjmgf_sdk_findPwd_passwordEditTextId newpass99");
        act("tap bjmgf_sdk_findPwd_buttonId"); // emailResetPwd.do with the password: the account login page again
        // Checked on the server record, not on the device; the login below then shows the new
        // password is accepted.
        assertEquals("newpass99", AccountServer.passports.get("player01").getString("pwd"));
        // Cleared so the login_finish check below only sees the login with the new password.
        d.received().clear();
        accountLogin("player01", "newpass99");
        assertTrue(received().contains("v2_sdk_login_finish"));
    }

    @Test
    public void theRememberedAccountNameSurvivesOpeningFindPassword() throws Exception {
        // Written straight into the loginUser preferences before the login page opens; opening
        // find password must leave it unchanged.
        d.app().getSharedPreferences("loginUser", 0).edit().putString("userAccount", "player01").commit();
        act("send event_login");
        d.line("wait 1500");
        act("tap bjmgf_sdk_splash_haved_btn");
        act("tap bjmgf_sdk_account_login_forgetTextViewId");
        assertEquals("player01", d.app().getSharedPreferences("loginUser", 0).getString("userAccount", ""));
    }

    @Test
    public void accountCentreBindsAnEmailShowsTheVersionAndChangesThePassword() throws Exception {
        account("200001", "player01", "secret123", "t1");
        login("player01", "secret123");
        dock("bjmgf_sdk_dock_account"); // the dock's activity: info.do
        assertTrue(screen(), screen().contains("UID | 200001 | Account | player01 | E-mail | Not bound"));
        act("tap bjmgf_sdk_float_account_manager_modifyEmailLlId");
        d.line("type bjmgf_sdk_float_account_manager_bindemail_editTextId_email p1@example.com");
        act("tap bjmgf_sdk_float_account_manager_bindemail_getId"); // emailBindKey.do
        assertTrue(screen(), screen().contains("Send again (59 s)"));
        d.line("type bjmgf_sdk_float_account_manager_bindemail_editTextId_checkcode " + AccountCentreServer.lastCode("p1@example.com"));
        act("tap bjmgf_sdk_float_account_manager_bindemail_ok"); // emailBind.do, then info.do again
        assertTrue(screen(), screen().contains("E-mail | p1@example.com"));
        act("tap bjmgf_sdk_float_account_manager_aboutId");
        assertTrue(screen(), screen().contains("V 3.0.0"));
        act("tap bjmgf_sdk_about_closeLlId");
        act("tap bjmgf_sdk_float_account_manager_modifyPwdLlId");
        d.line("type bjmgf_sdk_float_account_manager_modifypwd_oldPwdEditTextId secret123");
        d.line("type bjmgf_sdk_float_account_manager_modifypwd_newPwdEditTextId newpass99");
        d.line("type bjmgf_sdk_float_account_manager_modifypwd_newConfirmPwdEditTextId newpass99");
        // Cleared so the logout check sees only what the password change triggered.
        d.received().clear();
        act("tap bjmgf_sdk_float_account_manager_modifypwd_buttonId"); // changePwd.do, then logout
        assertTrue(received().contains("event_logout_finish"));
        assertTrue(d.top() instanceof org.zaltador.publish.PublishActivity);
        assertFalse(screen().contains("Menu"));
        act("send event_login");
        d.line("wait 1500");
        act("tap bjmgf_sdk_account_list_otherBtn");
        act("tap bjmgf_sdk_splash_haved_btn");
        accountLogin("player01", "secret123");
        // After the change, the old password is refused and the new one logs in, so the server
        // record really changed.
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        accountLogin("player01", "newpass99");
        assertTrue(received().contains("v2_sdk_login_finish"));
    }

    @Test
    public void aThirdPartyAccountHasNoPasswordRowAndSwitchAccountLogsOut() throws Exception {
        // The empty pwd marks the third-party case the test names; the account logs in through the
        // saved token, with no password typed.
        account("200002", "g1@gg", "", "tg");
        autoLogin("200002", "g1@gg", "tg");
        dock("bjmgf_sdk_dock_account");
        assertTrue(screen(), screen().contains("UID | 200002 | Account | g1@gg | About | Switch account"));
        // With no password, there is no Change password row. Switch account sends the logout event
        // and returns to the game without the dock menu.
        assertFalse(screen().contains("Change password"));
        d.received().clear();
        act("tap bjmgf_sdk_float_account_manager_changeAccountLlId");
        assertTrue(received().contains("event_logout_finish"));
        assertEquals("Account switched.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen().contains("Menu"));
    }

    @Test
    public void aGuestUpgradesFromTheDock() throws Exception {
        act("send event_login");
        d.line("wait 1500");
        // Guest login from the index page, then 2500 ms for the welcome to pass before the dock is
        // used.
        act("tap bjmgf_sdk_account_login_tryTextViewId");
        d.line("wait 2500");
        dock("bjmgf_sdk_dock_trychange"); // event 16: the upgrade dialog (type 8)
        d.line("wait 300");
        // player01 is put on the server only after the dialog opens, so the first upgrade attempt
        // hits a taken name.
        account("200001", "player01", "secret123", "t1");
        d.line("type bjmgf_sdk_trychange_nameEditTextId player01");
        d.line("type bjmgf_sdk_trychange_passwordEditTextId secret123");
        act("tap bjmgf_sdk_trychange_buttonId"); // a taken name: refused, the guest stays a guest
        assertEquals("account already exists", ShadowToast.getTextOfLatestToast());
        // The default x differs from the expected value, so this passes only if try_change_flag
        // holds the empty string, not if the key is missing.
        assertEquals("", SpUtil.getStringValue(d.app(), "try_change_flag", "x"));
        d.line("type bjmgf_sdk_trychange_nameEditTextId player02");
        act("tap bjmgf_sdk_trychange_buttonId"); // trychange.do
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("BJMEngine").toString()
                .contains("try change succes,7")); // event 42 reached the channel: the game's registration
        assertEquals("", SpUtil.getStringValue(d.app(), "try_change_nap", "x")); // the warning cleared
        assertEquals("1", SpUtil.getStringValue(d.app(), "try_change_flag", "")); // the next login: the account login page
        // The new passport player02 is stored with uid 100001, not with a uid set by account(),
        // which only used 200001 here.
        assertEquals("100001", AccountServer.passports.get("player02").getString("uid"));
        act("tap bjmgf_sdk_dock_button");
        assertFalse(screen().contains("Upgrade account"));
    }

    @Test
    public void inviteCodeActivatedOnceAndAwardsClaimedWhenReached() throws Exception {
        account("200001", "player01", "secret123", "t1");
        account("200002", "player02", "secret123", "t2");
        login("player01", "secret123");
        // A role id and an EnterGame statistic with level 5 are sent after every login here,
        // before the invite or award pages are opened.
        d.line("set RoleID r1");
        d.line("send event_statistic {\"Name\":\"EnterGame\",\"statistic_level\":\"5\"}");
        dock("bjmgf_sdk_dock_invite"); // dialog type 18: invite.do m=inviteinfo
        assertTrue(screen(), screen().contains("My invite code | F200001 | Activate"));
        act("tap bjmgf_sdk_close_button");
        d.line("send event_logout");
        login("player02", "secret123");
        d.line("send event_statistic {\"Name\":\"EnterGame\",\"statistic_level\":\"5\"}");
        dock("bjmgf_sdk_dock_invite");
        d.line("type bjmgf_sdk_invite_dialog_input F200001");
        act("tap bjmgf_sdk_invite_dialog_commit_btn"); // m=active
        // After activating F200001, the page shows player02's own code and offers inviting instead
        // of activating, and the input hint says a code was already used.
        assertTrue(screen(), screen().contains("My invite code | F200002 | Invite friends")); // no more activating
        assertEquals("An invite code was activated.", ((android.widget.EditText) d.find("bjmgf_sdk_invite_dialog_input")).getHint().toString());
        act("tap bjmgf_sdk_invite_dialog_line_btn");
        // The share app is missing at first, so a toast asks to install it. Installing its package
        // through Robolectric's package manager shadow makes the same tap send a SEND intent
        // outside the app and close the page.
        assertEquals("Please install LINE first.", ShadowToast.getTextOfLatestToast());
        android.content.pm.PackageInfo line = new android.content.pm.PackageInfo();
        line.packageName = "jp.naver.line.android";
        shadowOf(d.app().getPackageManager()).installPackage(line);
        act("tap bjmgf_sdk_invite_dialog_line_btn");
        assertTrue(d.outside().toString(), d.outside().contains("android.intent.action.SEND"));
        assertFalse(screen().contains("My invite code"));
        dock("bjmgf_sdk_dock_award"); // dialog type 19: m=awardinfo
        // player02 entered a code, so that award can be claimed while the invite-one-friend award
        // is not reached; claiming it turns Claim into Claimed.
        assertTrue(screen(), screen().contains("Enter a friend's invite code | Claim | Invite 1 friend | Not reached"));
        act("tap bjmgf_sdk_prize_dialog_getprize_btn"); // m=takeaward
        assertTrue(screen(), screen().contains("Enter a friend's invite code | Claimed"));
        act("tap bjmgf_sdk_close_button");
        d.line("send event_logout");
        login("player01", "secret123");
        d.line("send event_statistic {\"Name\":\"EnterGame\",\"statistic_level\":\"5\"}");
        dock("bjmgf_sdk_dock_award");
        // Back as player01, the friend count is 1 and the invite-one-friend award can be claimed,
        // while the enter-a-code award is not reached.
        assertTrue(screen(), screen().contains("Friends invited | 1 | Enter a friend's invite code | Not reached | Invite 1 friend | Claim"));
    }

    @Test
    public void anExpiredSessionOnTheInvitePageLogsThePlayerOut() throws Exception {
        account("200001", "player01", "secret123", "t1");
        login("player01", "secret123");
        d.line("send event_statistic {\"Name\":\"EnterGame\",\"statistic_level\":\"5\"}");
        // Expiring the passport on the server after login makes the next account request fail,
        // here invite.do.
        AccountServer.expire("player01");
        d.received().clear();
        dock("bjmgf_sdk_dock_invite"); // invite.do answers 1616
        assertEquals("login expired, please log in again", ShadowToast.getTextOfLatestToast());
        assertTrue(received().contains("event_logout_finish"));
        // Besides the toast and the logout, the SDK records the expiry as "1" under
        // CURR_PASSPORT_IS_EXPIRED, and neither the invite page nor the dock menu stays on screen.
        assertEquals("1", SpUtil.getStringValue(d.app(), "CURR_PASSPORT_IS_EXPIRED", ""));
        assertFalse(screen().contains("My invite code"));
        assertFalse(screen().contains("Menu"));
    }
}
