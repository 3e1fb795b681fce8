package com.jalvivel.foundation.bean;

import java.util.Locale;

/**
 * The locale the SDK's pages are shown in, kept in step with the Resources configuration.
 */
public enum FoundationLocal {
    INSTANCE;

    /**
     * Shared and writable by any code; null until something sets it.
     */
    public Locale locale;
}
