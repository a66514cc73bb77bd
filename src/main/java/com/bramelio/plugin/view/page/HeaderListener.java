/*
 * Base for objects that give a page's header the click handler for its back image, keeping a
 * reference to the page they serve.
 */
package com.bramelio.plugin.view.page;

import android.view.View;

public abstract class HeaderListener {
  final BasePage page;
  public HeaderListener(BasePage page) { this.page = page; }
  
  public abstract View.OnClickListener createClickListener();
}
