/*
 * Supplies the pages of a full-screen image preview pager. Each page inflates a photo layout and
 * at once shows a cached big or thumbnail bitmap, or a default drawable. It then asks the
 * application's big-image loader to display the full image URL. The page the pager last passed to
 * setPrimaryItem is kept so callers can reach the visible page and its PhotoView. Tapping a photo
 * calls finishActivityAnim on the context, which must therefore be a BaseImagePreviewActivity.
 */
package com.cytalin.qianjie.widget.nineGridView;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cytalin.qianjie.MyApplication;
import com.cytalin.qianjie.R;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * photoview 适配器
 */
public class PhotoPagerAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {

    private Context context;
    private List<ImageInfo> imageInfos;

    /**
     * Last object the pager passed to setPrimaryItem; it is null until the first call, and
     * getPrimaryImageView dereferences it.
     */
    private View primaryView;

    public PhotoPagerAdapter(Context context, @NonNull List<ImageInfo> imageInfos) {
        this.imageInfos = imageInfos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageInfos.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // instantiateItem returns the inflated page itself as the key, so this object is always a
        // View and the cast holds.
        primaryView = (View) object;
    }

    public View getPrimaryItem(){
        return primaryView;
    }

    public ImageView getPrimaryImageView(){
        // Finds the PhotoView with id pv inside the current page.
        return primaryView.findViewById(R.id.pv);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Not attached on inflation; the page is added to the container explicitly below and
        // returned as its own key.
        View container_photo = LayoutInflater.from(context).inflate(R.layout.item_photoview, container, false);

        final ProgressBar pb;
        PhotoView pv;
        pb = container_photo.findViewById(R.id.pb);
        pv = container_photo.findViewById(R.id.pv);


        final ImageInfo imageInfo = imageInfos.get(position);

        pv.setOnPhotoTapListener(this);

        // The cached or default image is set before the loader call, so the page is not blank
        // while the big image loads.
        setCachedImage(imageInfo, pv);

        MyApplication.nineBigImageLoader().onDisplayImage(container_photo.getContext(), pv, imageInfo.bigImageUrl);
        container.addView(container_photo);

        return container_photo;
    }

    /**
     * 如果缓存过就会直接显示，没有缓存就默认显示小图
     *
     * @param imageInfo 对象
     * @param imageView imageView
     */
    private void setCachedImage(ImageInfo imageInfo, PhotoView imageView) {
        // Lookup order is big URL first, then thumbnail, then the default drawable if neither is
        // cached.
        Bitmap cacheImage = NineGridView.getImageLoader().getCacheImage(imageInfo.bigImageUrl);
        if (cacheImage == null) {
            cacheImage = NineGridView.getImageLoader().getCacheImage(imageInfo.thumbnailUrl);
        }
        if (cacheImage == null) {
            imageView.setImageResource(R.drawable.ic_default_image);
        } else {
            imageView.setImageBitmap(cacheImage);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView((View) object);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        ((BaseImagePreviewActivity) context).finishActivityAnim();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem uses the page view itself as the key
        // object.
        return view == object;
    }
}
