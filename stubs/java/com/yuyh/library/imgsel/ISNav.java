// Stand-in for ImageSelector (com.yuyh.imgsel, not served on Maven Central): only the members this app calls.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

/** Opens the picture picker; its thumbnails are loaded with the loader given to init. */
public class ISNav {

    private static ISNav instance;

    private ImageLoader imageLoader;

    private ISNav() {
    }

    public static ISNav getInstance() {
        if (instance == null) {
            instance = new ISNav();
        }
        return instance;
    }

    public void init(ImageLoader loader) {
        imageLoader = loader;
    }

    public void displayImage(Context context, String path, ImageView imageView) {
        if (imageLoader != null) {
            imageLoader.displayImage(context, path, imageView);
        }
    }

    /**
     * Starts ISListActivity for a result: RESULT_OK with the chosen file paths as a String
     * ArrayList under ISListActivity.INTENT_RESULT ("result").
     */
    public void toListActivity(Activity source, ISListConfig config, int requestCode) {
        Intent intent = new Intent(source, ISListActivity.class);
        intent.putExtra(ISListActivity.INTENT_CONFIG, config);
        source.startActivityForResult(intent, requestCode);
    }
}
