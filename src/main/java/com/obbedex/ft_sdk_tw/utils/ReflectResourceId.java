package com.obbedex.ft_sdk_tw.utils;

/**
 * The account SDK's name for the foundation's ReflectResourcer: resource ids by name (layouts, views, strings, drawables, colours, dimens, styleables).
 */
public class ReflectResourceId extends com.jalvivel.foundation.utils.ReflectResourcer {
}
