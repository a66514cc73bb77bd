/*
 * Holds 323 named int constants and has no methods or state. Their values are 323 distinct
 * integers that fill the range 2131230720 to 2131231042 with no gaps. Declaration order is mostly
 * alphabetical by name and does not follow the values, so a constant's numeric neighbours must be
 * found by value, not by position. The range lies above RawIds.beep, which in turn lies above
 * every LayoutIds value, so the three classes never share a value.
 */
package com.galvirix.qmsdkplugin;

/**
 * Each field is a compile-time constant that Java inlines into classes that read it, so a changed
 * value reaches callers only after they are recompiled.
 */
public final class ViewIds
{
	/**
	 * The lowest value, 2131230720, starts a run that goes through 2131230740. In alphabetical
	 * order, that run also covers LOAD_IMAGE_FLAG_TAG, animation_mgr_tag_id, auto_focus,
	 * bb_gridview, the decode and encode names, image_loader_url_tag, launch_product_query,
	 * node_header, node_items, quit, restart_preview, return_scan_result, the search_book_contents
	 * names, select_gender and tree_items, even though they are scattered across the file.
	 */
	public static final int LOAD_IMAGE_ANIMATION_TAG = 2131230720;
	public static final int LOAD_IMAGE_FLAG_TAG = 2131230721;
	public static final int animation_mgr_tag_id = 2131230722;
	/**
	 * Declared near the top, yet 2131231035 lies near the end of the range, between qm_pv_gender
	 * (2131231034) and pg_footer_refresh (2131231036).
	 */
	public static final int auto_complete_item = 2131231035;
	public static final int auto_focus = 2131230723;
	public static final int bb_gridview = 2131230724;
	public static final int bottom_line = 2131230932;
	public static final int btn_arrow = 2131230975;
	public static final int btn_choose_finish = 2131230854;
	public static final int btn_new_msg = 2131230974;
	public static final int btn_send = 2131230872;
	public static final int button = 2131230745;
	/**
	 * The values from 2131230741 to 2131230745 go to center, left, right, textView and button, in
	 * that order, so that block is spread across the file.
	 */
	public static final int center = 2131230741;
	/**
	 * The bottom panel (2131230750) sits above the top panel (2131230747). Between them are
	 * preview_view at 2131230748 and viewfinder_view at 2131230749, and qm_et_web_url at
	 * 2131230746 sits just below the top panel.
	 */
	public static final int capture_activity_bottom_panel = 2131230750;
	public static final int capture_activity_top_panel = 2131230747;
	public static final int check = 2131230757;
	public static final int collect_num_tv = 2131230970;
	public static final int collect_to_post = 2131230965;
	public static final int content_etv = 2131230892;
	public static final int coupon_list = 2131230781;
	public static final int decode = 2131230725;
	public static final int decode_failed = 2131230726;
	public static final int decode_succeeded = 2131230727;
	/**
	 * This value lies inside the qmLogin block: qmLoginAccount is 2131230804 and qmLoginPwd is
	 * 2131230805, then comes dropAccountList at 2131230806. After it come qmLoginPwdContainer at
	 * 2131230807 and the captcha trio at 2131230808 to 2131230810.
	 */
	public static final int dropAccountList = 2131230806;
	public static final int edt_comment = 2131230871;
	public static final int encode_failed = 2131230728;
	public static final int encode_succeeded = 2131230729;
	public static final int fl_posts_title = 2131230864;
	public static final int follow_btn = 2131230961;
	public static final int global_screenshot = 2131230913;
	public static final int global_screenshot_background = 2131230912;
	public static final int global_screenshot_flash = 2131230914;
	public static final int gv_content = 2131230855;
	public static final int image_head = 2131230956;
	public static final int image_loader_url_tag = 2131230730;
	public static final int img_gender = 2131230959;
	public static final int item_btn_del = 2131230986;
	public static final int item_lv_qmid = 2131230985;
	public static final int iv_back = 2131230771;
	public static final int iv_content = 2131230952;
	public static final int iv_directory_check = 2131230918;
	public static final int iv_directory_pic = 2131230915;
	public static final int iv_header_arrow = 2131231038;
	/**
	 * The eight payway constants fill 2131230992 to 2131230999. Thumb, name, info and arrow take
	 * the first four values in that order. The _sub versions take the next four in the same order,
	 * so each _sub value is its base value + 4, e.g. thumb_sub 2131230996 = 2131230992 + 4.
	 */
	public static final int iv_item_payway_arrow = 2131230995;
	public static final int iv_item_payway_arrow_sub = 2131230999;
	public static final int iv_item_payway_info = 2131230994;
	public static final int iv_item_payway_info_sub = 2131230998;
	public static final int iv_item_payway_name = 2131230993;
	public static final int iv_item_payway_name_sub = 2131230997;
	public static final int iv_item_payway_thumb = 2131230992;
	public static final int iv_item_payway_thumb_sub = 2131230996;
	public static final int iv_pick_or_not = 2131230954;
	public static final int iv_remove = 2131230982;
	public static final int iv_user_head = 2131230920;
	public static final int left = 2131230742;
	public static final int ll_gender_age = 2131230958;
	public static final int launch_product_query = 2131230731;
	public static final int lv_directories = 2131230860;
	public static final int msg_list = 2131230976;
	public static final int node_header = 2131230732;
	public static final int node_items = 2131230733;
	public static final int pay = 2131230756;
	public static final int pay_list = 2131230837;
	public static final int pg_footer_refresh = 2131231036;
	public static final int pg_header_refresh = 2131231039;
	public static final int posts_list = 2131230867;
	public static final int post_time = 2131230964;
	public static final int preview_view = 2131230748;
	public static final int product_price = 2131230755;
	public static final int product_subject = 2131230754;
	public static final int qmAKey = 2131230813;
	public static final int qmAccountListCancel = 2131230767;
	public static final int qmAccountListView = 2131230766;
	/**
	 * The bind block has no gaps, from 2131230774 to 2131230779: container, account, pwd, code,
	 * then qmBindSendTelCode at 2131230778, one below qmBindTelCommit.
	 */
	public static final int qmBindSendTelCode = 2131230778;
	public static final int qmBindTelAccount = 2131230775;
	public static final int qmBindTelCode = 2131230777;
	public static final int qmBindTelCommit = 2131230779;
	public static final int qmBindTelContainer = 2131230774;
	public static final int qmBindTelPwd = 2131230776;
	public static final int qmCloseDialog = 2131230759;
	public static final int qmCustomerService = 2131230815;
	public static final int qmFastRegEnter = 2131230786;
	public static final int qmFastRegPwd = 2131230784;
	public static final int qmLoginAccount = 2131230804;
	public static final int qmLoginCaptcha = 2131230809;
	public static final int qmLoginCaptchaConainer = 2131230808;
	public static final int qmLoginCaptchaView = 2131230810;
	public static final int qmLoginEnter = 2131230811;
	public static final int qmLoginForgetPwd = 2131230814;
	public static final int qmLoginPwd = 2131230805;
	public static final int qmLoginPwdContainer = 2131230807;
	public static final int qmLoginReg = 2131230812;
	/**
	 * qmOldPwd (2131230873) holds the lowest of these three consecutive values, although it is
	 * declared after qmNewPwd and qmNewPwd2.
	 */
	public static final int qmNewPwd = 2131230874;
	public static final int qmNewPwd2 = 2131230875;
	public static final int qmNickName = 2131230818;
	public static final int qmOldPwd = 2131230873;
	public static final int qmPayWayList = 2131230760;
	/**
	 * The qmReg names fall into separate value blocks. qmRegRadioGroup through qmRegTelCommit
	 * occupy 2131230876 to 2131230890. qmRegPhone, qmRegEnter, qmTvSendCodeHint and the three
	 * qmRegCaptcha names sit within 2131231001 to 2131231009, a range they share with
	 * qm_ll_phone_code, qm_edt_phone_code and qm_btn_resend. qmRegPw (2131230785) sits apart from
	 * both, between qmFastRegPwd and qmFastRegEnter.
	 */
	public static final int qmRegCaptcha = 2131231008;
	public static final int qmRegCaptchaConainer = 2131231007;
	public static final int qmRegCaptchaView = 2131231009;
	public static final int qmRegEnter = 2131231002;
	public static final int qmRegFastCommit = 2131230881;
	public static final int qmRegFastContainer = 2131230879;
	public static final int qmRegFastPwd = 2131230880;
	public static final int qmRegFastRadio = 2131230877;
	public static final int qmRegPhone = 2131231001;
	public static final int qmRegPw = 2131230785;
	public static final int qmRegRadioGroup = 2131230876;
	public static final int qmRegSendTelCode = 2131230889;
	public static final int qmRegTelAccount = 2131230883;
	public static final int qmRegTelCaptchaConainer = 2131230885;
	public static final int qmRegTelCaptchaView = 2131230887;
	public static final int qmRegTelCode = 2131230888;
	public static final int qmRegTelCommit = 2131230890;
	public static final int qmRegTelContainer = 2131230882;
	public static final int qmRegTelEditCaptcha = 2131230886;
	public static final int qmRegTelPwd = 2131230884;
	public static final int qmRegTelRadio = 2131230878;
	public static final int qmTvSendCodeHint = 2131231004;
	public static final int qmWebView = 2131230765;
	public static final int qmWebViewBack = 2131230763;
	public static final int qmWebViewBack_pannel = 2131230762;
	public static final int qmWebViewTitle = 2131230764;
	public static final int qm_btn_album = 2131230896;
	public static final int qm_btn_camera = 2131230895;
	public static final int qm_btn_close = 2131231010;
	public static final int qm_btn_confirm = 2131230893;
	public static final int qm_btn_coupon_nouse = 2131230780;
	public static final int qm_btn_fast_reg_bind_phone = 2131230790;
	public static final int qm_btn_fast_reg_enter = 2131230791;
	public static final int qm_btn_logout = 2131230910;
	public static final int qm_btn_modify_confirm = 2131230819;
	public static final int qm_btn_resend = 2131231006;
	public static final int qm_btn_switch_account = 2131230769;
	public static final int qm_btn_view_more = 2131230865;
	public static final int qm_check_auto_login = 2131230851;
	public static final int qm_civ_head = 2131231011;
	public static final int qm_close_pannel = 2131230758;
	public static final int qm_coupon_card_pannel = 2131230940;
	public static final int qm_des_deliver = 2131230949;
	public static final int qm_des_pannel = 2131230944;
	public static final int qm_edt_phone_code = 2131231005;
	public static final int qm_et_web_url = 2131230746;
	/**
	 * qm_float_view_dot holds 2131231042, the largest value in the class, just above qm_float_view
	 * at 2131231041. Its numbered siblings lie far lower.
	 */
	public static final int qm_float_view = 2131231041;
	public static final int qm_float_view_dot = 2131231042;
	/**
	 * dot1 to dot5 alternate with the qm_tv_float labels from 2131230793 to 2131230802, in this
	 * order: account, dot1, gift, dot2, feedback, dot3, help, dot4, forum, dot5. Each dot is
	 * therefore two above the one before it, e.g. dot3 = 2131230798 = dot2 + 2.
	 */
	public static final int qm_float_view_dot1 = 2131230794;
	public static final int qm_float_view_dot2 = 2131230796;
	public static final int qm_float_view_dot3 = 2131230798;
	public static final int qm_float_view_dot4 = 2131230800;
	public static final int qm_float_view_dot5 = 2131230802;
	public static final int qm_float_view_icon = 2131230868;
	public static final int qm_gv_head = 2131230894;
	public static final int qm_ib_notice_close = 2131230822;
	public static final int qm_ib_notice_ok = 2131230821;
	public static final int qm_img_head = 2131230980;
	public static final int qm_img_ll_nick = 2131230841;
	public static final int qm_img_phone_next = 2131231020;
	public static final int qm_img_pinfo_sign = 2131230845;
	public static final int qm_img_selector = 2131230981;
	public static final int qm_iv_bind_arrow = 2131230905;
	public static final int qm_iv_coupon_selected = 2131230991;
	public static final int qm_iv_game_icon = 2131230945;
	public static final int qm_iv_notice_bk = 2131230820;
	public static final int qm_iv_pic_loading = 2131230984;
	public static final int qm_iv_user_head = 2131230897;
	public static final int qm_ll_account = 2131230803;
	public static final int qm_ll_autologin = 2131230850;
	public static final int qm_ll_base_info = 2131231000;
	public static final int qm_ll_bind_phone = 2131231017;
	public static final int qm_ll_brith = 2131230848;
	public static final int qm_ll_calendar = 2131231026;
	public static final int qm_ll_coupon = 2131230937;
	public static final int qm_ll_coupons = 2131231022;
	public static final int qm_ll_fast_reg_result = 2131230787;
	public static final int qm_ll_float_menu = 2131230792;
	public static final int qm_ll_gender = 2131230846;
	public static final int qm_ll_input = 2131230783;
	public static final int qm_ll_login_out = 2131230853;
	public static final int qm_ll_main_menu = 2131231015;
	public static final int qm_ll_nick = 2131230838;
	public static final int qm_ll_nick_title = 2131230839;
	public static final int qm_ll_personal_info = 2131231016;
	public static final int qm_ll_phone_code = 2131231003;
	public static final int qm_ll_real_pay = 2131230950;
	public static final int qm_ll_recharge_record = 2131231023;
	/**
	 * The settings rows, their labels, qm_iv_bind_arrow and qm_btn_logout fill 2131230898 to
	 * 2131230910. Starting from 2131230898, the offsets are: 0 account label, 1 and 2 nick-name
	 * row and label, 3 modify_pwd, 4 bind_mobile, 5 and 6 bind state and info, 7 bind arrow, 8
	 * my_coupon, 9 pay_record, 10 gift, 11 auto_login, 12 logout.
	 */
	public static final int qm_ll_setting_auto_login = 2131230909;
	public static final int qm_ll_setting_bind_mobile = 2131230902;
	public static final int qm_ll_setting_gift = 2131230908;
	public static final int qm_ll_setting_modify_pwd = 2131230901;
	public static final int qm_ll_setting_my_coupon = 2131230906;
	public static final int qm_ll_setting_nick_name = 2131230899;
	public static final int qm_ll_setting_pay_record = 2131230907;
	public static final int qm_ll_sign = 2131230842;
	public static final int qm_ll_switch_account = 2131230852;
	public static final int qm_ll_update_pw = 2131231021;
	public static final int qm_modify_dialog_title = 2131230817;
	public static final int qm_order_des = 2131230928;
	public static final int qm_order_detial_pannel = 2131230929;
	public static final int qm_order_go = 2131230931;
	public static final int qm_order_money = 2131230930;
	public static final int qm_order_title = 2131230927;
	/**
	 * These three names take 2131230835 to 2131230837 (qm_paylist_empty, rl_pay_refresh,
	 * pay_list), right after the last tv_payinfo value.
	 */
	public static final int qm_paylist_empty = 2131230835;
	public static final int qm_pay_order_pannel = 2131230926;
	public static final int qm_pay_way_pannel = 2131230934;
	public static final int qm_payorder_time = 2131230933;
	public static final int qm_payway_deliver_text = 2131230943;
	public static final int qm_payway_img = 2131230935;
	public static final int qm_payway_listview = 2131230761;
	public static final int qm_payway_text = 2131230936;
	public static final int qm_pick_pop_close = 2131231024;
	public static final int qm_pick_pop_complete = 2131231025;
	/**
	 * 2131231024 to 2131231034 are taken by qm_pick_pop_close, qm_pick_pop_complete,
	 * qm_ll_calendar, qm_pv_year, qm_tv_year, qm_pv_month, qm_tv_month, qm_pv_day, qm_tv_label,
	 * qm_pv and qm_pv_gender, in that order. Each qm_tv_year or qm_tv_month value is its qm_pv
	 * partner's value + 1.
	 */
	public static final int qm_pv = 2131231033;
	public static final int qm_pv_day = 2131231031;
	public static final int qm_pv_gender = 2131231034;
	public static final int qm_pv_month = 2131231029;
	public static final int qm_pv_year = 2131231027;
	public static final int qm_tv_auto_login_account = 2131230768;
	public static final int qm_tv_bind_phone_label = 2131231018;
	public static final int qm_tv_bind_state = 2131231019;
	public static final int qm_tv_coupon_amount = 2131230942;
	/**
	 * amount_small, limit, time and gamename take 2131230987 to 2131230990, with
	 * qm_iv_coupon_selected next at 2131230991. These lie apart from the other coupon labels,
	 * which start at 2131230938.
	 */
	public static final int qm_tv_coupon_amount_small = 2131230987;
	public static final int qm_tv_coupon_card_des = 2131230941;
	public static final int qm_tv_coupon_comment = 2131230939;
	public static final int qm_tv_coupon_gamename = 2131230990;
	public static final int qm_tv_coupon_limit = 2131230988;
	public static final int qm_tv_coupon_name = 2131230938;
	public static final int qm_tv_coupon_time = 2131230989;
	public static final int qm_tv_fast_reg_account = 2131230788;
	public static final int qm_tv_fast_reg_pwd = 2131230789;
	public static final int qm_tv_float_account = 2131230793;
	public static final int qm_tv_float_feedback = 2131230797;
	public static final int qm_tv_float_forum = 2131230801;
	public static final int qm_tv_float_gift = 2131230795;
	public static final int qm_tv_float_help = 2131230799;
	public static final int qm_tv_label = 2131231032;
	public static final int qm_tv_manual_login_account = 2131230816;
	public static final int qm_tv_month = 2131231030;
	public static final int qm_tv_pay_goods_detail = 2131230948;
	public static final int qm_tv_pay_goods_money = 2131230946;
	public static final int qm_tv_pay_goods_name = 2131230947;
	public static final int qm_tv_pay_real_money = 2131230951;
	public static final int qm_tv_phone = 2131231013;
	public static final int qm_tv_pinfo_brith = 2131230849;
	public static final int qm_tv_pinfo_gender = 2131230847;
	public static final int qm_tv_pinfo_nick = 2131230840;
	public static final int qm_tv_pinfo_sign = 2131230844;
	public static final int qm_tv_pinfo_sign_title = 2131230843;
	public static final int qm_tv_safe_warnning = 2131231014;
	public static final int qm_tv_setting_account = 2131230898;
	public static final int qm_tv_setting_bind_info = 2131230904;
	public static final int qm_tv_setting_bind_state = 2131230903;
	public static final int qm_tv_setting_nick_name = 2131230900;
	public static final int qm_tv_title = 2131230782;
	public static final int qm_tv_username = 2131231012;
	public static final int qm_tv_version = 2131230911;
	public static final int qm_tv_year = 2131231028;
	public static final int quit = 2131230734;
	/**
	 * reply_num_tv (2131230966) is followed by reply_to_post, support_num_tv and support_to_post
	 * at 2131230967 to 2131230969. collect_num_tv comes after them at 2131230970, while
	 * collect_to_post sits before at 2131230965.
	 */
	public static final int reply_list = 2131230971;
	public static final int reply_num_tv = 2131230966;
	public static final int reply_to_post = 2131230967;
	public static final int restart_preview = 2131230735;
	public static final int return_scan_result = 2131230736;
	public static final int right = 2131230743;
	public static final int rl_bottom = 2131230859;
	public static final int rl_choose_directory = 2131230858;
	public static final int rl_content = 2131230770;
	public static final int rl_date = 2131230856;
	public static final int rl_msg_btn = 2131230973;
	public static final int rl_msg_panel = 2131230919;
	public static final int rl_new_msg = 2131230972;
	public static final int rl_pay_refresh = 2131230836;
	public static final int rl_post = 2131230955;
	public static final int rl_posts_refresh = 2131230866;
	public static final int rl_reply = 2131230870;
	public static final int rl_reply_mask = 2131230869;
	public static final int search_book_contents_failed = 2131230737;
	public static final int search_book_contents_succeeded = 2131230738;
	public static final int select_gender = 2131230739;
	public static final int support_num_tv = 2131230968;
	public static final int support_to_post = 2131230969;
	public static final int textView = 2131230744;
	public static final int textView4 = 2131230753;
	public static final int textView_Light = 2131230752;
	public static final int textView_ScanPhoto = 2131230751;
	public static final int text_nickname = 2131230957;
	public static final int text_title = 2131230963;
	public static final int tree_items = 2131230740;
	public static final int tv_age = 2131230960;
	public static final int tv_choose_image_directory = 2131230862;
	public static final int tv_date = 2131230857;
	public static final int tv_directory_name = 2131230916;
	public static final int tv_directory_nums = 2131230917;
	/**
	 * This value, 2131231037, sits between pg_footer_refresh and iv_header_arrow.
	 * pg_header_refresh and tv_header_status follow at 2131231039 and 2131231040, just below
	 * qm_float_view.
	 */
	public static final int tv_footer_status = 2131231037;
	public static final int tv_header_status = 2131231040;
	public static final int tv_msg_content = 2131230923;
	public static final int tv_msg_detail = 2131230924;
	public static final int tv_msg_read_more = 2131230925;
	public static final int tv_msg_user = 2131230921;
	/**
	 * The twelve tv_payinfo constants fill 2131230823 to 2131230834: gamename and payfee first,
	 * then flag, time, id, title and msg in pairs. In each pair the _d name holds the lower value,
	 * e.g. flag_d 2131230825 and flag 2131230826.
	 */
	public static final int tv_payinfo_flag = 2131230826;
	public static final int tv_payinfo_flag_d = 2131230825;
	public static final int tv_payinfo_gamename = 2131230823;
	public static final int tv_payinfo_id = 2131230830;
	public static final int tv_payinfo_id_d = 2131230829;
	public static final int tv_payinfo_msg = 2131230834;
	public static final int tv_payinfo_msg_d = 2131230833;
	public static final int tv_payinfo_payfee = 2131230824;
	public static final int tv_payinfo_time = 2131230828;
	public static final int tv_payinfo_time_d = 2131230827;
	public static final int tv_payinfo_title = 2131230832;
	public static final int tv_payinfo_title_d = 2131230831;
	public static final int tv_preview = 2131230863;
	public static final int tv_reply_content = 2131230979;
	public static final int tv_reply_reply = 2131230978;
	/**
	 * tv_reply_user, tv_reply_reply and tv_reply_content hold 2131230977 to 2131230979, in the
	 * reverse of the order they are declared.
	 */
	public static final int tv_reply_user = 2131230977;
	public static final int tv_send = 2131230891;
	public static final int tv_signal = 2131230922;
	public static final int tv_title = 2131230772;
	public static final int unfollow_btn = 2131230962;
	public static final int v_gray_masking = 2131230953;
	public static final int v_line = 2131230861;
	public static final int viewfinder_view = 2131230749;
	public static final int vp_content = 2131230773;
	/**
	 * The last declaration, 2131230983, sits between iv_remove (2131230982) and qm_iv_pic_loading
	 * (2131230984). It is not the largest value in the class.
	 */
	public static final int zoom_image_view = 2131230983;
}
