/*
 * Drives the shared account and password rule helper on a launched activity and reads each
 * refusal's message from the latest toast. The first test walks the account and password checks in
 * English, then loads a rule string through the stored config and switches to Chinese. The second
 * test calls every check in six languages, with inputs chosen to reach each message.
 */
package com.jalvivel.sdkrule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.jalvivel.foundation.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import start.Device;
import start.DeviceRunner;

/** The account and password rules of the account pages, their messages and the config's switches. */
@RunWith(DeviceRunner.class)
public class AccountAndPassportRuleHelperTest {
    /**
     * INSTANCE is one shared object, so language and rule settings carry over between tests; each
     * test therefore calls init and setLanguage before checking.
     */
    static final AccountAndPassportRuleHelper RULES = AccountAndPassportRuleHelper.INSTANCE;

    /**
     * Returns Robolectric's latest toast text, which stays the same until another toast is shown,
     * so it is read right after each refused check.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void accountAndPasswordRulesWithTheConfigSwitches() {
        Activity a = new Device().launch(null).top();
        RULES.init(a);
        RULES.setLanguage("us");
        // Each input breaks one rule: abc12 has five characters, 111111 has no letter, aaaaaa is
        // one repeated letter and abc_123 contains an underscore.
        assertFalse(RULES.isAccountAllowed(a, "abc12", "x"));
        assertEquals("The account must have 6-20 characters", toast());
        assertFalse(RULES.isAccountAllowed(a, "111111", "x"));
        assertEquals("The account must contain a letter", toast());
        assertFalse(RULES.isAccountAllowed(a, "aaaaaa", "x"));
        assertEquals("The account can't be one repeated letter", toast());
        assertFalse(RULES.isAccountAllowed(a, "abc_123", "x"));
        assertEquals("The account may only contain letters and digits", toast());
        assertTrue(RULES.isAccountAllowed(a, "abc123", "x"));
        assertFalse(RULES.isPasswordAllowed(a, "abc123", "abc123"));
        assertEquals("The password can't be the same as the account", toast());
        assertFalse(RULES.isPasswordAllowed(a, "abc123", "777777"));
        assertTrue(RULES.isPasswordAllowed(a, "abc123", "pass99"));

        // the downloaded config turns off the password-equals-account and same-character checks
        SpUtil.setStringValue(a, "BJGMSDK_CDN_JSON", "{\"accountAndPasswordRule\":\"1,0,0\"}");
        // The rule string is read from the JSON kept under BJGMSDK_CDN_JSON. With "1,0,0", a
        // password equal to the account and 777777 both pass, while aaaaaa is still refused as an
        // account.
        RULES.setAccountAndPasswordRule(BaseDomainUtility.getInstance().getAccountAndPasswordRule(a));
        assertTrue(RULES.isPasswordAllowed(a, "abc123", "abc123"));
        assertTrue(RULES.isPasswordAllowed(a, "abc123", "777777"));
        assertFalse(RULES.isAccountAllowed(a, "aaaaaa", "x"));

        // Switching to cn changes only the message language; abc still fails the 6 to 20 character
        // length rule.
        RULES.setLanguage("cn");
        assertFalse(RULES.isAccountAllowed(a, "abc", "x"));
        assertEquals("帐号长度6-20位", toast());
    }

    /** Every message the helper can show is there in each language (a missing one throws). */
    @Test
    public void everyMessageExistsInEachLanguage() {
        Activity a = new Device().launch(null).top();
        for (String language : new String[]{"cn", "us", "kr", "tw", "jp", "fr"}) {
            RULES.init(a);
            RULES.setLanguage(language);
            // No result is checked here. Each input is picked to reach a different refusal, e.g.
            // "" is empty, abc is too short and abc_12 has a bad character.
            for (String account : new String[]{"", "abc", "111111", "aaaaaa", "abc_12"}) {
                RULES.isAccountAllowed(a, account, "");
            }
            for (String pwd : new String[]{"", "abc", "abc123", "aaaaaa", "ab_123"}) {
                RULES.isPasswordAllowed(a, "abc123", pwd);
            }
            // The six modify calls fill old, new and confirm step by step, then try a mismatch, a
            // new password equal to the old one, and one equal to the account abc123.
            RULES.checkPasswordValidForModify(a, "", "", "", "abc123", "");
            RULES.checkPasswordValidForModify(a, "old111", "", "", "abc123", "");
            RULES.checkPasswordValidForModify(a, "old111", "new111", "", "abc123", "");
            RULES.checkPasswordValidForModify(a, "old111", "new111", "new222", "abc123", "");
            RULES.checkPasswordValidForModify(a, "old111", "old111", "old111", "abc123", "");
            RULES.checkPasswordValidForModify(a, "old111", "abc123", "abc123", "abc123", "");
            RULES.isEmailAllowed(a, "", true);
            RULES.isEmailAllowed(a, "nomail", false);
            RULES.isConfirmPasswordAllowed(a, "abc123", "");
            RULES.isConfirmPasswordAllowed(a, "abc123", "abc124");
            for (String code : new String[]{"", "12", "12345x"}) {
                RULES.isCheckCodeAllowed(a, code, "abc123", "abc123", true);
                RULES.isCheckCodeAllowed(a, code, "abc123", "abc123", false);
            }
            RULES.isLoginAllowed(a, "", "x");
            RULES.isLoginAllowed(a, "x@y.com", "");
            RULES.isLoginAllowed(a, "nomail", "abc123");
            RULES.isLoginAllowed(a, "x@y.com", "abc");
            assertFalse(RULES.accHintMsg(a, "abc").isEmpty());
            assertFalse(RULES.pwdHintMsg(a, "abc123", "abc").isEmpty());
        }
    }
}
