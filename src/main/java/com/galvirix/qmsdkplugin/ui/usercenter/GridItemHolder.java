/*
 * Holder for one grid cell's thumbnail, selection mask and check icon; position is rewritten on
 * every bind because cells are recycled.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;
import android.widget.ImageView;

class GridItemHolder {
    public ImageView thumbnailView;
    public View maskView;
    public ImageView checkView;
    public int position;
    final ImagePickerDialog dialog;

    GridItemHolder(ImagePickerDialog imagePickerDialog) {
        this.dialog = imagePickerDialog;
    }
}
