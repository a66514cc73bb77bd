package com.galvirix.qmsdkplugin.ui.controls.tree;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list whose scroll position survives the activity being recreated, through saveState and
 * restoreState.
 */
public class TreeView extends ListView {

    public TreeView(Context context) {
        super(context);
    }

    public TreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String saveState() {
        return String.valueOf(getFirstVisiblePosition());
    }

    public void restoreState(String state) {
        try {
            setSelection(Integer.parseInt(state));
        } catch (NumberFormatException e) {
        }
    }
}
