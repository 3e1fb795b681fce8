package com.jalvivel.foundation.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * String checks of the account pages, md5, and the parts of a server value joined by "`".
 */
public class StringUtility {

    public static boolean isEmpty(String s) {
        // Unlike TextUtils.isEmpty, whitespace-only counts as empty here.
        return TextUtils.isEmpty(s) || s.trim().isEmpty();
    }

    public static boolean isEmail(String s) {
        // The address is trimmed before matching. The domain needs at least one dot, so "a@b"
        // fails.
        return !isEmpty(s) && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", s.trim());
    }

    /** Lower-case hex md5 of the UTF-8 bytes. */
    public static String md5(String s) {
        return com.dratetor.proxy.utils.StringUtil.MD5(s);
    }

    /** Part i of a value whose parts are joined by "`"; "" when there is no such part. */
    public static String getMoblieKey(String value, int i) {
        if (value == null) {
            return "";
        }
        // Limit -1 keeps trailing empty parts, so "a``" has three parts and part 2 is "". A
        // negative index also gives "".
        String[] parts = value.split("`", -1);
        return i >= 0 && i < parts.length ? parts[i] : "";
    }

    /** Both bounds inclusive. */
    public static boolean stringInRange(String s, int min, int max) {
        return !TextUtils.isEmpty(s) && s.length() >= min && s.length() <= max;
    }

    /** Every character the same (one character counts). */
    public static boolean stringIsSameLetter(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        // Starting at 1, each character is compared with the first.
        for (int i = 1; i < s.length(); i++) {
            if (s.charAt(i) != s.charAt(0)) {
                return false;
            }
        }
        return true;
    }

    /** Each character one more than the one before ("123456", "abcdef"). */
    public static boolean stringIsASC(String s) {
        return steps(s, 1);
    }

    /** Each character one less than the one before ("654321"). */
    public static boolean stringIsDESC(String s) {
        return steps(s, -1);
    }

    /**
     * This compares char codes, so "9:" counts as ascending. A single character is neither
     * ascending nor descending.
     */
    private static boolean steps(String s, int step) {
        if (TextUtils.isEmpty(s) || s.length() < 2) {
            return false;
        }
        for (int i = 1; i < s.length(); i++) {
            if (s.charAt(i) - s.charAt(i - 1) != step) {
                return false;
            }
        }
        return true;
    }

    public static boolean stringIncludeLetter(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        for (char c : s.toCharArray()) {
            // Only ASCII letters count, not letters of other scripts.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                return true;
            }
        }
        return false;
    }
}
