package com.obbedex.ft_sdk_tw.congfig;

/**
 * Language codes of the SDK; SdkUtils.getLocalStr maps 0, 1 and 2 to these names in lower case.
 */
public enum LanguageCode {
    /**
     * Renaming a constant changes its lower-case code (cn, us, tw).
     */
    CN, US, TW
}
