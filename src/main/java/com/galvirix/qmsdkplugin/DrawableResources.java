/*
 * Gives each drawable name a fixed int id as a public static final constant, so other code can
 * pass a name wherever an int id is expected. The class holds no state and has no methods, and
 * nothing here depends on call order. The values start at 2130837504, rise by exactly one per
 * field, and the fields are listed in ASCII order of their names. So any id can be found by
 * position: the n-th field, counting from zero, holds 2130837504 + n. All values are distinct.
 */
package com.galvirix.qmsdkplugin;

/** Drawable resource ids. */
public final class DrawableResources {
	/**
	 * This is the base of the run, at position zero. Because every field is a compile-time
	 * constant, javac copies the literal into each class that reads it, so a changed value only
	 * takes effect after those callers are also recompiled.
	 */
	public static final int avatar_01 = 2130837504;
	public static final int avatar_02 = 2130837505;
	public static final int avatar_03 = 2130837506;
	public static final int avatar_04 = 2130837507;
	public static final int avatar_05 = 2130837508;
	public static final int avatar_06 = 2130837509;
	public static final int avatar_07 = 2130837510;
	public static final int avatar_08 = 2130837511;
	public static final int avatar_09 = 2130837512;
	public static final int avatar_10 = 2130837513;
	public static final int avatar_11 = 2130837514;
	/**
	 * avatar_12 is 2130837515, which is 11 above avatar_01 at 2130837504 because it is the twelfth
	 * field. The two-digit suffixes keep the avatars in numeric order under string sorting.
	 */
	public static final int avatar_12 = 2130837515;
	/**
	 * The avatar run ends here and names starting with "c", "i", "l" and then "qm_" follow. Each
	 * keeps stepping by one with no gaps.
	 */
	public static final int coupon_card_center = 2130837516;
	public static final int coupon_card_left = 2130837517;
	public static final int coupon_card_right = 2130837518;
	public static final int ic_launcher = 2130837519;
	public static final int loading_progress_icon = 2130837520;
	public static final int qm_add_img_normal = 2130837521;
	public static final int qm_add_img_press = 2130837522;
	public static final int qm_add_post = 2130837523;
	public static final int qm_arrow_down = 2130837524;
	public static final int qm_arrow_down2 = 2130837525;
	public static final int qm_arrow_right = 2130837526;
	public static final int qm_arrow_up = 2130837527;
	public static final int qm_arrow_up2 = 2130837528;
	public static final int qm_background = 2130837529;
	public static final int qm_btn_addimg = 2130837530;
	public static final int qm_btn_back = 2130837531;
	public static final int qm_btn_back_pressed = 2130837532;
	public static final int qm_btn_back_selector = 2130837533;
	/**
	 * Names ending in _normal, _pressed and _selector that share a stem sort next to each other,
	 * so they get adjacent ids. Here blue gives 2130837534, 2130837535 and 2130837536.
	 */
	public static final int qm_btn_blue_normal = 2130837534;
	public static final int qm_btn_blue_pressed = 2130837535;
	public static final int qm_btn_blue_selector = 2130837536;
	public static final int qm_btn_close = 2130837537;
	/**
	 * qm_btn_close2 comes before qm_btn_close_pressed because the character '2' sorts before '_'
	 * in ASCII. This puts close2 at 2130837538, between close and close_pressed.
	 */
	public static final int qm_btn_close2 = 2130837538;
	public static final int qm_btn_close_pressed = 2130837539;
	public static final int qm_btn_close_selector = 2130837540;
	public static final int qm_btn_dark_gray_normal = 2130837541;
	public static final int qm_btn_dark_gray_pressed = 2130837542;
	public static final int qm_btn_dark_gray_selector = 2130837543;
	public static final int qm_btn_del = 2130837544;
	public static final int qm_btn_gray_normal = 2130837545;
	public static final int qm_btn_gray_pressed = 2130837546;
	public static final int qm_btn_gray_right_normal = 2130837547;
	public static final int qm_btn_gray_right_pressed = 2130837548;
	public static final int qm_btn_gray_right_selector = 2130837549;
	public static final int qm_btn_gray_selector = 2130837550;
	public static final int qm_btn_green_normal = 2130837551;
	public static final int qm_btn_green_pressed = 2130837552;
	public static final int qm_btn_green_selector = 2130837553;
	public static final int qm_btn_light_blue_normal = 2130837554;
	public static final int qm_btn_light_blue_pressed = 2130837555;
	public static final int qm_btn_light_blue_selector = 2130837556;
	public static final int qm_btn_orange_normal = 2130837557;
	public static final int qm_btn_orange_pressed = 2130837558;
	public static final int qm_btn_orange_selector = 2130837559;
	/**
	 * Inserting a new name in its sorted place and keeping the one-step rule would raise every
	 * later id by one. Code that stored a raw number rather than reading these fields would then
	 * point at a different drawable.
	 */
	public static final int qm_btn_red_circle_normal = 2130837560;
	public static final int qm_btn_red_circle_pressed = 2130837561;
	public static final int qm_btn_red_circle_selector = 2130837562;
	public static final int qm_btn_shadow_normal = 2130837563;
	public static final int qm_btn_shadow_press = 2130837564;
	public static final int qm_btn_shadow_selector = 2130837565;
	public static final int qm_btn_white_circle_normal = 2130837566;
	public static final int qm_corner_normal = 2130837567;
	public static final int qm_coupon_bg_blue = 2130837568;
	public static final int qm_coupon_bg_red = 2130837569;
	public static final int qm_default_header = 2130837570;
	public static final int qm_dot = 2130837571;
	public static final int qm_float_left = 2130837572;
	public static final int qm_float_logo = 2130837573;
	public static final int qm_float_menu_account = 2130837574;
	public static final int qm_float_menu_background = 2130837575;
	public static final int qm_float_menu_feedback = 2130837576;
	public static final int qm_float_menu_forum = 2130837577;
	public static final int qm_float_menu_gift = 2130837578;
	public static final int qm_float_menu_help = 2130837579;
	public static final int qm_float_menu_screenshot = 2130837580;
	public static final int qm_float_right = 2130837581;
	public static final int qm_gradient_header = 2130837582;
	public static final int qm_icon_album = 2130837583;
	public static final int qm_icon_back = 2130837584;
	public static final int qm_icon_bills = 2130837585;
	public static final int qm_icon_bind_phone = 2130837586;
	public static final int qm_icon_black_close = 2130837587;
	public static final int qm_icon_camera = 2130837588;
	public static final int qm_icon_check = 2130837589;
	public static final int qm_icon_comment_collect = 2130837590;
	/**
	 * A name that is a prefix of another sorts first, so qm_icon_comment_collect gets 2130837590
	 * and qm_icon_comment_collect_on gets the next id, 2130837591.
	 */
	public static final int qm_icon_comment_collect_on = 2130837591;
	public static final int qm_icon_comment_msg = 2130837592;
	public static final int qm_icon_comment_share = 2130837593;
	public static final int qm_icon_comment_support = 2130837594;
	public static final int qm_icon_comment_support_on = 2130837595;
	public static final int qm_icon_comment_unsupport = 2130837596;
	public static final int qm_icon_comment_unsupport_on = 2130837597;
	public static final int qm_icon_coupon = 2130837598;
	public static final int qm_icon_empty = 2130837599;
	public static final int qm_icon_follow = 2130837600;
	public static final int qm_icon_gender_female = 2130837601;
	public static final int qm_icon_gender_male = 2130837602;
	public static final int qm_icon_orange_close = 2130837603;
	public static final int qm_icon_pinfo = 2130837604;
	public static final int qm_icon_scan_btn = 2130837605;
	public static final int qm_icon_update_pwd = 2130837606;
	public static final int qm_img_scan_intro = 2130837607;
	public static final int qm_input_bottom_border = 2130837608;
	public static final int qm_input_center_border = 2130837609;
	public static final int qm_input_common_border = 2130837610;
	public static final int qm_input_container_normal = 2130837611;
	public static final int qm_input_container_pressed = 2130837612;
	public static final int qm_input_container_selector = 2130837613;
	public static final int qm_input_top_border = 2130837614;
	public static final int qm_list_view_container = 2130837615;
	public static final int qm_logo = 2130837616;
	public static final int qm_more_menu_background = 2130837617;
	public static final int qm_notice_close_btn = 2130837618;
	public static final int qm_notice_ok_btn = 2130837619;
	public static final int qm_pic_arrow_check = 2130837620;
	/**
	 * The ids are plain ints rather than an enum, so callers can use them as switch case labels.
	 * That only compiles while the values stay distinct, which holds here because each field is
	 * one above the one before.
	 */
	public static final int qm_pic_default = 2130837621;
	public static final int qm_pic_directory = 2130837622;
	public static final int qm_pic_image_choose = 2130837623;
	public static final int qm_pic_image_not_chose = 2130837624;
	public static final int qm_pic_pull_up_arrow = 2130837625;
	/**
	 * qm_pull_arrow, at 2130837626, sorts after every qm_pic_ name because "pi" comes before "pu".
	 * It is not placed next to qm_pic_pull_up_arrow even though the names look alike.
	 */
	public static final int qm_pull_arrow = 2130837626;
	public static final int qm_radio_blue_normal = 2130837627;
	public static final int qm_radio_blue_selector = 2130837628;
	public static final int qm_radio_green_normal = 2130837629;
	public static final int qm_radio_green_pressed = 2130837630;
	public static final int qm_radio_green_selector = 2130837631;
	public static final int qm_radio_orange_selector = 2130837632;
	/**
	 * qm_radio_pressed comes after all the colour-specific radio names because "p" sorts after
	 * "b", "g" and "o". This gives it 2130837633.
	 */
	public static final int qm_radio_pressed = 2130837633;
	public static final int qm_remove_img = 2130837634;
	public static final int qm_scan_border = 2130837635;
	public static final int qm_scan_light = 2130837636;
	public static final int qm_scan_line = 2130837637;
	public static final int qm_scan_phpto = 2130837638;
	public static final int qm_screenshot_panel = 2130837639;
	public static final int qm_setting_addhead = 2130837640;
	public static final int qm_setting_auto_login = 2130837641;
	public static final int qm_setting_bind = 2130837642;
	public static final int qm_setting_container_normal = 2130837643;
	public static final int qm_setting_container_pressed = 2130837644;
	public static final int qm_setting_container_selector = 2130837645;
	public static final int qm_setting_gift = 2130837646;
	public static final int qm_setting_modify_pwd = 2130837647;
	public static final int qm_setting_nick_name = 2130837648;
	public static final int qm_setting_pwd = 2130837649;
	public static final int qm_setting_qay_record = 2130837650;
	public static final int qm_shadow_line = 2130837651;
	public static final int qm_shape_bg_common = 2130837652;
	public static final int qm_shape_bg_title = 2130837653;
	public static final int qm_shape_point_normal = 2130837654;
	public static final int qm_shape_point_select = 2130837655;
	public static final int qm_splash = 2130837656;
	public static final int qm_switch_close = 2130837657;
	public static final int qm_switch_green_selector = 2130837658;
	/**
	 * qm_switch_open, at 2130837659, sits between qm_switch_green_selector and
	 * qm_switch_orange_close because "op" sorts before "or". This keeps the orange switch names
	 * together as 2130837660 through 2130837662.
	 */
	public static final int qm_switch_open = 2130837659;
	public static final int qm_switch_orange_close = 2130837660;
	public static final int qm_switch_orange_open = 2130837661;
	public static final int qm_switch_orange_selector = 2130837662;
	public static final int qm_take_pic = 2130837663;
	public static final int qm_text_logo = 2130837664;
	public static final int qm_title_black_normal = 2130837665;
	public static final int qm_title_green_normal = 2130837666;
	public static final int qm_tree_item_selector = 2130837667;
	/**
	 * This is the last and highest id. 2130837668 minus 2130837504 is 164, so the class holds 165
	 * constants in all. Adding a name that sorts after this one would take 2130837669.
	 */
	public static final int qm_tree_item_selector_sub =
			2130837668;
}
