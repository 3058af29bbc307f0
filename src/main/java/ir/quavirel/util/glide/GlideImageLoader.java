/*
 * Shows an image in an ImageView, preferring a copy saved by name in the app-private "imageDir"
 * folder (where GlideLocalImageLoader also saves downloaded PNGs), then the network URL, then a
 * bundled offline drawable. The constructor stores the context, view and optional progress bar.
 * load picks the source and starts a Glide request, and every branch ends in onFinished, which
 * hides the progress bar and reveals the view.
 */
package ir.quavirel.util.glide;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import ir.quavirel.R;
import ir.quavirel.util.Methods;

import java.io.File;

public class GlideImageLoader {

    public Context context;
    public ProgressBar mProgressBar;
    public ImageView mImageView;

    public GlideImageLoader(Context context, ImageView img, ProgressBar progressBar, Bitmap.CompressFormat ext) {
        this.context = context;
        this.mImageView = img;
        this.mProgressBar = progressBar;
    }

    public void load(final String url, String uniqueName) {
        // A null or empty url or name skips loading and only runs onFinished, so the view keeps
        // whatever it showed before.
        if (url != null && !url.isEmpty() && uniqueName != null && !uniqueName.isEmpty()) {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            ContextWrapper cw = new ContextWrapper(context);
            // getDir creates the folder if it is absent and returns the same app-private folder on
            // each call.
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File file = new File(directory, uniqueName);
            if (file.exists()) {
                RequestBuilder<Drawable> builder = Glide.with(context).load(file);
                // A 300 ms cross-fade from the previous drawable; ALL keeps both source and
                // decoded result on disk, and centerInside shrinks large images without enlarging
                // small ones.
                TransitionOptions drawableTransitionOptions = DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).build());
                ((RequestBuilder) ((RequestBuilder) builder
                        .transition(drawableTransitionOptions)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .centerInside())
                        .into(mImageView);
                onFinished();
            } else if (Methods.CheckInternetAccess(context)) {
                RequestBuilder<Drawable> builder = Glide.with(context).load(url);
                TransitionOptions drawableTransitionOptions = DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).build());
                ((RequestBuilder) ((RequestBuilder) builder
                        .transition(drawableTransitionOptions)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .centerInside())
                        .into(mImageView);
                onFinished();
            } else {
                mImageView.setImageResource(R.drawable.offline);
                onFinished();
            }
        } else {
            onFinished();
        }
    }

    /**
     * Needs both views: with a null progress bar the image view's visibility is left as is.
     */
    public final void onFinished() {
        if (mProgressBar != null && mImageView != null) {
            mProgressBar.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
        }
    }
}
