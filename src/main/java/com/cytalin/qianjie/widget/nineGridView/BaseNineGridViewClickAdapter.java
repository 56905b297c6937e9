/*
 * Makes a tap on a nine-grid image open BaseImagePreviewActivity at the tapped image, passing the
 * grid's whole list so the user can swipe to the others.
 */
package com.cytalin.qianjie.widget.nineGridView;

import android.content.Context;
import android.content.Intent;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Nine-grid adapter whose image click opens the app's own full-size preview at the clicked image.
 */
public class BaseNineGridViewClickAdapter extends NineGridViewAdapter {

    public BaseNineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        Intent intent = new Intent(context, BaseImagePreviewActivity.class);
        // The list is copied into an ArrayList so the Serializable overload of putExtra is chosen,
        // matching the preview's getSerializableExtra; index becomes the start page, so tapping
        // the third of five images opens at 3/5.
        intent.putExtra(BaseImagePreviewActivity.IMAGE_INFO, new ArrayList<>(imageInfo));
        intent.putExtra(BaseImagePreviewActivity.CURRENT_ITEM, index);
        context.startActivity(intent);
    }
}
