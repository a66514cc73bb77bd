/*
 * Close-button handler for the single-wheel popup; it dismisses the popup without calling its pick
 * listener.
 */
package com.galvirix.datalib.weight.pickwindow;

import android.view.View;

class GenderCloseClickListener implements View.OnClickListener {
    final GenderPickerPopup owner;

    GenderCloseClickListener(GenderPickerPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
