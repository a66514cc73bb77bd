/*
 * Supplies the rows of the picker's directory list. Row 0 is an all-images entry that sums every
 * directory, and each later row stands for the directory one index lower. Each row shows a
 * thumbnail of its first image, requested from BitmapLoader and tagged on the icon view so
 * DirectoryImageCallback can find the view when loading finishes.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvirix.qmsdkplugin.R;

import java.io.File;

class DirectoryAdapter extends BaseAdapter
{
	final ImagePickerDialog picker;
	
	DirectoryAdapter(ImagePickerDialog picker)
	{
		super();
		this.picker = picker;
	}

    @Override
    public int getCount()
    {
		// No directories gives an empty list; otherwise there is one extra leading row, so 3
		// directories give 4 rows.
		return picker.directories.size() == 0 ? 0 : picker.directories.size() + 1;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Type 0 is the all-images row; type 1 rows map to directories.get(position - 1).
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	// A view is rebuilt when there is none or when it carries no holder tag.
    	if(convertView == null || convertView.getTag() == null)
    	{
			convertView = picker.inflater.inflate(R.layout.qm_item_album_directory, null);
			DirectoryItemHolder item = new DirectoryItemHolder(picker);
			item.iconView = (ImageView) convertView.findViewById(R.id.iv_directory_pic);
			item.nameView = (TextView) convertView.findViewById(R.id.tv_directory_name);
			item.checkView = (ImageView) convertView.findViewById(R.id.iv_directory_check);
			item.countView = (TextView) convertView.findViewById(R.id.tv_directory_nums);
			convertView.setTag(item);
		}
		
		DirectoryItemHolder hold = (DirectoryItemHolder) convertView.getTag();
		hold.count = position;
		hold.nameView.setTag(position);
		String url = null;

        if (getItemViewType(position) == 0)
        {
            // "全部图片"
			hold.nameView.setText("全部图片   ");
			// Adds up the totals across directories; for example, buckets of 5, 12 and 3 images
			// show 20.
			int count = 0;
			for (BucketEntry entry : picker.directories)
			{
				count += entry.bucket.getCount();
			}
			hold.countView.setText(count + "张");
			url = picker.directories.get(0).bucket.getPath(0);
			// A currentDirIndex of -1 means all images are selected, so only this row shows the
			// check.
			if (picker.currentDirIndex == -1)
			{
				hold.checkView.setTag("picked");
				hold.checkView.setVisibility(View.VISIBLE);
			} 
			else
			{
				hold.checkView.setTag(null);
				hold.checkView.setVisibility(View.INVISIBLE);
			}
		} 
		else
		{
			hold.countView.setText(picker.directories.get(position - 1).bucket.getCount() + "张");
			if (picker.currentDirIndex == position - 1) 
			{
				hold.checkView.setTag("picked");
				hold.checkView.setVisibility(View.VISIBLE);
			} 
			else
			{
				hold.checkView.setTag(null);
				hold.checkView.setVisibility(View.INVISIBLE);
			}
			hold.nameView.setText(new File(picker.directories.get(position - 1).path).getName() + "   ");
			
			url = picker.directories.get(position - 1).bucket.getPath(0);
		}
		
		if (url != null)
		{
			// Drops the loader tag of the image this recycled icon last requested before the new
			// url is registered.
			if (hold.iconView.getTag() != null)
			{
				BitmapLoader.getInstance().removeRequestTag(
						(String) hold.iconView.getTag());
			}
			BitmapLoader.getInstance().addRequestTag(url);
			
			// 全部图片项的tag加上"all"后缀，与目录项区分
			if(getItemViewType(position) == 0){
				// Row 0 and row 1 both take the first directory's first image, so without the
				// suffix they would carry the same tag.
				hold.iconView.setTag(url+"all");
			}else{
				hold.iconView.setTag(url);
			}
		
			// Requests a 225x225 bitmap and passes the view type as the extra argument the
			// callback reads. A null return shows the default picture until the callback sets the
			// loaded one.
			Bitmap bitmap = BitmapLoader.getInstance().getBitmap(url, 225, 225, new DirectoryImageCallback(this),
					getItemViewType(position));
			if (bitmap != null)
			{
				BitmapDrawable bitmapDrawable = new BitmapDrawable(
						picker.context.getResources(), bitmap);
				hold.iconView.setBackgroundDrawable(bitmapDrawable);
			} 
			else
			{
				hold.iconView.setBackgroundResource(R.drawable.qm_pic_default);
			}
		}
		else
		{
			convertView = null;
		}
		
        return convertView;
    }
}
