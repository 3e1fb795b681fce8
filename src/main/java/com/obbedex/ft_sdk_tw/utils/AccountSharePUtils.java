package com.obbedex.ft_sdk_tw.utils;

/**
 * The account SDK's name for the foundation's AccountSharePUtils: the saved-account list (newest first) and the raw entries.
 */
public class AccountSharePUtils extends com.jalvivel.foundation.utils.AccountSharePUtils {
}
