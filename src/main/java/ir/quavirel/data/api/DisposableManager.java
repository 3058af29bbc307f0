/*
 * Keeps one app-wide CompositeDisposable so subscriptions added from anywhere can be cleared
 * together. The accessor creates a fresh container whenever the field is null or has been
 * disposed.
 */
package ir.quavirel.data.api;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DisposableManager {

    public static CompositeDisposable compositeDisposable;

    public static void add(Disposable d) {
        getCompositeDisposable().add(d);
    }

    public static void clear() {
        getCompositeDisposable().clear();
    }

    public static CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null || compositeDisposable.isDisposed())
            compositeDisposable = new CompositeDisposable();
        return compositeDisposable;
    }
}
