/*
 * Shows advertisements read from the local database in AdvertisementFragment: a non-empty list
 * gets an AdAdapter on the fragment's recycler view, and an empty one makes the fragment's empty
 * view visible.
 */
package ir.quavirel.data.local;

import android.view.View;

import io.reactivex.observers.DisposableSingleObserver;

import ir.quavirel.fragment.advertisement.AdvertisementFragment;

import java.util.List;
import java.util.Objects;

public class LocalDatabaseManagerAdvertisementsObserver extends DisposableSingleObserver {
    public final LocalDatabaseCallback.AdvertisementPage advertisementPage;

    public LocalDatabaseManagerAdvertisementsObserver(final LocalDatabaseManager localDatabaseManager, final LocalDatabaseCallback.AdvertisementPage advertisementPage) {
        this.advertisementPage = advertisementPage;
    }

    @Override
    public void onSuccess(Object advertisements) {
        List list = (List) advertisements;
        // advertisementPage must be an AdvertisementFragment, or the cast fails; a null page
        // passes the cast but fails requireNonNull before any field is read.
        AdvertisementFragment fragment = (AdvertisementFragment) advertisementPage;
        Objects.requireNonNull(fragment);
        if (list.size() > 0) {
            AdvertisementFragment.AdAdapter adapter = fragment.new AdAdapter(fragment.getActivity(), list);
            fragment.recycler_view_advertisement.setAdapter(adapter);
        } else {
            fragment.empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Throwable e) {

    }
}
