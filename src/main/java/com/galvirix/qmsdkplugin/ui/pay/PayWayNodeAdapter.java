/*
 * Builds the row views of a pay-way tree and loads each row's thumbnail through a Volley
 * ImageLoader backed by BitmapCache. createNodeView inflates a top-level layout for level 1 and a
 * sub layout for deeper levels, and indents the row by its level. It keeps the node and arrow view
 * it just built in fields that toggle reads. So toggle acts on the row created most recently, and
 * it needs createNodeView to have run at least once.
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

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.ui.controls.tree.TreeNode;
import com.galvirix.qmsdkplugin.ui.controls.tree.TreeNodeAdapter;
import com.galvirix.qmsdkplugin.util.BitmapCache;
import com.galvirix.qmsdkplugin.a.DataUtil;
import com.galvirix.qmsdkplugin.a.RequestQueueHolder;

/**
 * 支付方式树节点适配器
 *
 */
public class PayWayNodeAdapter extends TreeNodeAdapter<PayWayNodeData> {

    private Context context;
    private ImageLoader imageLoader;

    private TreeNode treeNode;
    private TextView nameView;
    private TextView infoView;
    private ImageView arrowView;

    /**
     * 构造适配器
     *
     * @param context android上下文
     */
    public PayWayNodeAdapter(Context context) {
        super(context);
        this.context = context;

        // 构建自定义的图片加载器
        RequestQueue requestQueue = RequestQueueHolder.getRequestQueue(context);
        ImageLoader.ImageCache imgCache = new BitmapCache();
        imageLoader = new ImageLoader(requestQueue, imgCache);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View createNodeView(TreeNode node, PayWayNodeData object) {
        LayoutInflater inflater = LayoutInflater.from(treeContext);
        View view = null;
        treeNode = node;

        if (node.getLevel() == 1) {
            view = inflater.inflate(R.layout.qm_list_item_pay_way, null, false);

            nameView = (TextView) view.findViewById(R.id.iv_item_payway_name);
            nameView.setText(object.name);

            infoView = (TextView) view.findViewById(R.id.iv_item_payway_info);
            infoView.setText(object.info);

            ImageView thumbView = (ImageView) view.findViewById(R.id.iv_item_payway_thumb);
            loadImage(thumbView, object.thumbUrl);

            arrowView = (ImageView) view.findViewById(R.id.iv_item_payway_arrow);

            // Leaf rows get a right arrow; other rows keep the layout's own arrow image until
            // toggle swaps in up or down.
            if (node.isLeaf()) {
                arrowView.setImageResource(R.drawable.qm_arrow_right);
            }
        } else if (node.getLevel() > 1) {
            view = inflater.inflate(R.layout.qm_list_item_pay_way_sub, null, false);

            nameView = (TextView) view.findViewById(R.id.iv_item_payway_name_sub);
            nameView.setText(object.name);

            infoView = (TextView) view.findViewById(R.id.iv_item_payway_info_sub);
            infoView.setText(object.info);

            ImageView thumbView = (ImageView) view.findViewById(R.id.iv_item_payway_thumb_sub);
            loadImage(thumbView, object.thumbUrl);

            arrowView = (ImageView) view.findViewById(R.id.iv_item_payway_arrow_sub);

            if (node.isLeaf()) {
                arrowView.setImageResource(R.drawable.qm_arrow_right);
            }
        }

        // The indent is 20 per level below the first: level 1 gets 0 and level 3 gets (3-1)*2*10 =
        // 40, passed to setPadding in pixels.
        int left = (node.getLevel() - 1) * 2 * 10;
        view.setPadding(left, 0, 0, 0);

        return view;
    }

    /**
     * 通知节点执行动画显示/隐藏节点
     *
     * @param isExpanded 是否展开此节点
     */
    @Override
    public void toggle(boolean isExpanded) {
        // 叶节点箭头将不会运动
        if (!treeNode.isLeaf()) {
            arrowView.setImageResource(
                    isExpanded ? R.drawable.qm_arrow_up : R.drawable.qm_arrow_down);
        }
    }

    void loadImage(ImageView view, String imgUrl) {
        // A null or empty URL shows the logo directly and starts no request.
        if (TextUtils.isEmpty(imgUrl)) {
            view.setImageResource(R.drawable.qm_logo);

        } else {
            // 取消上次发起的加载请求
            try {
                // The tag holds the ImageContainer of this view's last request, and cancelling it
                // keeps an earlier, slower load from overwriting the new image. Any exception
                // here, such as one from a tag of another type, is ignored.
                if (view.getTag() != null) {
                    ((ImageLoader.ImageContainer) view.getTag()).cancelRequest();
                }
            }catch (Exception e){

            }

            String actualUrl = DataUtil.buildUrl(imgUrl);
            // The logo serves both as the placeholder while loading and as the image shown on
            // error.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(view, R.drawable.qm_logo, R.drawable.qm_logo);
            ImageLoader.ImageContainer imgRequest = imageLoader.get(actualUrl, listener);
            // Stored so that the next loadImage on this view can cancel this request.
            view.setTag(imgRequest);
        }
    }

}
