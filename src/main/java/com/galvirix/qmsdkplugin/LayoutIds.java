/*
 * Holds sixty named int constants and has no methods or instance state. Their values run from
 * 2130903040 to 2130903099 with no gaps and no repeats. Each field is static, final and set from a
 * literal, so Java treats it as a compile-time constant and copies the value into every class that
 * reads it. A changed value therefore reaches callers only after those callers are recompiled.
 */
package com.galvirix.qmsdkplugin;

/**
 * Being final, the class cannot be subclassed, and nothing in it needs an instance; it only groups
 * the constants.
 */
public final class LayoutIds
{
  /**
   * Names are listed alphabetically and values rise by one per line, so activity_bundle holds the
   * lowest value, 2130903040, and qm_window_account, the sixtieth name, holds 2130903040 + 59 =
   * 2130903099.
   */
  public static final int activity_bundle = 2130903040;
  public static final int qm_activity_capture = 2130903041;
  public static final int qm_activity_pay = 2130903042;
  public static final int qm_activity_payway = 2130903043;
  public static final int qm_activity_qm = 2130903044;
  public static final int qm_activity_usercenter = 2130903045;
  public static final int qm_activity_webview = 2130903046;
  public static final int qm_dialog_account = 2130903047;
  public static final int qm_dialog_auto_login = 2130903048;
  public static final int qm_dialog_big_images = 2130903049;
  public static final int qm_dialog_bind = 2130903050;
  public static final int qm_dialog_couponlist = 2130903051;
  public static final int qm_dialog_fast_reg = 2130903052;
  public static final int qm_dialog_float_menu = 2130903053;
  public static final int qm_dialog_login = 2130903054;
  public static final int qm_dialog_manual_login = 2130903055;
  public static final int qm_dialog_nickname = 2130903056;
  public static final int qm_dialog_notice = 2130903057;
  public static final int qm_dialog_pay_detial = 2130903058;
  public static final int qm_dialog_paylist = 2130903059;
  public static final int qm_dialog_personal_info = 2130903060;
  public static final int qm_dialog_pick_image = 2130903061;
  public static final int qm_dialog_posts = 2130903062;
  public static final int qm_dialog_pwd = 2130903063;
  public static final int qm_dialog_reg = 2130903064;
  public static final int qm_dialog_sendpost = 2130903065;
  public static final int qm_dialog_update_head = 2130903066;
  public static final int qm_dialog_usercenter = 2130903067;
  public static final int qm_global_screenshot = 2130903068;
  /**
   * Values must stay distinct: two equal constants used as case labels in one switch fail to
   * compile, and equal values could not be told apart at run time.
   */
  public static final int qm_include_hline = 2130903069;
  public static final int qm_item_album_directory = 2130903070;
  public static final int qm_item_msg = 2130903071;
  public static final int qm_item_pay_orderrecord = 2130903072;
  public static final int qm_item_pay_ordertime = 2130903073;
  public static final int qm_item_payway_button = 2130903074;
  public static final int qm_item_payway_coupon = 2130903075;
  public static final int qm_item_payway_deliver = 2130903076;
  public static final int qm_item_payway_goodsdes = 2130903077;
  public static final int qm_item_payway_paytitle = 2130903078;
  public static final int qm_item_payway_widediliver = 2130903079;
  public static final int qm_item_pick_image = 2130903080;
  public static final int qm_item_post = 2130903081;
  public static final int qm_item_reply = 2130903082;
  public static final int qm_item_select_head = 2130903083;
  public static final int qm_item_show_image = 2130903084;
  public static final int qm_item_zoom_image = 2130903085;
  public static final int qm_list_item_account = 2130903086;
  public static final int qm_list_item_coupon = 2130903087;
  public static final int qm_list_item_pay_way = 2130903088;
  public static final int qm_list_item_pay_way_sub = 2130903089;
  public static final int qm_list_item_payinfo = 2130903090;
  public static final int qm_newdialog_reg = 2130903091;
  public static final int qm_newdialog_usercenter = 2130903092;
  public static final int qm_pick_date_pop_win = 2130903093;
  public static final int qm_pick_pop_win = 2130903094;
  public static final int qm_register_auto_complete_item = 2130903095;
  public static final int qm_view_refresh_footer = 2130903096;
  public static final int qm_view_refresh_header = 2130903097;
  public static final int qm_widget_float_view = 2130903098;
  /**
   * This largest value, 2130903099, is still below RawIds.beep (2131034112) and every ViewIds
   * value, so these constants cannot collide with those.
   */
  public static final int qm_window_account = 2130903099;
}
