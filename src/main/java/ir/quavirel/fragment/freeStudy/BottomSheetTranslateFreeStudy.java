/*
 * A bottom sheet that looks up the word passed in its "word" argument and lists the matches.
 * onCreateView inflates the sheet, reads the argument and posts a search through a new
 * DicDatabaseManager 100 ms later. Results arrive in OnWordListFinded, which hides the progress
 * bar, drops entries with blank translations and shows the rest in a vertical RecyclerView through
 * TranslateWordAdapter. On failure, the progress bar is hidden and a fixed text goes into the
 * message view.
 */
package ir.quavirel.fragment.freeStudy;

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
import ir.quavirel.data.dictionary.DicDatabaseManager;
import ir.quavirel.data.model.DicWord;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetTranslateFreeStudy extends BottomSheetDialogFragment implements DicDatabaseCallback.Search {

    public View view;

    /**
     * Taken from the "word" argument in onCreateView. The sheet must be created with arguments,
     * since getArguments() is dereferenced without a check.
     */
    public String target_word;

    public RecyclerView recyclerView;
    public Parcelable recyclerViewState;

    public ProgressBar progress_bar;

    public TextView message;

    public BottomSheetTranslateFreeStudy() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_bottom_sheet_translate, container, false);
        // If the "word" key is absent, getString returns null and the search is started with null.
        target_word = getArguments().getString("word");

        progress_bar = view.findViewById(R.id.progress_bar);
        message = view.findViewById(R.id.message);


        recyclerView = view.findViewById(R.id.words_recyclerview);
        // Handler() binds to the calling thread's looper, here the main thread, so the search
        // starts 100 ms after the view is created. Each search uses a new DicDatabaseManager that
        // is not kept in a field.
        new Handler().postDelayed(() -> new DicDatabaseManager(getActivity()).SearchWord(target_word, BottomSheetTranslateFreeStudy.this), 100);


        return view;
    }



    @Override
    public void OnWordListFinded(List<DicWord> words) {
        progress_bar.setVisibility(View.GONE);
        // a sheet dismissed before the result came has no activity to show it in
        if (getActivity() == null) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Same in-place removal as in the dictionary screen. Example with translations "x", "",
        // "y": "" at i = 1 is removed, i steps back to 0, and the next pass at i = 1 checks "y".
        for (int i = 0; i < words.size(); i++) {
            if (!(words.get(i).getTranslate().trim().length() > 0)) {
                //empty translate
                if (words.get(i).getTranslate().trim().equals("")) {
                    words.remove(i);
                    i--;
                }
            }
        }
        TranslateWordAdapter translateWordAdapter = new TranslateWordAdapter(inflater);
        translateWordAdapter.setSuggestions(words);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Declares that the list's own size does not change with its contents, so RecyclerView can
        // skip re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // finally restore the recyclerview position/state:
        recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
        recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        recyclerView.setNestedScrollingEnabled(true);

        // The adapter is attached last, after the animator and layout manager are configured, so
        // the first layout uses them.
        recyclerView.setAdapter(translateWordAdapter);

    }

    @Override
    public void onSearchFailed(String error) {


        progress_bar.setVisibility(View.GONE);
        // Shows a fixed message instead of the error text passed in.
        message.setText("\u06a9\u0644\u0645\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u062f\u0631 \u062f\u06cc\u06a9\u0634\u0646\u0631\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f.");
    }


    public class TranslateWordAdapter extends SuggestionsAdapter {

        /**
         * Holds only the most recently inflated row.
         */
        public View view;

        public TranslateWordAdapter(LayoutInflater inflater) {
            super(inflater);
        }

        @Override
        public void onBindSuggestionHolder(Object suggestion, RecyclerView.ViewHolder holder, int position) {
            // Rows show the origin as the title and the translation as the subtitle, both trimmed,
            // and have no click handling.
            DicWord item = (DicWord) suggestion;

            SuggestionHolder suggestionHolder = (SuggestionHolder) holder;
            suggestionHolder.title.setText(item.getOrigin().trim());
            suggestionHolder.subtitle.setText(item.getTranslate().trim());
        }

        @Override
        public int getSingleViewHeight() {
            return 500;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            view = inflater.inflate(R.layout.item_custom_suggestion, parent, false);
            return new SuggestionHolder(view);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    String query = constraint.toString();
                    if (query.isEmpty()) {
                        suggestions = suggestions_clone;
                    } else {
                        suggestions = new ArrayList<>();
                        for (Object entry : suggestions_clone) {
                            DicWord word = (DicWord) entry;
                            if (word.getOrigin().toLowerCase().contains(query.toLowerCase())) {
                                suggestions.add(word);
                            }
                        }
                    }

                    results.values = suggestions;

                    return results;
                }

                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    // Swaps in the filtered list and redraws all rows.
                    suggestions = (ArrayList) results.values;
                    notifyDataSetChanged();
                }
            };
        }

        public class SuggestionHolder extends RecyclerView.ViewHolder {

            public TextView title;
            public TextView subtitle;


            public SuggestionHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                subtitle = itemView.findViewById(R.id.subtitle);
            }
        }
    }


}
