package ir.quavirel.util.glide;

import android.content.Context;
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
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

/**
 * RequestBuilder returned by GlideRequests. Setters either return this or cast the superclass
 * result to GlideRequest, so chained calls keep this type. A superclass returning another type
 * would throw ClassCastException.
 */
@SuppressWarnings("unused")
public class GlideRequest<TranscodeType> extends RequestBuilder {
    public GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder addListener(@Nullable RequestListener listener) {
        // A null listener is ignored. The list is created on first use, and listeners pile up:
        // each call adds and none replaces.
        if (listener != null) {
            if (requestListeners == null) {
                requestListeners = new ArrayList<>();
            }
            this.requestListeners.add(listener);
        }
        return this;
    }

    @Override
    public RequestBuilder apply_2(@NonNull BaseRequestOptions requestOptions) {
        // Options are merged over the builder's current ones.
        return (GlideRequest) super.apply_2(requestOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder transition(@NonNull TransitionOptions transitionOptions) {
        // The superclass result is discarded and this is returned, keeping the chain on the same
        // builder.
        super.transition(transitionOptions);
        return this;
    }

    @CheckResult
    @Override
    public BaseRequestOptions apply(@NonNull BaseRequestOptions requestOptions) {
        // apply goes through apply_2, so both names merge options the same way.
        return (GlideRequest) super.apply_2(requestOptions);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        // The copy is a GlideRequest too, so later changes to it leave this builder alone.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder load(@Nullable Object model) {
        // Only records the model and marks it set. No options change, so earlier diskCacheStrategy
        // calls stay in force.
        this.model = model;
        isModelSet = true;
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder load(@Nullable Drawable drawable) {
        // A Drawable is already decoded in memory and has no source to store, so the disk cache is
        // turned off for it.
        this.model = drawable;
        isModelSet = true;
        return (GlideRequest) apply_2(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE));
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder load(@Nullable String string) {
        // Strings and files leave caching as configured, unlike Drawables.
        this.model = string;
        isModelSet = true;
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder load(@Nullable File file) {
        this.model = file;
        isModelSet = true;
        return this;
    }

    @CheckResult
    @Override
    public BaseRequestOptions decode(@NonNull Class clazz) {
        return (GlideRequest) super.decode(clazz);
    }

    @CheckResult
    @Override
    public BaseRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy val) {
        return (GlideRequest) super.diskCacheStrategy(val);
    }

    @CheckResult
    @Override
    public BaseRequestOptions downsample(@NonNull DownsampleStrategy val) {
        return (GlideRequest) super.downsample(val);
    }

    @CheckResult
    @Override
    public BaseRequestOptions transform(@NonNull Transformation val) {
        // Passes true so the transformation is required, matching GlideOptions.transform.
        return (GlideRequest) transform(val, true);
    }

    @CheckResult
    @Override
    public BaseRequestOptions centerCrop() {
        return (GlideRequest) super.centerCrop();
    }

    @CheckResult
    @Override
    public BaseRequestOptions optionalCenterCrop() {
        return (GlideRequest) super.optionalCenterCrop();
    }

    @CheckResult
    @Override
    public BaseRequestOptions centerInside() {
        return (GlideRequest) super.centerInside();
    }

    @CheckResult
    @Override
    public BaseRequestOptions optionalCenterInside() {
        return (GlideRequest) super.optionalCenterInside();
    }

    @CheckResult
    @Override
    public BaseRequestOptions optionalFitCenter() {
        return (GlideRequest) super.optionalFitCenter();
    }

    @CheckResult
    @Override
    public BaseRequestOptions signature(@NonNull Key val) {
        return (GlideRequest) super.signature(val);
    }

    @CheckResult
    @Override
    public BaseRequestOptions placeholder(int val) {
        return (GlideRequest) super.placeholder(val);
    }

    @CheckResult
    @Override
    public BaseRequestOptions skipMemoryCache(boolean val) {
        return (GlideRequest) super.skipMemoryCache(val);
    }

    @CheckResult
    @Override
    public BaseRequestOptions onlyRetrieveFromCache(boolean val) {
        return (GlideRequest) super.onlyRetrieveFromCache(val);
    }

    @CheckResult
    @Override
    public BaseRequestOptions override(int width, int height) {
        return (GlideRequest) super.override(width, height);
    }

    @CheckResult
    @Override
    public BaseRequestOptions priority(@NonNull Priority val) {
        return (GlideRequest) super.priority(val);
    }

    @CheckResult
    @Override
    public BaseRequestOptions set(@NonNull Option option, @NonNull Object val) {
        return (GlideRequest) super.set(option, val);
    }

    @CheckResult
    @Override
    public BaseRequestOptions useAnimationPool(boolean val) {
        return (GlideRequest) super.useAnimationPool(val);
    }
}
