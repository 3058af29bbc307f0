package ir.quavirel.fragment.freeStudy;

import io.reactivex.Completable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.data.api.DisposableManager;
import ir.quavirel.data.model.FreeStudyData;
import ir.quavirel.fragment.story.StoryFragmentRunnable;

/**
 * Receives the free study response, then reloads the screen from the local database.
 */
public class FreeStudyFragmentResponseObserver implements SingleObserver {
    public final FreeStudyFragment fragment;

    public FreeStudyFragmentResponseObserver(final FreeStudyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableManager.add(d);
    }

    @Override
    public void onSuccess(Object result) {
        FreeStudyData response = (FreeStudyData) result;
        try {
            // The response is saved on an io thread and the reload starts on the main thread once
            // the save is done, so it reads the saved data.
            Completable.fromRunnable(new StoryFragmentRunnable(response)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(this.fragment::LoadDataFromDatabase);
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
