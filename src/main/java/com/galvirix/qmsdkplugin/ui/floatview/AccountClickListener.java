/*
 * Handles a click for its float view: after plugin initialization it shows the float menu,
 * otherwise it starts QMActivity with LoginType 4 in a new task.
 */
package com.galvirix.qmsdkplugin.ui.floatview;

import android.content.Intent;
import android.view.View;

import com.galvirix.qmsdkplugin.PluginAPI;
import com.galvirix.qmsdkplugin.ui.QMActivity;

class AccountClickListener implements View.OnClickListener {
    final FloatView owner;

    AccountClickListener(FloatView floatView) {
        owner = floatView;
    }

    @Override
    public void onClick(View v) {
        // A click that ends a drag is ignored, so moving the view opens nothing.
        if (!owner.isDragging) {
            if (PluginAPI.initialized) {
                owner.showMenu();
            } else {
                Intent intent = new Intent(owner.context, QMActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("LoginType", 4);
                owner.context.startActivity(intent);
            }
        }
    }
}
