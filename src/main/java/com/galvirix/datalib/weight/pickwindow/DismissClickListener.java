/*
 * Click handler that closes the owning date popup without reporting any selection.
 */
package com.galvirix.datalib.weight.pickwindow;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final DatePickerPopup owner;

    DismissClickListener(DatePickerPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
