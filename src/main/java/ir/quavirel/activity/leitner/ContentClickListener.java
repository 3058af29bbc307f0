/*
 * Handles a tap on one card of the Leitner review list: it plays a 200 ms YoYo animation on the
 * tapped view and reports the outcome only from the animation's end callback, through the
 * adapter's reviewLeitnerCard.
 */
package ir.quavirel.activity.leitner;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * kind 0 (known) plays a bounce and reports true to ReviewLeitnerCard; any other value (unknown)
 * plays a tada and reports false.
 */
public final class ContentClickListener implements View.OnClickListener {
    public final int kind;
    public final ReviewLeitnerCard.ContentAdapter adapter;
    /**
     * Row position fixed when the listener is built; it is reported as is even if rows shift
     * afterwards.
     */
    public final int position;
    public ContentClickListener(ReviewLeitnerCard.ContentAdapter adapter, int position,
                         int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Reporting from onEnd means ClickedStatusCard runs after the 200 ms animation,
                // not at tap time.
                YoYo.with(Techniques.Bounce).duration(200L).onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        adapter.reviewLeitnerCard.ClickedStatusCard(position,true);
                    }
                }).playOn(view);
                break;
            default:
                YoYo.with(Techniques.Tada).duration(200L).onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        adapter.reviewLeitnerCard.ClickedStatusCard(position,false);
                    }
                }).playOn(view);
        }

    }

}
