/*
 * Receives the advertisement list from a single and, when the list holds any items, posts an
 * ApiManagerTaskRunnable that sets the item count and font on imageBadgeView.
 */
package ir.quavirel.data.local;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.observers.DisposableSingleObserver;

import ir.quavirel.data.api.ApiManagerTaskRunnable;

import java.util.List;

import ru.nikartm.support.ImageBadgeView;

public class LocalDatabaseManagerAdvertisementBadgeObserver extends DisposableSingleObserver {
    public final LocalDatabaseManager manager;
    public final ImageBadgeView imageBadgeView;

    public LocalDatabaseManagerAdvertisementBadgeObserver(final LocalDatabaseManager manager, final ImageBadgeView imageBadgeView) {
        super();
        this.manager = manager;
        this.imageBadgeView = imageBadgeView;
    }

    @Override
    public void onSuccess(Object advertisements) {
        List list = (List) advertisements;
        if (list.size() > 0) {
            // A Handler on the main looper puts the view update on the main thread, whichever
            // thread onSuccess runs on; with no advertisements the badge is left unchanged.
            Handler handler = new Handler(Looper.getMainLooper());
            ImageBadgeView view = imageBadgeView;
            handler.post(new ApiManagerTaskRunnable(this, view, list));
        }
    }

    @Override
    public void onError(Throwable e) {

    }
}
