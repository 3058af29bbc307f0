package ir.quavirel.fragment.freeStudy;

import android.widget.Filter;

import ir.quavirel.data.model.FreeStudy;

import java.util.ArrayList;

// Keeps only the free studies whose category id equals the given text.
public class FreeStudyAdapterCategoryFilter extends Filter {
    public final FreeStudyAdapter adapter;

    public FreeStudyAdapterCategoryFilter(final FreeStudyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        // The text must be a decimal integer. Integer.parseInt throws NumberFormatException on
        // anything else, including an empty string.
        int categoryId = Integer.parseInt(charSequence.toString());
        ArrayList<FreeStudy> list = new ArrayList<>();
        for (FreeStudy study : adapter.mData) {
            if (study.getCategory_id() == categoryId) {
                list.add(study);
            }
        }
        // When no study matches, the list is empty, so no rows show. It never falls back to mData.
        // The shown list is left alone here, off the main thread; publishResults swaps it.
        FilterResults results = new FilterResults();
        results.values = list;
        return results;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Filter calls publishResults on the UI thread, where notifyDataSetChanged has to run.
        adapter.FilteredData = (ArrayList<FreeStudy>) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
