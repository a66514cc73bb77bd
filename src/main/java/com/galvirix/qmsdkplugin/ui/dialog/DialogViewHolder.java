/*
 * Plain holder that pairs an account TextView and an action Button with an owning AccountAdapter.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.widget.Button;
import android.widget.TextView;

class DialogViewHolder {

    TextView accountView;

    Button actionButton;

    final AccountAdapter owner;

    DialogViewHolder(AccountAdapter o){
        owner = o;
    }
}
