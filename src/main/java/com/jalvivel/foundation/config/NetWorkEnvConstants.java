package com.jalvivel.foundation.config;

/**
 * The scheme of the SDK's server calls.
 */
public enum NetWorkEnvConstants {
    /**
     * Passed to AppInfoData through BaseSdkTools.setNetWorkProxyEnv.
     */
    HTTP, HTTPS
}
