/*
 * Feeds coupon rows to a list. Each SessionProfile is bound to one reused row, shows a check mark
 * when its token matches the current order number, and gets a background chosen by its user-agent
 * field. The context must be a PayWayListActivity, because getView casts it to reach the payment
 * controller. Taps are forwarded through a per-row CouponItemClickListener to the
 * CouponSelectListener given at construction.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvirix.datalib.encrypt.model.SessionProfile;
import com.galvirix.qmsdkplugin.R;

import java.util.List;

public class CouponAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;

    /**
     * Public so the owning dialog can read the tapped item by position; setCoupons must run before
     * the list asks for the count.
     */
    public List<SessionProfile> coupons;

    public CouponAdapter(Context context, CouponSelectListener listener) {
        this.selectListener = listener;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setCoupons(List<SessionProfile> coupons) {
        this.coupons = coupons;
    }

    /**
     * Invoked by CouponItemClickListener; when null, taps do nothing.
     */
    CouponSelectListener selectListener;

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder viewHolder;
        // A new row is inflated and its child views are cached in the tag once; recycled rows
        // reuse the cached holder instead of looking the views up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.qm_list_item_coupon, null);
            viewHolder = new CouponViewHolder();
            viewHolder.amountView = (TextView) convertView.findViewById(R.id.qm_tv_coupon_amount);
            viewHolder.smallAmountView = (TextView) convertView.findViewById(R.id.qm_tv_coupon_amount_small);
            viewHolder.limitView = (TextView) convertView.findViewById(R.id.qm_tv_coupon_limit);
            viewHolder.gameNameView = (TextView) convertView.findViewById(R.id.qm_tv_coupon_gamename);
            viewHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.qm_iv_coupon_selected);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.qm_tv_coupon_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CouponViewHolder) convertView.getTag();
        }

        viewHolder.amountView.setText(coupons.get(position).getAppKey());
        viewHolder.smallAmountView.setText(coupons.get(position).getChannel());
        viewHolder.limitView.setText(coupons.get(position).getRegion());
        viewHolder.gameNameView.setText(coupons.get(position).getLanguage());
        viewHolder.timeView.setText(coupons.get(position).getScreenSize());

        // Selection is recomputed on every bind, so changing the controller's order number and
        // redrawing moves the check mark.
        PayWayListActivity activity = (PayWayListActivity) context;
        boolean selected = coupons.get(position).getSessionToken().equals(activity.getPayController().getOrderNo());
        viewHolder.selectedIcon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

        String type = coupons.get(position).getUserAgent();
        // Only "A" and "B" set a background; any other value leaves the row's current background
        // in place.
        if (type.equals("A")) {
            convertView.setBackgroundResource(R.drawable.qm_coupon_bg_red);
        } else if (type.equals("B")) {
            convertView.setBackgroundResource(R.drawable.qm_coupon_bg_blue);
        }

        // A new listener is attached on each bind so the captured position matches the row's
        // current data after recycling.
        convertView.setOnClickListener(new CouponItemClickListener(this, position));
        return convertView;
    }
}
