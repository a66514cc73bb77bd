/*
 * Builds the row view for each node of the payment tree. Level 1 nodes use the main pay-way layout
 * and deeper nodes the sub layout; both show title, description and an icon loaded through a
 * Volley ImageLoader with an in-memory bitmap cache. Each instance remembers the node and arrow
 * view from its latest createNodeView call, and onExpandedChanged sets that arrow to up or down
 * for non-leaf nodes. Leaf nodes get a right arrow instead.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.ui.controls.tree.TreeItem;
import com.galvirix.qmsdkplugin.ui.controls.tree.TreeNode;
import com.galvirix.qmsdkplugin.util.CacheFolders;
import com.galvirix.qmsdkplugin.util.LruBitmapCache;
import com.galvirix.qmsdkplugin.util.StringUtil;

/**
 * 树菜单的适配器。
 */
public class PayWayTreeAdapter extends TreeItem<PayWayItem> {

    private Context context;
    private TextView nameView;
    private TextView infoView;
    private ImageView arrowView;
    /**
     * Set by createNodeView and read by onExpandedChanged, so expansion is only handled after a
     * view has been created.
     */
    private TreeNode node;
    /**
     * One loader per adapter instance, each with its own LruBitmapCache, using the request queue
     * from CacheFolders.
     */
    private ImageLoader imageLoader;

    public PayWayTreeAdapter(Context context) {
        super(context);
        this.context = context;
        this.imageLoader = new ImageLoader(CacheFolders.getRequestQueue(context), new LruBitmapCache());
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View createNodeView(TreeNode node, PayWayItem data) {
        // 实现父类的方法，提供显示的图标与文本
        View provider = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);

        this.node = node;
        // A level below 1 matches neither branch and leaves provider null, so the code expects
        // levels of 1 or more.
        if (node.getLevel() == 1) {
            provider = inflater.inflate(R.layout.qm_list_item_pay_way, null, false);
            nameView = (TextView) provider.findViewById(R.id.iv_item_payway_name);
            nameView.setText(data.title);
            infoView = (TextView) provider.findViewById(R.id.iv_item_payway_info);
            infoView.setText(data.description);

            ImageView iconView = (ImageView) provider.findViewById(R.id.iv_item_payway_thumb);
            loadThumbnail(iconView, data.iconUrl);
            arrowView = (ImageView) provider.findViewById(R.id.iv_item_payway_arrow);
            // Only leaves get the right arrow here; a non-leaf keeps its layout image until
            // onExpandedChanged sets up or down.
            if (node.isLeaf()) {
                arrowView.setImageResource(R.drawable.qm_arrow_right);
            }

        } else if (node.getLevel()>1) {
            provider = inflater.inflate(R.layout.qm_list_item_pay_way_sub, null, false);
            nameView = (TextView) provider.findViewById(R.id.iv_item_payway_name_sub);
            nameView.setText(data.title);
            infoView = (TextView) provider.findViewById(R.id.iv_item_payway_info_sub);
            infoView.setText(data.description);

            ImageView iconView = (ImageView) provider.findViewById(R.id.iv_item_payway_thumb_sub);
            loadThumbnail(iconView, data.iconUrl);
            arrowView = (ImageView) provider.findViewById(R.id.iv_item_payway_arrow_sub);
            if (node.isLeaf()) {
                arrowView.setImageResource(R.drawable.qm_arrow_right);
            }
        }

        int left = 10;
        int top = 0;
        // The indent grows by 20 pixels per level below the first: level 1 gives 0, level 2 gives
        // 20 and level 3 gives 40.
        provider.setPadding((this.node.getLevel() - 1) * 2 * left, top, 0, 0);

        return provider;
    }

    @Override
    public void onExpandedChanged(boolean expanded) {
        if (!this.node.isLeaf()) {
            arrowView.setImageResource(expanded ? R.drawable.qm_arrow_up : R.drawable.qm_arrow_down);
        }
    }

    void loadThumbnail(ImageView iconView, String url) {
        if (TextUtils.isEmpty(url)) {
            iconView.setImageResource(R.drawable.qm_logo);
        } else {
            try {
                // A previous request stored in the tag is cancelled, so a reused ImageView does
                // not later show an icon from an earlier URL. A tag of another type throws and is
                // ignored.
                if (iconView.getTag() != null) {
                    ((ImageLoader.ImageContainer) iconView.getTag()).cancelRequest();
                }
            } catch (Exception ex) {
                // ignore
            }

            // The logo shows while loading and on error, matching the empty-URL case.
            ImageLoader.ImageListener imgListener = ImageLoader.getImageListener(iconView, R.drawable.qm_logo, R.drawable.qm_logo);
            // The URL is passed through StringUtil.addHttpPrefix, and the container is kept in the
            // tag so the next call can cancel it.
            ImageLoader.ImageContainer imgHolder = this.imageLoader.get(StringUtil.addHttpPrefix(url), imgListener);
            iconView.setTag(imgHolder);
        }
    }
}
