/*
 * Base dialog with no title bar that is not cancelable and closes by dismiss inside onBackPressed.
 * That path is reached from the back key or from the close button that initCloseButton wires up.
 * attachHintOnFocus wraps a text view's existing focus listener together with its hint.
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

public class CloseableDialog extends Dialog {
	public Context context;
    public CloseableDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }
    
	public CloseableDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setCancelable(false);
        // A window feature must be requested before content is set, so subclasses must call
        // setContentView only after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// With setCancelable(false) the super call does not cancel the dialog, so this dismiss is
		// what closes it.
		dismiss();
	}
	
	protected void initCloseButton() {
		// The lookup searches the content view, so this must be called after setContentView; a
		// layout without qmCloseDialog gets no listener.
		Button close = (Button) this.findViewById(R.id.qmCloseDialog);
		if (close != null) {
			close.setOnClickListener(new DialogCloseListener(this));
		}
	}
	
    public void attachHintOnFocus(View view) {
        if (view == null || (View) view.getParent() == null) {
            return;
        }
        View.OnFocusChangeListener listener = view.getOnFocusChangeListener();
        // The view is cast to TextView, so other view types throw ClassCastException. Views
        // without a parent return early above.
        CharSequence hintText = ((TextView) view).getHint();
        view.setOnFocusChangeListener(
            new FocusHintListener(this, listener, hintText)
        );
    }
}
