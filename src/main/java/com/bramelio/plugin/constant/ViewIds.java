package com.bramelio.plugin.constant;

/** Ids of the views the pages build in code and place relative to each other. */
public final class ViewIds {
    public static final int HEADER = 0x0B000001;
    public static final int CONTENT_SCROLL = 0x0B000002;
    public static final int ORDER_INFO = 0x0B000003;

    private ViewIds() {
    }
}
