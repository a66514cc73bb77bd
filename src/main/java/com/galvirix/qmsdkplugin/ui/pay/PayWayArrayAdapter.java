/*
 * List adapter for PayWayItem rows: each row shows a title, an HTML-formatted description and a
 * remote thumbnail loaded through Volley's ImageLoader. getView creates a row only when no
 * recycled view is given, and it rebinds the row through bindView every time.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.util.CacheFolders;
import com.galvirix.qmsdkplugin.util.LruBitmapCache;
import com.galvirix.qmsdkplugin.util.StringUtil;

import java.util.List;

public class PayWayArrayAdapter extends ArrayAdapter<PayWayItem> 
{
    private ImageLoader imageLoader;
    private int layoutRes;
    private int thumbId;
    private int nameId;
    private int infoId;
    
    public PayWayArrayAdapter(Context context, int resource, List<PayWayItem> objects)
    {
        super(context, resource, objects);
        
        // The view ids are fixed, so any layout passed as the resource must contain all three of
        // these ids.
        layoutRes = resource;
        thumbId = R.id.iv_item_payway_thumb;
        nameId = R.id.iv_item_payway_name;
        infoId = R.id.iv_item_payway_info;
        imageLoader = new ImageLoader(CacheFolders.getRequestQueue(context) , new LruBitmapCache());
    } 

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        PayWayItem item = getItem(position);
        View v = convertView;
        if (v == null)
        {
            // The layout is inflated into a new RelativeLayout wrapper, and the wrapper is
            // returned as the row.
            RelativeLayout relView = new RelativeLayout(getContext());
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi.inflate(layoutRes, relView, true);
            v = relView;
        }
        bindView(v, item);
        
        return v;
    }
    
    private void bindView(View view, PayWayItem item)
    {
        TextView tvName = (TextView) view.findViewById(nameId);
        tvName.setText(item.getTitle());
        
        TextView tvInfo = (TextView) view.findViewById(infoId);
        // The description is parsed as HTML, so markup in it renders as styled text.
        tvInfo.setText(Html.fromHtml(item.getDescription()));
        
        ImageView ivThumb = (ImageView) view.findViewById(thumbId);
        // Zero resource ids mean no placeholder or error image is set while the thumbnail loads;
        // the URL is first passed through StringUtil.addHttpPrefix.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(ivThumb, 0, 0);
        imageLoader.get(StringUtil.addHttpPrefix(item.getIconUrl()), listener);
    }
}
