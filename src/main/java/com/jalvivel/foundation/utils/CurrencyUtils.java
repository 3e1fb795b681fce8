/*
 * Finds a display symbol for an ISO 4217 code by scanning the JVM's locales for one whose own
 * country uses that currency and whose symbol differs from the code. It falls back to the default
 * locale's symbol, and to the code itself when getInstance throws, as on a null or unknown code.
 */
package com.jalvivel.foundation.utils;

import java.util.Currency;
import java.util.Locale;

/**
 * The symbol of an ISO 4217 currency code ("USD" -> "$"); the code itself when it has none.
 */
public class CurrencyUtils {

    public static String getCurrencySymbol(String currencyCode) {
        try {
            Currency currency = Currency.getInstance(currencyCode);
            for (Locale locale : Locale.getAvailableLocales()) {
                String symbol = currency.getSymbol(locale);
                if (!symbol.equals(currencyCode) && !symbol.isEmpty()) {
                    try {
                        // Country-less locales are skipped, and getInstance throws for countries
                        // without a currency. The == comparison works because Currency keeps one
                        // instance per currency.
                        if (locale.getCountry().length() > 0 && Currency.getInstance(locale) == currency) {
                            return symbol;
                        }
                    } catch (IllegalArgumentException ignored) {
                        // region is not a supported country; try the next locale
                    }
                }
            }
            return currency.getSymbol();
        } catch (Exception e) {
            return currencyCode;
        }
    }
}
