package com.bramelio.plugin.view;

import android.app.Activity;
import android.view.View;

/** A thin grey band between the page's sections. */
public class DividerView extends View {
    public DividerView(Activity activity) {
        super(activity);
        setBackgroundColor(0xFFE0E0E0);
    }
}
