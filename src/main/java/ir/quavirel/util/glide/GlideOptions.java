package ir.quavirel.util.glide;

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
  /**
   * Each override delegates to RequestOptions and casts the result. This holds because those
   * methods return this instance or a copy of it, both GlideOptions. Any other result would throw
   * ClassCastException.
   */
  @CheckResult
  @NonNull
  public BaseRequestOptions decode(@NonNull Class val) {
    return (GlideOptions) super.decode(val);
  }

  @CheckResult
  @NonNull
  public BaseRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy val) {
    return (GlideOptions) super.diskCacheStrategy(val);
  }

  @CheckResult
  @NonNull
  public BaseRequestOptions downsample(@NonNull DownsampleStrategy val) {
    return (GlideOptions) super.downsample(val);
  }

  @CheckResult
  @NonNull
  public BaseRequestOptions transform(@NonNull Transformation val) {
    // Calls the two-argument form with true, which marks the transformation as required rather
    // than optional.
    return (GlideOptions) transform(val, true);
  }

  @CheckResult
  @NonNull
  public BaseRequestOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @CheckResult
  @NonNull
  public BaseRequestOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @CheckResult
  @NonNull
  public BaseRequestOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @CheckResult
  @NonNull
  public BaseRequestOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @CheckResult
  @NonNull
  public BaseRequestOptions signature(@NonNull Key val) {
    return (GlideOptions) super.signature(val);
  }

  @CheckResult
  @NonNull
  public BaseRequestOptions placeholder(int val) {
    return (GlideOptions) super.placeholder(val);
  }

  @CheckResult
  @NonNull
  public BaseRequestOptions skipMemoryCache(boolean val) {
    return (GlideOptions) super.skipMemoryCache(val);
  }

  @CheckResult
  @NonNull
  public BaseRequestOptions onlyRetrieveFromCache(boolean val) {
    return (GlideOptions) super.onlyRetrieveFromCache(val);
  }

  @CheckResult
  @NonNull
  public BaseRequestOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @CheckResult
  @NonNull
  public BaseRequestOptions priority(@NonNull Priority val) {
    return (GlideOptions) super.priority(val);
  }

  @CheckResult
  @NonNull
  public BaseRequestOptions set(@NonNull Option option, @NonNull Object val) {
    return (GlideOptions) super.set(option, val);
  }

  @CheckResult
  public BaseRequestOptions lock() {
    // Sets the flag directly without calling super. Once locked, Glide rejects further changes
    // unless the options are cloned.
    isLocked = true;
    return this;
  }

  /**
   * After this, changing locked options works on a copy instead of being rejected.
   */
  @CheckResult
  public BaseRequestOptions autoClone() {
    return (GlideOptions) super.autoClone();
  }

  @CheckResult
  public BaseRequestOptions clone() {
    // Returns a separate copy, so changes to it do not affect this instance.
    return (GlideOptions) super.clone();
  }

  @CheckResult
  @NonNull
  public GlideOptions apply(@NonNull BaseRequestOptions<?> other) {
    // Options set in other override the same options here. Everything else stays as it was.
    return (GlideOptions) super.apply(other);
  }

  @CheckResult
  @NonNull
  public BaseRequestOptions useAnimationPool(boolean val) {
    return (GlideOptions) super.useAnimationPool(val);
  }
}
