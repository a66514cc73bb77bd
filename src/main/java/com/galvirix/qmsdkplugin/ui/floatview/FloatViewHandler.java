/*
 * Performs the fade on the handler's thread. The first message 100 after scheduleFade clears
 * fadeScheduled, swaps in the half icon for the docked side, drops window alpha to 0.7 and
 * realigns; later timer ticks are ignored until fadeScheduled is set again.
 */
package com.galvirix.qmsdkplugin.ui.floatview;

import android.os.Handler;
import android.os.Message;

import com.galvirix.qmsdkplugin.R;

class FloatViewHandler extends Handler {
    final FloatView owner;

    FloatViewHandler(FloatView view) {
        owner = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100 && owner.fadeScheduled) {
            owner.fadeScheduled = false;
            if (owner.onRight)
                owner.iconView.setImageResource(R.drawable.qm_float_right);
            else
                owner.iconView.setImageResource(R.drawable.qm_float_left);

            owner.layoutParams.alpha = 0.7f;
            owner.windowManager.updateViewLayout(owner, owner.layoutParams);
            owner.alignToSide(owner.onRight);
        }
        super.handleMessage(msg);
    }

}
