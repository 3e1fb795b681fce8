/*
 * Validates account names, passwords, emails and verification codes typed into the SDK's login and
 * password screens, and gives feedback through localized toasts or hint strings. Callers use the
 * single INSTANCE; init must run before setAccountAndPasswordRule, because the rule array is null
 * until then. Each failed check in the boolean validators goes through showToastMsg, which picks a
 * language-suffixed string resource via getEnString, shows it and then reports it to
 * ZaltadorCollect through doCollection. accHintMsg and pwdHintMsg apply the same account and
 * password rules as the boolean validators, but they return the message text and show nothing.
 */
package com.jalvivel.sdkrule;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.Log;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.info.impl.NetWorkErrorInfo;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.ToastUtil;
import com.obbedex.ft_logger.LogProxy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Enum with one constant, so the language, the rule flags and the last-entered account and
 * password are shared by every caller of INSTANCE.
 */
public enum AccountAndPassportRuleHelper {

    INSTANCE;

    private static final String TAG = "AccountAndPassportRule_TAG";

    private String mEmail = "";

    private String mCheckCode = "";

    /**
     * The account name and password (next field) are written by the validators and read by
     * doCollection to build the reported account field.
     */
    private String accountName = "";

    private String mPassword = "";

    private String mConfirmPsd = "";

    private static final String LANGUAGE_CN = "cn";
    private static final String LANGUAGE_US = "us";
    private static final String LANGUAGE_KR = "kr";
    private static final String LANGUAGE_TW = "tw";
    private static final String LANGUAGE_JP = "jp";

    /**
     * Three "1"/"0" flags. Index 0 enables the same-character account check, index 1 the
     * account-equals-password check, and index 2 the same-character password check.
     */
    private String[] accountAndPasswordRuleAttr;

    /**
     * Defaults to "cn", so the "_cn" resource suffix is used until setLanguage changes it.
     */
    private String language = LANGUAGE_CN;

    /**
     * Instance-level message, written only by the email, check-code, confirm and login validators.
     * The account and password methods declare local msg variables that shadow it.
     */
    String msg = "";

    private static final int ACCOUNT_SIZE_MIN = 6;
    private static final int ACCOUNT_SIZE_MAX = 20;

    private static final int PASSWORD_SIZE_MIN = 6;
    private static final int PASSWORD_SIZE_MAX = 20;

    /**
     * 初始化，默认将后台传过来的规则都初始化为true。只有收到"0"，才将数组置为0。
     *
     * @param context
     */
    public void init(Context context) {
        // Every rule starts enabled. A later setAccountAndPasswordRule call can only switch flags
        // off.
        accountAndPasswordRuleAttr = new String[]{"1", "1", "1"};
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Splits a comma list by position. For example, "1,0,1" sets index 1 to "0", which turns off
     * the account-equals-password check. Any value other than "0" leaves a flag unchanged, and an
     * empty or null string changes nothing.
     */
    public void setAccountAndPasswordRule(String accountAndPasswordRule) {
        LogProxy.i(TAG, "accountAndPasswordRule=" + accountAndPasswordRule);
        if (!TextUtils.isEmpty(accountAndPasswordRule)) {
            String[] tempRules = accountAndPasswordRule.split(",");
            for (int i = 0; i < tempRules.length; i++) {
                if ("0".equals(tempRules[i])) {
                    accountAndPasswordRuleAttr[i] = "0";
                }
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one toast: length 6–20,
     * then the same-character check (when rule 0 is on), then at least one ASCII letter, then
     * letters and digits only.
     */
    public boolean isAccountAllowed(Context context, String userName, String password) {
        boolean isAccountAllowed = false;
        String msg = "";

        accountName = userName;
        mPassword = password;
        if (TextUtils.isEmpty(userName)) {
            showToastMsg(context, "ft_sdk_rule_login_dialog_invalid_account");
        } else {

            String checkAccountAndPassword_accountSize = "1";
            try {
                // The catch keeps the default "1" if reading the rule flag throws.
                checkAccountAndPassword_accountSize = accountAndPasswordRuleAttr[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!stringInRange(userName, ACCOUNT_SIZE_MIN, ACCOUNT_SIZE_MAX)) {
                msg = "帐号长度6-20位";
                LogProxy.d(TAG, "isAccountAllowed:false,msg=" + msg);
                showToastMsg(context, "ft_sdk_rule_login_dialog_invalid_account_length");
            } else if ("1".equals(checkAccountAndPassword_accountSize) && stringIsSameLetter(userName)) {
                // The whole name is one repeated character here, so its first character tells
                // which message applies. "111111" gets the no-letter message and "aaaaaa" gets the
                // same-letter message.
                char firstValue = userName.toCharArray()[0];

                if ('0' <= firstValue && firstValue <= '9') {
                    msg = "帐号至少包含1个字母";
                    LogProxy.d(TAG, "isAccountAllowed:false,msg=" + msg);
                    showToastMsg(context, "ft_sdk_rule_login_dialog_invalid_account_no_letter");
                } else {
                    msg = "帐号不能为相同的字母";
                    LogProxy.d(TAG, "isAccountAllowed:false,msg=" + msg);
                    showToastMsg(context, "ft_sdk_rule_login_dialog_invalid_account_same_letter");
                }
            } else if (!stringIncludeLetter(userName)) {
                msg = "至少包含1个字母";
                LogProxy.d(TAG, "isAccountAllowed:false,msg=" + msg);
                showToastMsg(context, "ft_sdk_rule_login_dialog_invalid_account_no_letter");
            } else {
                // The length check has already passed by this point, so this regex only rejects
                // characters that are not ASCII letters or digits, such as "_" or "中".
                String regex = "^([a-zA-Z0-9])+$";

                //匹配含有特殊符号
                if (!Pattern.matches(regex, userName)) {
                    msg = "帐号只能包含数字、字母";
                    LogProxy.d(TAG, "isAccountAllowed:false,msg=" + msg);
                    showToastMsg(context, "ft_sdk_rule_login_dialog_invalid_account_special_symbol");
                } else {
                    isAccountAllowed = true;
                }
            }
        }

        return isAccountAllowed;
    }

    /**
     * Uses the same first-failure order as isAccountAllowed: length 6–20, then not equal to the
     * account (rule 1), then not one repeated character (rule 2), then letters and digits only.
     * There is no letter requirement for passwords, so "123456" passes if the account differs.
     */
    public boolean isPasswordAllowed(Context context, String account, String password) {
        boolean isPasswordAllowed = false;
        String msg = "";

        accountName = account;
        mPassword = password;

        // A null account becomes "" so that the equality check below can call account.equals.
        if (account == null) {
            account = "";
        }

        if (TextUtils.isEmpty(password)) {
            showToastMsg(context, "ft_sdk_rule_login_dialog_invalid_password");
        } else {

            String checkAccountAndPassword_equal = "1";
            try {
                checkAccountAndPassword_equal = accountAndPasswordRuleAttr[1];
            } catch (Exception e) {
                e.printStackTrace();
            }

            String checkAccountAndPassword_password_sameStr = "1";
            try {
                checkAccountAndPassword_password_sameStr = accountAndPasswordRuleAttr[2];
            } catch (Exception e) {
                e.printStackTrace();
            }

            // For example, a 5-character "abc12" fails here, before any rule flag is consulted.
            if (!stringInRange(password, PASSWORD_SIZE_MIN, PASSWORD_SIZE_MAX)) {
                msg = "密码长度6-20位";
                LogProxy.d(TAG, "isPasswordAllowed:false,msg=" + msg);
                showToastMsg(context, "ft_sdk_rule_login_dialog_invalid_password_length");
            } else if ("1".equals(checkAccountAndPassword_equal) && account.equals(password)) {
                msg = "密码和帐号不能相同";
                LogProxy.d(TAG, "isPasswordAllowed:false,msg=" + msg);
                showToastMsg(context, "ft_sdk_rule_login_dialog_account_unequal_password");
            } else if ("1".equals(checkAccountAndPassword_password_sameStr)
                    && stringIsSameLetter(password)) {
                msg = "密码不能为相同的字母或数字";
                LogProxy.d(TAG, "isPasswordAllowed:false,msg=" + msg);
                showToastMsg(context, "ft_sdk_rule_login_dialog_invalid_password_same_letter");
            } else {
                String regex = "^([a-zA-Z0-9])+$";

                //匹配含有特殊符号
                if (!Pattern.matches(regex, password)) {
                    msg = "密码只能包含数字、字母";
                    LogProxy.d(TAG, "isPasswordAllowed:false,msg=" + msg);
                    showToastMsg(context, "ft_sdk_rule_login_dialog_invalid_password_special_symbol");
                } else {
                    isPasswordAllowed = true;
                }
            }
        }

        return isPasswordAllowed;
    }

    /**
     * Resolves the base key to a language-specific resource (for example,
     * "ft_sdk_rule_login_dialog_invalid_mail" becomes "..._cn"), shows it as a toast, then reports
     * the same key. Unlike getString, the lookup here has no try/catch.
     */
    private void showToastMsg(Context context, String stringName) {
        LogProxy.d(TAG, "pre_stringName = " + stringName);
        stringName = getEnString(stringName);

        LogProxy.d(TAG, "after_stringName = " + stringName);

        int id = context.getResources().getIdentifier(stringName, "string", context.getPackageName());
        String msg = context.getResources().getString(id);

        LogProxy.d(TAG, "stringId = " + id + ",msg = " + msg);

        ToastUtil.showMessage(context, msg, true);

        doCollection(context, stringName);
    }

    /**
     * Reports a validation failure with the localized message. The account field is
     * "name%26******" ("%26" is a URL-encoded "&"), or empty when both the stored name and
     * password are empty. Any exception is caught and only printed, so reporting never stops
     * validation.
     */
    private void doCollection(Context context, String stringName) {
        try {
            int id = context.getResources().getIdentifier(stringName, "string", context.getPackageName());
            String msg = context.getResources().getString(id);
            // The text of this resource is looked up but not passed into NetWorkErrorInfo.
            int accountAndPasswordId = context.getResources().getIdentifier("ft_sdk_rule_account_and_password", "string", context.getPackageName());
            String accountAndPassword = context.getResources().getString(accountAndPasswordId);

            String account = "";
            if (accountName.isEmpty() && mPassword.isEmpty()) {
                account = "";
            } else {
                // the password itself is never reported
                account = accountName + "%26" + "******";
            }


            NetWorkErrorInfo netWorkErrorInfo = new NetWorkErrorInfo("7", "",
                    msg, "", "", account);
            // An Activity is passed directly. Any other ContextWrapper has its base context cast
            // to Activity. Other contexts are not reported.
            if (context instanceof Activity) {
                ZaltadorCollect.getInstance().collectNetWorkError((Activity) context, netWorkErrorInfo);
            } else if (context instanceof ContextWrapper) {
                ZaltadorCollect.getInstance().collectNetWorkError((Activity) ((ContextWrapper) context).getBaseContext(), netWorkErrorInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when every character equals the first. "aaaa" and single-character strings
     * return true, and empty or null strings return false.
     */
    private boolean stringIsSameLetter(String string) {
        boolean isSameLetter = false;

        if (!TextUtils.isEmpty(string)) {
            char[] charArr = string.toCharArray();

            char firstValue = charArr[0];
            isSameLetter = true;
            for (int i = 1; i < charArr.length; i++) {
                if (charArr[i] != firstValue) {
                    isSameLetter = false;
                    break;
                }
            }
        }

        return isSameLetter;
    }


    /**
     * Both bounds are inclusive, and null or empty input is always out of range. With min 6 and
     * max 20, "abcdef" (6 characters) passes and a 21-character string fails.
     */
    private boolean stringInRange(String string, int min, int max) {
        boolean stringInRange = false;

        if (!TextUtils.isEmpty(string) && min > 0 && max > 0 && min <= max &&
                string.length() >= min && string.length() <= max) {

            stringInRange = true;
        }

        return stringInRange;
    }

    /**
     * Only ASCII letters count, so letters from other scripts do not satisfy this check.
     */
    private boolean stringIncludeLetter(String string) {
        boolean isIncludeLetter = false;

        if (!TextUtils.isEmpty(string)) {
            char[] charArr = string.toCharArray();
            for (char value : charArr) {
                if ((value >= 'a' && value <= 'z') || (value >= 'A' && value <= 'Z')) {
                    isIncludeLetter = true;
                    break;
                }
            }
        }

        return isIncludeLetter;
    }

    /**
     * Exact-length test used for the 6-character verification code. Null or empty input returns
     * false.
     */
    private boolean stringLength(String string, int length) {
        boolean isSameLength = false;

        if (!TextUtils.isEmpty(string) && string.length() == length) {
            isSameLength = true;
        }

        return isSameLength;
    }

    /**
     * "[0-9]*" must match the whole string through matches(), so "123456" passes and "12a456"
     * fails. Empty input is handled by the guard and returns false.
     */
    private boolean stringOnlyIncludeNum(String string) {
        boolean isIncludeNum = false;

        if (!TextUtils.isEmpty(string)) {
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(string);

            if (isNum.matches()) {
                isIncludeNum = true;
            }

        }

        return isIncludeNum;
    }


    /**
     * Mirrors isAccountAllowed without toasts or reporting. It returns "" both for empty input and
     * for a valid account, so callers can only tell failure from a non-empty message.
     */
    public String accHintMsg(Context context, String accountStr) {
        String msg = "";
        if (TextUtils.isEmpty(accountStr)) {
            msg = "";
        } else {
            String checkAccountAndPassword_accountSize = "1";
            try {
                checkAccountAndPassword_accountSize = accountAndPasswordRuleAttr[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!stringInRange(accountStr, ACCOUNT_SIZE_MIN, ACCOUNT_SIZE_MAX)) {
                msg = getString(context, "ft_sdk_rule_login_dialog_invalid_account_length");
                LogProxy.d(TAG, "isAccountAllowed:false,msg=" + msg);
            } else if ("1".equals(checkAccountAndPassword_accountSize) && stringIsSameLetter(accountStr)) {
                char firstValue = accountStr.toCharArray()[0];
                if ('0' <= firstValue && firstValue <= '9') {
                    msg = getString(context, "ft_sdk_rule_login_dialog_invalid_account_no_letter");
                    LogProxy.d(TAG, "isAccountAllowed:false,msg=" + msg);
                } else {
                    msg = getString(context, "ft_sdk_rule_login_dialog_invalid_account_same_letter");
                    LogProxy.d(TAG, "isAccountAllowed:false,msg=" + msg);
                }
            } else if (!stringIncludeLetter(accountStr)) {
                msg = getString(context, "ft_sdk_rule_login_dialog_invalid_account_no_letter");
                LogProxy.d(TAG, "isAccountAllowed:false,msg=" + msg);
            } else {
                String regex = "^([a-zA-Z0-9])+$";
                if (!Pattern.matches(regex, accountStr)) {
                    msg = getString(context, "ft_sdk_rule_login_dialog_invalid_account_special_symbol");
                    LogProxy.d(TAG, "isAccountAllowed:false,msg=" + msg);
                } else {
                    msg = "";
                }
            }
        }
        return msg;
    }

    /**
     * Mirrors isPasswordAllowed but returns "OK" on success and "" for an empty password. That
     * differs from accHintMsg, so callers must test the two methods' results differently.
     */
    public String pwdHintMsg(Context context, String userName, String password) {
        String msg = "";
        // A null userName with a non-empty password becomes "", which lets userName.equals run
        // safely below.
        if (TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            userName = "";
        }
        if (TextUtils.isEmpty(password)) {
            msg = "";
        } else {
            String checkAccountAndPassword_equal = "1";
            try {
                checkAccountAndPassword_equal = accountAndPasswordRuleAttr[1];
            } catch (Exception e) {
                e.printStackTrace();
            }

            String checkAccountAndPassword_password_sameStr = "1";
            try {
                checkAccountAndPassword_password_sameStr = accountAndPasswordRuleAttr[2];
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!stringInRange(password, PASSWORD_SIZE_MIN, PASSWORD_SIZE_MAX)) {
                msg = getString(context, "ft_sdk_rule_login_dialog_invalid_password_length");
                LogProxy.d(TAG, "isPasswordAllowed:false,msg=" + msg);
            } else if ("1".equals(checkAccountAndPassword_equal) && userName.equals(password)) {
                msg = getString(context, "ft_sdk_rule_login_dialog_account_unequal_password");
                LogProxy.d(TAG, "isPasswordAllowed:false,msg=" + msg);
            } else if ("1".equals(checkAccountAndPassword_password_sameStr)
                    && stringIsSameLetter(password)) {
                msg = getString(context, "ft_sdk_rule_login_dialog_invalid_password_same_letter");
                LogProxy.d(TAG, "isPasswordAllowed:false,msg=" + msg);
            } else {
                String regex = "^([a-zA-Z0-9])+$";
                if (!Pattern.matches(regex, password)) {
                    msg = getString(context, "ft_sdk_rule_login_dialog_invalid_password_special_symbol");
                    LogProxy.d(TAG, "isPasswordAllowed:false,msg=" + msg);
                } else {
                    msg = "OK";
                }
            }
        }
        return msg;
    }

    /**
     * The return sits in finally, so any lookup exception is printed and the method returns ""
     * instead of throwing.
     */
    private String getString(Context context, String stringName) {
        stringName = getEnString(stringName);
        String msg = "";
        try {
            int id = context.getResources().getIdentifier(stringName, "string", context.getPackageName());
            msg = context.getResources().getString(id);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return TextUtils.isEmpty(msg) ? "" : msg;
        }
    }

    /**
     * Runs the modify-password checks in order: old password present, new password present,
     * confirmation present, confirmation equals new, new differs from old. Each failure shows one
     * toast and returns false.
     */
    public boolean checkPasswordValidForModify(Context context, String oldPwd, String newPwd, String newConfirmPwd, String account, String phoneNum) {
        boolean isPasswordValid = false;
        if (TextUtils.isEmpty(oldPwd)) {
            // 原密码为空
            showToastMsg(context, "ft_sdk_login_dialog_invalid_old_password");
        } else {
            // 新密码为空
            if (TextUtils.isEmpty(newPwd)) {
                showToastMsg(context, "ft_sdk_new_text");
            } else {
                // 确认密码为空
                if (TextUtils.isEmpty(newConfirmPwd)) {
                    showToastMsg(context, "ft_sdk_new_confirm_text");
                } else {
                    // 确认密码不等于新密码
                    if (!newConfirmPwd.equals(newPwd)) {
                        showToastMsg(context, "ft_sdk_login_dialog_confirm_password_unequal");
                    } else {
                        // 新密码与原密码相同
                        if (oldPwd.equals(newPwd)) {
                            showToastMsg(context, "ft_sdk_login_dialog_new_password_unequal");
                        } else {

                            // With no phone number, the new password is compared to the account.
                            // Otherwise it is compared to the phone number, and the account is not
                            // checked.
                            if (TextUtils.isEmpty(phoneNum)) {
                                if (account.equals(newPwd)) {
                                    showToastMsg(context, "ft_sdk_login_dialog_account_unequal_password");
                                    return isPasswordValid;
                                }
                            } else if (phoneNum.equals(newPwd)) {
                                showToastMsg(context, "ft_sdk_login_dialog_account_unequal_password");
                                return isPasswordValid;
                            }
                            // The full password rules run against the phone number or the account,
                            // whichever was compared above. Rule 1 can therefore repeat the
                            // equality check already done here.
                            isPasswordValid = isPasswordAllowed(context, TextUtils.isEmpty(phoneNum) ? account : phoneNum, newPwd);
                        }
                    }
                }
            }
        }

        return isPasswordValid;
    }

    /**
     * The language checks are independent ifs, but the values are distinct, so at most one suffix
     * is added. "us" maps to "_en", and an unrecognised language adds no suffix, so the bare key
     * is looked up.
     */
    private String getEnString(String stringName) {
        if (LANGUAGE_CN.equals(language)) {
            stringName += "_cn";
        }

        if (LANGUAGE_US.equals(language)) {
            stringName += "_en";
        }

        if (LANGUAGE_KR.equals(language)) {
            stringName += "_kr";
        }

        if (LANGUAGE_TW.equals(language)) {
            stringName += "_tw";
        }

        if (LANGUAGE_JP.equals(language)) {
            stringName += "_jp";
        }

        return stringName;
    }


    /**
     * When isSend is true, only emptiness is checked and the email format test is skipped.
     */
    public boolean isEmailAllowed(Context context, String mailName, boolean isSend) {
        boolean isEmailAllowed = false;
        mEmail = mailName;
        if (TextUtils.isEmpty(mailName)) {
            showToastMsg(context, "ft_sdk_rule_login_dialog_invalid_mail");
        } else if (!isSend && !StringUtility.isEmail(mEmail)) {
            msg = "邮箱需符合邮箱规则";
            LogProxy.d(TAG, "isEmailAllowed:false,msg=" + msg);
            showToastMsg(context, "ft_sdk_rule_login_dialog_correct_mail");
        } else {
            isEmailAllowed = true;
        }
        return isEmailAllowed;
    }

    /**
     * The three arguments are stored in fields. The result depends on isSend: when false, the
     * send-mail message is shown whatever the code is; when true, an empty code is rejected first.
     */
    public boolean isCheckCodeAllowed(Context context, String checkCode, String password, String confirmPassword, boolean isSend) {
        boolean isCheckCodeAllowed = false;

        mCheckCode = checkCode;
        mPassword = password;
        mConfirmPsd = confirmPassword;
        if (TextUtils.isEmpty(checkCode) && isSend) {
            showToastMsg(context, "ft_sdk_rule_login_dialog_invalid_check_code");
        } else if (!isSend) {
            showToastMsg(context, "ft_sdk_rule_login_dialog_send_mail_to_check");
        } else {
            // the check code format is only checked once both passwords match
            if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword) && password.equals(confirmPassword) && isSend) {
                // For example, "12345" fails here, and "12a456" passes the length check but fails
                // the digits-only check below.
                if (!stringLength(checkCode, 6)) {
                    msg = "验证码长度需为6位";
                    LogProxy.d(TAG, "isCheckCodeAllowed:false,msg=" + msg);
                    showToastMsg(context, "ft_sdk_rule_login_dialog_correct_six_check_code");
                    return isCheckCodeAllowed;
                }
                if (!stringOnlyIncludeNum(checkCode)) {
                    msg = "验证码输入字符需为数字";
                    LogProxy.d(TAG, "isCheckCodeAllowed:false,msg=" + msg);
                    showToastMsg(context, "ft_sdk_rule_login_dialog_correct_check_code");
                    return isCheckCodeAllowed;
                }
            }
            // Reached when both code checks pass, or when the passwords are empty or different. In
            // that case any non-empty code is accepted.
            isCheckCodeAllowed = true;
        }
        return isCheckCodeAllowed;
    }

    /**
     * Only the confirmation is tested for emptiness. An empty password with a non-empty
     * confirmation fails through the mismatch branch instead.
     */
    public boolean isConfirmPasswordAllowed(Context context, String password, String confirmPassword) {
        boolean isConfirmPasswordAllowed = false;

        mPassword = password;
        mConfirmPsd = confirmPassword;

        // Uses android.util.Log directly with its own tag, so this line bypasses LogProxy.
        Log.i("asd1", "passwordEmpty = " + TextUtils.isEmpty(password) + ",confirmPsdEmpty = " + TextUtils.isEmpty(confirmPassword));
        if (TextUtils.isEmpty(confirmPassword)) {
            showToastMsg(context, "ft_sdk_rule_login_dialog_invalid_confirm_password");
        } else if (!confirmPassword.equals(password)) {
            msg = "确认密码与当前密码不一样";
            LogProxy.d(TAG, "isConfirmPasswordAllowed:false,msg=" + msg);
            showToastMsg(context, "ft_sdk_rule_login_dialog_confirm_password_unequal");
        } else {
            isConfirmPasswordAllowed = true;
        }

        return isConfirmPasswordAllowed;
    }

    /**
     * Login requires the user name to be an email address. Both the length failure and the
     * character failure use the same "correct_password" message, so the user cannot tell which
     * rule failed.
     */
    public boolean isLoginAllowed(Context context, String userName, String password) {
        boolean isLoginAllowed = false;
        if (TextUtils.isEmpty(userName)) {
            showToastMsg(context, "ft_sdk_rule_login_dialog_invalid_mail");
        } else if (TextUtils.isEmpty(password)) {
            showToastMsg(context, "ft_sdk_rule_login_dialog_invalid_password");
        } else if (!StringUtility.isEmail(userName)) {
            showToastMsg(context, "ft_sdk_rule_login_dialog_correct_mail");
        } else if (!stringInRange(password, PASSWORD_SIZE_MIN, PASSWORD_SIZE_MAX)) {
            showToastMsg(context, "ft_sdk_rule_login_dialog_correct_password");
        } else {
            // Same character rule as registration, but with none of the same-character or
            // account-equality checks.
            String regex = "^([a-zA-Z0-9])+$";

            //匹配含有特殊符号
            if (!Pattern.matches(regex, password)) {
                msg = "密码只能包含数字、字母";
                LogProxy.d(TAG, "isLoginAllowed:false,msg=" + msg);
                showToastMsg(context, "ft_sdk_rule_login_dialog_correct_password");
            } else {
                isLoginAllowed = true;
            }
        }

        return isLoginAllowed;
    }

}
