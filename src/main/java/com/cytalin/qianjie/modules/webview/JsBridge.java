/*
 * Receives image taps from page scripts and opens them in BaseImagePreviewActivity: openImage
 * wraps the single src in a one-item ImageInfo list and starts the preview at index 0. The
 * activity passed to the constructor is used both for the thread switch and to start the screen,
 * so it must outlive the pages that call the bridge.
 */
package com.cytalin.qianjie.modules.webview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.cytalin.qianjie.widget.nineGridView.BaseImagePreviewActivity;
import com.lzy.ninegrid.ImageInfo;

import java.util.ArrayList;

/**
 * JavaScript object registered on web pages as "fujianJs". BaseActivity.addImageClickListner makes
 * every image of the page call openImage with its src.
 */
public class JsBridge {

    private Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the tapped image full size. WebView calls this on its JavaScript thread, so the screen
     * is started on the main thread.
     */
    @JavascriptInterface
    public void openImage(final String src) {
        // A null or empty src returns at once, so a tap on an image with no address opens nothing.
        if (TextUtils.isEmpty(src)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageInfo info = new ImageInfo();
                // The same address serves as thumbnail and full image, since the page supplies
                // only one.
                info.setThumbnailUrl(src);
                info.setBigImageUrl(src);
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                imageInfo.add(info);
                Intent intent = new Intent(activity, BaseImagePreviewActivity.class);
                intent.putExtra(BaseImagePreviewActivity.IMAGE_INFO, imageInfo);
                intent.putExtra(BaseImagePreviewActivity.CURRENT_ITEM, 0);
                activity.startActivity(intent);
            }
        });
    }
}
