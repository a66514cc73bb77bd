/*
 * Opaque ARGB colours (alpha byte 0xFF) for the pages built in code: background, theme accent and
 * body text.
 */
package com.bramelio.plugin.constant;

/** The plug-in's page colours (ARGB). */
public final class Colors {
    public static final int BACKGROUND = 0xFFF5F5F5;
    public static final int THEME = 0xFFE8541E;
    public static final int TEXT = 0xFF333333;

    private Colors() {
    }
}
