/*
 * Validates account names and passwords for registration and login forms. For the first rule that
 * fails, it shows a toast with a localized message and returns a boolean. Each message is looked
 * up by resource name through getString, which resolves the name to a string id with
 * ReflectResourcer. Full checks run the account rules first, then the password rules, then the
 * rule that the account must differ from the password. The login checks only require non-empty
 * values.
 */
package com.obbedex.ft_sdk_tw.utils;

import android.content.Context;

import com.jalvivel.foundation.utils.ReflectResourcer;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.ToastUtil;

public class StringUtils {

	/**
	 * Returns "" when context is null or resName is empty, so callers can concatenate the result
	 * into a toast without null checks.
	 */
	public static String getString(Context context, String resName) {
		if (context != null && StringUtility.isEmpty(resName) == false) {
			return context.getString(ReflectResourcer.getStringId(context, resName));
		}
		return "";
	}

	/**
	 * check the account and password valid<br>
	 */
	public static boolean checkAccountAndPasswordValid(Context context, String accountName, String password) {
		// The && chain short-circuits, so at most one rule group shows a toast: an invalid account
		// name stops before the password is looked at. checkAccountEqualPassword returns true when
		// the two match, which is why it is negated.
		return checkAccountNameValid(context, accountName) && checkPasswordValid(context, password) && !checkAccountEqualPassword(context, accountName, password);
	}


	/**
	 * login check the account and password valid<br>
	 */
	public static boolean checkLoginAccountAndPasswordValid(Context context, String accountName, String password) {
		// The empty-account toast comes from checkLoginAccountValid itself, so only the password
		// failure needs its own toast here.
		boolean ok = false;
		if (checkLoginAccountValid(context, accountName)) {
			if (!checkLoginPassword(context, accountName, password)) {
				ToastUtil.showMessage(context,
						context.getString(ReflectResourcer.getStringId(context,
								"bjmgf_sdk_login_dialog_invalid_password"))
				);
			} else {
				ok = true;
			}

		}
		return ok;
	}

	/**
	 * check password valid<br>
	 */
	public static boolean checkPasswordValid(Context context, String password) {
		// An empty headMsg makes each toast show only the resource message.
		return checkPasswordValid(context, password, "");
	}

	/**
	 * check password valid<br>
	 * <p>
	 * password rule: 1.not special with symbol set ?!~ 2.length between 6 to 20<br>
	 * 3.not including % $ & 4.not repetitive letters<br>
	 */
	public static boolean checkPasswordValid(Context context, String password, String headMsg) {
		// The else-if chain stops at the first rule that fails, so one call shows at most one
		// toast, always prefixed with headMsg.
		boolean ok = false;

		// Rejects passwords outside the 6 to 20 bounds checked by StringUtility.stringInRange.
		if (!StringUtility.stringInRange(password, 6, 20)) {
			ToastUtil.showMessage(context,
					headMsg
							+ getString(context, "bjmgf_sdk_login_dialog_invalid_password_length"));
		} else if (!password.matches("[a-zA-Z0-9_]*")) {
			ToastUtil.showMessage(context,
					headMsg +
							getString(context, "bjmgf_sdk_login_dialog_invalid_password_special_symbol")
			);
		} else if (!password.matches("[^%$&]{1,}")) {
			ToastUtil.showMessage(context,
					headMsg +
							getString(context, "bjmgf_sdk_login_dialog_invalid_password_special_symbol")
			);
		} else if (StringUtility.stringIsSameLetter(password) || StringUtility.stringIsASC(password)
				|| StringUtility.stringIsDESC(password)) {
			// Reached when the password is a single repeated character or an ascending or
			// descending run, as judged by StringUtility.
			ToastUtil.showMessage(context,
					headMsg +
							getString(context, "bjmgf_sdk_login_dialog_invalid_password_simple")
			);
		} else {
			ok = true;
		}
		return ok;
	}

	/**
	 * account can't equal password<br>
	 */
	public static boolean checkAccountEqualPassword(Context context, String accountName, String password) {
		return checkAccountEqualPassword(context, accountName, password, "");
	}

	/**
	 * account can't equal password<br>
	 */
	public static boolean checkAccountEqualPassword(Context context, String accountName, String password, String headMsg) {
		// Returns true when the two strings are equal, so true means the check failed. accountName
		// must be non-null because equals is called on it.
		boolean equal = false;
		if (accountName.equals(password)) {
			ToastUtil.showMessage(context,
					headMsg + getString(context, "bjmgf_sdk_login_dialog_account_unequal_password"));
			equal = true;
		}
		return equal;
	}

	/**
	 * check password valid <br>
	 */
	public static boolean checkLoginPassword(Context context, String accountName, String password) {
		// At login any non-empty password passes; the format rules apply only in
		// checkPasswordValid.
		return !StringUtility.isEmpty(password);
	}

	/**
	 * check the account name valid<br>
	 * <p>
	 * rule: 1.not special with symbol set ?!~ 2.not all chinese<br>
	 * 3.not pure number<br>
	 * 4.not minus or positive sequence<br>
	 */
	public static boolean checkAccountNameValid(Context context, String accountName) {
		boolean valid = false;
		// Names outside the 4 to 20 bounds of stringInRange are rejected first.
		if (!StringUtility.stringInRange(accountName, 4, 20)) {
			ToastUtil.showMessage(context, getString(context, "bjmgf_sdk_login_dialog_invalid_account_length"));
		} else if (!accountName.matches("^\\w*[a-zA-Z]{1}\\w*$")) {
			//allow includes English or number .
			if (StringUtility.stringIncludeLetter(accountName)) {
				// The pattern requires word characters only, with at least one ASCII letter. If
				// the name still contains a letter, another character broke the pattern, as in
				// "ab-12", and the special-symbol message is shown. Otherwise, as in "12345", the
				// no-letter message is shown.
				ToastUtil.showMessage(context, getString(context, "bjmgf_sdk_login_dialog_invalid_account_special_symbol"));
			} else {
				ToastUtil.showMessage(context, getString(context, "bjmgf_sdk_login_dialog_invalid_account_no_letter"));
			}
		} else if (StringUtility.stringIsSameLetter(accountName)) {
			// Rejects names made of one repeated letter.
			ToastUtil.showMessage(context, getString(context, "bjmgf_sdk_login_dialog_invalid_account_same_letter"));
		} else if (StringUtility.stringIsASC(accountName)
				|| StringUtility.stringIsDESC(accountName)) {
			// Rejects names that StringUtility judges to be an ascending or descending sequence.
			ToastUtil.showMessage(context, getString(context, "bjmgf_sdk_login_dialog_invalid_account_simple"));
		} else {
			valid = true;
		}
		return valid;
	}


	/**
	 * login check the account name valid<br>
	 */
	public static boolean checkLoginAccountValid(Context context, String accountName) {
		// Starts valid and becomes false only for an empty name.
		boolean valid = true;
		if (StringUtility.isEmpty(accountName)) {
			ToastUtil.showMessage(context, getString(context, "bjmgf_sdk_login_dialog_invalid_account"));
			valid = false;
		}
		return valid;
	}
}
