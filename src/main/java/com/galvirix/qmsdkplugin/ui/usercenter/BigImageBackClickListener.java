/*
 * Forwards a click on the dialog's back view to BigImageDialog.onBackPressed, which dismisses the
 * dialog.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

class BigImageBackClickListener implements android.view.View.OnClickListener{

    final BigImageDialog activity;
    
    BigImageBackClickListener(BigImageDialog activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
