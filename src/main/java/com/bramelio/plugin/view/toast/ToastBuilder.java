/*
 * Collects toast settings through chained setters and turns them into an Android Toast. build only
 * creates the toast, and the caller still has to show it.
 */
package com.bramelio.plugin.view.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public final class ToastBuilder {
    private Context context;
    private String text;
    private int duration;
    private View view;
    private int gravity;
    private int gravityX;
    private int gravityY;
    private Toast toast;

    public ToastBuilder(Context context) {
        this.context = context;
    }

    public final ToastBuilder setLongDuration() {
        // 1 is Toast.LENGTH_LONG. Without this call the duration stays 0, which is
        // Toast.LENGTH_SHORT.
        this.duration = 1;
        return this;
    }

    public final ToastBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public final Toast build() {
        Toast result;
        // Without a custom view the platform's standard text toast is built and the gravity fields
        // are ignored. With a view, the toast is assembled by hand and also kept in the toast
        // field.
        if (this.view == null) {
            result = Toast.makeText(this.context, this.text, this.duration);
        } else {
            this.toast = new Toast(this.context);
            this.toast.setDuration(this.duration);
            this.toast.setText(this.text);
            this.toast.setView(this.view);
            this.toast.setGravity(this.gravity, this.gravityX, this.gravityY);
            result = this.toast;
        }
        return result;
    }
}
