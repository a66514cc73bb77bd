/*
 * Thirty-two int constants with no logic, numbered 2131361792 through 2131361823 one apart in
 * ascending name order, where names beginning with a capital letter sort before lowercase ones.
 * Like the string table, they are compile-time constants copied into the classes that read them,
 * so those classes must be rebuilt after a value changes.
 */
package com.galvirix.qmsdkplugin;

public final class StyleResources {
    /**
     * Starts 65536 above StringResources.app_name (2131361792 − 2131296256), so the highest string
     * value, 2131296346, stays below this run and the two tables share no number.
     */
    public static final int AppBaseTheme = 2131361792;
    public static final int AppTheme = 2131361793;
    public static final int TreeNodeStyle = 2131361794;
    public static final int activity_transparent = 2131361795;
    public static final int button_common_blue = 2131361796;
    public static final int button_common_dark_gray = 2131361797;
    public static final int button_common_gray = 2131361798;
    public static final int button_common_gray_right = 2131361799;
    public static final int button_common_green = 2131361800;
    public static final int button_common_orange = 2131361801;
    public static final int dialog_common = 2131361802;
    public static final int dialog_notice = 2131361803;
    public static final int dialog_progress = 2131361804;
    public static final int float_menu_left_anim = 2131361805;
    public static final int float_menu_right_anim = 2131361806;
    public static final int input_border_container = 2131361807;
    public static final int input_common_container = 2131361808;
    public static final int input_common_edit = 2131361809;
    public static final int pay_detail_name = 2131361810;
    public static final int pay_info_layout = 2131361811;
    public static final int pay_info_name = 2131361812;
    public static final int pay_info_value = 2131361813;
    public static final int pay_money_layout = 2131361814;
    public static final int personal_menu_arrow_right = 2131361815;
    public static final int personal_menu_layout = 2131361816;
    public static final int personal_menu_text = 2131361817;
    public static final int progress_dialog = 2131361818;
    public static final int radio_common = 2131361819;
    public static final int setting_common_container = 2131361820;
    public static final int title_common_container = 2131361821;
    public static final int title_common_text = 2131361822;
    /**
     * Last of the run: 2131361792 + 31.
     */
    public static final int update_pw_input = 2131361823;
}
