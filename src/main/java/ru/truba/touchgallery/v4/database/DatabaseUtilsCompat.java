package ru.truba.touchgallery.v4.database;

import android.text.TextUtils;

/**
 * These are the set of utilities provided by {@link android.database.DatabaseUtils}.
 */
public class DatabaseUtilsCompat {
    private DatabaseUtilsCompat() {
    }

    /**
     * Concatenates two SQL WHERE clauses, handling empty or null values.
     */
    public static String concatenateWhere(String a, String b) {
        // A null or empty first clause adds nothing, so b is returned as is, even when b is itself
        // null or empty.
        if (TextUtils.isEmpty(a)) {
            return b;
        }
        if (TextUtils.isEmpty(b)) {
            return a;
        }

        // Parenthesizing each side keeps an OR inside either clause from binding across the AND;
        // e.g. "x=1 OR y=2" and "z=3" give "(x=1 OR y=2) AND (z=3)".
        return "(" + a + ") AND (" + b + ")";
    }

    /**
     * Appends one set of selection args to another. This is useful when adding a selection
     * argument to a user provided set.
     */
    public static String[] appendSelectionArgs(String[] originalValues, String[] newValues) {
        // With no original args, the new array itself is returned, not a copy.
        if (originalValues == null || originalValues.length == 0) {
            return newValues;
        }
        // Original args come first, then new ones, matching the clause order of
        // concatenateWhere(original, new); e.g. {"a"} and {"b","c"} give {"a","b","c"}.
        String[] result = new String[originalValues.length + newValues.length ];
        System.arraycopy(originalValues, 0, result, 0, originalValues.length);
        System.arraycopy(newValues, 0, result, originalValues.length, newValues.length);
        return result;
    }
}
