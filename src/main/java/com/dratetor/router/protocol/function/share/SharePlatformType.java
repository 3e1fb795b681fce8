/*
 * Enumerates share targets, each carrying a display string.
 */
package com.dratetor.router.protocol.function.share;

public enum SharePlatformType {
    wx("Wechat"),
    wx_f("WechatZone"),
    qq("QQ"),
    qq_f("QQZone"),
    /**
     * wb and wb_f both carry SinaWb, so the value alone cannot tell them apart.
     */
    wb("SinaWb"),
    wb_f("SinaWb"),
    hwy("HWY"),
    facebook("Facebook"),
    twitter("Twitter"),
    line("Line"),
    whatsapp("WhatsApp");
    private String value;

    private SharePlatformType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Enum constants are singletons, so setValue changes the value seen everywhere in the process.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
