/*
 * Tries to open the message page of an external app given by a hard-coded package name, and
 * otherwise shows a cancelable prompt whose button leads to a download dialog. The launch intent
 * is looked up through the adapter's context. A flag records success, so both a missing app and a
 * failed start fall back to the prompt.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.galvirix.qmsdkplugin.util.PluginUtil;

class KakaOpenClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;

    KakaOpenClickListener(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        boolean result = false;
        Intent intent = PluginUtil.getLaunchIntent(adapter.context.getPackageManager(), "com.galvirix.kaka");
        if (intent != null) {
            // The class name is set on the launch intent so that one activity opens, and the extra
            // selects its message page.
            intent.setClassName("com.galvirix.kaka", "com.galvirix.kaka.ui.activity.MainActivity");
            intent.putExtra("kaka_page", "page_message");
            try {
                adapter.context.startActivity(intent);
                result = true;
            } catch (Exception exception) {
                result = false;
            }
        }
        if (!result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle("查看更多");
            builder.setMessage("请使用kaka查看更多内容");
            builder.setPositiveButton("使用kaka查看", new KakaDialogClickListener(this));
            Dialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }
}
