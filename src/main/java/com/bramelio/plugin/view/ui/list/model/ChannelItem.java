package com.bramelio.plugin.view.ui.list.model;

import android.graphics.drawable.Drawable;

/** A pay channel offered on the payment page: its logo, name and code, in its row. */
public class ChannelItem {
    public final ChannelRow row;
    public final Drawable logo;
    public final String name;
    public final String code;

    public ChannelItem(ChannelRow row, Drawable logo, String name, String code) {
        this.row = row;
        this.logo = logo;
        this.name = name;
        this.code = code;
    }
}
