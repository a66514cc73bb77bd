/*
 * Feeds a post's picture grid with square cells of host.columnWidth and loads each thumbnail
 * through host.loadImage, with qm_logo as the placeholder. Cells are reused through an ImageHolder
 * tag. Each bind attaches an ImageClickListener that opens the full list at the tapped index.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galvirix.datalib.encrypt.forum.PicInfo;
import com.galvirix.qmsdkplugin.R;

import java.util.ArrayList;
import java.util.List;

class ImageAdapter extends BaseAdapter {
    final PostListAdapter host;

    List<PicInfo> images = new ArrayList<PicInfo>();

    ImageAdapter(PostListAdapter host) {
        this.host = host;
    }

    /**
     * Replaces the list reference without notifying, so the caller has to call
     * notifyDataSetChanged or set the adapter again.
     */
    public void setImages(List<PicInfo> images) {
        this.images = images;
    }

    public int getCount() {
        return images.size();
    }

    public Object getItem(int position) {
        return images.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder = null;
        // A view without a tag is treated like a missing one and inflated fresh, with its size
        // fixed to a square cell.
        if (convertView == null || convertView.getTag() == null) {
            convertView = host.inflater.inflate(R.layout.qm_item_show_image, null);
            holder = new ImageHolder(host);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_content);
            holder.removeButton = (ImageView) convertView.findViewById(R.id.iv_remove);
            holder.removeButton.setVisibility(View.GONE);
            convertView.setTag(holder);
            convertView.setLayoutParams(new AbsListView.LayoutParams(host.columnWidth, host.columnWidth));
        }
        holder = (ImageHolder) convertView.getTag();
        holder.position = position;
        // The listener is replaced on every bind because a recycled cell may now stand for a
        // different position.
        holder.image.setOnClickListener(new ImageClickListener(this, position));
        // The thumbnail URL is the picture URL with a fixed query string appended.
        String imgUrl = images.get(position).getUrl() + "?imageView2/1/w/400/h/400";
        host.loadImage(holder.image, imgUrl, R.drawable.qm_logo);
        return convertView;
    }
}
