package com.zaltador.collect.config;

/**
 * Where the collection runs: mainland (domestic collectors, phone ids) or overseas (international
 * collectors, advertising id).
 */
public enum LocalEnvConstants {
    DOMESTIC, OVERSEAS
}
