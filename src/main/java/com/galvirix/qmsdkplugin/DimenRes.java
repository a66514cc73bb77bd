/*
 * Resource ids for the plugin's dimension values, in the 0x7f06xxxx range and in declaration order
 * from 0x7f060000 to 0x7f060012.
 */
package com.galvirix.qmsdkplugin;

public final class DimenRes {
    public static final int activity_horizontal_margin=0x7f060000;
    public static final int activity_vertical_margin=0x7f060001;
    public static final int default_list_item_height=0x7f060002;
    public static final int default_list_padding=0x7f060003;
    public static final int default_tree_padding=0x7f060004;
	public static final int global_screenshot_bg_padding=0x7f060005;
    public static final int height_size_56=0x7f060006;
    public static final int space_size_8=0x7f060007;
    /**
     * The number in each text_size name is only part of the name; this class holds just the id,
     * and the size itself lives in the resource.
     */
    public static final int text_size_12=0x7f060008;
    public static final int text_size_14=0x7f060009;
    public static final int text_size_15=0x7f06000a;
    public static final int text_size_16=0x7f06000b;
    public static final int text_size_17=0x7f06000c;
    public static final int text_size_18=0x7f06000d;
    public static final int text_size_19=0x7f06000e;
    public static final int text_size_20=0x7f06000f;
    public static final int text_size_24=0x7f060010;
    public static final int text_size_26=0x7f060011;
    public static final int text_size_32=0x7f060012;
}
