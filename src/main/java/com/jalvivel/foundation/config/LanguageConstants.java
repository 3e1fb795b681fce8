package com.jalvivel.foundation.config;

/**
 * 语言类型。
 */
public class LanguageConstants {
    /**
     * 繁体
     */
    public static final String LGE_TW = "tw";
    /**
     * 简体
     */
    public static final String LGE_CHINESE = "cn";
    /**
     * 美国英语
     */
    public static final String LGE_ENGLISH = "us";
    /**
     * 日语
     */
    public static final String LGE_JAPAN = "jp";
    /**
     * 韩语
     */
    public static final String LGE_KOREAN = "kr";
}
