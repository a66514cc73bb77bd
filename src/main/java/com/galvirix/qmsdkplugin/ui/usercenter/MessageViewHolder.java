/*
 * Holds the child views of one message row, so getView can reach them through the row's tag
 * without calling findViewById again.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MessageViewHolder {
  RelativeLayout panel;
  ImageView headImage;
  TextView userName;
  TextView content;
  TextView readMore;
  TextView detail;
}
