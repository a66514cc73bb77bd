/*
 * A section heading for the code-built pages, drawn in the theme colour.
 */
package com.bramelio.plugin.view;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.bramelio.plugin.constant.Colors;
import com.bramelio.plugin.manager.resource.ScreenUtil;

/** A section's title, in the theme colour. */
public class SectionTitleView extends TextView {
    public SectionTitleView(Activity activity, String title) {
        super(activity);
        setText(title);
        setTextColor(Colors.THEME);
        // The size is in scaled pixels (sp), the default unit of setTextSize(float).
        setTextSize(18);
        setGravity(Gravity.CENTER_VERTICAL);
        // Only the left edge is padded, by 24 dp converted to pixels for this screen.
        setPadding(ScreenUtil.getInstance().dpToPx(24), 0, 0, 0);
    }
}
