/*
 * Turns a category chosen in the Leitner spinner into a call to LeitnerFragment.OnCategorySelected
 * with that category's id and position. It acts only after the spinner has been touched, so
 * selections the spinner reports on its own are ignored.
 */
package ir.quavirel.fragment.leitner;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    private final LeitnerFragment fragment;

    public SpinnerSelectionListener(final LeitnerFragment leitnerFragment) {
        this.fragment = leitnerFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        if (!fragment.is_spinner_touched)
            return;

        fragment.OnCategorySelected(fragment.categoryPackages.get(pos).getId(), pos, false);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
