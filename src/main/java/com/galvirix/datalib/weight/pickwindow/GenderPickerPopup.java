/*
 * Full-width popup that shows the caller's items on a single wheel and preselects one by index. A
 * selection is reported only when the confirm button is pressed, through the listener given to the
 * constructor. Settling the wheel does nothing because onSelect is empty. If the layout lacks the
 * wheel, the popup keeps its content and window settings, but no buttons are wired.
 */
package com.galvirix.datalib.weight.pickwindow;

import android.app.Activity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvirix.datalib.R;

import java.util.List;

public class GenderPickerPopup extends PopupWindow implements SelectListener {
    Activity activity;
    List<Pair<String, Object>> items;
    PickListener listener;

    public GenderPickerPopup(Activity activity, List<Pair<String, Object>> items, Integer gender, PickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        setupGenderPicker(gender);
    }

    protected void setupGenderPicker(Integer gender) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.qm_pick_pop_win, null, true);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);

        PickerView pv_gender = contentView.findViewById(R.id.qm_pv_gender);
        if (pv_gender == null) {
            return;
        }

        // The wheel keeps this same list and rotates it in place while selecting and scrolling, so
        // the order of the caller's list changes.
        pv_gender.setData(items);
        // gender is an index into items before rotation, and it must be non-null because it is
        // unboxed.
        pv_gender.setSelected(gender.intValue());
        pv_gender.setOnSelectListener(this);

        TextView tv_close = contentView.findViewById(R.id.qm_pick_pop_close);
        if (tv_close != null) {
            tv_close.setOnClickListener(new GenderCloseClickListener(this));
        }

        TextView tv_complete = contentView.findViewById(R.id.qm_pick_pop_complete);
        if (tv_complete != null) {
            tv_complete.setOnClickListener(new GenderConfirmClickListener(this, pv_gender));
        }
    }

    @Override
    public void onSelect(String text, Object data) {
    }
}
