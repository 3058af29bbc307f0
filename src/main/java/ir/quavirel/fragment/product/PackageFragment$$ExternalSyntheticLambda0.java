package ir.quavirel.fragment.product;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;
import com.polyak.iconswitch.IconSwitch;

import java.util.Objects;

/**
 * Serves as both the switch listener and the fade callback. classId picks the target view: 1 is
 * the category list, 2 the category selector, 3 the offer list, and any other value the package
 * list.
 */
public final class PackageFragment$$ExternalSyntheticLambda0 implements IconSwitch.CheckedChangeListener, YoYo.AnimatorCallback {
    public final int classId;
    public final PackageFragment fragment;

    public PackageFragment$$ExternalSyntheticLambda0(PackageFragment packageFragment, int i) {
        this.classId = i;
        this.fragment = packageFragment;
    }

    public final void onCheckChanged(IconSwitch.Checked checked) {
        switch (this.classId) {
            default:
                PackageFragment packageFragment = this.fragment;
                Objects.requireNonNull(packageFragment);
                // Depends on the order of IconSwitch.Checked constants. Ordinal 0 fades in the
                // category page (the switch stays to come back), ordinal 1 the selector and the
                // list of the category the spinner holds, and other values do nothing.
                int ordinal = checked.ordinal();
                if (ordinal == 0) {
                    packageFragment.loadCategoryPage();
                    packageFragment.iconSwitch.setVisibility(0);
                    new PackageFragment$$ExternalSyntheticLambda1(packageFragment, 1).run();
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
        switch (this.classId) {
            case 1:
                // 0 is View.VISIBLE. Making the view visible when a fade starts lets the fade play
                // even on a view that was hidden.
                this.fragment.recycler_view_category_package.setVisibility(0);
                return;
            case 2:
                this.fragment.category_selector.setVisibility(0);
                return;
            case 3:
                this.fragment.recycler_view_package_offer_list.setVisibility(0);
                return;
            default:
                this.fragment.recyclerView_packages.setVisibility(0);
                return;
        }
    }
}
