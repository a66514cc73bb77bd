/*
 * Renders one payment channel as a tappable button: a rounded panel in the channel's background
 * color, with its name and its icon. The panel's tag carries the PayChannel, so the adapter's
 * click listener can tell which channel was chosen.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.util.DisplayUtil;

public class PayWayButtonHolder extends PayWayViewHolder {
	final PayWayAdapter adapter2;
	public View payWayPanel;
	public ImageView icon;
	public TextView label;
	public int width;
	public int height;
	public PayWayButtonHolder(PayWayAdapter realAdapter) {
		super(realAdapter);
		adapter2 = realAdapter;
	}
	
	void inflate2(PayEntry item, LayoutInflater inflater) 
	{
		super.setItem(item);
		view = LayoutInflater.from(adapter2.context).inflate(R.layout.qm_item_payway_button, null);
		payWayPanel = view.findViewById(R.id.qm_pay_way_pannel);
		icon = (ImageView) view.findViewById(R.id.qm_payway_img);
		label = (TextView) view.findViewById(R.id.qm_payway_text);
		// Panel size in pixels is the screen width minus 32dp, by 48dp; e.g. a 1080px screen at
		// density 3.0 gives 984 by 144.
		width = (int)(DisplayUtil.getScreenWidth(adapter2.context) - 32.0 * DisplayUtil.getDensity(adapter2.context));
		height = (int)(48.0 * DisplayUtil.getDensity(adapter2.context));
        
	}
	
	@Override
	void bind() 
	{
		// A new background bitmap is drawn on every bind, using the size fixed in inflate2, so
		// inflate2 must run first.
		Bitmap bitmap = createBackground(width, height, item.channel.getBgColor());
		BitmapDrawable bgDrawable = new BitmapDrawable(bitmap);
		payWayPanel.setBackground(bgDrawable);
		label.setText(item.channel.getName());
		payWayPanel.setTag(item.channel);
		payWayPanel.setOnClickListener(adapter2.itemClickListener);
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(icon, 0, 0);
        adapter2.imageLoader.get(item.channel.getIco(), listener);
	}
}
