/*
 * Passes spinner picks to PackageFragment.OnCategorySelected once the user has touched the
 * spinner.
 */
package ir.quavirel.fragment.product;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

    private final PackageFragment fragment;

    public SpinnerItemSelectedListener(final PackageFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {

        // A spinner reports a selection on first layout and after setSelection; before any touch
        // these are skipped.
        if(!fragment.is_spinner_touched) return;

        // false leaves the selector as is, since the spinner is already on screen.
        fragment.OnCategorySelected(fragment.category_packages.get(position).getId(),position,false);
    }

    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }

}
