/*
 * Deferred step for PackageFragment, chosen by action: LoadDataFromDatabase posts it with action 0
 * after 100 ms, and the switch listener runs it at once with action 1 to fade the category grid
 * back in. It only reads the fragment's fields and starts work; results reach the fragment through
 * an observer or a fade callback.
 */
package ir.quavirel.fragment.product;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.LocalDatabaseManager;
import ir.quavirel.data.local.LocalDatabaseManagerPackageCategoriesObserver;
import ir.quavirel.data.local.MainDoa;
import ir.quavirel.data.local.MainDoa_Impl;

import java.util.Objects;

/**
 * action 0 loads category packages for the current language. Any other value fades the category
 * list in over 600 ms.
 */
public final class PackageFragmentRunnable implements Runnable {
    public final int action;
    public final PackageFragment fragment;

    public PackageFragmentRunnable(PackageFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                PackageFragment packageFragment = this.fragment;
                // Fails fast with a NullPointerException if the runnable was built with a null
                // fragment.
                Objects.requireNonNull(packageFragment);
                LocalDatabaseManager localDatabaseManager = App.localDatabaseManager;
                // The query runs on the io scheduler, and the result reaches
                // LocalDatabaseManagerPackageCategoriesObserver with this fragment on the main thread.
                MainDoa maindoa = LocalDatabase.getInstance(localDatabaseManager.context).maindoa();
                ((MainDoa_Impl) maindoa).getCategory_Packages(App.prefManager.pref.getInt("CurrentLangId", 0)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LocalDatabaseManagerPackageCategoriesObserver(localDatabaseManager, packageFragment));
                return;
            default:
                PackageFragment packageFragment2 = this.fragment;
                Objects.requireNonNull(packageFragment2);
                // The onStart callback with action 1 makes the category grid visible as the fade
                // begins, so the grid shows even if it was hidden.
                YoYo.with(Techniques.FadeIn).duration(600).onStart(new PackageFragmentSwitchFadeListener(packageFragment2, 1)).playOn(packageFragment2.recycler_view_category_package);
                return;
        }
    }
}
