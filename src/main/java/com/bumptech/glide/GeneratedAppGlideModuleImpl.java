/*
 * Answers the two questions Glide asks this class when it starts: which discovered module classes
 * to skip, and how to build a request manager. The retriever asks the factory for a new manager
 * each time it needs one for a lifecycle, so every manager in the app comes back as a
 * GlideRequests.
 */
package com.bumptech.glide;

import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.cytalin.qianjie.widget.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide set-up, found by Glide under this name when it initialises (what Glide's
 * annotation processor would otherwise generate). Its request manager factory makes every request
 * manager a GlideRequests, which GlideApp hands out.
 */
public final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // No module class is left out, so every module Glide finds still applies.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode) {
                return new GlideRequests(glide, lifecycle, treeNode);
            }
        };
    }
}
