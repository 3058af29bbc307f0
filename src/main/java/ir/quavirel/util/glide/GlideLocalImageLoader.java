/*
 * Loads an image into one ImageView through the app-wide context and keeps a PNG copy of each
 * download in the app-private "imageDir" folder, under the caller's unique name. A saved copy is
 * read straight from that file behind a loading placeholder. Otherwise, with internet access, the
 * URL is fetched as a full-size bitmap, shown, then written to the file; offline with no copy,
 * nothing changes. Memory and disk caches are skipped on both paths, so the saved file is the only
 * cache.
 */
package ir.quavirel.util.glide;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.util.Methods;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GlideLocalImageLoader {

    public ImageView mImageView;

    public GlideLocalImageLoader(ImageView image) {
        this.mImageView = image;
    }

    public void load(final String url, String uniqueName) {
        // A blank or whitespace-only url or name returns early and leaves the view untouched.
        if (url == null || url.trim().length() == 0 || uniqueName == null || uniqueName.trim().length() == 0) {
            return;
        }
        ContextWrapper cw = new ContextWrapper(App.mContext);
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        final File file = new File(directory, uniqueName);
        if (file.exists()) {
            ((RequestBuilder) ((RequestBuilder) Glide.with(App.mContext).setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.loading)).load(file).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).into(mImageView);
        } else if (Methods.CheckInternetAccess(App.mContext)) {
            // Download as a bitmap, show it and keep a local copy for later loads
            ((RequestBuilder) ((RequestBuilder) Glide.with(App.mContext).asBitmap().load(url).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).into(new CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    mImageView.setImageBitmap(resource);
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // PNG is lossless, so Android ignores the quality of 70; a failed write is
                        // only logged, and the view already shows the bitmap.
                        resource.compress(Bitmap.CompressFormat.PNG, 70, out);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Nothing to release here: the bitmap is handed to the view, not kept by the
                // target.
                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }
    }
}
