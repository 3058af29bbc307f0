/*
 * A typed Glide request builder whose setters return GlideRequest, so chained calls keep this
 * class. Each override calls the RequestBuilder method and casts the result, relying on the
 * superclass handing back this builder or a copy of it. GlideRequests creates these in its as
 * method, with TranscodeType set to the class the request delivers, such as Drawable or Bitmap.
 * The load overloads record the source, the option setters shape decoding, sizing and caching, and
 * the inherited into finally sends the request to a target.
 */
package ir.quavirel.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

@SuppressWarnings("unused")
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * transcodeClass fixes what the request delivers; the Glide instance and context come from the
     * creating manager.
     */
    public GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> listener) {
        // A null listener is ignored, and listeners pile up: each call adds and none replaces.
        return (GlideRequest<TranscodeType>) super.addListener(listener);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The superclass returns this builder, keeping the chain on it.
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        // Only records the model. No options change, so earlier diskCacheStrategy calls stay in
        // force.
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        // A Drawable is already decoded in memory and has no source to store, so Glide turns the
        // disk cache off for it.
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> clazz) {
        return (GlideRequest<TranscodeType>) super.decode(clazz);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy val) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(val);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy val) {
        return (GlideRequest<TranscodeType>) super.downsample(val);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> val) {
        // The transformation is required, matching GlideOptions.transform.
        return (GlideRequest<TranscodeType>) super.transform(val);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> centerInside() {
        // Shrinks the image to fit inside the target while keeping its aspect ratio; images that
        // are already smaller are not enlarged.
        return (GlideRequest<TranscodeType>) super.centerInside();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        // fitCenter, unlike centerInside, also scales small images up to fit.
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> signature(@NonNull Key val) {
        return (GlideRequest<TranscodeType>) super.signature(val);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> placeholder(int val) {
        // Resource id of a drawable shown until the result arrives.
        return (GlideRequest<TranscodeType>) super.placeholder(val);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean val) {
        // True keeps the result out of the memory cache, so each load is decoded again unless the
        // disk cache holds it.
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(val);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean val) {
        return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(val);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        // Pixel size to request; Target.SIZE_ORIGINAL for either value keeps the source's own
        // size.
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> priority(@NonNull Priority val) {
        // Orders this load among others waiting to start.
        return (GlideRequest<TranscodeType>) super.priority(val);
    }

    @CheckResult
    @Override
    public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y val) {
        // Sets one decoder option, whose value is read by the components that know that option.
        return (GlideRequest<TranscodeType>) super.set(option, val);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean val) {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(val);
    }
}
