package ir.quavirel.fragment.freeStudy;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import ir.quavirel.data.api.DisposableManager;
import ir.quavirel.data.model.FreeStudyData;
import ir.quavirel.fragment.story.StoryFragmentRunnable;

/**
 * Receives the free study response, then reloads the screen from the local database.
 */
public class FreeStudyFragment$1 implements SingleObserver {
    public final FreeStudyFragment fragment;

    public FreeStudyFragment$1(final FreeStudyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableManager.add(d);
    }

    @Override
    public void onSuccess(Object obj) {
        FreeStudyData response = (FreeStudyData) obj;
        try {
            // The reload is not ordered after this thread. It waits only the 100 ms delay inside
            // LoadDataFromDatabase.
            new Thread(new StoryFragmentRunnable(response)).start();
            this.fragment.LoadDataFromDatabase();
        } catch (Exception e) {
        }
    }

    /**
     * An error changes nothing on screen, so the database contents already shown remain.
     */
    @Override
    public void onError(Throwable th) {
    }
}
