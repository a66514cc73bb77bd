/*
 * Applies the float view's delayed idle look: on message 100 it switches to the side-specific
 * image, drops window opacity to 0.7 and docks the view to its edge.
 */
package com.galvirix.qmsdkplugin.ui.floatview;

import android.os.Handler;
import android.os.Message;

import com.galvirix.qmsdkplugin.R;

class FloatHandler extends Handler {
    final FloatView owner;

    FloatHandler(FloatView floatView) {
        super();
        owner = floatView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            // Clearing the flag makes repeated or stale messages no-ops until it is set again.
            if (owner.fadePending) {
                owner.fadePending = false;

                if (owner.isRight) {
                    owner.icon.setImageResource(R.drawable.qm_float_right);
                } else {
                    owner.icon.setImageResource(R.drawable.qm_float_left);
                }
                owner.layoutParams.alpha = 0.7f;
                owner.windowManager.updateViewLayout(owner, owner.layoutParams);
                owner.alignToSide(owner.isRight);
            }
        }
        super.handleMessage(msg);
    }
}
