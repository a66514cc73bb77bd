/*
 * Vertical wheel that draws label/value pairs, with the centred entry largest and most opaque, and
 * lets the user drag it. After setSelected, selectedIndex sits at the middle of the list; dragging
 * rotates the list as a ring instead of moving the index. offsetY holds the drag distance that no
 * rotation has yet absorbed. On release, a ScrollTask on a Timer posts to a PickerHandler every 10
 * ms until offsetY reaches zero, and then the listener gets the centred pair. Text sizes come from
 * the measured height, and nothing is drawn before the first measure.
 */
package com.galvirix.datalib.weight.pickwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class PickerView extends View {

    private SelectListener listener;
    private Timer timer;
    private int selectedIndex;
    private List<Pair<String, Object>> items;

    private int viewWidth, viewHeight;

    private float maxTextSize = 60;
    private float minTextSize = 35;

    private float maxAlpha = 255;
    private float minAlpha = 120;

    private Paint paint;
    private int textColor = 0x333333;

    public final static float ITEM_SPACING = 2.8f;

    private float lastTouchY;
    /**
     * Vertical drag displacement in pixels. onTouchMove keeps it within half an item spacing, and
     * the handler eases it back to zero.
     */
    float offsetY = 0f;
    public final static float SCALE_FACTOR = 2f;

    private boolean ready = false;

    /**
     * Created with the view, so messages run on the looper of the thread that constructs the view;
     * offsetY changes and redraws happen there.
     */
    Handler handler = new PickerHandler(this);

    public static final String TAG = "PickerView";

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnSelectListener(SelectListener listener) {
        this.listener = listener;
    }

    ScrollTask scrollTask;

    /**
     * Needs items to be non-empty, since it reads the entry at selectedIndex.
     */
    final void notifySelected() {
        if (listener != null) {
            Pair<String, Object> pair = items.get(selectedIndex);
            listener.onSelect(pair.first, pair.second);
        }
    }

    /**
     * Sets the index only, without rotating the list or redrawing.
     */
    public void setmCurrentSelected(int selected) {
        this.selectedIndex = selected;
    }

    /**
     * Keeps the caller's list itself, which later rotations reorder.
     */
    public void setData(List<Pair<String, Object>> items) {
        this.items = items;
        invalidate();
    }

    /**
     * Rotates the list so the chosen entry sits at index size/2. For example, with 12 items and
     * selected 2, 6 - 2 = 4 end-to-start moves give 9,10,11,12,1,2,3,..., and index 6 holds the
     * old third entry.
     */
    public void setSelected(int selected) {
        this.selectedIndex = selected;
        int mCurrentSelected = items.size() / 2 - this.selectedIndex;
        if (mCurrentSelected < 0) {
            for (int i = 0; i < -mCurrentSelected; i++) {
                moveFirstToEnd();
                this.selectedIndex--;
            }
        } else if (mCurrentSelected > 0) {
            for (int i = 0; i < mCurrentSelected; i++) {
                moveLastToStart();
                this.selectedIndex++;
            }
        }
        invalidate();
    }

    /**
     * Selects the first entry whose label equals selectText; if nothing matches, the selection is
     * unchanged.
     */
    public void setSelected(String selectText) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).first, selectText)) {
                setSelected(i);
                break;
            }
        }
    }

    private void moveFirstToEnd() {
        Pair<String, Object> first = items.get(0);
        items.remove(0);
        items.add(first);
    }

    private void moveLastToStart() {
        Pair<String, Object> last = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, last);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 控件宽高
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // The centre text is a fifth of the height and the outer text half that; for example, a
        // height of 200 pixels gives 40 and 20.
        maxTextSize = (float) viewHeight / 5;
        minTextSize = maxTextSize / 2;

        ready = true;
        invalidate();
    }

    private void init() {
        timer = new Timer();
        items = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ready) {
            drawItems(canvas);
        }
    }

    private void drawItems(Canvas canvas) {
        if (items == null || items.size() == 0) return;

        float scale = computeScale(viewHeight / 4.0f, offsetY);

        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

        float x = (float) (viewWidth / 2.0);

        float y = (float) (viewHeight / 2.0 + offsetY);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();

        // text start drawY
        float drawY = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        canvas.drawText(items.get(selectedIndex).first, x, drawY, paint);


        for (int i = 1; selectedIndex - i >= 0; i++) {
            drawItem(canvas, i, -1);
        }

        for (int i = 1; selectedIndex + i < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }


    private void drawItem(Canvas canvas, int position, int index) {
        // Distance from the centre is position item spacings, shifted by the drag. For example,
        // with minTextSize 20 the spacing is 56, so the first item below sits 56 pixels down plus
        // offsetY.
        float currentY = ITEM_SPACING * minTextSize * position + index * offsetY;
        float scale = computeScale(viewHeight / 4.0f, currentY);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float y = (float) (viewHeight / 2.0 + (float) (currentY * index));
        float x = (float) (viewWidth / 2.0);

        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float drawY = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex + index * position).first, x, drawY, paint);
    }

    /**
     * magnitude is a quarter of the height, for example 50: a point of 0 gives 1, 25 gives 0.75,
     * and 50 or beyond gives 0. The sign of the point does not matter.
     */
    private float computeScale(float magnitude, float point) {
        // 离中心越远, scale 越小, 最小为0
        float scale = (float) (1f - Math.pow(point / magnitude, SCALE_FACTOR));
        return scale < 0 ? 0 : scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
        }
        return true;
    }

    private void onTouchDown(MotionEvent event) {
        // A new touch stops any snap-back in progress so the finger takes over.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void onTouchMove(MotionEvent event) {
        float offset = event.getY() - lastTouchY;
        offsetY += offset;

        // Past half a spacing, the list rotates by one and offsetY drops by a full spacing. For
        // example, with spacing 56, an offset of 30 becomes -26 and the previous entry is now
        // centred.
        if (offsetY > (ITEM_SPACING * minTextSize) / 2.0f) {
            moveLastToStart();
            offsetY -= ITEM_SPACING * minTextSize;
        } else if (offsetY < -(ITEM_SPACING * minTextSize) / 2.0f) {
            moveFirstToEnd();
            offsetY += ITEM_SPACING * minTextSize;
        }
        lastTouchY = event.getY();
        invalidate();
    }

    private void onTouchUp(MotionEvent event) {
        // A release with no leftover offset starts no snap-back and reports no selection.
        if (Math.abs(offsetY) < 0.0001) {
            offsetY = 0;
        } else {
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
            scrollTask = new ScrollTask(this, handler);
            // The timer is cleared on detach, so it is recreated here when needed.
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(scrollTask, 0, 10);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the timer discards its scheduled tasks, so no further snap-back messages are
        // posted.
        scrollTask = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public String getCurrentText() {
        return items.get(selectedIndex).first;
    }

    public Object getCurrentData() {
        return items.get(selectedIndex).second;
    }
}
