/*
 * Plain holder for one directory row's icon, name, count and check views, plus an integer count
 * and the owning dialog.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.widget.ImageView;
import android.widget.TextView;

class DirectoryItemHolder {
    public ImageView iconView;
    public TextView nameView;
    public TextView countView;
    public ImageView checkView;
    public int count;
    final ImagePickerDialog dialog;

    DirectoryItemHolder(ImagePickerDialog imagePickerDialog) {
        this.dialog = imagePickerDialog;
    }
}
