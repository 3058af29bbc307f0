// Stand-in for EasyFlipView (com.wajahatkarim3.easyflipview), which no registry here serves: a frame
// whose first child is the front side and second child the back side. flipTheView turns it half way
// round, swaps the side shown, turns it back, then tells its OnFlipAnimationListener the new side.
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {

    public enum FlipState {FRONT_SIDE, BACK_SIDE}

    public interface OnFlipAnimationListener {
        void onViewFlipCompleted(EasyFlipView easyFlipView, FlipState newCurrentSide);
    }

    private static final int FLIP_DURATION = 400;

    private FlipState flipState = FlipState.FRONT_SIDE;
    // +1 turns the view one way, -1 the other, so a card flipped back turns the way it came.
    private int direction = 1;
    private OnFlipAnimationListener onFlipListener;

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCameraDistance(8000 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showSide();
    }

    private void showSide() {
        for (int i = 0; i < getChildCount(); i++) {
            boolean shown = (i == 0) == (flipState == FlipState.FRONT_SIDE);
            getChildAt(i).setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public void flipTheView() {
        animate().rotationY(90 * direction).setDuration(FLIP_DURATION / 2).withEndAction(() -> {
            flipState = flipState == FlipState.FRONT_SIDE ? FlipState.BACK_SIDE : FlipState.FRONT_SIDE;
            showSide();
            setRotationY(-90 * direction);
            animate().rotationY(0).setDuration(FLIP_DURATION / 2).withEndAction(() -> {
                if (onFlipListener != null) {
                    onFlipListener.onViewFlipCompleted(this, flipState);
                }
            });
        });
    }

    public void setFlipTypeFromFront() {
        direction = 1;
    }

    public void setFlipTypeFromBack() {
        direction = -1;
    }

    public boolean isFrontSide() {
        return flipState == FlipState.FRONT_SIDE;
    }

    public FlipState getCurrentFlipState() {
        return flipState;
    }

    public void setOnFlipListener(OnFlipAnimationListener listener) {
        onFlipListener = listener;
    }
}
