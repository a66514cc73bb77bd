/*
 * Volley image callback that ZoomImagePagerAdapter attaches to one pager page. It puts the loaded
 * bitmap into the target view, or the logo placeholder when none arrives or the request fails, and
 * then stops and hides the rotating loading indicator.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.galvirix.qmsdkplugin.R;

class ImageLoadListener implements ImageLoader.ImageListener {
    final ImageView imageView;
    /**
     * Optional spinner; null when the caller has none.
     */
    final ImageView loadingView;

    final ZoomImagePagerAdapter adapter;

    ImageLoadListener(ZoomImagePagerAdapter adapter, ImageView imageView, ImageView loadingView) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.loadingView = loadingView;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response,
                           boolean arg1) {
        if (response.getBitmap() != null) {
            imageView.setImageBitmap(response.getBitmap());
        } else {
            imageView
                    .setImageResource(R.drawable.qm_logo);
        }
        // arg1 is Volley's isImmediate flag. The spinner is stopped on a call that is not
        // immediate, or when a bitmap is already delivered.
        if (!arg1 || response.getBitmap() != null) {
            if (loadingView != null) {
                loadingView.clearAnimation();
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        imageView.setImageResource(R.drawable.qm_logo);
        // loadingView may be null, because loadImage accepts a null progress view.
        if (loadingView != null) {
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
        }
    }
}
