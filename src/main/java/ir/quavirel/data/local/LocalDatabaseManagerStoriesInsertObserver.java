/*
 * Observer for the story insert Completable. It registers its disposable with DisposableManager on
 * subscribe. Once the insert completes, it asks the app's LocalDatabaseManager to read the stories
 * again for the StoryFragment given as callback. A failed insert leaves the screen as it is.
 */
package ir.quavirel.data.local;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import ir.quavirel.App;
import ir.quavirel.data.api.DisposableManager;
import ir.quavirel.fragment.story.StoryFragment;

public class LocalDatabaseManagerStoriesInsertObserver implements CompletableObserver {
  public final LocalDatabaseCallback.StoriesFrag databaseCallback;
  public LocalDatabaseManagerStoriesInsertObserver(LocalDatabaseManager manager,LocalDatabaseCallback.StoriesFrag frag){
      this.databaseCallback = frag;
  }
    @Override
    public void onSubscribe(Disposable d) {
        DisposableManager.add(d);
    }

    @Override
    public void onComplete() {
        // reload the stories once they are stored
        StoryFragment fragment = (StoryFragment) databaseCallback;
        App.localDatabaseManager.GetStories(fragment);
    }

    @Override
    public void onError(Throwable e) {
        // failures are ignored
    }
}
