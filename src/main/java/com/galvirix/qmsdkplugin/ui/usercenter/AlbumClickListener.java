/*
 * Dismisses the avatar dialog and opens the system image picker, whose choice comes back to
 * dialog.context as request 2.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Picks an avatar picture from the album; UserCenterActivity crops it (request 2).
 */
class AlbumClickListener implements View.OnClickListener {
    final UpdateHeadDialog dialog;

    AlbumClickListener(UpdateHeadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // dialog.context must be an Activity, since the cast below sends the result back to it.
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        ((Activity) dialog.context).startActivityForResult(intent, 2);
    }
}
