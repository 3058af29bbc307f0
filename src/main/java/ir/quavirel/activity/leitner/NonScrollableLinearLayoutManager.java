/*
 * Vertical, non-reversed LinearLayoutManager that refuses scrolling on both axes, so a
 * RecyclerView using it cannot be scrolled by the user.
 */
package ir.quavirel.activity.leitner;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NonScrollableLinearLayoutManager extends LinearLayoutManager {
   public NonScrollableLinearLayoutManager(final Context context) {
            super(context, VERTICAL, false);
        }

       @Override
       public boolean canScrollVertically() {
           return false;
       }

       @Override
       public boolean canScrollHorizontally() {
            return false;
        }

    }
