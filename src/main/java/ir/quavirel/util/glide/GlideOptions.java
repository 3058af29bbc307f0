/*
 * Narrows the return type of common RequestOptions setters to GlideOptions, so option chains keep
 * this class without casts. Each method calls the superclass version and casts the result. The
 * cast holds because Glide's setters return this object, or a copy of the same class once
 * autoClone is on. GlideRequests copies any plain RequestOptions into this type before handing it
 * to the manager.
 */
package ir.quavirel.util.glide;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The {@link RequestOptions} subclass used as the request options of {@link GlideRequests}.
 */
@SuppressWarnings("unused")
public final class GlideOptions extends RequestOptions {
  @CheckResult
  @NonNull
  public GlideOptions decode(@NonNull Class<?> val) {
    return (GlideOptions) super.decode(val);
  }

  @CheckResult
  @NonNull
  public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy val) {
    return (GlideOptions) super.diskCacheStrategy(val);
  }

  @CheckResult
  @NonNull
  public GlideOptions downsample(@NonNull DownsampleStrategy val) {
    // Picks how the source is scaled while decoding to the requested size.
    return (GlideOptions) super.downsample(val);
  }

  @CheckResult
  @NonNull
  public GlideOptions transform(@NonNull Transformation<Bitmap> val) {
    // Glide's one-argument form marks the transformation as required rather than optional.
    return (GlideOptions) super.transform(val);
  }

  @CheckResult
  @NonNull
  public GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @CheckResult
  @NonNull
  public GlideOptions optionalCenterCrop() {
    // The optional forms skip the transformation for resource types that have none registered,
    // instead of failing the load.
    return (GlideOptions) super.optionalCenterCrop();
  }

  @CheckResult
  @NonNull
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @CheckResult
  @NonNull
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @CheckResult
  @NonNull
  public GlideOptions signature(@NonNull Key val) {
    // The key is mixed into cache keys, so changing it makes earlier cached results miss.
    return (GlideOptions) super.signature(val);
  }

  @CheckResult
  @NonNull
  public GlideOptions placeholder(int val) {
    // Takes the resource id of a drawable shown while the load runs.
    return (GlideOptions) super.placeholder(val);
  }

  @CheckResult
  @NonNull
  public GlideOptions skipMemoryCache(boolean val) {
    return (GlideOptions) super.skipMemoryCache(val);
  }

  @CheckResult
  @NonNull
  public GlideOptions onlyRetrieveFromCache(boolean val) {
    // When true, the load fails rather than fetching if the result is not already cached.
    return (GlideOptions) super.onlyRetrieveFromCache(val);
  }

  @CheckResult
  @NonNull
  public GlideOptions override(int width, int height) {
    // Pixel size to load at; for example, override(200, 100) is used instead of the target's
    // measured size.
    return (GlideOptions) super.override(width, height);
  }

  @CheckResult
  @NonNull
  public GlideOptions priority(@NonNull Priority val) {
    return (GlideOptions) super.priority(val);
  }

  @CheckResult
  @NonNull
  public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y val) {
    return (GlideOptions) super.set(option, val);
  }

  @CheckResult
  public GlideOptions lock() {
    // Once locked, Glide rejects further changes unless the options are cloned.
    return (GlideOptions) super.lock();
  }

  @CheckResult
  public GlideOptions autoClone() {
    // After this, a setter on a locked object works on a copy instead of throwing.
    return (GlideOptions) super.autoClone();
  }

  @CheckResult
  public GlideOptions clone() {
    // Returns an unlocked copy that can be changed without affecting this one.
    return (GlideOptions) super.clone();
  }

  @CheckResult
  @NonNull
  public GlideOptions apply(@NonNull BaseRequestOptions<?> other) {
    // Copies the options set on other onto this one, overwriting matching ones.
    return (GlideOptions) super.apply(other);
  }

  @CheckResult
  @NonNull
  public GlideOptions useAnimationPool(boolean val) {
    return (GlideOptions) super.useAnimationPool(val);
  }
}
