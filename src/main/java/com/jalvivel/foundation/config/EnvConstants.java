package com.jalvivel.foundation.config;

/**
 * The SDK servers in use: the test ones or the production ones.
 */
public enum EnvConstants {
    /**
     * There are only two values, so code that switches on this must cover both.
     */
    TEST, PRODUCE
}
