package com.galvirix.qmsdkplugin.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that wraps its text within a given width (the reply rows give the room left of the
 * user names).
 */
public class AlignTextView extends TextView {

    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScreenW(float width) {
        setMaxWidth((int) width);
    }
}
