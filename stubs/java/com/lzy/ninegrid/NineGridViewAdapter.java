// Stand-in for NineGridView (com.lzy.widget:ninegridview, not served on Maven Central): only the members this app calls.
package com.lzy.ninegrid;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Supplies a NineGridView's pictures and image views. A tap on picture index goes to
 * onImageItemClick, which subclasses override (this base class reacts to taps in no way).
 */
public class NineGridViewAdapter {

    protected Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }

    /** The view one picture is shown in. */
    protected ImageView generateImageView(Context context) {
        // A plain ImageView here, unlike the library's NineGridViewWrapper, which draws the count
        // of extra pictures.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }
}
