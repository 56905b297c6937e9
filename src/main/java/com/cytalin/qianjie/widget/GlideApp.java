/*
 * Hands out the Glide request manager for a context typed as GlideRequests, so callers such as
 * GlideImageLoader get this app's typed request chain; the private constructor leaves only the
 * static method.
 */
package com.cytalin.qianjie.widget;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * The app's Glide entry point. Glide builds its request managers as GlideRequests (see
 * com.bumptech.glide.GeneratedAppGlideModuleImpl), so the one for the context is handed out as such.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
