/*
 * Confirm-button handler for the single-wheel popup: it passes the label and value centred in the
 * given wheel to the popup's pick listener, if present, then dismisses the popup.
 */
package com.galvirix.datalib.weight.pickwindow;

import android.view.View;

class GenderConfirmClickListener implements View.OnClickListener {
    final PickerView view;
    final GenderPickerPopup owner;

    GenderConfirmClickListener(GenderPickerPopup owner, PickerView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onPick(view.getCurrentText(), view.getCurrentData());
        }
        owner.dismiss();
    }
}
