package com.galvirix.qmsdkplugin.ui.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.galvirix.qmsdkplugin.StyleableResources;

public class FlowLayout$LayoutParams extends ViewGroup.MarginLayoutParams {
    public int gravity = -1;

    public FlowLayout$LayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableResources.FlowLayout_Layout);
        try {
            gravity = a.getInt(0, -1);
        } finally {
            a.recycle();
        }
    }

    public FlowLayout$LayoutParams(int width, int height) {
        super(width, height);
    }

    public FlowLayout$LayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

}
