/*
 * Ninety-one named int constants with no logic, running from 2131296256 upward in steps of exactly
 * one as the field names ascend alphabetically. Each field is static final with a constant
 * initializer, so Java copies its value into every class that reads it at compile time, and a
 * changed number here takes effect there only after those classes are rebuilt. Keeping every value
 * distinct depends on the run staying unbroken: adding a name in the middle means shifting each
 * later value up by one.
 */
package com.galvirix.qmsdkplugin;

public final class StringResources {
    /**
     * Base of the run; any field's value is 2131296256 plus its distance below this line, so
     * qm_btn_login, two lines further on, is 2131296258.
     */
    public static final int app_name = 2131296256;
    public static final int qm_bind_phone = 2131296257;
    public static final int qm_btn_login = 2131296258;
    public static final int qm_btn_loginotheraccount = 2131296259;
    public static final int qm_btn_modify_confirm = 2131296260;
    public static final int qm_btn_phonecaptcha = 2131296261;
    public static final int qm_btn_quickreg = 2131296262;
    public static final int qm_btn_reg = 2131296263;
    public static final int qm_btn_regcommit = 2131296264;
    public static final int qm_btn_regfast = 2131296265;
    public static final int qm_btn_regtel = 2131296266;
    public static final int qm_btn_str_save = 2131296267;
    public static final int qm_btn_switchaccount = 2131296268;
    public static final int qm_btn_text_close_float = 2131296269;
    public static final int qm_btn_text_land = 2131296270;
    public static final int qm_btn_text_login = 2131296271;
    public static final int qm_btn_text_logout = 2131296272;
    public static final int qm_btn_text_open_float = 2131296273;
    public static final int qm_btn_text_pay = 2131296274;
    public static final int qm_btn_text_port = 2131296275;
    public static final int qm_btn_text_switch_account = 2131296276;
    public static final int qm_coupons = 2131296277;
    public static final int qm_float_menu_account = 2131296278;
    public static final int qm_float_menu_feedback = 2131296279;
    public static final int qm_float_menu_forum = 2131296280;
    public static final int qm_float_menu_gift = 2131296281;
    public static final int qm_float_menu_help = 2131296282;
    /**
     * The hint entries take nine consecutive values, 2131296283 through 2131296291, so qm_hint_pwd
     * sits 35 above app_name.
     */
    public static final int qm_hint_account = 2131296283;
    public static final int qm_hint_account_phone = 2131296284;
    public static final int qm_hint_captcha = 2131296285;
    public static final int qm_hint_login_pwd = 2131296286;
    public static final int qm_hint_new_pwd = 2131296287;
    public static final int qm_hint_new_pwd2 = 2131296288;
    public static final int qm_hint_old_pwd = 2131296289;
    public static final int qm_hint_phonecode = 2131296290;
    public static final int qm_hint_pwd = 2131296291;
    /**
     * The pay entries cover 2131296292 to 2131296299, eight values, and the run continues with
     * qm_personal_info at 2131296300.
     */
    public static final int qm_pay = 2131296292;
    public static final int qm_pay_coupon = 2131296293;
    public static final int qm_pay_goods_detail = 2131296294;
    public static final int qm_pay_goods_name = 2131296295;
    public static final int qm_pay_money = 2131296296;
    public static final int qm_pay_real = 2131296297;
    public static final int qm_pay_use_coupon = 2131296298;
    public static final int qm_pay_way_select = 2131296299;
    public static final int qm_personal_info = 2131296300;
    public static final int qm_recharge_record = 2131296301;
    public static final int qm_reg_send_phone_code = 2131296302;
    public static final int qm_result_account = 2131296303;
    public static final int qm_result_pw = 2131296304;
    /**
     * Setting entries take 2131296305 through 2131296313; their names stay exactly as spelled,
     * because readers refer to the fields by name.
     */
    public static final int qm_setting_account = 2131296305;
    public static final int qm_setting_anto_login = 2131296306;
    public static final int qm_setting_gift = 2131296307;
    public static final int qm_setting_modifypwd = 2131296308;
    public static final int qm_setting_my_coupon = 2131296309;
    public static final int qm_setting_nickname = 2131296310;
    public static final int qm_setting_pay_record = 2131296311;
    public static final int qm_setting_unbind_info = 2131296312;
    public static final int qm_setting_unbind_state = 2131296313;
    /**
     * The qm_str group holds 2131296314 through 2131296322, nine values ending just before
     * qm_text_openUserCenter.
     */
    public static final int qm_str_akey_play = 2131296314;
    public static final int qm_str_balance = 2131296315;
    public static final int qm_str_brith = 2131296316;
    public static final int qm_str_confirm = 2131296317;
    public static final int qm_str_gender = 2131296318;
    public static final int qm_str_nick = 2131296319;
    public static final int qm_str_recharge = 2131296320;
    public static final int qm_str_sign = 2131296321;
    public static final int qm_str_sys_notice = 2131296322;
    public static final int qm_text_openUserCenter = 2131296323;
    /**
     * Twelve title entries, 2131296324 to 2131296335, follow qm_text_openUserCenter, which sorts
     * after the qm_str names because 't' comes after 's'.
     */
    public static final int qm_title_bind = 2131296324;
    public static final int qm_title_chooseaccount = 2131296325;
    public static final int qm_title_coupon_select = 2131296326;
    public static final int qm_title_login = 2131296327;
    public static final int qm_title_nickname = 2131296328;
    public static final int qm_title_paydetial = 2131296329;
    public static final int qm_title_paylist = 2131296330;
    public static final int qm_title_posts = 2131296331;
    public static final int qm_title_pwd = 2131296332;
    public static final int qm_title_reg = 2131296333;
    public static final int qm_title_sendpost = 2131296334;
    public static final int qm_title_usercenter = 2131296335;
    public static final int qm_txt_destroy_sdk = 2131296336;
    public static final int qm_txt_test_uploadscaninfo = 2131296337;
    public static final int qm_txt_test_webview = 2131296338;
    public static final int qm_unbind_phone = 2131296339;
    public static final int qm_update_pw = 2131296340;
    public static final int qm_warning_bind_phone = 2131296341;
    public static final int qm_warning_fast_reg = 2131296342;
    public static final int scan_activity_desc = 2131296343;
    public static final int scan_bottom_desc = 2131296344;
    public static final int scan_light = 2131296345;
    /**
     * Highest value of the run, 2131296346, exactly 90 above app_name, which matches 91 fields
     * with no gaps or repeats.
     */
    public static final int scan_picture = 2131296346;
}
