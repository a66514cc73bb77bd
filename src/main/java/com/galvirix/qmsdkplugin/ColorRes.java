/*
 * Resource ids for the plugin's colors, each a constant in the 0x7f07xxxx range. Most ids rise
 * with declaration order, but the two radio text selectors hold the highest values, above
 * viewfinder_mask. A new color therefore needs a value not yet used, not simply the one after the
 * last line, and every value here must stay unique.
 */
package com.galvirix.qmsdkplugin;

public final class ColorRes {
    public static final int dark_blue=0x7f070000;
    public static final int dark_gray=0x7f070001;
    public static final int dark_green=0x7f070002;
    public static final int dark_red=0x7f070003;
    public static final int dialog_white=0x7f070004;
    public static final int high_dark_blue=0x7f070005;
    public static final int high_light_blue=0x7f070006;
    public static final int light_black=0x7f070007;
    public static final int light_blue=0x7f070008;
    public static final int light_gray=0x7f070009;
    public static final int light_green=0x7f07000a;
    public static final int light_red=0x7f07000b;
    public static final int light_tree=0x7f07000c;
    public static final int lignt_orange=0x7f07000d;
    public static final int main_black=0x7f07000e;
    public static final int main_gray=0x7f07000f;
    public static final int main_green=0x7f070010;
    public static final int main_orange=0x7f070011;
    public static final int main_purple=0x7f070012;
    public static final int main_red=0x7f070013;
    public static final int main_white=0x7f070014;
    public static final int possible_result_points=0x7f070015;
    public static final int qm_color_line = 0x7f070016;
    public static final int qm_dark_orange = 0x7f070017;
    public static final int qm_light_orange = 0x7f070018;
    public static final int qm_payway_listview_bkg = 0x7f070019;
    public static final int qm_payway_listview_item_deliver = 0x7f07001a;
    public static final int qm_payway_main_text_color = 0x7f07001b;
    public static final int qm_payway_submain_text_color = 0x7f07001c;
    public static final int qm_text_red = 0x7f07001d;
    /**
     * These two take 0x7f070024 and 0x7f070025, one and two past viewfinder_mask at 0x7f070023,
     * even though they are declared before it.
     */
    public static final int radio_blue_text_selector = 0x7f070024;
    public static final int radio_green_text_selector = 0x7f070025;
    /**
     * The ids pick up again at 0x7f07001e, one past qm_text_red at 0x7f07001d, and run in order to
     * 0x7f070023.
     */
    public static final int result_view=0x7f07001e;
    public static final int setting_gray=0x7f07001f;
    public static final int transparent=0x7f070020;
    public static final int viewfinder_frame=0x7f070021;
    public static final int viewfinder_laser=0x7f070022;
    public static final int viewfinder_mask=0x7f070023;
}
