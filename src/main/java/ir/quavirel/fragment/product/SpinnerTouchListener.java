/*
 * Marks the spinner as touched so SpinnerItemSelectedListener starts acting on selections.
 */
package ir.quavirel.fragment.product;

import android.view.MotionEvent;
import android.view.View;

public class SpinnerTouchListener implements View.OnTouchListener{

    private final PackageFragment fragment;

    public SpinnerTouchListener(final PackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.is_spinner_touched = true;
        // Returning false lets the spinner still handle the touch and open.
        return false;
    }
}
