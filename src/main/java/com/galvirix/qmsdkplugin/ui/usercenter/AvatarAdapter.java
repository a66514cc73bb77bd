/*
 * Supplies an AdapterView with twelve fixed avatar drawables and tracks one selected avatar.
 * getView sizes each image from the screen width and shows the selector overlay on checked
 * positions. select() moves the check and refreshes the views, and getSelectedAvatar decodes the
 * chosen drawable into a Bitmap. checkedStates holds one flag per avatar and is kept parallel to
 * avatarIds by the constructor.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvirix.qmsdkplugin.PluginAPI;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.util.DisplayUtil;

import java.util.Vector;

public class AvatarAdapter extends BaseAdapter {
    private Context context;
    private AvatarAdapter self;

    /**
     * Adapter positions are indexes into this array, and getCount returns its length, so adding a
     * drawable here adds an item.
     */
    int[] avatarIds = {
            R.drawable.avatar_01, R.drawable.avatar_02, R.drawable.avatar_03, R.drawable.avatar_04,
            R.drawable.avatar_05, R.drawable.avatar_06, R.drawable.avatar_07, R.drawable.avatar_08,
            R.drawable.avatar_09, R.drawable.avatar_10, R.drawable.avatar_11, R.drawable.avatar_12};
    
    /**
     * -1 means nothing is selected; getSelectedAvatar returns null in that state.
     */
    private int selectedIndex = -1;
    
    /**
     * Holds one flag per entry of avatarIds, all false from the constructor. getView and select
     * index it by position, so it must stay the same length as avatarIds.
     */
    private Vector<Boolean> checkedStates = new Vector<Boolean>();

    public AvatarAdapter(Context context) {
        super();
        this.context = context;
        for (int i = 0; i < avatarIds.length; i++) {
            checkedStates.add(false);
        }
    }

    @Override
    public int getCount() {
        return avatarIds.length;
    }

    /**
     * getItem returns null and getItemId returns 0 for every position, so callers identify avatars
     * only by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// A new row view is inflated on every call and convertView is not reused, so no state from
    	// an earlier row carries over.
    	View view = View.inflate(context, R.layout.qm_item_select_head, null);
    	ImageView head = (ImageView) view.findViewById(R.id.qm_img_head);
        ImageView selector = (ImageView) view.findViewById(R.id.qm_img_selector);
        int defaultSize = (int) (DisplayUtil.getScreenWidth(context) / 3 * 0.9);
        final int size;
        // The side is a fraction of one third of the screen width. With a width of 1080, a third
        // is 360, which gives 216 when PluginAPI.getOrientation() is true and 324 otherwise.
        if (PluginAPI.getOrientation()) {
        	size =(int) (DisplayUtil.getScreenWidth(context) / 3 * 0.6);
        } else {
        	size =(int) (DisplayUtil.getScreenWidth(context) / 3 * 0.9);
        }
    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
    	head.setLayoutParams(lp);
    	head.setImageResource(avatarIds[position]);
    	// Selector visibility follows the flag for this position, so it changes only after
    	// select() has triggered notifyDataSetChanged.
    	if (checkedStates.elementAt(position)) {
    		selector.setVisibility(View.VISIBLE);
    	} else {
    		selector.setVisibility(View.GONE);
    	}
        return view;
    }

    
    /**
     * The previous flag is cleared before the toggle, so the toggle always reads false and sets
     * true. After any call, only the given index is checked. Selecting the same index again keeps
     * it selected. An index outside 0..11 makes the Vector throw.
     */
    public void select(int index) {
    	if (selectedIndex != -1) {
    		checkedStates.setElementAt(false, selectedIndex);
    	}
        boolean preState = checkedStates.elementAt(index);
        checkedStates.setElementAt(!preState, index);
        
        selectedIndex = index;
        notifyDataSetChanged();
    }
    
    
    /**
     * Decodes a new Bitmap from the selected drawable on each call, and returns null until
     * select() has run.
     */
    public Bitmap getSelectedAvatar() {
    	if (selectedIndex == -1) {
    		return null;
    	}
		return BitmapFactory.decodeResource(context.getResources(), avatarIds[selectedIndex]);
    }

    
    /**
     * Reads the orientation from the Context's current Configuration. Any value other than
     * landscape, including undefined, yields false.
     */
    public boolean isLandscape() {
    	int strentation = context.getResources()
    	.getConfiguration().orientation;
    	switch (strentation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			return true;
		case Configuration.ORIENTATION_PORTRAIT:
			return false;
		default:
			return false;
		}
    }
}
