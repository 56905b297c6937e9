// Stand-in for ImageSelector (com.yuyh.imgsel, not served on Maven Central): only the members this app calls.
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/** Loads the picture at path (a file path) into imageView; the picker uses it for its thumbnails. */
public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
