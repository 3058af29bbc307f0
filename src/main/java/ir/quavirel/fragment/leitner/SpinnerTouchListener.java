/*
 * Marks the Leitner fragment's spinner as touched on any touch, so later selections filter the
 * list; returning false leaves the event to the spinner's own handling.
 */
package ir.quavirel.fragment.leitner;

import android.view.MotionEvent;
import android.view.View;

public class SpinnerTouchListener implements View.OnTouchListener {
    private final LeitnerFragment fragment;

    public SpinnerTouchListener(final LeitnerFragment leitnerFragment) {
        this.fragment = leitnerFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        fragment.is_spinner_touched = true;
        return false;
    }
}
