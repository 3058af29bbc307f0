/*
 * Sets a free study row's visited mark from a one-shot database lookup. onSubscribe hands the
 * Disposable to the holder so the adapter can cancel it on rebind.
 */
package ir.quavirel.fragment.freeStudy;

import android.view.View;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

// Shows the visited icon when a visit record exists for the row.
public class FreeStudyAdapterVisitObserver implements SingleObserver {
    public final FreeStudyAdapter.ViewHolder holder;

    public FreeStudyAdapterVisitObserver(final FreeStudyAdapter adapter, final FreeStudyAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onError(Throwable e) {
        // Any error hides the mark, so a reused row loses its previous item's mark.
        holder.icon_visited.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Object visitModel) {
        holder.icon_visited.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubscribe(Disposable d) {
        holder.visitQuery = d;
    }
}
