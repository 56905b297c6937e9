/*
 * Extends Glide's RequestBuilder so that every option setter and every chained builder call
 * returns a GlideRequest, which keeps a fluent chain typed to this class. Each option setter reads
 * the builder's mutable options and makes sure they are a GlideOptions, copying plain options into
 * a new GlideOptions when needed. It then applies the one setting, stores the result back in the
 * inherited requestOptions field and returns this same builder. The overrides near the end only
 * narrow the return type of RequestBuilder methods by casting what the superclass returns. File
 * downloads go through asFileRequest, which copies this builder into a File-typed one carrying the
 * download-only options.
 */
package com.cytalin.qianjie.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;
import java.net.URL;

/**
 * TranscodeType is the resource type the request finally delivers, such as Bitmap, Drawable or
 * File. It is fixed when the builder is constructed and appears in every setter's return type, so
 * a chain never loses it.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Copies the state of another builder, of any resource type, into a new builder for
     * transcodeClass. asFileRequest uses this to turn the current request into a File request
     * without rebuilding its model or options by hand.
     */
    GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Starts a fresh builder bound to the given Glide instance and request manager.
     * GlideRequests.as calls this for every typed request it hands out, so it is the entry point
     * for all builders of this class.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    protected GlideRequest<File> asFileRequest() {
        // The copy keeps this builder's model and options, and RequestBuilder's
        // DOWNLOAD_ONLY_OPTIONS are then layered on top. Because apply is overridden below to
        // return GlideRequest, the result already has the type GlideRequest<File> and needs no
        // cast here.
        return new GlideRequest<File>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Overriding the superclass hook means download requests derived from this builder come back
     * as GlideRequest rather than as a plain RequestBuilder, so the typed setters stay available
     * on them.
     */
    @Override
    protected RequestBuilder<File> getDownloadOnlyRequest() {
        return asFileRequest();
    }

    /**
     * @see GlideOptions#sizeMultiplier(float)
     */
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Every option setter below follows the same pattern. When the mutable options are already
        // a GlideOptions, the setting goes straight onto them. Otherwise a new GlideOptions first
        // copies every existing setting through apply(requestOptions), so nothing set earlier is
        // lost, and only then receives the new value. Either way the result is written back to
        // requestOptions, so this builder itself changes rather than a copy of it.
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).sizeMultiplier(sizeMultiplier);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .sizeMultiplier(sizeMultiplier);
        // Returning this lets calls chain. It also means a builder referenced from two places sees
        // changes made through either reference.
        return this;
    }

    /**
     * @see GlideOptions#useUnlimitedSourceGeneratorsPool(boolean)
     */
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        // Same two-branch pattern; the boolean flag is passed through unchanged in both branches.
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).useUnlimitedSourceGeneratorsPool(
                    flag);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .useUnlimitedSourceGeneratorsPool(flag);
        return this;
    }

    /**
     * @see GlideOptions#onlyRetrieveFromCache(boolean)
     */
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).onlyRetrieveFromCache(flag);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .onlyRetrieveFromCache(flag);
        return this;
    }

    /**
     * @see GlideOptions#diskCacheStrategy(DiskCacheStrategy)
     */
    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        // Same pattern. The strategy object is stored as given, and no check is made here on what
        // it contains.
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).diskCacheStrategy(strategy);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .diskCacheStrategy(strategy);
        return this;
    }

    /**
     * @see GlideOptions#priority(Priority)
     */
    public GlideRequest<TranscodeType> priority(Priority priority) {
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).priority(priority);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .priority(priority);
        return this;
    }

    /**
     * @see GlideOptions#placeholder(Drawable)
     */
    public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
        // The Drawable and resource-id overloads of placeholder, fallback and error share this
        // code path. They differ only in which GlideOptions overload receives the value.
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).placeholder(drawable);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .placeholder(drawable);
        return this;
    }

    /**
     * @see GlideOptions#placeholder(int)
     */
    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        // The resource id is a plain int and is not checked here. Whatever GlideOptions does with
        // an invalid id applies unchanged.
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).placeholder(resourceId);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .placeholder(resourceId);
        return this;
    }

    /**
     * @see GlideOptions#fallback(Drawable)
     */
    public GlideRequest<TranscodeType> fallback(Drawable drawable) {
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).fallback(drawable);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .fallback(drawable);
        return this;
    }

    /**
     * @see GlideOptions#fallback(int)
     */
    public GlideRequest<TranscodeType> fallback(int resourceId) {
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).fallback(resourceId);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .fallback(resourceId);
        return this;
    }

    /**
     * @see GlideOptions#error(Drawable)
     */
    public GlideRequest<TranscodeType> error(Drawable drawable) {
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).error(drawable);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .error(drawable);
        return this;
    }

    /**
     * @see GlideOptions#error(int)
     */
    public GlideRequest<TranscodeType> error(int resourceId) {
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).error(resourceId);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .error(resourceId);
        return this;
    }

    /**
     * @see GlideOptions#theme(Resources.Theme)
     */
    public GlideRequest<TranscodeType> theme(Resources.Theme theme) {
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).theme(theme);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .theme(theme);
        return this;
    }

    /**
     * @see GlideOptions#skipMemoryCache(boolean)
     */
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).skipMemoryCache(skip);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .skipMemoryCache(skip);
        return this;
    }

    /**
     * @see GlideOptions#override(int, int)
     */
    public GlideRequest<TranscodeType> override(int width, int height) {
        // Width comes first and height second, both in a single call, so a swapped pair is passed
        // on as swapped.
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).override(width, height);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .override(width, height);
        return this;
    }

    /**
     * @see GlideOptions#override(int)
     */
    public GlideRequest<TranscodeType> override(int size) {
        // The single-value form passes one number where the two-argument form above passes two.
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).override(size);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .override(size);
        return this;
    }

    /**
     * @see GlideOptions#signature(Key)
     */
    public GlideRequest<TranscodeType> signature(Key signature) {
        // The key object is stored in the options as given; this method does not compare it with
        // any key set earlier.
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).signature(signature);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .signature(signature);
        return this;
    }

    /**
     * @see GlideOptions#set(Option, Object)
     */
    public <T> GlideRequest<TranscodeType> set(Option<T> option,
                                               T value) {
        // The shared type parameter T ties the value to the option's declared type. A value of the
        // wrong type for the option therefore fails at compile time rather than at load time.
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).set(option, value);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .set(option, value);
        return this;
    }

    /**
     * @see GlideOptions#decode(Class)
     */
    public GlideRequest<TranscodeType> decode(Class<?> decodeClass) {
        // Class<?> accepts any class, so this method does not check which decode target is passed.
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).decode(decodeClass);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .decode(decodeClass);
        return this;
    }

    /**
     * @see GlideOptions#encodeFormat(Bitmap.CompressFormat)
     */
    public GlideRequest<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).encodeFormat(format);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .encodeFormat(format);
        return this;
    }

    /**
     * @see GlideOptions#encodeQuality(int)
     */
    public GlideRequest<TranscodeType> encodeQuality(int quality) {
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).encodeQuality(quality);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .encodeQuality(quality);
        return this;
    }

    /**
     * @see GlideOptions#frame(long)
     */
    public GlideRequest<TranscodeType> frame(long value) {
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).frame(value);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .frame(value);
        return this;
    }

    /**
     * @see GlideOptions#format(DecodeFormat)
     */
    public GlideRequest<TranscodeType> format(DecodeFormat format) {
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).format(format);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .format(format);
        return this;
    }

    /**
     * @see GlideOptions#disallowHardwareConfig()
     */
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        // Takes no argument, so both branches only switch the setting on. Nothing in this class
        // switches it back off.
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).disallowHardwareConfig();
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .disallowHardwareConfig();
        return this;
    }

    /**
     * @see GlideOptions#downsample(DownsampleStrategy)
     */
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).downsample(strategy);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .downsample(strategy);
        return this;
    }

    /**
     * @see GlideOptions#timeout(int)
     */
    public GlideRequest<TranscodeType> timeout(int value) {
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).timeout(value);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .timeout(value);
        return this;
    }

    /**
     * @see GlideOptions#optionalCenterCrop()
     */
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).optionalCenterCrop();
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .optionalCenterCrop();
        return this;
    }

    /**
     * @see GlideOptions#centerCrop()
     */
    public GlideRequest<TranscodeType> centerCrop() {
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).centerCrop();
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .centerCrop();
        return this;
    }

    /**
     * @see GlideOptions#optionalFitCenter()
     */
    public GlideRequest<TranscodeType> optionalFitCenter() {
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).optionalFitCenter();
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .optionalFitCenter();
        return this;
    }

    /**
     * @see GlideOptions#fitCenter()
     */
    public GlideRequest<TranscodeType> fitCenter() {
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).fitCenter();
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .fitCenter();
        return this;
    }

    /**
     * @see GlideOptions#optionalCenterInside()
     */
    public GlideRequest<TranscodeType> optionalCenterInside() {
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).optionalCenterInside();
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .optionalCenterInside();
        return this;
    }

    /**
     * @see GlideOptions#centerInside()
     */
    public GlideRequest<TranscodeType> centerInside() {
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).centerInside();
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .centerInside();
        return this;
    }

    /**
     * @see GlideOptions#optionalCircleCrop()
     */
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).optionalCircleCrop();
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .optionalCircleCrop();
        return this;
    }

    /**
     * @see GlideOptions#circleCrop()
     */
    public GlideRequest<TranscodeType> circleCrop() {
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).circleCrop();
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .circleCrop();
        return this;
    }

    /**
     * @see GlideOptions#transform(Transformation)
     */
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        // This overload accepts only Bitmap transformations. The two-argument transform further
        // down covers other resource classes.
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).transform(transformation);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .transform(transformation);
        return this;
    }

    /**
     * @see GlideOptions#transforms(Transformation[])
     */
    public GlideRequest<TranscodeType> transforms(Transformation<Bitmap>[] transformations) {
        // The array is handed on as given. Its order and contents are whatever the caller built.
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).transforms(transformations);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .transforms(transformations);
        return this;
    }

    /**
     * @see GlideOptions#optionalTransform(Transformation)
     */
    public GlideRequest<TranscodeType> optionalTransform(
            Transformation<Bitmap> transformation) {
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).optionalTransform(transformation);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .optionalTransform(transformation);
        return this;
    }

    /**
     * @see GlideOptions#optionalTransform(Class, Transformation)
     */
    public <T> GlideRequest<TranscodeType> optionalTransform(Class<T> resourceClass,
                                                             Transformation<T> transformation) {
        // The generic T ties resourceClass to the transformation's type. A transformation for one
        // class cannot be registered against a different class.
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).optionalTransform(resourceClass, transformation);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .optionalTransform(resourceClass, transformation);
        return this;
    }

    /**
     * @see GlideOptions#transform(Class, Transformation)
     */
    public <T> GlideRequest<TranscodeType> transform(Class<T> resourceClass,
                                                     Transformation<T> transformation) {
        // Same pairing as the optional form above, but it goes through GlideOptions.transform
        // instead of optionalTransform.
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).transform(resourceClass, transformation);
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .transform(resourceClass, transformation);
        return this;
    }

    /**
     * @see GlideOptions#dontTransform()
     */
    @SuppressWarnings("CheckResult")
    public GlideRequest<TranscodeType> dontTransform() {
        // Same pattern with no argument. The options object returned by dontTransform is always
        // kept by assigning it to requestOptions.
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).dontTransform();
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .dontTransform();
        return this;
    }

    /**
     * @see GlideOptions#dontAnimate()
     */
    @SuppressWarnings("CheckResult")
    public GlideRequest<TranscodeType> dontAnimate() {
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).dontAnimate();
        else
            requestOptions = new GlideOptions().apply(requestOptions)
                    .dontAnimate();
        return this;
    }

    //
    // Start methods that should return the same GlideRequest type as the RequestBuilder methods they wrap.
    //
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<TranscodeType> apply(com.bumptech.glide.request.RequestOptions requestOptions) {
        // Narrows RequestBuilder.apply, which takes plain RequestOptions. The cast holds because
        // RequestBuilder.apply returns the builder it was called on, and at runtime that builder
        // is this GlideRequest.
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<TranscodeType> transition(
            TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The transition options must accept TranscodeType or a supertype of it. The cast relies
        // on the superclass returning this builder.
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    /**
     * @see RequestBuilder#listener(com.bumptech.glide.request.RequestListener)
     */
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<TranscodeType> listener(
            com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        // The listener is typed to TranscodeType, so it receives the same resource type this
        // request delivers.
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    /**
     * @see RequestBuilder#thumbnail(RequestBuilder)
     */
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<TranscodeType> thumbnail(
            RequestBuilder<TranscodeType> thumbnailRequest) {
        // The thumbnail builder must deliver the same TranscodeType as the main request. The cast
        // only narrows the type of the builder the superclass returns.
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    /**
     * @see RequestBuilder#thumbnail(float)
     */
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        // The float form passes a size multiplier instead of a separate builder. Its return value
        // is narrowed the same way as the other overrides.
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    /**
     * @see RequestBuilder#load(Object)
     */
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<TranscodeType> load(Object model) {
        // Each load overload below passes its model to the matching RequestBuilder overload and
        // only narrows the return type, so the typed option setters can still follow a load call.
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    /**
     * @see RequestBuilder#load(String)
     */
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<TranscodeType> load(String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    /**
     * @see RequestBuilder#load(Uri)
     */
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<TranscodeType> load(Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    /**
     * @see RequestBuilder#load(File)
     */
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<TranscodeType> load(File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    /**
     * @see RequestBuilder#load(Integer)
     */
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<TranscodeType> load(Integer resourceId) {
        // The id arrives boxed as an Integer, and it is passed on without being unboxed or checked
        // here.
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    /**
     * @see RequestBuilder#load(URL)
     */
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<TranscodeType> load(URL url) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    /**
     * @see RequestBuilder#load(byte[])
     */
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<TranscodeType> load(byte[] model) {
        // The byte array is handed to the superclass as is.
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<TranscodeType> clone() {
        // The cast holds as long as the superclass clone keeps the runtime class, which is the
        // case when it copies through Object.clone.
        return (GlideRequest<TranscodeType>) super.clone();
    }
    //
    // End methods that should return the same GlideRequest type as the RequestBuilder methods they wrap.
    //
}
