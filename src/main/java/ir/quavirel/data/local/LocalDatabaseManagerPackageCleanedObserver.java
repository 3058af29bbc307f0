/*
 * After the observed operation completes, runs StoryFragmentRunnable on the main thread of the
 * ShowPackageContent activity, which the callback must be; a failure is ignored.
 */
package ir.quavirel.data.local;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import ir.quavirel.activity.pcontent.ShowPackageContent;
import ir.quavirel.data.api.DisposableManager;
import ir.quavirel.fragment.story.StoryFragmentRunnable;

public class LocalDatabaseManagerPackageCleanedObserver implements CompletableObserver {
    public final LocalDatabaseCallback.PackageContentPage packageContentPage;

    public LocalDatabaseManagerPackageCleanedObserver(final LocalDatabaseManager localDatabaseManager, final LocalDatabaseCallback.PackageContentPage packageContentPage) {
        this.packageContentPage = packageContentPage;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableManager.add(d);
    }

    @Override
    public void onComplete() {
        ShowPackageContent content = (ShowPackageContent) packageContentPage;
        // runOnUiThread runs the task at once when already on the main thread and posts it
        // otherwise, so completion may arrive on any thread.
        content.runOnUiThread(new StoryFragmentRunnable(content));
    }

    @Override
    public void onError(Throwable e) {

    }
}
