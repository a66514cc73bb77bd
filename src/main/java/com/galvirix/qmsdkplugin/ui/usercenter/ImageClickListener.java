/*
 * Opens the picture dialog on the adapter's whole image list, starting at the position captured
 * when the cell was bound.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final ImageAdapter adapter;

    final int position;

    ImageClickListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.host.showImagesDialog(adapter.images, position);
    }
}
