/*
 * Fills a page's scroll area with an order summary: a four-row list of merchant, order number,
 * title and amount, then a divider, an empty payment box for subclasses, and an optional slogan
 * pinned to the bottom. Section heights are fixed fractions of BasePage.contentHeight: 40% for the
 * order box, 47% for the payment box and 13% for the slogan. Together with the 4 dp divider they
 * span about one content screen. getPaymentBox hands out the empty box, which exists only after
 * fillContent has run.
 */
package com.bramelio.plugin.view.page;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bramelio.plugin.constant.Colors;
import com.bramelio.plugin.constant.ViewIds;
import com.bramelio.plugin.view.DividerView;
import com.bramelio.plugin.view.SectionTitleView;
import com.bramelio.plugin.view.ui.list.ListAdapter;
import com.bramelio.plugin.view.ui.list.adapter.InfoAdapterData;
import com.bramelio.plugin.view.ui.list.model.InfoItem;

import java.util.ArrayList;

public class OrderPage
  extends BasePage
{
  private String merchantName;
  private String orderNumber;
  private String orderTitle;
  /**
   * The amount in fen as an integer string. It is converted to yuan only for display.
   */
  private String amountFen;
  private LinearLayout orderInfoLayout = null;
  private LinearLayout orderInfoBox = null;
  private LinearLayout paymentBox = null;
  private LinearLayout sectionLayout = null;
  private LinearLayout sloganLayout = null;
  
  public OrderPage(Activity activity, String merchantName, String orderNumber, String orderTitle, String amountFen)
  {
    super(activity);
    this.merchantName = merchantName;
    this.orderNumber = orderNumber;
    this.orderTitle = orderTitle;
    this.amountFen = amountFen;
  }
  
  /**
   * Runs from BasePage.buildLayout. Each call builds fresh views and overwrites every layout
   * field.
   */
  protected void fillContent(ScrollView container, boolean showSlogan)
  {
    RelativeLayout contentRoot = new RelativeLayout(this.activity);
    FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    this.orderInfoLayout = new LinearLayout(this.activity);
    this.orderInfoLayout.setId(ViewIds.ORDER_INFO);
    this.orderInfoLayout.setOrientation(LinearLayout.VERTICAL);
    this.orderInfoLayout.setBackgroundColor(Colors.BACKGROUND);
    RelativeLayout.LayoutParams orderInfoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    orderInfoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    
    this.orderInfoBox = new LinearLayout(this.activity);
    this.orderInfoBox.setBackgroundColor(Colors.BACKGROUND);
    this.orderInfoBox.setOrientation(LinearLayout.VERTICAL);
    // Order box at 40% of the content height. With contentHeight 1752 this gives (int)700.8 = 700
    // pixels.
    LinearLayout.LayoutParams boxLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(contentHeight * 0.4D));
    SectionTitleView sectionTitleView = new SectionTitleView(this.activity, "订单详情");
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    titleParams.topMargin = this.dimens.dpToPx(8);
    
    ListView infoListView = new ListView(this.activity);
    infoListView.setDivider(null);
    
    String merchantName = this.merchantName;
    String orderNumber = this.orderNumber;
    String orderTitle = this.orderTitle;
    String amountFen = this.amountFen;
    // Matches the four InfoItem rows below. The list height is this many 35 dp rows, so adding a
    // row means raising this number too.
    int rowCount = 4;
    ArrayList infoList = new ArrayList();
    // amount is given in fen, shown in yuan
    double amount = Integer.parseInt(amountFen);
    amount /= 100.0D;
    amountFen = String.valueOf(amount);
    infoList.add(new InfoItem("商户名称", merchantName));
    infoList.add(new InfoItem("订单编号", orderNumber));
    infoList.add(new InfoItem("订单名称", orderTitle));
    infoList.add(new InfoItem("付款金额", amountFen));
    
    InfoAdapterData infoData = new InfoAdapterData(this.activity, infoList);
    infoListView.setAdapter(new ListAdapter(infoData));
    
    // The height is fixed at 4 × 35 dp, so the list is sized to its rows rather than to its
    // contents inside the outer ScrollView.
    LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowCount * this.dimens.dpToPx(35));
    listParams.setMargins(this.dimens.dpToPx(24), this.dimens.dpToPx(5), this.dimens.dpToPx(24), this.dimens.dpToPx(20));
    this.orderInfoBox.addView(sectionTitleView, titleParams);
    this.orderInfoBox.addView(infoListView, listParams);
    this.orderInfoLayout.addView(this.orderInfoBox, boxLayoutParams);
    
    DividerView divider = new DividerView(this.activity);
    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dimens.dpToPx(4));
    this.orderInfoLayout.addView(divider, dividerParams);
    
    this.paymentBox = new LinearLayout(this.activity);
    this.paymentBox.setBackgroundColor(Colors.BACKGROUND);
    this.paymentBox.setOrientation(LinearLayout.VERTICAL);
    // Left empty here. PaymentPage adds its views after calling this method.
    LinearLayout.LayoutParams paymentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(contentHeight * 0.47D));
    this.orderInfoLayout.addView(this.paymentBox, paymentLayoutParams);
    
    LinearLayout sloganLayout1 = new LinearLayout(this.activity);
    sloganLayout1.setOrientation(LinearLayout.HORIZONTAL);
    sloganLayout1.setBackgroundColor(Colors.BACKGROUND);
    sloganLayout1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    TextView textView = new TextView(this.activity);
    textView.setText("勇敢 · 简单 · 温暖");
    textView.setTextColor(Colors.TEXT);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0F);
    textView.setGravity(Gravity.CENTER);
    sloganLayout1.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // Stored even when it is not shown, so showSlogan only decides whether it gets attached.
    this.sloganLayout = sloganLayout1;
    RelativeLayout.LayoutParams sloganParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(contentHeight * 0.13D));
    // Pinned to the bottom of contentRoot, while orderInfoLayout is pinned to the top.
    sloganParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    contentRoot.addView(this.orderInfoLayout, orderInfoParams);
    if (showSlogan) {
      contentRoot.addView(this.sloganLayout, sloganParams);
    }
    container.addView(contentRoot, contentParams);
  }
  
  /**
   * Returns null until fillContent has run.
   */
  public final LinearLayout getPaymentBox()
  {
    return this.paymentBox;
  }
}
