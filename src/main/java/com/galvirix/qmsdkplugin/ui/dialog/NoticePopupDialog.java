/*
 * Builds the notice window from a NoticeDialog model. onCreate loads the background from its local
 * file, binds the close button and one image button per ok item, and then sizes the window as a
 * share of the screen. bind hides a button that has no item, sets its image and margins, and gives
 * it a NoticeItemClickListener that dismisses the dialog before the item's action runs.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.model.NoticeDialog;
import com.galvirix.qmsdkplugin.model.NoticeItem;

/**
 * A start, login, exit or pay notice: the background image, a close button and the ok buttons,
 * each placed by its margin and running its action when tapped. Each show counts towards the
 * notice's showTimes.
 */
public class NoticePopupDialog extends Dialog {
    final Activity activity;
    final NoticeDialog notice;

    public NoticePopupDialog(Activity activity, NoticeDialog notice) {
        super(activity, R.style.dialog_notice);
        this.activity = activity;
        this.notice = notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qm_dialog_notice);

        ImageView background = (ImageView) findViewById(R.id.qm_iv_notice_bk);
        // BitmapFactory.decodeFile returns null for a missing or unreadable file, which leaves the
        // view without an image.
        background.setImageBitmap(BitmapFactory.decodeFile(notice.bkImage.getLocalPath()));

        ImageButton close = (ImageButton) findViewById(R.id.qm_ib_notice_close);
        bind(close, notice.closeBtn);

        ImageButton ok = (ImageButton) findViewById(R.id.qm_ib_notice_ok);
        ViewGroup parent = (ViewGroup) ok.getParent();
        // The layout's own button takes the first item, and each further item gets a new button in
        // the same parent. bind casts every button's parameters to RelativeLayout ones, so the
        // layout's parent has to be a RelativeLayout.
        for (int i = 0; i < notice.okButtons.size(); i++) {
            ImageButton button = ok;
            if (i > 0) {
                button = new ImageButton(getContext());
                button.setBackgroundResource(R.drawable.qm_notice_ok_btn);
                parent.addView(button, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            bind(button, notice.okButtons.get(i));
        }
        // With no ok items, the loop binds nothing and the layout's button is hidden.
        if (notice.okButtons.isEmpty()) {
            ok.setVisibility(View.GONE);
        }

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // A size percent of zero or less means full screen. At 80 on a 1080 by 1920 display, the
        // window is 864 by 1536.
        int percent = notice.getSizePercent() > 0 ? notice.getSizePercent() : 100;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = metrics.widthPixels * percent / 100;
        params.height = metrics.heightPixels * percent / 100;
        getWindow().setAttributes(params);
    }

    @Override
    public void show() {
        super.show();
        // The show is recorded only after super.show() returns, so a show that throws is not
        // counted.
        notice.recordShown();
    }

    private void bind(ImageButton button, NoticeItem item) {
        if (item == null) {
            button.setVisibility(View.GONE);
            return;
        }
        if (item.hasUrl()) {
            button.setImageBitmap(BitmapFactory.decodeFile(item.getLocalPath()));
        }
        if (item.margin != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
            params.setMargins(item.margin.left, item.margin.top, item.margin.right, item.margin.bottom);
            button.setLayoutParams(params);
        }
        button.setOnClickListener(new NoticeItemClickListener(this, item));
    }
}
