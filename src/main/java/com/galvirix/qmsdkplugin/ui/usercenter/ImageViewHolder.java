/*
 * Holds one post image grid cell's views and its current index; PostImageGridAdapter rewrites the
 * index on each bind for the cell's click listener.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.widget.ImageView;

class ImageViewHolder {
	public ImageView thumbnail;
	public int position;
	public ImageView removeButton;
	
	final SendPostDialog dialog;
	
	ImageViewHolder(SendPostDialog sendpostdialog){
	        super();
	        dialog = sendpostdialog;
	    }
}
