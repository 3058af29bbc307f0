package ir.quavirel.fragment.product;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;
import com.polyak.iconswitch.IconSwitch;

import java.util.Objects;

/**
 * Serves as both the switch listener and the fade callback. action picks the target view: 1 is
 * the category list, 2 the category selector, 3 the offer list, and any other value the package
 * list.
 */
public final class PackageFragmentSwitchFadeListener implements IconSwitch.CheckedChangeListener, YoYo.AnimatorCallback {
    public final int action;
    public final PackageFragment fragment;

    public PackageFragmentSwitchFadeListener(PackageFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    public final void onCheckChanged(IconSwitch.Checked checked) {
        switch (this.action) {
            default:
                PackageFragment packageFragment = this.fragment;
                Objects.requireNonNull(packageFragment);
                // Depends on the order of IconSwitch.Checked constants. Ordinal 0 fades in the
                // category page (the switch stays to come back), ordinal 1 the selector and the
                // list of the category the spinner holds, and other values do nothing.
                int ordinal = checked.ordinal();
                if (ordinal == 0) {
                    packageFragment.loadCategoryPage();
                    packageFragment.iconSwitch.setVisibility(View.VISIBLE);
                    new PackageFragmentRunnable(packageFragment, 1).run();
                    return;
                } else if (ordinal == 1) {
                    int pos = packageFragment.category_spinner.getSelectedItemPosition();
                    packageFragment.OnCategorySelected(packageFragment.category_packages.get(pos).getId(), pos, true);
                    return;
                } else {
                    return;
                }
        }
    }

    public final void call(Animator animator) {
        switch (this.action) {
            case 1:
                // Making the view visible when a fade starts lets the fade play
                // even on a view that was hidden.
                this.fragment.recycler_view_category_package.setVisibility(View.VISIBLE);
                return;
            case 2:
                this.fragment.category_selector.setVisibility(View.VISIBLE);
                return;
            case 3:
                this.fragment.recycler_view_package_offer_list.setVisibility(View.VISIBLE);
                return;
            default:
                this.fragment.recyclerView_packages.setVisibility(View.VISIBLE);
                return;
        }
    }
}
