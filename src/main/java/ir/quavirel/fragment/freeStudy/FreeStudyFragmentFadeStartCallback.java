package ir.quavirel.fragment.freeStudy;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;

// Animation start callback: action 0 shows the category list, any other value shows the free study list.
public final class FreeStudyFragmentFadeStartCallback
    implements YoYo.AnimatorCallback {
  public final int action;
  public final FreeStudyFragment fragment;

  public FreeStudyFragmentFadeStartCallback(FreeStudyFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void call(Animator animator) {
    // The list is made visible as the fade starts. A GONE view would not show the animation at
    // all.
    switch (this.action) {
      case 0:
        this.fragment.recyclerViewFreeStudyCategory.setVisibility(View.VISIBLE);
        return;
      default:
        this.fragment.recyclerViewFreeStudy.setVisibility(View.VISIBLE);
        return;
    }
  }
}
