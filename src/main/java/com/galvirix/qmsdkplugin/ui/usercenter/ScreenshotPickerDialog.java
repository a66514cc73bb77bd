package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

class ScreenshotPickerDialog extends ImagePickerDialog {

	final SendPostDialog sendPostDialog;

	ScreenshotPickerDialog(SendPostDialog senddialog, Context context, List list, int maxcount) {
        super(context, list, maxcount);
        sendPostDialog = senddialog;
    }

	@Override
	public void onImagesSelected(ArrayList<String> picked) {
        sendPostDialog.imagePaths = picked;
        if (sendPostDialog.imageAdapter != null) {
            sendPostDialog.imageAdapter.notifyDataSetChanged();
        }
    }
}
