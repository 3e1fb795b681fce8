package com.obbedex.ft_sdk_tw.utils;

/**
 * The account SDK's name for the foundation's AccountUtil: the saved passports (save, remove, find by uid).
 */
public class AccountUtil extends com.jalvivel.foundation.utils.AccountUtil {
}
