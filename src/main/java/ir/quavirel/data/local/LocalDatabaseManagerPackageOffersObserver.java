/*
 * Completes the package page of a PackageFragment, which the callback must be, once package offers
 * are loaded. A non-empty offer list gets its adapter and sets is_package_offer_exist. Then
 * loading is hidden, PackageFragmentRunnable with code 1 runs on the main thread, and the category
 * spinner and category recycler are built from the fragment's category_packages, which must
 * already be stored on the fragment. An error leaves the page untouched, including the loading
 * indicator.
 */
package ir.quavirel.data.local;

import android.view.View;

import io.reactivex.observers.DisposableSingleObserver;

import ir.quavirel.fragment.product.CategoryPackageAdapter;
import ir.quavirel.fragment.product.PackageFragment;
import ir.quavirel.fragment.product.PackageFragmentRunnable;
import ir.quavirel.fragment.product.SpinnerItemSelectedListener;
import ir.quavirel.fragment.product.SpinnerTouchListener;
import ir.quavirel.fragment.product.PackageOfferAdapter;

import java.util.List;
import java.util.Objects;

public class LocalDatabaseManagerPackageOffersObserver extends DisposableSingleObserver {
    public final LocalDatabaseCallback.PackagePage databaseCallback;

    public LocalDatabaseManagerPackageOffersObserver(final LocalDatabaseManager localDatabaseManager, final LocalDatabaseCallback.PackagePage databaseCallback) {
        super();
        this.databaseCallback = databaseCallback;
    }

    @Override
    public void onSuccess(Object packages) {
        List list = (List) packages;
        PackageFragment fragment = (PackageFragment) databaseCallback;
        Objects.requireNonNull(fragment);
        // With no offers the flag is not reset, so it keeps any true value from an earlier load,
        // and CategoryPackageAdapter receives that value.
        if (list.size() > 0) {
            fragment.is_package_offer_exist = true;
            PackageOfferAdapter adapter = new PackageOfferAdapter(fragment.getActivity(), list);
            fragment.package_offer_adapter = adapter;
            // The offer list is attached but kept hidden; nothing here makes it visible.
            fragment.recycler_view_package_offer_list.setVisibility(View.GONE);
            fragment.recycler_view_package_offer_list.setAdapter(fragment.package_offer_adapter);
        }
        fragment.HideLoading();
        fragment.requireActivity().runOnUiThread(new PackageFragmentRunnable(fragment, 1));
        PackageFragment.CustomAdapter adapter = fragment.new CustomAdapter(fragment.getActivity(), fragment.category_packages);
        fragment.category_spinner.setAdapter(adapter);
        fragment.category_spinner.setOnTouchListener(new SpinnerTouchListener(fragment));
        fragment.category_spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(fragment));
        // Built after the flag is settled above, so it sees true whenever this result held offers.
        CategoryPackageAdapter adapter1 = new CategoryPackageAdapter(fragment.getActivity(), fragment, fragment.category_packages, fragment.name_offer_packages_image, fragment.is_package_offer_exist);
        fragment.recycler_view_category_package.setAdapter(adapter1);
    }

    @Override
    public void onError(Throwable e) {

    }
}
