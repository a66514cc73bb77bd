/*
 * Binds cached AccountInfo entries to the rows of the account drop-down. Each row shows the item's
 * toString text and a delete button whose listener captures that row's position. The adapter keeps
 * the owning LoginDialog and the same list it was built with, so delete listeners can later shrink
 * that list and reach the dialog.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galvirix.datalib.cache.AccountInfo;
import com.galvirix.qmsdkplugin.R;

import java.util.List;

/**
 * 账号列表适配器
 */
class AccountAdapter extends ArrayAdapter<AccountInfo> {
    final LoginDialog dialog;
    Context context;
    List<AccountInfo> accounts;
    private int layoutResId;


    public AccountAdapter(LoginDialog dialog, Context context, int layoutResId, List objects) {
        super( context, layoutResId, objects );
        this.dialog = dialog;
        this.context = context;
        this.layoutResId = layoutResId;
        // The list handed to ArrayAdapter is kept here too, so a removal from it shows up after
        // notifyDataSetChanged.
        this.accounts = objects;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        DialogViewHolder holder = null;


        // A row is inflated only when none is recycled, and its holder is stored in the tag so
        // later binds skip findViewById.
        if ( row == null ) {
            holder = new DialogViewHolder( this );
            row = LayoutInflater.from( context ).inflate( layoutResId, parent, false );
            holder.accountView = (TextView) row.findViewById( R.id.item_lv_qmid );
            holder.actionButton = (Button) row.findViewById( R.id.item_btn_del );

            row.setTag( holder );
        }

        holder = (DialogViewHolder) row.getTag();
        holder.accountView.setText( getItem( position ).toString() );
        // A fresh listener is set on every bind because a recycled row may now show a different
        // position.
        holder.actionButton.setOnClickListener( new DeleteAccountClickListener( this, position ) );

        return row;
    }
}
