/*
 * Dismisses the avatar dialog and starts the camera, which writes its photo to a fixed file that
 * is handled when request 1 returns.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Takes an avatar photo into temp.jpg; UserCenterActivity crops it (request 1).
 */
class CameraClickListener implements View.OnClickListener {
    final UpdateHeadDialog dialog;

    CameraClickListener(UpdateHeadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The file sits in the external storage root under TEMP_IMAGE_NAME, so each new photo
        // overwrites the last one.
        File temp = new File(Environment.getExternalStorageDirectory(), UpdateHeadDialog.TEMP_IMAGE_NAME);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera saves the full picture to this file instead of returning a
        // small thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
        ((Activity) dialog.context).startActivityForResult(intent, 1);
    }
}
