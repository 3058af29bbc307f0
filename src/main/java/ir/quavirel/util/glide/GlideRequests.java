/*
 * A Glide request manager that makes every builder it creates a GlideRequest and keeps its default
 * options as GlideOptions. The as method is the one place builders are made, and asDrawable,
 * asBitmap and the load shortcuts all go through it, so their casts to GlideRequest hold. Default
 * options passed in as plain RequestOptions are first copied into a new GlideOptions.
 */
package ir.quavirel.util.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

@SuppressWarnings({"deprecation", "unused", "WeakerAccess"})
public class GlideRequests extends RequestManager {
  // The lifecycle lets the manager pause, resume and clear its requests along with the screen it
  // belongs to.
  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @SuppressWarnings("unused")
  @Override
  public void setRequestOptions(@NonNull RequestOptions toSet) {
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions((RequestOptions) toSet);
    } else {
      // apply copies the plain options onto a fresh GlideOptions, so the stored options are always
      // of this class.
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }

  @SuppressWarnings("unused")
  @NonNull
  @Override
  public RequestManager setDefaultRequestOptions(@NonNull RequestOptions toAdd) {
    // Holds this manager's lock while swapping options; returning this lets a load follow in the
    // same chain.
    synchronized (this) {
      setRequestOptions(toAdd);
    }
    return this;
  }

  @NonNull
  @Override
  public RequestBuilder asDrawable() {
    return (GlideRequest) super.asDrawable();
  }

  @NonNull
  @Override
  public RequestBuilder as(
      @NonNull Class resourceClass) {
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @NonNull
  @Override
  public RequestBuilder asBitmap() {
    return (GlideRequest) super.asBitmap();
  }

  @NonNull
  @Override
  public RequestBuilder load(@Nullable Drawable drawable) {
    return (GlideRequest) asDrawable().load(drawable);
  }

  @NonNull
  @Override
  public RequestBuilder load(@Nullable String string) {
    RequestBuilder builder = asDrawable();
    builder.load(string);
    return (GlideRequest) builder;
  }

  @NonNull
  @CheckResult
  @Override
  public RequestBuilder load(@Nullable File file) {
    RequestBuilder builder = asDrawable();
    builder.load(file);
    return (GlideRequest) builder;
  }
}
