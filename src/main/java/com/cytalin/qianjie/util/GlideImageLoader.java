/*
 * Lets the banner widget load its images through GlideApp; path goes to Glide unchanged, so any
 * model Glide accepts works, and the load is tied to the given context's lifecycle.
 */
package com.cytalin.qianjie.util;

import android.content.Context;
import android.widget.ImageView;

import com.cytalin.qianjie.widget.GlideApp;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner's images (URLs) with Glide.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideApp.with(context).load(path).into(imageView);
    }
}
