package com.bramelio.plugin.view.page;

/** The two headers a page can have: back arrow with the logo on the right, or centred. */
public enum HeaderStyle {
    HEADER_DEFAULT,
    HEADER_BACK
}
