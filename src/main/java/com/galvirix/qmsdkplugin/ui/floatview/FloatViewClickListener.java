/*
 * Handles a click on the floating icon. A click that ends a drag is dropped, a user whose info
 * reports hasRequiredIds gets the float menu through showMenu, and anyone else is sent to
 * QMActivity in a new task with LoginType 4.
 */
package com.galvirix.qmsdkplugin.ui.floatview;

import android.content.Intent;
import android.view.View;

import com.galvirix.qmsdkplugin.PluginAPI;
import com.galvirix.qmsdkplugin.ui.QMActivity;

class FloatViewClickListener implements View.OnClickListener {
    final FloatView owner;

    FloatViewClickListener(FloatView view) {
        owner = view;
    }

    @Override
    public void onClick(View view) {
        if (owner.dragged) {
            return;
        }
        if (PluginAPI.getUserInfo() != null){
            if(PluginAPI.getUserInfo().hasRequiredIds()) {
                owner.showMenu();
                return;
            }
        }

        Intent intent = new Intent(owner.context, QMActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("LoginType", 4);
        owner.context.startActivity(intent);
    }
}
