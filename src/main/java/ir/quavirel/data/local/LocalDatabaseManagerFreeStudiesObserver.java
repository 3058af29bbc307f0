/*
 * Fills FreeStudyFragment from the free studies stored locally. When none are stored it falls back
 * to the server: with internet access it requests the list for the current language and lets
 * FreeStudyPageObserver handle the answer, and without access the fragment shows its offline
 * state. The database path only changes the fragment's fields and adapters; it requests nothing.
 */
package ir.quavirel.data.local;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.data.api.ApiManager;
import ir.quavirel.data.api.FreeStudyPageObserver;
import ir.quavirel.fragment.freeStudy.CategoryFreeStudyAdapter;
import ir.quavirel.fragment.freeStudy.FreeStudyAdapter;
import ir.quavirel.fragment.freeStudy.FreeStudyFragment;
import ir.quavirel.fragment.freeStudy.FreeStudyFragmentRunnable;
import ir.quavirel.util.Methods;

import java.util.List;

public class LocalDatabaseManagerFreeStudiesObserver extends DisposableSingleObserver<List> {
    public final LocalDatabaseCallback.FreeStudyPage databaseCallback;
    public LocalDatabaseManagerFreeStudiesObserver(LocalDatabaseManager manager,LocalDatabaseCallback.FreeStudyPage freeStudyPage){
        this.databaseCallback = freeStudyPage;
    }

    @Override
    public void onSuccess(List freeStudies) {
        FreeStudyFragment fragment = (FreeStudyFragment) databaseCallback;
        if (freeStudies.size() > 0) {
            // The adapter is built from the list just stored on the fragment, so the fragment and
            // its adapter share one list object.
            fragment.freeStudies = freeStudies;
            fragment.fetched_from_db = true;
            fragment.HideLoading();
            FreeStudyAdapter adapter = fragment.freeStudyAdapter = new FreeStudyAdapter(fragment.getActivity(),
                    fragment.freeStudies);
            fragment.recyclerViewFreeStudy.setAdapter(adapter);
            // Id 1 picks which step FreeStudyFragmentRunnable performs; runOnUiThread runs it on
            // the main thread even if onSuccess does not.
            fragment.requireActivity().runOnUiThread(new FreeStudyFragmentRunnable(fragment, 1));
            // freeStudyCategories is set by LocalDatabaseManagerFreeStudyCategoriesObserver before this query starts,
            // so the category adapter gets the loaded list.
            CategoryFreeStudyAdapter categoryAdapter = new CategoryFreeStudyAdapter(fragment.getActivity(), fragment,
                    fragment.freeStudyCategories);
            fragment.recyclerViewFreeStudyCategory.setAdapter(categoryAdapter);
        } else if (Methods.CheckInternetAccess(fragment.getContext())) {
            ApiManager apiManager = App.apiManager;
            // The language id comes from preferences and defaults to 0; the request runs on an io
            // thread, its answer arrives on the main thread, and FreeStudyPageObserver fills the
            // fragment from it.
            apiManager.apiService.get_free_studies(App.prefManager.pref.getInt("CurrentLangId", 0))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FreeStudyPageObserver(apiManager, fragment));
        } else {
            fragment.ShowOffline();
        }
    }

    @Override
    public void onError(Throwable e) {
        // failures are ignored
    }
}
