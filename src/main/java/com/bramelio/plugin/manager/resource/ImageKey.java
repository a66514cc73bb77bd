package com.bramelio.plugin.manager.resource;

/** The plug-in's pictures; each placeholder is one solid colour that tells it apart. */
public enum ImageKey {
    BACK(0xFFFFFFFF),
    BRAMELIO_LOGO(0xFFFFC107),
    UPMP_LOGO(0xFF1565C0),
    ALI_LOGO(0xFF03A9F4),
    WECHAT_LOGO(0xFF43A047),
    BAIDU_LOGO(0xFFD32F2F),
    QQ_LOGO(0xFF212121);

    final int colour;

    ImageKey(int colour) {
        this.colour = colour;
    }
}
