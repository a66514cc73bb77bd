/*
 * Adds a payment-method chooser inside the order page's payment box. The payTypes string is parsed
 * into rows of at most three channel items. A channel is kept only when its code matches a known
 * PayChannel and ChannelChecker reports it usable, and the rows feed a ListView through
 * ChannelList. setSelectionListener must be called before buildLayout, because that one listener
 * serves as the header's back listener and also supplies the item listener used in fillContent.
 */
package com.bramelio.plugin.view.page;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bramelio.plugin.constant.Colors;
import com.bramelio.plugin.constant.pay.PayChannel;
import com.bramelio.plugin.manager.channel.ChannelChecker;
import com.bramelio.plugin.manager.resource.ImageKey;
import com.bramelio.plugin.view.SectionTitleView;
import com.bramelio.plugin.view.ui.list.ListAdapter;
import com.bramelio.plugin.view.ui.list.adapter.ChannelList;
import com.bramelio.plugin.view.ui.list.model.ChannelItem;
import com.bramelio.plugin.view.ui.list.model.ChannelRow;

import java.util.ArrayList;

public final class PaymentPage
  extends OrderPage
{
  private PaymentSelectionListener selectionListener = null;
  /**
   * Raw list of "code|name" entries from the constructor, parsed only when fillContent runs.
   */
  private String payTypes;
  
  public PaymentPage(Activity activity, String merchantName, String orderNumber, String orderTitle, String amountFen, String payTypes)
  {
    super(activity, merchantName, orderNumber, orderTitle, amountFen);
    this.payTypes = payTypes;
  }
  
  // payTypes is a comma-separated list of "code|name" entries; rows hold three channels each
  private ArrayList buildChannelRows(String payTypes)
  {
    String[] channels = payTypes.split(",");
    ArrayList rows = new ArrayList();
    ChannelRow channelRow = new ChannelRow();
    ChannelChecker checker = ChannelChecker.getInstance();
    for (String channel : channels) {
      // Each entry must contain a '|', since the second part is read unconditionally.
      String[] imgGroup = channel.split("\\|");
      
      // The first part is compared against PayChannel codes, and the second part is passed to
      // ChannelItem together with the code.
      String imgIndex = imgGroup[0];
      String imgKey = imgGroup[1];
      ChannelItem channelItem = null;
      if ((imgIndex.equals(PayChannel.UPMP.getCode())) && (checker.isUpmpAvailable()))
      {
        Drawable drawable = this.drawableLoader.getDrawable(ImageKey.UPMP_LOGO, 70, 40);
        channelItem = new ChannelItem(channelRow, drawable, imgKey, imgIndex);
      }
      if ((imgIndex.equals(PayChannel.ALIPAY.getCode())) && (checker.isAlipayAvailable()))
      {
        Drawable drawable = this.drawableLoader.getDrawable(ImageKey.ALI_LOGO, 70, 40);
        channelItem = new ChannelItem(channelRow, drawable, imgKey, imgIndex);
      }
      // WeChat and QQ channels must also be supported and ready, while the other channels need
      // only their availability check.
      if ((imgIndex.equals(PayChannel.WECHAT_WAP_PAY.getCode())) && (checker.isWechatWapAvailable()) && (checker.isWechatSupported()) && (checker.isWechatWapReady()))
      {
        Drawable drawable = this.drawableLoader.getDrawable(ImageKey.WECHAT_LOGO, 70, 40);
        channelItem = new ChannelItem(channelRow, drawable, imgKey, imgIndex);
      }
      if ((imgIndex.equals(PayChannel.WECHAT_PLUGIN_PAY.getCode())) && (checker.isWechatPluginAvailable()) && (checker.isWechatSupported()) && (checker.isWechatPluginReady()))
      {
        Drawable drawable = this.drawableLoader.getDrawable(ImageKey.WECHAT_LOGO, 70, 40);
        channelItem = new ChannelItem(channelRow, drawable, imgKey, imgIndex);
      }
      if ((imgIndex.equals(PayChannel.BAIDU_PAY.getCode())) && (checker.isBaiduPayAvailable()))
      {
        Drawable drawable = this.drawableLoader.getDrawable(ImageKey.BAIDU_LOGO, 70, 40);
        channelItem = new ChannelItem(channelRow, drawable, imgKey, imgIndex);
      }
      if ((imgIndex.equals(PayChannel.QQ_PAY.getCode())) && (checker.isQqPayAvailable()) && (checker.isQqSupported()) && (checker.isQqPayReady()))
      {
        Drawable drawable = this.drawableLoader.getDrawable(ImageKey.QQ_LOGO, 70, 40);
        channelItem = new ChannelItem(channelRow, drawable, imgKey, imgIndex);
      }
      // Unknown codes and channels that fail their checks are skipped before the row counting, so
      // they leave no gaps in a row.
      if (channelItem == null) {
        continue;
      }
      // A full row is flushed before the next item is added, so the last row is never empty when
      // any channel is available. Seven available channels give rows of 3, 3 and 1; six give 3 and 3.
      if (channelRow.size() == 3)
      {
        rows.add(channelRow);
        channelRow = new ChannelRow();
      }
      channelRow.add(channelItem);
    }
    // The last row is always added, so with no usable channels the result is one empty row rather
    // than an empty list.
    rows.add(channelRow);
    return rows;
  }
  
  protected final void fillContent(ScrollView container, boolean showSlogan)
  {
    // Builds the order layout first, so that getPaymentBox returns the box just created.
    super.fillContent(container, showSlogan);
    LinearLayout paymentLayout = getPaymentBox();
    SectionTitleView sectionTitleView = new SectionTitleView(this.activity, "请选择支付方式");
    // With height 0, weights 1.5 and 8.5 split the payment box into 15% title and 85% list. With
    // contentHeight 1752 the box is 823 pixels, giving about 123 and 700 before the title's 8 dp
    // top margin is taken out.
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.5F);
    titleParams.topMargin = this.dimens.dpToPx(8);
    paymentLayout.addView(sectionTitleView, titleParams);
    
    RelativeLayout listContainer = new RelativeLayout(this.activity);
    listContainer.setGravity(Gravity.CENTER);
    listContainer.setBackgroundColor(Colors.BACKGROUND);
    int padding = this.dimens.dpToPx(8);
    listContainer.setPadding(padding, padding, padding, 0);
    LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 8.5F);
    
    ListView channelListView = new ListView(this.activity);
    channelListView.setDivider(null);
    channelListView.setVerticalFadingEdgeEnabled(true);
    channelListView.setFocusable(false);
    // Set after setDivider(null), which resets the divider height to 0, so the 15 dp value is the
    // one that holds.
    channelListView.setDividerHeight(this.dimens.dpToPx(15));
    ArrayList channelRows = buildChannelRows(this.payTypes);
    // selectionListener must have been set by this point.
    ChannelList channelList = new ChannelList(this.activity, channelRows, this.selectionListener.getItemListener());
    ListAdapter listAdapter = new ListAdapter(channelList);
    channelListView.setAdapter(listAdapter);
    
    RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    listParams.addRule(RelativeLayout.CENTER_VERTICAL);
    listParams.leftMargin = this.dimens.dpToPx(20);
    listParams.rightMargin = this.dimens.dpToPx(20);
    listContainer.addView(channelListView, listParams);
    paymentLayout.addView(listContainer, containerParams);
  }
  
  /**
   * Also registers the listener as the header's back listener. Call this before buildLayout,
   * because both the header and fillContent read it.
   */
  public final void setSelectionListener(PaymentSelectionListener selectionListener)
  {
    super.setBackListener(selectionListener);
    this.selectionListener = selectionListener;
  }
}
