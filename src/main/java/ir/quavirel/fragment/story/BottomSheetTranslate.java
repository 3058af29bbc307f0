/*
 * Shows the dictionary translations of one word in a bottom sheet, with the word read from the
 * fragment arguments under "word". onCreateView inflates the layout, binds the progress bar,
 * message and list, then posts a delayed StoryFragmentRunnable. Search results come back through
 * the two callback methods, and both hide the progress bar. On success, entries with blank
 * translations are dropped and the rest are shown through the inner adapter, which also filters by
 * origin text.
 */
package ir.quavirel.fragment.story;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mancj.materialsearchbar.adapter.SuggestionsAdapter;

import ir.quavirel.R;
import ir.quavirel.data.dictionary.DicDatabaseCallback;
import ir.quavirel.data.model.DicWord;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives search results through the DicDatabaseCallback.Search methods below.
 */
public class BottomSheetTranslate extends BottomSheetDialogFragment implements DicDatabaseCallback.Search {

    public View view;
    public String target_word;
    public TextView message;
    public ProgressBar progress_bar;
    public RecyclerView recyclerView;
    public Parcelable recyclerViewState;

    /**
     * Android recreates fragments through a public no-argument constructor, so the word must come
     * from arguments and not from a constructor parameter.
     */
    public BottomSheetTranslate() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_bottom_sheet_translate, container, false);
        // Arguments must be set before the sheet is shown, because getArguments() returns null
        // otherwise and this line throws.
        target_word = getArguments().getString("word");
        progress_bar = view.findViewById(R.id.progress_bar);
        message = view.findViewById(R.id.message);
        recyclerView = view.findViewById(R.id.words_recyclerview);

        // Runs StoryFragmentRunnable with this fragment 100 ms later on the main looper, after
        // onCreateView has returned the view that the callbacks write into.
        new Handler().postDelayed(new StoryFragmentRunnable(this), 100);

        return view;
    }

    @Override
    public void OnWordListFinded(List<DicWord> words) {
        // The progress bar is hidden before the activity check, so it is gone even when the result
        // is thrown away.
        progress_bar.setVisibility(View.GONE);
        // A sheet dismissed before the result came has no activity to show it in.
        if (getActivity() == null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TranslateWordAdapter customSuggestionsAdapter = new TranslateWordAdapter(inflater);
        // drop words that have no translation
        for (int x = 0; x < words.size(); x++) {
            // This edits the passed list in place. After a removal, x steps back so the item
            // shifted into slot x is checked too: for [a, b, c, d] with b and c blank, b is
            // removed at x=1 and then c, which moved to 1, is removed as well.
            if (words.get(x).getTranslate().trim().length() <= 0 && words.get(x).getTranslate().trim().equals("")) {
                words.remove(x);
                x--;
            }
        }
        customSuggestionsAdapter.setSuggestions(words);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mlayoutManager);
        recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
        recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        recyclerView.setNestedScrollingEnabled(true);
        // The adapter is attached only after the layout manager is set.
        recyclerView.setAdapter(customSuggestionsAdapter);
    }

    @Override
    public void onSearchFailed(String s) {
        progress_bar.setVisibility(View.GONE);
        // Shows a fixed not-found text, and the list stays empty.
        message.setText("کلمه مورد نظر در دیکشنری یافت نشد.");
    }

    public class TranslateWordAdapter extends SuggestionsAdapter<DicWord, TranslateWordAdapter.SuggestionHolder> {

        public View view;

        public TranslateWordAdapter(LayoutInflater inflater) {
            super(inflater);
        }

        /**
         * Each row shows the trimmed origin as the title and the trimmed translation as the
         * subtitle.
         */
        @Override
        public void onBindSuggestionHolder(DicWord word, SuggestionHolder holder, int position) {
            holder.title.setText(word.getOrigin().trim());
            holder.subtitle.setText(word.getTranslate().trim());
        }

        @Override
        public int getSingleViewHeight() {
            return 500;
        }

        @Override
        public SuggestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            view = inflater.inflate(R.layout.item_custom_suggestion, parent, false);
            return new SuggestionHolder(view);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                public FilterResults performFiltering(final CharSequence constraint) {
                    final FilterResults results = new FilterResults();
                    String filterString = constraint.toString();
                    // An empty constraint restores the full list held in suggestions_clone.
                    if (filterString.isEmpty()) {
                        suggestions = suggestions_clone;
                    } else {
                        suggestions = new ArrayList<>();
                        for (DicWord item : suggestions_clone) {
                            // Matches case-insensitively on origin only, anywhere in the word:
                            // "Ca" matches both "cat" and "scar".
                            if (item.getOrigin().toLowerCase().contains(filterString.toLowerCase())) {
                                suggestions.add(item);
                            }
                        }
                    }
                    results.values = suggestions;
                    return results;
                }

                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    // Replaces the shown list with the filtered one and redraws every row.
                    suggestions = (ArrayList<DicWord>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

        public class SuggestionHolder extends RecyclerView.ViewHolder {

            public TextView title;
            public TextView subtitle;

            public SuggestionHolder(View itemView) {
                super(itemView);

                // Both views must exist in item_custom_suggestion, or binding fails on null.
                title = itemView.findViewById(R.id.title);
                subtitle = itemView.findViewById(R.id.subtitle);
            }
        }
    }
}
