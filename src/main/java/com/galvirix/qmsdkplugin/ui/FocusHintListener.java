/*
 * Focus listener that first calls a previously set listener. It then clears a TextView's hint
 * while the view has focus and restores the saved hint when focus leaves.
 */
package com.galvirix.qmsdkplugin.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class FocusHintListener implements View.OnFocusChangeListener {

    final Dialog dialog;
    final View.OnFocusChangeListener original;
    final CharSequence hint;

    FocusHintListener(Dialog dialog, View.OnFocusChangeListener original, CharSequence hint) {

        this.dialog = dialog;
        this.original = original;
        this.hint = hint;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The original listener runs first so that existing focus behavior is kept.
        if (original != null) {
            original.onFocusChange(v, hasFocus);
        }

        // The restored hint is the one captured when the listener was attached, not any hint set
        // later.
        if (v != null) {
            if (hasFocus) {
                ((TextView) v).setHint("");
            } else {
                ((TextView) v).setHint(hint);
            }
        }

    }
}
