/*
 * Marks the tapped grid row as the selected avatar in UpdateHeadDialog's adapter and redraws the
 * grid so the selection shows; uploadHeadImage later reads that selection.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;
import android.widget.AdapterView;

class HeadItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final UpdateHeadDialog dialog;

	HeadItemClickListener(UpdateHeadDialog updateheaddialog) {
        super();
        dialog = updateheaddialog;
    }

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        dialog.headAdapter.select(position);
        dialog.headAdapter.notifyDataSetChanged();
    }
}
