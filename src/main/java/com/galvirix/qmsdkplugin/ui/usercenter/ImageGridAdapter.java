/*
 * Supplies the picker grid's square thumbnail cells for either all images or one folder, reading
 * data through the dialog's getPath, getDateAt and isPicked, so currentDirIndex decides every
 * lookup. Each bind stores the cell's path as the thumbnail's tag and registers it with the shared
 * BitmapLoader, which lets ImageLoadCallback find the right cell later.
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

class ImageGridAdapter extends BaseAdapter {

    final ImagePickerDialog dialog;

    ImageGridAdapter(ImagePickerDialog imagePickerDialog) {
        dialog = imagePickerDialog;
    }

    @Override
    public int getCount() {
        // currentDirIndex of -1 selects the all-images list; any other value indexes directories.
        return dialog.currentDirIndex == -1 ?
                dialog.imageItems.size() :
                dialog.directories.get(dialog.currentDirIndex).bucket.getCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String path = dialog.getPath(position);
        // Side effect: every bind overwrites the dialog's lastDate with this position's date.
        dialog.lastDate = dialog.getDateAt(position);

        // A view without a holder tag is rebuilt, so only views built here are reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = dialog.inflater.inflate(
                    R.layout.qm_item_pick_image, null);
            GridItemHolder holder = new GridItemHolder(dialog);
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.iv_content);
            holder.maskView = convertView.findViewById(R.id.v_gray_masking);
            holder.checkView = (ImageView) convertView.findViewById(R.id.iv_pick_or_not);
            // In single-pick mode the check icon is hidden, so only the thumbnail can receive a
            // tap.
            if (dialog.maxCount == 1)
                holder.checkView.setVisibility(View.GONE);
            // One listener serves both the thumbnail and the check icon and gets the holder, whose
            // position is kept current below.
            PhotoClickListener clickListener = new PhotoClickListener(dialog, holder);
            holder.thumbnailView.setOnClickListener(clickListener);
            holder.checkView.setOnClickListener(clickListener);
            convertView.setTag(holder);
            // Cells are forced to itemSize by itemSize pixels, the square size computed in
            // initData.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    dialog.itemSize, dialog.itemSize));
        }

        GridItemHolder holder = (GridItemHolder) convertView.getTag();
        // Must be set on every bind, since a recycled cell may now show a different position.
        holder.position = position;

        if (dialog.isPicked(position)) {
            holder.maskView.setVisibility(View.VISIBLE);
            holder.checkView.setImageResource(R.drawable.qm_pic_image_choose);
        } else {
            holder.maskView.setVisibility(View.GONE);
            holder.checkView.setImageResource(R.drawable.qm_pic_image_not_chose);
        }

        // For a recycled cell, the request tag of the path it showed before is removed before the
        // new path is registered.
        if (holder.thumbnailView.getTag() != null) {
            String previousPath = (String) holder.thumbnailView.getTag();
            BitmapLoader.getInstance().removeRequestTag(previousPath);
        }
        BitmapLoader.getInstance().addRequestTag(path);
        holder.thumbnailView.setTag(path);

        // A returned bitmap is shown at once; on null the default picture stays until the
        // callback, if it delivers a bitmap, replaces it.
        Bitmap bitmap = BitmapLoader.getInstance().getBitmap(path, dialog.itemSize, dialog.itemSize,
                new ImageLoadCallback(this), position);
        if (bitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(
                    dialog.context.getResources(), bitmap);
            holder.thumbnailView.setBackgroundDrawable(drawable);
        } else {
            holder.thumbnailView.setBackgroundResource(R.drawable.qm_pic_default);
        }

        return convertView;
    }

}
