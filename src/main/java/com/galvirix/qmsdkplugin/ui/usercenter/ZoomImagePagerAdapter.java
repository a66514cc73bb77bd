/*
 * Pager adapter that shows the images of a BigImageDialog, one zoomable page each. The dialog
 * supplies the count and each position's URL. instantiateItem inflates a page and calls loadImage,
 * which starts a rotating indicator and a Volley request through an ImageLoader built with this
 * adapter's own LruBitmapCache. ImageLoadListener fills the view and stops the indicator when the
 * reply arrives.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import android.support.v4.view.PagerAdapter;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.ui.controls.ZoomImageView;
import com.galvirix.qmsdkplugin.util.CacheFolders;
import com.galvirix.qmsdkplugin.util.LruBitmapCache;
import com.galvirix.qmsdkplugin.util.StringUtil;

class ZoomImagePagerAdapter extends PagerAdapter {

    final BigImageDialog source;

    private ImageLoader imageLoader;

    public ZoomImagePagerAdapter(BigImageDialog bigImageDialog) {
        source = bigImageDialog;
        this.imageLoader = new ImageLoader(
                CacheFolders.getRequestQueue(bigImageDialog.context),
                new LruBitmapCache());
    }

    @Override
    public int getCount() {
        return source.getImageCount();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent, then added to the container explicitly below.
        View layout = LayoutInflater.from(source.context).inflate(
                R.layout.qm_item_zoom_image, null);
        ZoomImageView zoomImageView = (ZoomImageView) layout
                .findViewById(R.id.zoom_image_view);
        ImageView qm_iv_pic_loading = (ImageView) layout
                .findViewById(R.id.qm_iv_pic_loading);

        loadImage(zoomImageView, qm_iv_pic_loading,
                source.getImageUrl(position));

        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView((View) object);
    }

    void loadImage(ImageView imgUserIcon, ImageView imgProgress,
                            String imageUrl) {
        // An empty or null URL shows the logo and starts neither a request nor the indicator.
        if (TextUtils.isEmpty(imageUrl)) {
            imgUserIcon
                    .setImageResource(R.drawable.qm_logo);
        } else {
            try {
                // The view's tag holds the ImageContainer of its last request, set at the end of
                // this method. Cancelling it keeps that earlier reply from being delivered to this
                // view.
                if (imgUserIcon.getTag() != null) {
                    ((ImageLoader.ImageContainer) imgUserIcon
                            .getTag()).cancelRequest();
                }
            } catch (Exception e) {
                // a failed cancel of the previous request is ignored
            }

            if (imgProgress != null) {
                Animation rotateAnim = AnimationUtils.loadAnimation(
                        source
                        .getContext(),
                        R.anim.qm_loading_rotating);
                if (rotateAnim != null) {
                    // A linear interpolator gives the spinner a constant rotation speed.
                    rotateAnim
                            .setInterpolator(new LinearInterpolator());
                    imgProgress.setVisibility(View.VISIBLE);
                    imgProgress.startAnimation(rotateAnim);
                }
            }
            ImageLoader
                    .getImageListener(imgUserIcon,
                            R.drawable.qm_logo,
                            R.drawable.qm_logo);
            // The returned container is stored as the tag, so a later call on this view can cancel
            // it.
            imgUserIcon.setTag(imageLoader.get(StringUtil.addHttpPrefix(imageUrl), new ImageLoadListener(this,imgUserIcon, imgProgress)));
        }
    }
}
