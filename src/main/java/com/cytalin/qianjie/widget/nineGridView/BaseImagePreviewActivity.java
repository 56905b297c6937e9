/*
 * Shows a swipeable list of images with a position counter. initData reads the list and start
 * index from the intent, fills the pager through PhotoPagerAdapter and moves to the start page.
 * onPageSelected then keeps currentItem and the counter in step as the user swipes. JsBridge and
 * BaseNineGridViewClickAdapter both start it with those two extras.
 */
package com.cytalin.qianjie.widget.nineGridView;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.lzy.ninegrid.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-size preview of a list of images, one page each. It is started with the list under
 * IMAGE_INFO and the index to show first under CURRENT_ITEM. A tap on the photo closes it.
 */
public class BaseImagePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_pager)
    TextView tvPager;

    private List<ImageInfo> imageInfo;
    private int currentItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData(@Nullable Bundle savedInstanceState) {
        imageInfo = (List<ImageInfo>) getIntent().getSerializableExtra(IMAGE_INFO);
        if (imageInfo == null) {
            // A missing list becomes an empty one so the adapter and counter still work; the
            // counter then reads 1/0.
            imageInfo = new ArrayList<>();
        }
        // Without the extra the preview opens at the first image.
        currentItem = getIntent().getIntExtra(CURRENT_ITEM, 0);

        viewPager.setAdapter(new PhotoPagerAdapter(this, imageInfo));
        viewPager.addOnPageChangeListener(this);
        // showPosition is still called directly because the pager reports no selection when the
        // start index is 0, which is already its current page.
        viewPager.setCurrentItem(currentItem);
        showPosition();
    }

    /**
     * Shows "n/total", e.g. "2/5" on the second of five images.
     */
    private void showPosition() {
        tvPager.setText((currentItem + 1) + "/" + imageInfo.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        showPosition();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Closes the preview with a fade.
     */
    public void finishActivityAnim() {
        finish();
        // This call must follow finish so the fade replaces the default exit animation.
        overridePendingTransition(0, R.anim.fade_out);
    }
}
