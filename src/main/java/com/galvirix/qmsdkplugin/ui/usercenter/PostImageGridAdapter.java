/*
 * Feeds the post image grid from SendPostDialog's path list, showing one thumbnail per selected
 * path plus a trailing add cell until the limit is reached. Cells are inflated once, tagged with
 * an ImageViewHolder and one click listener shared by both icons, then rebound by index. Each
 * bound thumbnail registers its path with the BitmapLoader singleton and carries that path as its
 * own tag, so a recycled cell drops its old request before taking a new one.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galvirix.qmsdkplugin.R;

class PostImageGridAdapter extends BaseAdapter {

	final SendPostDialog dialog;

	PostImageGridAdapter(SendPostDialog senddialog) {
        super();
        dialog = senddialog;
    }

	/**
	 * With 3 paths and a limit of 9 the grid has 4 cells, the fourth being the add cell; at 9
	 * paths it has 9 cells and no add cell.
	 */
	public int getCount() {
        if (dialog.imagePaths.size() >= dialog.maxImageCount)
            return dialog.maxImageCount;
        else
            return 1 + dialog.imagePaths.size();
    }

	/**
	 * Cells read dialog.imagePaths by index instead, so no item object is returned.
	 */
	public Object getItem(int position) {
        return null;
    }

	public long getItemId(int position) {
        return (long)position;
    }

	public View getView(int position, View convertView, ViewGroup parent) {

    	// A view without a holder tag is treated as fresh and built from scratch.
    	if (convertView == null || convertView.getTag() == null){
	        convertView = dialog.inflater.inflate(R.layout.qm_item_show_image, null);
	        ImageViewHolder holder = new ImageViewHolder(dialog);
	        holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_content);
	        holder.removeButton = (ImageView)convertView.findViewById(R.id.iv_remove);
	        if (dialog.maxImageCount == 1)
	        {
	        	holder.removeButton.setVisibility(View.GONE);
	        }
	        GridItemClickListener listener = new GridItemClickListener(dialog, holder);
	        
	        holder.thumbnail.setOnClickListener(listener);
	        holder.removeButton.setOnClickListener(listener);
	        convertView.setTag(holder);
	        
	        // Cells are square, with the edge length the dialog derives from the screen width.
	        convertView.setLayoutParams(new AbsListView.LayoutParams(dialog.thumbnailSize, dialog.thumbnailSize)); 
        }            
        ImageViewHolder thumbnailHolder = (ImageViewHolder) convertView.getTag();
        // Written on every bind, since a recycled cell can move to a different index.
        thumbnailHolder.position = position;
        if (position >= dialog.imagePaths.size()) {

            thumbnailHolder.removeButton.setVisibility(View.GONE);
            // The add cell shows no loaded image, so any request left from the cell's previous use
            // is cancelled and its tag cleared.
            if (thumbnailHolder.thumbnail.getTag() != null) {
                BitmapLoader.getInstance().removeRequestTag((String) thumbnailHolder.thumbnail.getTag());
                thumbnailHolder.thumbnail.setTag(null);
            }
            thumbnailHolder.thumbnail.setBackgroundResource(R.drawable.qm_btn_addimg);
        } else {

        	thumbnailHolder.removeButton.setVisibility(View.VISIBLE);
        	if (thumbnailHolder.thumbnail.getTag() != null) {
        		//清除上一次异步加载的图片
        		String preTag = (String) thumbnailHolder.thumbnail.getTag();
        		BitmapLoader.getInstance().removeRequestTag(preTag);
            }
        	// The path is registered as an active request before the load starts, replacing the
        	// request of the cell's previous path.
        	BitmapLoader.getInstance().addRequestTag(dialog.imagePaths.get(position));
        	thumbnailHolder.thumbnail.setTag(dialog.imagePaths.get(position));
            // Null means no bitmap is ready yet. The placeholder stays until PostImageLoadCallback
            // finds the view by its path tag.
            Bitmap newbitmap = BitmapLoader.getInstance().getBitmap(dialog.imagePaths.get(position),
            		dialog.thumbnailSize,
            		dialog.thumbnailSize,
            		new PostImageLoadCallback(this), position);

        	if (newbitmap != null) {
                BitmapDrawable d = new BitmapDrawable(dialog.context.getResources(), newbitmap);
                thumbnailHolder.thumbnail.setBackgroundDrawable(d);
            } else {
            	thumbnailHolder.thumbnail.setBackgroundResource(R.drawable.qm_pic_default);
            }
        }

        return convertView;
    }

}
