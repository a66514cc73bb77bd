/*
 * Resource ids for custom view attributes; the values do not follow declaration order, so each id
 * has to be read on its own.
 */
package com.galvirix.qmsdkplugin;

public final class AttrRes {
    public static final int align=0x7f010000;
    public static final int border_color = 0x7f010003;
    public static final int border_overlay = 0x7f010004;
    public static final int border_width = 0x7f010002;
    public static final int punctuationConvert=0x7f010001;
    public static final int spacing = 0x7f010005;
}
