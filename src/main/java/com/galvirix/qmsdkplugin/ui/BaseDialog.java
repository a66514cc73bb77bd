/*
 * Base dialog for the SDK UI that is non-cancelable and has no title. bindCloseButton wires the
 * qmCloseDialog button to the back-press path, and attachFocusHint hides a text field's hint while
 * it is focused. Subclasses must set their content view before calling bindCloseButton, or the
 * button lookup finds nothing.
 */
package com.galvirix.qmsdkplugin.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galvirix.qmsdkplugin.R;

public class BaseDialog extends Dialog {

    public Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        // requestWindowFeature must run before any content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The explicit dismiss is needed because setCancelable(false) stops the superclass from
        // closing the dialog on back.
        this.dismiss();
    }


    protected void bindCloseButton() {

        context.getApplicationContext();
        Button button = (Button) this.findViewById(R.id.qmCloseDialog);
        // Layouts without that id get no close handler.
        if (button != null) {
            button.setOnClickListener(new CloseClickListener(this));
        }

    }


    public void attachFocusHint(View view) {
        if (view != null) {
            View parentView = (View) view.getParent();
            // Views with no parent are skipped. The view is cast to TextView, so it must be one.
            if (parentView != null) {
                // Any existing focus listener is kept and chained by the wrapper.
                View.OnFocusChangeListener listener = view.getOnFocusChangeListener();
                CharSequence hint = ((TextView) view).getHint();
                view.setOnFocusChangeListener(new FocusHintListener(this, listener, hint));
            }
        }

    }
}
