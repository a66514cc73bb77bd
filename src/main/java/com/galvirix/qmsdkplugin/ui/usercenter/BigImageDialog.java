/*
 * Shows a list of pictures in a ViewPager, starting at a given index, with a title that reads
 * position out of total. onCreate sets the layout and then calls initCloseButton. That method
 * looks up the views, wires the back view and attaches a ZoomImagePagerAdapter built with this
 * dialog. onPageSelected keeps currentPosition and the title in step as the user swipes.
 * getImageUrl and getImageCount expose the picture list by index.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvirix.datalib.encrypt.forum.PicInfo;
import android.support.v4.view.ViewPager;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.ui.CloseableDialog;

import java.util.List;

public class BigImageDialog extends CloseableDialog implements ViewPager.OnPageChangeListener{

    private List<PicInfo> images;
    
    private int currentPosition = 0;
    
    private ZoomImagePagerAdapter pagerAdapter;
    
    private ViewPager contentPager;
    
    /**
     * currentPosition is a zero-based index into images and is not range-checked here.
     */
    public BigImageDialog(Context context, List<PicInfo> images, int currentPosition) {
        super(context, R.style.progress_dialog);
        this.images = images;
        this.currentPosition = currentPosition;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qm_dialog_big_images);
        // Must run after setContentView, because every findViewById in initCloseButton needs the
        // inflated layout.
        initCloseButton();
    }
    
    @Override
    public void onBackPressed() {
        dismiss();
    }
    

    /**
    * 初始化返回按钮、标题和图片翻页
    */
    protected void initCloseButton() {
        super.initCloseButton();

        contentPager = (ViewPager) findViewById(R.id.vp_content);
        View backPressed = findViewById(R.id.iv_back);
        backPressed.setOnClickListener(new BigImageBackClickListener(this));
        TextView title = (TextView) findViewById(R.id.tv_title);
        // The title shows a one-based position: index 0 of 5 images reads 1/5.
        title.setText((currentPosition + 1) + "/" + getImageCount());
        
        pagerAdapter = new ZoomImagePagerAdapter(this);
        contentPager.setAdapter(pagerAdapter);
        // The listener is registered before setCurrentItem, so a page change caused by that call
        // also goes through onPageSelected.
        contentPager.setOnPageChangeListener(this);
        contentPager.setCurrentItem(currentPosition);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.currentPosition = position;
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText((currentPosition + 1) + "/" + getImageCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Appends a fixed query string to the picture's URL. index must lie within
     * 0..getImageCount()-1.
     */
    final String getImageUrl(int index) {
        String photo = images.get(index).getUrl();
        return photo + "?imageView2/3/w/500/h/500";
    }
    
    final int getImageCount() {
        return images.size();
    }
}
