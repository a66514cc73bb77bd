/*
 * Routes clicks from one image grid cell back to its SendPostDialog. It reads the cell's index
 * from the shared holder when the click happens, not when the listener was made.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

import com.galvirix.qmsdkplugin.R;

class GridItemClickListener implements android.view.View.OnClickListener {

	final SendPostDialog dialog;
	ImageViewHolder holder;
	
	public GridItemClickListener(SendPostDialog senddialog, ImageViewHolder itemholder) {
        super();
        dialog = senddialog;
        holder = itemholder;
    }
	
	public void onClick(View v) {
		
        int position = holder.position;

        int id = v.getId();
        if (id == R.id.iv_content) {
        	// An index at or past the path count is the trailing add cell; taps on existing
        	// thumbnails do nothing.
        	if (position >= dialog.imagePaths.size()) {
        		//添加照片
            	dialog.showImagePicker();
            }
        } else if (id == R.id.iv_remove) {
        	// Removing shifts every later path down by one, so the grid is refreshed to rebind
        	// each cell's index.
        	dialog.imagePaths.remove(position);
			if (dialog.imageAdapter != null) {
				dialog.imageAdapter.notifyDataSetChanged();
			}
        }
    }
}
