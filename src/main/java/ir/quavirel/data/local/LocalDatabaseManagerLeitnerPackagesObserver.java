/*
 * Shows the Leitner box packages on a LeitnerFragment, which the callback must be. The list is
 * stored on the fragment; then either a new LeitnerPackageAdapter is attached and the category
 * selector revealed, or the empty view replaces the RecyclerView.
 */
package ir.quavirel.data.local;

import android.view.View;

import io.reactivex.observers.DisposableSingleObserver;

import ir.quavirel.fragment.leitner.LeitnerFragment;

import java.util.List;
import java.util.Objects;

public class LocalDatabaseManagerLeitnerPackagesObserver extends DisposableSingleObserver {
    public final LocalDatabaseCallback.LeitnerPage databaseCallback;

    public LocalDatabaseManagerLeitnerPackagesObserver(final LocalDatabaseManager localDatabaseManager, final LocalDatabaseCallback.LeitnerPage databaseCallback) {
        super();
        this.databaseCallback = databaseCallback;
    }

    @Override
    public void onSuccess(Object packages) {
        List list = (List) packages;
        LeitnerFragment fragment = (LeitnerFragment) databaseCallback;
        // Stored before the size check, so an empty result also replaces the earlier list.
        fragment.packages = list;
        if (list.size() > 0) {
            fragment.empty_view.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
            LeitnerFragment.LeitnerPackageAdapter adapter = fragment.new LeitnerPackageAdapter(fragment.getActivity(), fragment, list);
            fragment.packageAdapter = adapter;
            fragment.recyclerView.setAdapter(adapter);
            fragment.category_selector.setVisibility(View.VISIBLE);
        } else {
            fragment.empty_view.setVisibility(View.VISIBLE);
            fragment.recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Throwable e) {
        LocalDatabaseCallback.LeitnerPage page = databaseCallback;
        // On error the screen is left as it was; only the callback is null-checked.
        e.getMessage();
        Objects.requireNonNull(page);
    }
}
