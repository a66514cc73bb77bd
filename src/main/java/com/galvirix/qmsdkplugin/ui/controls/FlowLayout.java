/*
 * Lays children out left to right and starts a new line whenever the next child, margins included,
 * would not fit. onMeasure measures each child and sums line widths and heights to report its own
 * size. onLayout repeats the line breaking on those measured sizes, stores the result in three
 * parallel lists read through getLines, and then positions each child. Container gravity shifts
 * whole lines horizontally and the block of lines vertically, while a child's own LayoutParams
 * gravity aligns it within its line.
 */
package com.galvirix.qmsdkplugin.ui.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.galvirix.qmsdkplugin.StyleableResources;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class FlowLayout extends ViewGroup {

    /**
     * When a child is added, ViewGroup converts params that fail this check through
     * generateLayoutParams(ViewGroup.LayoutParams), so the casts in onMeasure and onLayout get
     * this class's LayoutParams.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attr) {
        return createLayoutParams(attr);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return copyLayoutParams(p);
    }

    /**
     * Default gravity is start and top, with left used on platforms without start/end support.
     */
    private int gravity = (supportsRtl() ? Gravity.START : Gravity.LEFT) | Gravity.TOP;

    /**
     * Filled by onLayout: each line's visible children, plus that line's height and its left x
     * position at the same index in the other two lists.
     */
    private final List<List<View>> lines = new ArrayList<List<View>>();
    private final List<Integer> lineHeights = new ArrayList<Integer>();
    private final List<Integer> lineOffsets = new ArrayList<Integer>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int gravity = 0;
        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableResources.FlowLayout, defStyle, 0);
        try {
            // Attribute index 0 is read as the gravity, and -1 when it is unset; zero or negative
            // values keep the default. The TypedArray is recycled in finally even if reading
            // fails.
            gravity = a.getInt(0, -1);
            if (gravity > 0) {
                setGravity(gravity);
            }
        } finally {
            a.recycle();
        }
    }

    public List<List<View>> getLines() {
        // Returns the live list from the latest onLayout, so it is empty before the first layout
        // and is rebuilt on every relayout.
        return lines;
    }

    @Override
    protected void onMeasure(int wMeasureSpec, int hMeasureSpec) {
        super.onMeasure(wMeasureSpec, hMeasureSpec);

        // Account for paddings
        final int pLeft = getPaddingLeft();
        final int pRight = getPaddingRight();
        final int pTop = getPaddingTop();
        final int pBottom = getPaddingBottom();

        int selfWidth = 0;
        // wSize is the width inside horizontal padding and is the limit for line breaking.
        final int wSize = MeasureSpec.getSize(wMeasureSpec) - pLeft - pRight;
        final int hSize = MeasureSpec.getSize(hMeasureSpec);
        final int wMode = MeasureSpec.getMode(wMeasureSpec);
        final int hMode = MeasureSpec.getMode(hMeasureSpec);

        int widthSize = 0;
        int heightSize = pTop + pBottom;
        int lineWidth = 0;
        int lineHeight = 0;

        final int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            final View child = getChildAt(i);
            final boolean endOfLine = i == cCount - 1;
            // A GONE child takes no space, but if it is the last child the open line must still be
            // added to the totals here, because the endOfLine block below is skipped.
            if (child.getVisibility() == GONE) {
                if (endOfLine) {
                    heightSize += lineHeight;
                    widthSize = Math.max(widthSize, lineWidth);
                }
                continue;
            }

            // Measure the child.
            measureChildWithMargins(child, wMeasureSpec, lineWidth,
                    hMeasureSpec, heightSize);

            final LayoutParams lp = (LayoutParams) child.getLayoutParams();

            // MATCH_PARENT gets exactly the usable width minus margins, and any other negative
            // value may use up to the usable width. A fixed width is used exactly.
            final int cwMeaSpecMode;
            final int cwMeaSpecSize;
            if (lp.width == LayoutParams.MATCH_PARENT) {
                cwMeaSpecMode = MeasureSpec.EXACTLY;
                cwMeaSpecSize = wSize - lp.leftMargin - lp.rightMargin;
            } else if (lp.width < 0) {
                cwMeaSpecMode = MeasureSpec.AT_MOST;
                cwMeaSpecSize = wSize;
            } else {
                cwMeaSpecMode = MeasureSpec.EXACTLY;
                cwMeaSpecSize = lp.width;
            }

            final int chMeaSpecMode;
            final int chMeaSpecSize;
            // A fixed height is exact. Otherwise the child is unconstrained when this view is, and
            // is limited to the parent's spec size when it is not.
            if (lp.height >= 0) {
                chMeaSpecMode = MeasureSpec.EXACTLY;
                chMeaSpecSize = lp.height;
            } else {
                if (hMode == MeasureSpec.UNSPECIFIED) {
                    chMeaSpecMode = MeasureSpec.UNSPECIFIED;
                    chMeaSpecSize = 0;
                } else {
                    chMeaSpecMode = MeasureSpec.AT_MOST;
                    chMeaSpecSize = hSize;
                }
            }

            child.measure(MeasureSpec.makeMeasureSpec(cwMeaSpecSize,
                    cwMeaSpecMode), MeasureSpec.makeMeasureSpec(chMeaSpecSize,
                    chMeaSpecMode));

            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;

            // The child does not fit, so the current line is committed and the child opens a new
            // one. Example with wSize 300 and three children each 120 wide: the first two make a
            // line of 240, the third would reach 360 > 300, so it starts line two and widthSize
            // ends at 240. A first child wider than wSize first commits an empty line of height 0.
            if (lineWidth + childWidth > wSize) {
                widthSize = Math.max(widthSize, lineWidth);
                heightSize += lineHeight;
                lineHeight = child.getMeasuredHeight() + lp.topMargin;
                lineHeight += lp.bottomMargin;
                lineWidth = childWidth;
            } else {
                lineWidth += childWidth;
                int childHeight = child.getMeasuredHeight() + lp.topMargin;
                lineHeight = Math.max(lineHeight, childHeight + lp.bottomMargin);
            }

            // The wrap check never closes the last line, so it is added here.
            if (endOfLine) {
                widthSize = Math.max(widthSize, lineWidth);
                heightSize += lineHeight;
            }

        }

        selfWidth = widthSize + pLeft + pRight;
        int selfHeight = heightSize;

        // An EXACTLY spec is used as given. For other modes the content size is reported, with
        // padding on both axes (heightSize started at both vertical paddings).
        setMeasuredDimension(wMode == MeasureSpec.EXACTLY ? wSize + pLeft + pRight : selfWidth,
                hMode == MeasureSpec.EXACTLY ? hSize : selfHeight);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        lines.clear();
        lineHeights.clear();
        lineOffsets.clear();

        // Line breaking here uses the full view width, padding included.
        final int width = getWidth();
        final int height = getHeight();
        final int childCount = getChildCount();

        List<View> lineViews = new ArrayList<View>();
        int lineHeight = 0;
        int lHeight = getPaddingTop();
        int lineWidth = 0;

        float horizontalGravityFactor;
        // The mask drops the relative-direction bit, so START and END land in the LEFT and RIGHT
        // cases. The factor is the share of a line's free space placed before it.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
        case Gravity.LEFT:
            horizontalGravityFactor = 0.0f;
            break;
        case Gravity.CENTER_HORIZONTAL:
            horizontalGravityFactor = 0.5f;
            break;
        case Gravity.RIGHT:
            horizontalGravityFactor = 1.0f;
            break;
        default:
            horizontalGravityFactor = 0.0f;
        }

        // Distribute the views into lines
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int cWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            int cHeight = child.getMeasuredHeight() + lp.bottomMargin
                    + lp.topMargin;

            // Same break rule as onMeasure. Offset example: width 300, line width 240, centered
            // gives (300 - 240) * 0.5 = 30, plus the left padding.
            if (lineWidth + cWidth > width) {
                lineHeights.add(lineHeight);
                lines.add(lineViews);
                lineOffsets.add((int) ((width - lineWidth) * horizontalGravityFactor)
                        + getPaddingLeft());
                lHeight += lineHeight;

                lineHeight = 0;
                lineWidth = 0;
                lineViews = new ArrayList<View>();
            }

            lineWidth += cWidth;
            lineHeight = Math.max(lineHeight, cHeight);
            lineViews.add(child);
        }
        // The last line is stored after the loop; it is empty when no child is visible.
        lineHeights.add(lineHeight);
        lines.add(lineViews);
        lineOffsets.add((int) (horizontalGravityFactor * (width - lineWidth))
                + getPaddingLeft());

        lHeight += lineHeight;

        // lHeight began at the top padding and now includes every line height; vertical gravity
        // shifts all lines by the space left over. Example: height 500 and two lines of 100 with
        // no padding give 150 for CENTER_VERTICAL and 300 for BOTTOM.
        int verticalGravityMargin;
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
        case Gravity.TOP:
            verticalGravityMargin = 0;
            break;
        case Gravity.CENTER_VERTICAL:
            verticalGravityMargin = (height - lHeight) / 2;
            break;
        case Gravity.BOTTOM:
            verticalGravityMargin = height - lHeight;
            break;
        default:
            verticalGravityMargin = 0;
        }

        int numLines = lines.size();
        int left2;
        int top2 = getPaddingTop();
        for (int i = 0; i < numLines; i++) {
            lineHeight = lineHeights.get(i).intValue();

            List<View> lineViews1 = this.lines.get(i);
            int children = lineViews1.size();
            left2 = lineOffsets.get(i).intValue();
            for (int j = 0; j < children; j++) {
                View view = lineViews1.get(j);

                if (view.getVisibility() == GONE) {
                    continue;
                }

                LayoutParams lp = (LayoutParams) view.getLayoutParams();
                // A MATCH_PARENT-height child is remeasured now that its line height is known: it
                // gets exactly the line height minus its vertical margins. Its width comes from
                // lineWidth as left by the distribution loop, or from its fixed width.
                if (lp.height == LayoutParams.MATCH_PARENT) {
                    int wMeasureSpec;
                    int wMeasureSize;
                    if (lp.width == LayoutParams.MATCH_PARENT) {
                        wMeasureSpec = MeasureSpec.EXACTLY;
                        wMeasureSize = lineWidth;
                    } else if (lp.width >= 0) {
                        wMeasureSpec = MeasureSpec.EXACTLY;
                        wMeasureSize = lp.width;
                    } else {
                        wMeasureSpec = MeasureSpec.AT_MOST;
                        wMeasureSize = lineWidth;
                    }
                    view.measure(
                            MeasureSpec.makeMeasureSpec(wMeasureSize,
                                    wMeasureSpec),
                            MeasureSpec.makeMeasureSpec(
                                    lineHeight - lp.topMargin
                                            - lp.bottomMargin, MeasureSpec.EXACTLY));
                }

                int childWidth = view.getMeasuredWidth();
                int childHeight = view.getMeasuredHeight();

                int verticalMargin = 0;

                // The switch compares the whole value, so only plain CENTER_VERTICAL, CENTER or
                // BOTTOM move the child. Combinations that include a horizontal flag, and -1, keep
                // it at the line top. Example: line height 100, child height 60 and margins of 5
                // and 5 give 15 when centered and 30 at the bottom.
                if (Gravity.isVertical(lp.gravity)) {
                    switch (lp.gravity) {
                    case Gravity.CENTER_VERTICAL:
                    case Gravity.CENTER:
                        verticalMargin = (lineHeight - childHeight
                                - lp.topMargin - lp.bottomMargin) / 2;
                        break;
                    case Gravity.BOTTOM:
                        verticalMargin = lineHeight - childHeight
                                - lp.topMargin - lp.bottomMargin;
                        break;
                    default:
                        break;
                    }
                }

                // The top is the line top plus the top margin, the in-line offset and the
                // container's vertical gravity shift. left2 then moves past the child and both its
                // horizontal margins.
                view.layout(left2 + lp.leftMargin, top2 + lp.topMargin
                        + verticalMargin + verticalGravityMargin, left2
                        + childWidth + lp.leftMargin, top2 + childHeight
                        + lp.topMargin + verticalMargin + verticalGravityMargin);
                left2 += childWidth + lp.leftMargin + lp.rightMargin;
            }
            top2 += lineHeight;
        }
    }

    protected LayoutParams copyLayoutParams(android.view.ViewGroup.LayoutParams layoutParams) {
        return new LayoutParams(layoutParams);
    }

    public LayoutParams createLayoutParams(AttributeSet attr) {
        return new LayoutParams(getContext(), attr);
    }

    protected LayoutParams createDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setGravity(int gravity) {
        // Missing axes are filled in before the value is stored: start (or left) when there is no
        // horizontal part, and top when there is no vertical part. Example: CENTER_VERTICAL alone
        // becomes CENTER_VERTICAL | START. requestLayout runs only when the argument differs from
        // the stored, completed value.
        if (this.gravity != gravity) {

            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                gravity |= supportsRtl() ? Gravity.START : Gravity.LEFT;
            }

            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }

            this.gravity = gravity;
            requestLayout();
        }

    }

    public int getGravity() {
        return gravity;
    }

    /**
     * Whether the running platform supports start/end gravity.
     */
    private static boolean supportsRtl() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * Alignment within the child's line; -1 means none.
         */
        public int gravity = -1;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs,
                    StyleableResources.FlowLayout_Layout);
            try {
                gravity = a.getInt(0, -1);
            } finally {
                a.recycle();
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
