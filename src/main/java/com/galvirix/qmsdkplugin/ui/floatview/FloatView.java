/*
 * Puts a draggable floating icon into its own overlay window through WindowManager and opens a
 * popup menu from it. Touches drag the window by rewriting layoutParams x and y. On release the
 * icon snaps to the nearer screen edge and a timed fade is scheduled, which FadeTask and
 * FloatViewHandler carry out by swapping in a half icon at 0.7 alpha. A click that was not a drag
 * reaches FloatViewClickListener, which calls showMenu; when the list has more than five entries,
 * the strip's last slot opens showMoreMenu for the entries from index 4 on. Menu entries and their
 * badges come from IcoManager's IcoInfo list, with read state kept in preferences by markRead, and
 * onRight, dragged, fadeScheduled, layoutParams and iconView are shared with the helper classes in
 * this package.
 */
package com.galvirix.qmsdkplugin.ui.floatview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvirix.datalib.encrypt.model.GameConfig;
import com.galvirix.qmsdkplugin.PluginAPI;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.logic.IcoManager;
import com.galvirix.qmsdkplugin.model.IcoInfo;
import com.galvirix.qmsdkplugin.qrcode.CaptureActivirty.CaptureActivity;
import com.galvirix.qmsdkplugin.ui.controls.WebViewActivity;
import com.galvirix.qmsdkplugin.ui.screenshot.GlobalScreenShot;
import com.galvirix.qmsdkplugin.ui.usercenter.UserCenterActivity;
import com.galvirix.qmsdkplugin.util.PluginUtil;
import com.galvirix.datalib.util.PrefsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class FloatView extends FrameLayout implements View.OnTouchListener {
    private final int fadeMessageId = 100;// 延迟渐变
    private final int altMessageId = 101;
    private View contentView;
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    Context context;
    private int screenWidth;
    private int screenHeight;

    /**
     * Background timer that runs FadeTask. initView creates it, and destroy cancels it and sets it
     * to null.
     */
    private Timer fadeTimer;
    /**
     * The pending fade task, or null when none is scheduled; scheduleFade replaces it and
     * cancelFade clears it.
     */
    private TimerTask fadeTask;
    /**
     * Set by scheduleFade and cleared by FloatViewHandler on the first fade message, so later
     * ticks of the periodic task leave the icon alone.
     */
    boolean fadeScheduled;

    private ImageView dotView;
    ImageView iconView;
    private FrameLayout iconContainer;
    private float touchDownY, touchDownX;
    /**
     * onRight records the edge the icon last snapped to. dragged is set once a move passes the
     * threshold, and FloatViewClickListener reads it to drop the click that ends a drag.
     */
    boolean onRight, dragged;

    /**
     * Badge views keyed by ico id, filled the first time each menu is built; the key "0" stands
     * for the strip's "more" slot.
     */
    private Map<String, TextView> menuBadges = new HashMap<String, TextView>();

    PopupWindow menuPopup;
    private LinearLayout menuLayout;
    PopupWindow moreMenuPopup;
    private LinearLayout moreMenuLayout;

    /**
     * Made with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs this view, and fade messages from the timer thread are handled there.
     */
    final Handler handler = new FloatViewHandler(this);

    public FloatView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Reads the screen size, builds the overlay window parameters, adds the inflated content and
     * then this layout as a window, creates the fade timer and finally hides the content.
     */
    private void initView(Context context) {
        this.context = context;
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        layoutParams = new WindowManager.LayoutParams();
        // TYPE_TOAST is used on KitKat and later, TYPE_PHONE below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE leaves key input with the window underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // With LEFT|TOP gravity, x and y are pixel offsets from the top-left corner, which the
        // snapping in onTouch relies on when it sets x to 0 or to screenWidth.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        // screenHeight is read again from Display.getHeight, replacing the metrics value, and the
        // icon starts at mid-height: on a 1920-pixel-high display y is 960.
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        layoutParams.x = 0;
        layoutParams.y = screenHeight/2;

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The content is attached to this layout before the layout itself is added to the window
        // manager.
        addView(createView(context));

        windowManager.addView(this, layoutParams);

        // The timer must exist before show runs, because show calls scheduleFade on it.
        fadeTimer = new Timer();
        // The icon starts invisible, so callers must call show to display it and start the fade
        // countdown.
        hide();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        int x = layoutParams.x;
        int y = layoutParams.y;
        switch (newConfig.orientation) {

            case Configuration.ORIENTATION_LANDSCAPE:
                if (onRight) {
                    layoutParams.x = screenWidth;
                    layoutParams.y = y;
                } else {
                    layoutParams.x = x;
                    layoutParams.y = y;
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                if (onRight) {
                    layoutParams.x = screenWidth;
                    layoutParams.y = y;
                } else {
                    layoutParams.x = x;
                    layoutParams.y = y;
                }

                break;
            case Configuration.ORIENTATION_SQUARE:
                break;
            default:
                break;
        }
        windowManager.updateViewLayout(this, layoutParams);

    }

    /**
     * Inflates the float layout, finds the container, badge dot and icon, and attaches the touch
     * and click listeners to the content. The dot starts visible only if some configured entry has
     * an unread badge. Measuring with UNSPECIFIED specs gives the content its natural size before
     * the window is added.
     */
    private View createView(Context context) {
        contentView = LayoutInflater.from(context).inflate(
                R.layout.qm_widget_float_view, null);
        iconContainer = (FrameLayout) contentView
                .findViewById(R.id.qm_float_view);
        dotView = (ImageView) contentView.findViewById(R.id.qm_float_view_dot);
        dotView.setImageResource(R.drawable.qm_dot);
        dotView.setVisibility(hasAnyBadge()?VISIBLE:GONE);

        iconView = (ImageView) contentView
                .findViewById(R.id.qm_float_view_icon);
        
        contentView.setOnTouchListener(this);
        contentView.setOnClickListener(new FloatViewClickListener(this));
        contentView.measure(MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED));
        return contentView;
    }

    /**
     * Scans IcoManager's list in order and returns the first entry whose id equals icoId, skipping
     * null entries. It returns null when the list is null or nothing matches, and icoId must not
     * be null because equals is called on it.
     */
    private IcoInfo findItem(String icoId){
        List<IcoInfo> list = IcoManager.getInstance().getIcoInfos();
        if(list != null){
            for(int i=0; i<list.size(); ++i){
                IcoInfo item = list.get(i);
                if(item!=null && icoId.equals(item.getIcoId())){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Returns true at the first non-null entry that hasBadge reports, and drives the dot on the
     * floating icon. Calling hasBadge for id "9" can also update that badge's count text.
     */
    private boolean hasAnyBadge(){
        boolean hasAny = false;
        List<IcoInfo> list = IcoManager.getInstance().getIcoInfos();
        if(list != null){
            for(int i=0; i<list.size(); ++i){
                IcoInfo item = list.get(i);
                if(item!=null && hasBadge(item.getIcoId())){
                    hasAny = true;
                    break;
                }
            }
        }
        return hasAny;
    }

    /**
     * Works like hasAnyBadge but counts only entries at index 4 or later, the ones reached through
     * showMoreMenu. The result drives the badge stored under key "0".
     */
    private boolean hasMoreBadge(){
        boolean hasAny = false;
        List<IcoInfo> list = IcoManager.getInstance().getIcoInfos();
        if(list != null){
            for(int i=0; i<list.size(); ++i){
                IcoInfo item = list.get(i);
                if(item!=null && hasBadge(item.getIcoId()) && i>=4){
                    hasAny = true;
                    break;
                }
            }
        }
        return hasAny;
    }

    /**
     * For id "9", a non-empty screenshot list from GlobalScreenShot counts as a badge, writes the
     * count into that entry's badge text and returns at once, skipping the read check. Any other
     * entry with a non-empty dot value has a badge until the preference "floaticon" plus the id
     * holds the same value. For example, dot "a1" with nothing stored gives true; once markRead
     * stores "a1" it gives false. Entries with no dot never have a badge.
     */
    private boolean hasBadge(String icoId){
        boolean hasBadge = false;

        if(icoId.equals("9")){
            List screenShotList = GlobalScreenShot.getScreenshotList(context);
            if(screenShotList.size() > 0){
                final TextView text = menuBadges.get(icoId);
                if(text != null)
                    text.setText("" + screenShotList.size());
                return true;
            }
        }

        IcoInfo item = findItem(icoId);
        if(item != null) {
            String dot = item.getDot();
            if (!TextUtils.isEmpty(dot)) {
                // The preference key is the fixed prefix joined to the ico id, e.g. "floaticon3"
                // for id "3".
                String pref = PrefsUtil.getString2(context, "floaticon" + icoId, "");
                hasBadge = !pref.equals(dot);
            }
        }

        return hasBadge;
    }

    /**
     * Stores the entry's current dot value as read, so hasBadge stays false until the list
     * supplies a different value, then recomputes the icon's dot. Id "9" is skipped because its
     * badge follows the screenshot count. Unknown ids and entries without a dot change nothing.
     */
    public void markRead(String icoId){
        if(icoId.equals("9")){
            return;
        }

        IcoInfo item = findItem(icoId);
        if(item == null || TextUtils.isEmpty(item.getDot()))
            return;

        PrefsUtil.putString2(context, "floaticon" + icoId, item.getDot());
        if(dotView != null)
            dotView.setVisibility(hasAnyBadge()?VISIBLE:GONE);
    }

    /**
     * Recomputes the floating icon's dot from the current list and stored read state.
     */
    public void refreshDot(){
        if(dotView != null)
            dotView.setVisibility(hasAnyBadge()?VISIBLE:GONE);
    }

    /**
     * Indexed by the numeric ico id parsed in the menu builders, so ids must parse to 0 through 9.
     * showMenu also uses index 0 for the "more" slot.
     */
    public static final int[] menuIcons = new int[]{
            R.drawable.qm_float_menu_forum,
            R.drawable.qm_float_menu_account,
            R.drawable.qm_float_menu_gift,
            R.drawable.qm_float_menu_feedback,
            R.drawable.qm_float_menu_help,
            R.drawable.qm_float_menu_forum,
            R.drawable.qm_float_menu_screenshot,
            R.drawable.qm_float_menu_screenshot,
            R.drawable.qm_float_menu_forum,
            R.drawable.qm_float_menu_forum,
    };

    /**
     * Builds the horizontal strip once, from at most the first five entries, and reuses it on
     * later calls; only badge visibility and the popup are redone each time. When the list has
     * more than five entries, slot 4 becomes "more": its listener gets a null item and its badge
     * follows hasMoreBadge.
     */
    final void showMenu(){

        if(menuLayout == null) {
            menuLayout = new LinearLayout(context);
            menuLayout.setOrientation(LinearLayout.HORIZONTAL);
            menuLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            menuLayout.setBackgroundDrawable(PluginAPI.getResource().getDrawable(R.drawable.qm_float_menu_background));

            FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            FrameLayout.LayoutParams fl_lp1 = new FrameLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()));
            fl_lp1.gravity = Gravity.RIGHT;

            final int space_20 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
            final int space_8 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
            final int space_4 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());

            final String storagePath = PluginUtil.getStoragePath(context);
            final List<IcoInfo> list = IcoManager.getInstance().getIcoInfos();
            // Using i<=4 limits the strip to indexes 0 to 4.
            for(int i=0; i<list.size() && i<=4; ++i){
                final IcoInfo item = list.get(i);
                // Id "6" is left out when compareVersion of the storage path against "3.5.29"
                // returns 0 or less. Skipped and null entries do not shift the indexes used for
                // padding and for the more slot.
                if (item == null || (item.getIcoId().equals("6") && PluginUtil.compareVersion(storagePath, "3.5.29") <= 0)) {
                    continue;
                }
                final FrameLayout fl = new FrameLayout(context);
                fl.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                // With six or more entries, index 4 is the more slot; with exactly five, index 4
                // shows that entry itself.
                final boolean isMore = (i==4 && list.size()>5);
                final int imgId = menuIcons[isMore?0:Integer.parseInt(item.getIcoId())];

                TextView text = new TextView(context);
                text.setLayoutParams(fl_lp);

                // The first slot gets 20dp on its left and the last slot (index 4, or the final
                // list entry) 20dp on its right; inner sides use 8dp.
                if(i==0)
                    text.setPadding(space_20, space_4, space_8, space_4);
                else if(i==4)
                    text.setPadding(space_8, space_4, space_20, space_4);
                else{
                    if(i == list.size()-1)
                        text.setPadding(space_8, space_4, space_20, space_4);
                    else
                        text.setPadding(space_8, space_4, space_8, space_4);
                }
                text.setGravity(Gravity.CENTER_HORIZONTAL);
                text.setCompoundDrawablesWithIntrinsicBounds(null, PluginAPI.getResource().getDrawable(imgId), null, null);
                text.setText(isMore?"更多":item.getName());
                text.setTextColor(Color.rgb(0xff, 0xff, 0xff));

                // The more slot passes a null item to the listener instead of the entry at index
                // 4.
                text.setOnClickListener(new FloatMenuItemClickListener(this, isMore?null:item));

                final TextView red_dot = new TextView(context);
                red_dot.setLayoutParams(fl_lp1);

                // Id "9" gets a wrap-content badge on the round red background, wide enough for
                // the screenshot count that hasBadge writes. Every other id gets the fixed 18 by
                // 12 dp dot.
                if(item.getIcoId().equals("9")){
                    FrameLayout.LayoutParams fl_lp2 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    fl_lp2.gravity = Gravity.RIGHT;
                    red_dot.setLayoutParams(fl_lp2);
                    red_dot.setPadding(10, 0, 10, 0);
                    red_dot.setBackgroundResource(R.drawable.qm_btn_red_circle_normal);
                }
                else
                    red_dot.setBackgroundResource(R.drawable.qm_dot);

                // key "0" holds the badge of the "more" entry
                menuBadges.put(isMore?"0":item.getIcoId(), red_dot);

                fl.addView(text);
                fl.addView(red_dot);
                menuLayout.addView(fl);
            }
        }

        // Runs on every open and covers every stored badge, including those created by
        // showMoreMenu.
        Set<String> set = menuBadges.keySet();
        if(set != null) {
            for (String key:set) {
                TextView view = menuBadges.get(key);
                if (view != null){
                    if(key.equals("0"))
                        view.setVisibility(hasMoreBadge()?VISIBLE:GONE);
                    else
                        view.setVisibility(hasBadge(key)?VISIBLE:GONE);
                }
            }
        }

        // A new popup wraps the same layout on each call. The BitmapDrawable background together
        // with outside-touchable and focusable lets a touch outside close the popup.
        menuPopup = new PopupWindow(menuLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setBackgroundDrawable(new BitmapDrawable());
        menuPopup.setFocusable(true);
        // The popup is placed 52dp in from the docked side and 5dp up, with the animation style
        // matching that side.
        final int space_52 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, context.getResources().getDisplayMetrics());
        final int space_5 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        if(onRight){
            menuPopup.setAnimationStyle(R.style.float_menu_right_anim);
            menuPopup.showAtLocation(contentView, Gravity.RIGHT | Gravity.TOP, space_52, -space_5);
        }
        else{
            menuPopup.setAnimationStyle(R.style.float_menu_left_anim);
            menuPopup.showAtLocation(contentView, Gravity.LEFT | Gravity.TOP, space_52, -space_5);
        }
    }

    /**
     * Builds a vertical list of the entries from index 4 onward once and reuses it. Its badges go
     * into the same menuBadges map as the strip's, so each open refreshes the badges of both
     * menus.
     */
    final void showMoreMenu(){
        if(moreMenuLayout == null) {
            moreMenuLayout = new LinearLayout(context);
            moreMenuLayout.setOrientation(LinearLayout.VERTICAL);
            moreMenuLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            moreMenuLayout.setBackgroundDrawable(PluginAPI.getResource().getDrawable(R.drawable.qm_more_menu_background));

            FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            fl_lp.setMargins(20, 0, 20, 0);
            FrameLayout.LayoutParams fl_lp1 = new FrameLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()));

            final String storagePath = PluginUtil.getStoragePath(context);
            final List<IcoInfo> list = IcoManager.getInstance().getIcoInfos();
            // Starts at index 4, so the entry whose slot the strip turned into "more" is listed
            // here first.
            for(int i=4; i<list.size(); ++i){
                final IcoInfo item = list.get(i);
                if (item == null || (item.getIcoId().equals("6") && PluginUtil.compareVersion(storagePath, "3.5.29") <= 0)) {
                    continue;
                }
                final FrameLayout fl = new FrameLayout(context);
                fl.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                final int imgId = menuIcons[Integer.parseInt(item.getIcoId())];

                TextView text = new TextView(context);
                text.setPadding(4, 4, 4, 4);
                text.setLayoutParams(fl_lp);
                text.setGravity(Gravity.CENTER_VERTICAL);
                text.setCompoundDrawablesWithIntrinsicBounds(PluginAPI.getResource().getDrawable(imgId), null, null, null);
                text.setText(item.getName());
                text.setTextColor(Color.rgb(0xff, 0xff, 0xff));

                text.setOnClickListener(new FloatMenuItemClickListener(this, item));

                final TextView red_dot = new TextView(context);
                red_dot.setLayoutParams(fl_lp1);

                if(item.getIcoId().equals("9")){
                    FrameLayout.LayoutParams fl_lp2 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    fl_lp2.gravity = Gravity.RIGHT;
                    red_dot.setLayoutParams(fl_lp2);
                    red_dot.setPadding(10, 0, 10, 0);
                    red_dot.setBackgroundResource(R.drawable.qm_btn_red_circle_normal);
                }
                else
                    red_dot.setBackgroundResource(R.drawable.qm_dot);

                // These entries keep their own ids as keys, so "0" stays with the strip's more
                // slot.
                menuBadges.put(item.getIcoId(), red_dot);

                fl.addView(text);
                fl.addView(red_dot);
                moreMenuLayout.addView(fl);
            }
        }

        Set<String> set = menuBadges.keySet();
        if(set != null) {
            for (String key:set) {
                TextView view = menuBadges.get(key);
                if (view != null){
                    if(key.equals("0"))
                        view.setVisibility(hasMoreBadge()?VISIBLE:GONE);
                    else
                        view.setVisibility(hasBadge(key)?VISIBLE:GONE);
                }
            }
        }

        moreMenuPopup = new PopupWindow(moreMenuLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        moreMenuPopup.setOutsideTouchable(true);
        moreMenuPopup.setBackgroundDrawable(new BitmapDrawable());
        moreMenuPopup.setFocusable(true);
        final int space_52 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, context.getResources().getDisplayMetrics());
        final int space_10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        // The list opens upward when the icon is in the lower half. With screenHeight 1920, y 1200
        // places it above by its own height plus 10dp, while y 400 places it 62dp below.
        boolean upFacing = layoutParams.y > (screenHeight / 2);
        // The layout is measured first because the upward offset uses getMeasuredHeight, which
        // would report 0 before any layout pass.
        moreMenuLayout.measure(MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED));
        if(onRight){
            moreMenuPopup.setAnimationStyle(R.style.float_menu_right_anim);
            if(upFacing)
                moreMenuPopup.showAtLocation(contentView, Gravity.RIGHT | Gravity.TOP, space_52, -moreMenuLayout.getMeasuredHeight() - space_10);
            else
                moreMenuPopup.showAtLocation(contentView, Gravity.RIGHT | Gravity.TOP, space_52, space_52 + space_10);
        }
        else{
            moreMenuPopup.setAnimationStyle(R.style.float_menu_left_anim);
            // On the left the x offset is four times 52dp plus twice 10dp; at density 2 that is
            // 416 + 40 = 456 pixels.
            if(upFacing)
                moreMenuPopup.showAtLocation(contentView, Gravity.LEFT | Gravity.TOP, space_52 * 4 + space_10 * 2, -moreMenuLayout.getMeasuredHeight() - space_10);
            else
                moreMenuPopup.showAtLocation(contentView, Gravity.LEFT | Gravity.TOP, space_52 * 4 + space_10 * 2, space_52 + space_10);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        cancelFade();

        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_OUTSIDE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearer edge. With screenWidth 1080, a release at x 600 (at least
                // 540) moves to x 1080 and sets onRight, while x 300 moves to 0.
                if (layoutParams.x >= (screenWidth / 2)) {
                    layoutParams.x = screenWidth;
                    onRight = true;
                } else if (layoutParams.x < (screenWidth / 2)) {
                    onRight = false;
                    layoutParams.x = 0;
                }
                iconView.setImageResource(R.drawable.qm_float_logo);
                alignToSide(onRight);
                // The fade countdown restarts after every release.
                scheduleFade();

                windowManager.updateViewLayout(this, this.layoutParams);
                // The down point is cleared once the gesture ends, and the next ACTION_DOWN sets
                // it again.
                touchDownX = touchDownY = 0;
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();

                // Both axes must move more than 3 pixels from the down point before the window
                // follows. A motion that changes only one axis by more than that does not move the
                // window or set dragged.
                if ((Math.abs(this.touchDownX - x) > 3)
                        && (Math.abs(this.touchDownY - y) > 3)) {
                    this.dragged = true;
                    // getX and getY are relative to the touched view, so subtracting them from the
                    // raw screen coordinates keeps the finger on the same point of the icon. For
                    // example, a down at (20,30) and a raw position of (500,800) put the window at
                    // (480,770).
                    layoutParams.x = (int) (rawX - this.touchDownX);
                    layoutParams.y = (int) (rawY - this.touchDownY);

                    windowManager.updateViewLayout(this, this.layoutParams);
                }
                break;
            }
            case MotionEvent.ACTION_DOWN:
                // A new touch restores the full icon and opacity that the fade changed, and clears
                // dragged for this gesture.
                touchDownX = event.getX();
                touchDownY = event.getY();

                iconView.setImageResource(R.drawable.qm_float_logo);
                layoutParams.alpha = 1;
                windowManager.updateViewLayout(this, layoutParams);

                dragged = false;
                break;
        }

        return false;
    }

    private void cancelFade() {
        if (fadeTask != null) {
            fadeTask.cancel();
            fadeTask = null;
        }

    }

    /**
     * Removes the window only once content exists. Exceptions from removeView, such as when the
     * window is already gone, are swallowed so destroy can continue.
     */
    private void removeContentView() {
        try {
            if (contentView != null) {
                windowManager.removeView(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hides the content but keeps the window added, stops the pending fade and dismisses the
     * strip. It does nothing if contentView is null.
     */
    public void hide() {
        if (contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
            cancelFade();
            if(menuPopup != null)
                menuPopup.dismiss();
        }
    }

    /**
     * Resets the icon to full logo and full opacity before making it visible, then starts a fresh
     * fade countdown.
     */
    public void show() {
        if (contentView != null) {
            iconView.setImageResource(R.drawable.qm_float_logo);
            layoutParams.alpha = 1;
            windowManager.updateViewLayout(this, layoutParams);
            contentView.setVisibility(View.VISIBLE);
            scheduleFade();
        }
    }

    /**
     * Sets the gravity of the icon and its container to the docked side, so the half icon used
     * after fading sits against the screen edge. Left alignment also clears the icon's margins.
     */
    void alignToSide(boolean right) {
        if (right) {// 右对齐
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iconView
                    .getLayoutParams();
            lp.gravity = Gravity.RIGHT;
            iconView.setLayoutParams(lp);
            FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) iconContainer
                    .getLayoutParams();
            lp1.gravity = Gravity.RIGHT;
            iconContainer.setLayoutParams(lp1);

        } else {// 左对齐
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iconView
                    .getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            lp.gravity = Gravity.LEFT;
            iconView.setLayoutParams(lp);

            FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) iconContainer
                    .getLayoutParams();
            lp1.gravity = Gravity.LEFT;
            iconContainer.setLayoutParams(lp1);
        }
    }

    /**
     * Replaces any pending task with a new FadeTask that first fires after 6000 ms and then every
     * 3000 ms. FloatViewHandler acts only while fadeScheduled is true and clears it, so only the
     * first tick fades the icon. Timer.schedule throws on a cancelled timer, and destroy also
     * nulls fadeTimer, so this cannot run after destroy.
     */
    private void scheduleFade() {
        fadeScheduled = true;
        if (fadeTask != null) {
            try {
                fadeTask.cancel();
                fadeTask = null;
            } catch (Exception e) {

            }
        }
        fadeTask = new FadeTask(this);
        if (fadeScheduled)
            fadeTimer.schedule(fadeTask, 6000, 3000);
    }

    /**
     * context is held as a plain Context, and starting an activity from a non-Activity context
     * requires FLAG_ACTIVITY_NEW_TASK.
     */
    final void openUserCenter(){
        Intent openUserCenter = new Intent(context,
                UserCenterActivity.class);
        openUserCenter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(openUserCenter);
    }

    /**
     * The account, gift, feedback and help pages share one pattern: find the entry with id "2" to
     * "5" and open its URL in WebViewActivity. Nothing happens when that entry is not in the list.
     */
    final void openAccountPage(){
        final IcoInfo info = findItem("2");
        if(info != null){
            Intent openUserCenter = new Intent(context,
                    WebViewActivity.class);
            openUserCenter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            openUserCenter.setData(Uri.parse(info.getUrl()));
            context.startActivity(openUserCenter);
        }
    }

    final void openGiftPage(){
        final IcoInfo info = findItem("3");
        if(info != null){
            Intent openUserCenter = new Intent(context,
                    WebViewActivity.class);
            openUserCenter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            openUserCenter.setData(Uri.parse(info.getUrl()));
            context.startActivity(openUserCenter);
        }
    }

    final void openFeedbackPage(){
        final IcoInfo info = findItem("4");
        if(info != null){
            Intent openUserCenter = new Intent(context,
                    WebViewActivity.class);
            openUserCenter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            openUserCenter.setData(Uri.parse(info.getUrl()));
            context.startActivity(openUserCenter);
        }
    }

    final void openHelpPage(){
        final IcoInfo info = findItem("5");
        if(info != null){
            Intent openUserCenter = new Intent(context,
                    WebViewActivity.class);
            openUserCenter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            openUserCenter.setData(Uri.parse(info.getUrl()));
            context.startActivity(openUserCenter);
        }
    }

    /**
     * Opens the scanner only when entry "6" is configured, passing the game id from GameConfig as
     * the "appid" extra.
     */
    final void openScanner(){
        final IcoInfo info = findItem("6");
        if(info != null){
            Intent intent = new Intent(context,
                    CaptureActivity.class);
            intent.putExtra("appid", GameConfig.getGameId(context));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Starts a user-defined screenshot only when entry "7" is configured.
     */
    final void startScreenshot(){
        final IcoInfo info = findItem("7");
        if(info != null){
            GlobalScreenShot.startUsrDefScreenShot(context);
        }
    }

    /**
     * Posts and send-post both open UserCenterActivity with ARGUMENT_OPEN_DLG set to "posts" or
     * "send_post", and each runs only when entry "8" or "9" is present.
     */
    final void openPosts(){
        final IcoInfo info = findItem("8");
        if(info != null){
            Intent openUserCenter = new Intent(context,
                    UserCenterActivity.class);
            openUserCenter.putExtra("ARGUMENT_OPEN_DLG", "posts");
            openUserCenter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(openUserCenter);
        }
    }

    final void openSendPost(){
        final IcoInfo info = findItem("9");
        if(info != null){
            Intent openUserCenter = new Intent(context,
                    UserCenterActivity.class);
            openUserCenter.putExtra("ARGUMENT_OPEN_DLG", "send_post");
            openUserCenter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(openUserCenter);
        }
    }

    /**
     * Tears down in order: hide, then remove the window, cancel the fade, and cancel the timer,
     * which ends its background thread. The view cannot be shown again afterward because fadeTimer
     * is null.
     */
    public void destroy() {
        this.hide();
        this.removeContentView();
        this.cancelFade();
        if (fadeTimer != null) {
            fadeTimer.cancel();
            fadeTimer = null;
        }

        try {
            handler.removeMessages(1);
        } catch (Exception e) {

        }

    }
}
