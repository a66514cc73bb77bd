/*
 * Builds the shared page frame: a vertical root holding a fixed-height header strip with a scroll
 * view below it, then has the subclass fill the scroll view through fillContent. Each
 * HeaderStyle's header view is built once and kept in a static map shared by every page, so later
 * pages reattach that same view instead of creating a new one. setBackListener must be called
 * before buildLayout builds a header that is not cached yet, because the back image's click
 * handler comes from that listener. clearCache empties both the header map and the drawable
 * loader.
 */
package com.bramelio.plugin.view.page;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bramelio.plugin.constant.Colors;
import com.bramelio.plugin.constant.ViewIds;
import com.bramelio.plugin.manager.resource.DrawableLoader;
import com.bramelio.plugin.manager.resource.ImageKey;
import com.bramelio.plugin.manager.resource.ScreenUtil;

import java.util.HashMap;

public abstract class BasePage {
  /**
   * Computed once when the class loads, so later changes to screen size are not picked up.
   */
  private static int headerHeight = ScreenUtil.getInstance().dpToPx(56);
  /**
   * Height left for page content below the header. If dpToPx(56) gave 168 on a 1920-pixel-tall
   * screen, this would be 1752. Subclasses size their sections as fractions of it.
   */
  protected static int contentHeight = ScreenUtil.getInstance().getScreenHeight() - headerHeight;
  // header views built once per style and reused
  private static HashMap headerCache = new HashMap();
  
  public Activity activity = null;
  protected LinearLayout rootLayout = null;
  protected LinearLayout headerLayout = null;
  protected ScrollView scrollView = null;
  protected LinearLayout contentLayout = null;
  protected ScreenUtil dimens = null;
  protected DrawableLoader drawableLoader = null;
  /**
   * Supplies the click handlers for the back images and is read only while an uncached header is
   * being built.
   */
  private HeaderListener backListener = null;
  
  public BasePage(Activity activity) {
    this.activity = activity;
    this.dimens = ScreenUtil.getInstance();
    this.drawableLoader = DrawableLoader.getInstance();
  }
  
  /**
   * Final so that every page is assembled in the same order: root, header strip, scroll view,
   * header content, and page content last through fillContent.
   */
  public final LinearLayout buildLayout(HeaderStyle headerStyle) {
    activity.setTheme(android.R.style.Theme_NoTitleBar);
    
    // root
    rootLayout = new LinearLayout(activity);
    rootLayout.setOrientation(LinearLayout.VERTICAL);
    rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    
    headerLayout = new LinearLayout(activity);
    headerLayout.setId(ViewIds.HEADER);
    RelativeLayout.LayoutParams header = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
    
    scrollView = new ScrollView(activity);
    scrollView.setId(ViewIds.CONTENT_SCROLL);
    scrollView.setBackgroundColor(Colors.BACKGROUND);
    scrollView.setFillViewport(true);
    scrollView.setVerticalScrollBarEnabled(false);
    RelativeLayout.LayoutParams scroll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);
    scroll.addRule(RelativeLayout.BELOW, headerLayout.getId());
    scrollView.setLayoutParams(scroll);
    
    rootLayout.addView(headerLayout, header);
    rootLayout.addView(scrollView);
    
    // A cached header may still sit in an earlier page's header strip, so it is detached first,
    // since a view can have only one parent. The reused view keeps the click listener of the page
    // that first built it.
    if(headerCache.containsKey(headerStyle)) {
      View cachedHeader = (View)headerCache.get(headerStyle);
      if(cachedHeader.getParent() instanceof ViewGroup) {
        ((ViewGroup)cachedHeader.getParent()).removeView(cachedHeader);
      }
      headerLayout.addView(cachedHeader);
    } else {
      // Only HEADER_DEFAULT and HEADER_BACK are built. Any other style leaves the header strip
      // empty and puts nothing in the cache.
      if(headerStyle == HeaderStyle.HEADER_DEFAULT) {
        // header
        RelativeLayout relative = new RelativeLayout(activity);
        relative.setBackgroundColor(Colors.THEME);
        relative.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        ImageView imageView1 = new ImageView(activity);
        imageView1.setBackgroundColor(Color.WHITE);
        imageView1.setImageDrawable(drawableLoader.getDrawable(ImageKey.BACK, 25, 20));
        // The 24 + 12 dp right padding pushes the arrow toward the left side of its 60 dp slot.
        imageView1.setPadding(0, 0, dimens.dpToPx(24) + dimens.dpToPx(12), 0);
        imageView1.setScaleType(ImageView.ScaleType.CENTER);
        // backListener must already be set at this point.
        imageView1.setOnClickListener(backListener.createClickListener());
        
        RelativeLayout.LayoutParams relatively = new RelativeLayout.LayoutParams(dimens.dpToPx(60), ViewGroup.LayoutParams.MATCH_PARENT);
        relatively.leftMargin = dimens.dpToPx(24);
        relatively.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        relatively.addRule(RelativeLayout.CENTER_VERTICAL);
        
        ImageView imageView2 = new ImageView(activity);
        imageView2.setImageDrawable(drawableLoader.getDrawable(ImageKey.BRAMELIO_LOGO, 45, 45));
        imageView2.setScaleType(ImageView.ScaleType.CENTER);
        
        RelativeLayout.LayoutParams right = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        right.rightMargin = dimens.dpToPx(24);
        right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        right.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        
        relative.addView(imageView1, relatively);
        relative.addView(imageView2, right);
        // Cached before it is attached, so every later page using this style reuses this exact
        // view.
        headerCache.put(headerStyle, relative);
        headerLayout.addView(relative);
      } else if(headerStyle == HeaderStyle.HEADER_BACK) {
        RelativeLayout relative1 = new RelativeLayout(activity);
        relative1.setBackgroundColor(Colors.THEME);
        relative1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        ImageView image1 = new ImageView(activity);
        image1.setBackgroundColor(Colors.THEME);
        image1.setImageDrawable(drawableLoader.getDrawable(ImageKey.BACK, 30, 20));
        image1.setPadding(0, 0, dimens.dpToPx(10), 0);
        image1.setScaleType(ImageView.ScaleType.CENTER);
        
        RelativeLayout.LayoutParams head1 = new RelativeLayout.LayoutParams(dimens.dpToPx(60), ViewGroup.LayoutParams.MATCH_PARENT);
        head1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        head1.addRule(RelativeLayout.CENTER_VERTICAL);
        
        ImageView image2 = new ImageView(activity);
        image2.setImageDrawable(drawableLoader.getDrawable(ImageKey.BRAMELIO_LOGO, 150, 20));
        image2.setScaleType(ImageView.ScaleType.CENTER);
        
        RelativeLayout.LayoutParams head2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The logo sits in the middle of the header.
        head2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        head2.addRule(RelativeLayout.CENTER_VERTICAL);
        
        relative1.addView(image1, head1);
        relative1.addView(image2, head2);
        // As in the default header, this needs setBackListener to have been called before
        // buildLayout.
        image1.setOnClickListener(backListener.createClickListener());
        headerCache.put(headerStyle, relative1);
        headerLayout.addView(relative1);
      }
    }
    
    // content
    fillContent(scrollView, true);
    // The page content has already been added by fillContent, and buildLayout always passes true
    // for the slogan.
    return rootLayout;
  }
  
  /**
   * Clears static state shared by all pages. The next buildLayout therefore rebuilds its header,
   * and drawables are fetched again through the loader.
   */
  public final void clearCache() {
    headerCache.clear();
    drawableLoader.clear();
  }
  
  protected abstract void fillContent(ScrollView container, boolean showSlogan);
  
  public final void setBackListener(HeaderListener backListener) {
    this.backListener = backListener;
  }
}
