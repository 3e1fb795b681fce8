package com.obbedex.ft_sdk_tw.utils;

/**
 * The account SDK's name for the foundation's SpUtil: the preferences of the account SDK; one file with the foundation's (uuid, config and token flags are read on both sides).
 */
public class SpUtil extends com.jalvivel.foundation.utils.SpUtil {
}
