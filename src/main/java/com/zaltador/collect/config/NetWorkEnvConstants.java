package com.zaltador.collect.config;

/**
 * The scheme of the collectors' addresses.
 */
public enum NetWorkEnvConstants {
    HTTP, HTTPS
}
