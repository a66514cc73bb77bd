/*
 * Tag object that caches one picture cell's views and its current position in ImageAdapter.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.widget.ImageView;

class ImageHolder {
    public int position;

    public ImageView image;

    public ImageView removeButton;
    
    final PostListAdapter host;
    
    ImageHolder(PostListAdapter host) {
        this.host = host;
    }
}
