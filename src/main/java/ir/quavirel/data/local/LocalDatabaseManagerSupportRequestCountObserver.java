/*
 * Receives the count of support requests from a local query and shows it as the badge on the
 * support_requests view of the HomeFragment held in the listener's f$0 field. A positive count is
 * posted to the main looper. Zero or less sets the badge to 0 and redraws the view on the calling
 * thread. Errors are ignored.
 */
package ir.quavirel.data.local;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.observers.DisposableSingleObserver;

import ir.quavirel.fragment.home.HomeFragment;
import ir.quavirel.util.MethodsListener;

import java.util.Objects;

import ru.nikartm.support.ImageBadgeView;

public class LocalDatabaseManagerSupportRequestCountObserver extends DisposableSingleObserver {
    public final MethodsListener onCountBacked;

    public LocalDatabaseManagerSupportRequestCountObserver(LocalDatabaseManager localDatabaseManager, MethodsListener onCountBacked) {
        this.onCountBacked = onCountBacked;
    }

    public void onSuccess(Object count) {
        // The Single must emit an Integer; a value of another type fails here with
        // ClassCastException.
        int intValue = (Integer) count;
        HomeFragment fragment = (HomeFragment) this.onCountBacked.f$0;
        Objects.requireNonNull(fragment);
        if (intValue > 0) {
            new Handler(Looper.getMainLooper()).post(() -> fragment.support_requests.setBadgeValue(intValue));
        } else {
            ImageBadgeView supportRequests = fragment.support_requests;
            supportRequests.setBadgeValue(0);
            supportRequests.invalidate();
        }
    }

    public void onError(Throwable th) {

    }
}
