/*
 * Queries the device's external image store on a background thread, rebuilds the dialog's image
 * list and folder buckets, then sends message 0 to the dialog's handler. It writes straight into
 * the dialog's fields from its own thread.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

class LoadImagesTask implements Runnable {
    final ImagePickerDialog dialog;

    LoadImagesTask(ImagePickerDialog imagePickerDialog) {
        this.dialog = imagePickerDialog;
    }

    @Override
    public void run() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only JPEG and PNG rows are kept, newest modification first.
        String where = MediaStore.MediaColumns.MIME_TYPE + "=\"image/jpeg\"" +
                " or " + MediaStore.MediaColumns.MIME_TYPE + "=\"image/png\"";
        String sortOrder = MediaStore.MediaColumns.DATE_MODIFIED + " desc";
        Cursor cursor = dialog.context.getContentResolver().query(uri, null, where, null, sortOrder);
        // A null cursor leaves the lists untouched and sends no message.
        if (cursor != null) {
            // Only imageItems is cleared; directories keeps any buckets it already holds.
            dialog.imageItems.clear();

            final int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            final int dateIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
            String path;
            ImageItem item;
            while (cursor.moveToNext()) {
                item = new ImageItem();
                path = cursor.getString(dataIndex);
                item.path = path;
                try {
                    // If the date cannot be parsed, the current time in seconds is used.
                    item.date = Long.parseLong(cursor.getString(dateIndex));
                } catch (NumberFormatException e) {
                    item.date = System.currentTimeMillis() / 1000;
                }
                try {
                    item.id = Long.parseLong(cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
                } catch (NumberFormatException e) {
                    item.id = 0;
                }

                dialog.imageItems.add(item);
                // After each row, every item's picked flag is recomputed from selectedPaths by
                // exact path match.
                for (ImageItem image : dialog.imageItems) {
                    image.picked = dialog.selectedPaths.contains(image.path);
                }

                File imageFile = new File(path);
                // The file's parent directory path is the bucket key.
                dialog.addImage(imageFile.getParent(), path, item.date, item.id);
            }
            cursor.close();

            // Sent only after every row is added and the cursor is closed.
            dialog.imageHandler.sendEmptyMessage(0);
        }
    }
}
