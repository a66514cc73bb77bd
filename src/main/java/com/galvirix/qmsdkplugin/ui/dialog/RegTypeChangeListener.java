/*
 * Switches RegisterDialog between its quick and phone registration forms when the radio selection
 * changes. The checked button's container becomes visible and the other is removed from layout
 * with GONE. Any other checked id leaves both containers as they are.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.view.View;
import android.widget.RadioGroup;

import com.galvirix.qmsdkplugin.R;

class RegTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

    final RegisterDialog dialog;

    RegTypeChangeListener(RegisterDialog d){
       dialog = d;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.qmRegFastRadio) {
            dialog.fastContainer.setVisibility(View.VISIBLE);
            dialog.telContainer.setVisibility(View.GONE);
        } else if (checkedId == R.id.qmRegTelRadio) {
            dialog.fastContainer.setVisibility(View.GONE);
            dialog.telContainer.setVisibility(View.VISIBLE);
        }
    }
}
