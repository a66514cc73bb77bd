/*
 * Backs the payment list with mixed PayEntry rows, each drawn by a holder subclass chosen from the
 * entry's type. getView reuses a recycled view when its tagged holder's entry has the same type;
 * otherwise it builds a fresh holder, inflates it and binds it. Holders read the context, the
 * shared image loader and the item click listener back from this adapter.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.galvirix.qmsdkplugin.util.CacheFolders;
import com.galvirix.qmsdkplugin.util.LruBitmapCache;

import java.util.ArrayList;

public class PayWayAdapter extends BaseAdapter
{
	/**
	 * Replaced wholesale by setItems and appended to by addItems; getCount treats null as empty.
	 */
	private ArrayList<PayEntry> items = new ArrayList<PayEntry>();
	
	Context context;
	/**
	 * Button holders attach this to their panel on each bind, so panels bound earlier keep the old
	 * listener until they are rebound.
	 */
	OnClickListener itemClickListener;
    /**
     * One loader per adapter, backed by the shared request queue and an LRU bitmap cache; button
     * holders fetch channel icons through it.
     */
    ImageLoader imageLoader;
    private LayoutInflater inflater;

    public PayWayAdapter(Context context, LayoutInflater factory) 
    {
    	this.context = context;
        if (imageLoader==null)
        {
		    imageLoader=new ImageLoader(CacheFolders.getRequestQueue(this.context) , new LruBitmapCache());
        }
        this.inflater = factory;
	}
    
    public void setItems(ArrayList<PayEntry> data)
    {
    	if(data != null)
    	{
    		// Keeps the caller's list itself, so later changes to it, including addItems, act on
    		// that same list; null input is ignored.
    		items = data;
    		super.notifyDataSetChanged();
    	}
    }
    
    public void addItems(ArrayList<PayEntry> data)
    {
        if(data != null)
        {
        	items.addAll(data);
        	super.notifyDataSetChanged();
        }
    }
    
    public void setItemClickListener(OnClickListener clickListener)
    {
    	itemClickListener = clickListener;
    }

	@Override
	public int getCount()
	{
		return items == null ? 0 : items.size();
	}
	
	@Override
	public int getViewTypeCount(){
		// Must exceed the largest entry type, 6, because Android expects view types in the range 0
		// to count minus one.
		return 7;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		PayEntry entry = (PayEntry)getItem(position);
		// A null entry maps to type 0.
		return entry != null ? entry.type : 0;
	}

	@Override
	public Object getItem(int position) 
	{
		if(items != null)
		{
			return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayWayViewHolder holder = null;
		boolean useCache = false;
		if(convertView != null && convertView.getTag() != null)
		{
			holder = (PayWayViewHolder)convertView.getTag();
			// Reuse only when the recycled holder was built for the same type; the holder then
			// takes the new entry and rebinds.
			if(holder.item.type == getItemViewType(position))
			{
				holder.setItem((PayEntry) getItem(position));
				holder.bind();
				useCache = true;
			}
		}
		if(!useCache){
			// Type to holder: 1 button, 2 deliver, 3 wide deliver, 4 goods, 5 coupon, 6 title.
			if(getItemViewType(position) == 1){
				PayWayButtonHolder realHolder = new PayWayButtonHolder(this);
				holder = realHolder;
				realHolder.inflate2((PayEntry) getItem(position), inflater);
				realHolder.bind();
			}else if(getItemViewType(position) == 2){
				PayWayDeliverHolder realHolder = new PayWayDeliverHolder(this);
				holder = realHolder;
				realHolder.inflate5((PayEntry) getItem(position), inflater);
				realHolder.bind();
			}else if(getItemViewType(position) == 4){
				PayWayGoodsHolder realHolder = new PayWayGoodsHolder(this);
				holder = realHolder;
				realHolder.inflate4((PayEntry) getItem(position), inflater);
				realHolder.bind();
			}else if(getItemViewType(position) == 5){
				PayWayCouponHolder realHolder = new PayWayCouponHolder(this);
				holder = realHolder;
				realHolder.inflate3((PayEntry) getItem(position), inflater);
				realHolder.bind();
			}else if(getItemViewType(position) == 3){
				PayWayWideDeliverHolder realHolder = new PayWayWideDeliverHolder(this);
				holder = realHolder;
				realHolder.inflate7((PayEntry) getItem(position), inflater);
				realHolder.bind();
			}else if(getItemViewType(position) == 6){
				PayWayTitleHolder realHolder = new PayWayTitleHolder(this);
				holder = realHolder;
				realHolder.inflate6((PayEntry) getItem(position), inflater);
				realHolder.bind();
			}
		}
		
		View view = holder != null ? holder.view : null;
		if(view != null)
		{
			// Tagging the view with its holder is what lets a later call find and reuse it.
			view.setTag(holder);
		}
		return view;
	}


}
