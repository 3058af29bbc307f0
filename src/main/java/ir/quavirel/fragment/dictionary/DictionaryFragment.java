/*
 * A dictionary search screen. Typing in the MaterialSearchBar is debounced with a Timer, and after
 * one second without typing DicDatabaseManager is asked to search the lowercased text. Results
 * come back through the DicDatabaseCallback.Search methods, where entries with blank translations
 * are dropped and the rest go into a CustomSuggestionsAdapter whose height change is animated. On
 * the first keystroke of each view, the logo images slide away and two guidelines move so the bar
 * sits near the top. The timer field is shared by the text watcher and onDestroy, and the database
 * manager is created in onCreate and closed in onPause.
 */
package ir.quavirel.fragment.dictionary;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.mancj.materialsearchbar.MaterialSearchBar;
import com.mancj.materialsearchbar.adapter.SuggestionsAdapter;

import ir.quavirel.R;
import ir.quavirel.data.dictionary.DicDatabaseCallback;
import ir.quavirel.data.dictionary.DicDatabaseManager;
import ir.quavirel.data.model.DicWord;
import ir.quavirel.fragment.story.StoryFragmentRunnable;
import ir.quavirel.util.base.BaseFragment;
import ir.quavirel.util.base.BaseFragmentClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DictionaryFragment extends BaseFragment implements DicDatabaseCallback.Search, MaterialSearchBar.OnSearchActionListener {


    /**
     * Created once per fragment in onCreate and closed in onPause; each debounced search runs
     * through it and reports back to this fragment as the callback.
     */
    public DicDatabaseManager dicDatabaseManager;

    public MaterialSearchBar searchBar;
    public ProgressBar loading_search;

    /**
     * Holds the pending debounced search. A new Timer replaces it on each non-blank change and the
     * next change cancels it, so only the search scheduled after the last keystroke fires.
     * onDestroy cancels it and sets it to null, which is why onTextChanged checks for null.
     */
    public Timer timer = new Timer();

    public TextView start_message;
    public View view;

    public ImageView image_study, image_logo;

    public Guideline guideline_top_search, guideline_top_holder;

    /**
     * Becomes true on the first keystroke and is reset with each new view, so the logo animation
     * and guideline move run once per view.
     */
    public boolean is_hide_icons = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dicDatabaseManager = new DicDatabaseManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dictionary, container, false);
        is_hide_icons = false;

        searchBar = view.findViewById(R.id.searchBar);

        guideline_top_search = view.findViewById(R.id.guideline_top_search);
        guideline_top_holder = view.findViewById(R.id.guideline_top_holder);

        start_message = view.findViewById(R.id.start_message);
        loading_search = view.findViewById(R.id.loading_search);

        image_study = view.findViewById(R.id.image_study);
        image_logo = view.findViewById(R.id.image_logo);

        loading_search.setVisibility(View.GONE);

        // Enable search bar
        searchBar.setHint("Search Word ...");
        searchBar.setSpeechMode(false);
        searchBar.setOnSearchActionListener(this);

        //enable searchbar callbacks
        searchBar.setOnSearchActionListener(this);

        searchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // on first input move the logos away and lift the search bar to the top
                if (!is_hide_icons) {
                    is_hide_icons = true;
                    // translationY is in pixels, so the logo moves 300 down and the study image
                    // 700 up from their laid-out positions.
                    image_logo.animate().translationY(300);
                    image_study.animate().translationY(-700);

                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideline_top_holder.getLayoutParams();
                    // guideBegin is a pixel offset from the top of the parent: the holder
                    // guideline moves to 25 and the search guideline to 95, which lifts the bar.
                    params.guideBegin = 25;
                    guideline_top_holder.setLayoutParams(params);

                    params = (ConstraintLayout.LayoutParams) guideline_top_search.getLayoutParams();
                    params.guideBegin = 95;
                    guideline_top_search.setLayoutParams(params);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancels the search scheduled by the previous keystroke. A cancelled Timer cannot
                // schedule again, so afterTextChanged builds a new one.
                if (timer != null)
                    timer.cancel();
            }

            @Override
            public void afterTextChanged(Editable s) {


                // Text that trims to nothing, such as "  ", schedules no search and hides the
                // spinner.
                if (searchBar.getText().trim().toString().length() > 0) {
                    loading_search.setVisibility(View.VISIBLE);
                    // search only once typing has paused for a second
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the Timer's own thread one second after scheduling. It reads
                            // the bar's text at that moment, lowercased but not trimmed, so "Apple
                            // " is searched as "apple ".
                            dicDatabaseManager.SearchWord(searchBar.getText().toLowerCase(), DictionaryFragment.this);
                        }
                    }, 1 * 1000);
                } else {
                    loading_search.setVisibility(View.GONE);
                }

            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        timer = null;
    }


    @Override
    public void onPause() {
        super.onPause();

        dicDatabaseManager.close();
    }


    @Override
    public void OnWordListFinded(List<DicWord> words) {

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        CustomSuggestionsAdapter customSuggestionsAdapter = new CustomSuggestionsAdapter(inflater);
        // Removes entries in place from the list the callback received. Stepping i back after a
        // removal re-checks the element that shifted into slot i. Example with translations "a", "
        // ", "b": at i = 1 the blank is removed, i drops to 0, and the next pass at i = 1 sees
        // "b".
        for (int i = 0; i < words.size(); i++) {
            if (!(words.get(i).getTranslate().trim().length() > 0)) {
                //empty translate
                if (words.get(i).getTranslate().trim().equals("")) {
                    words.remove(i);
                    i--;
                }
            }
        }
        // The adapter gets the filtered list before the height is measured and before it is
        // attached to the bar.
        customSuggestionsAdapter.setSuggestions(words);
        // Measured before the new adapter is set, so the previous list's height is the starting
        // height of the animation.
        int lastSuggestionsHeight = searchBar.getListHeight(false);
        searchBar.setCustomSuggestionAdapter(customSuggestionsAdapter);
        // With results, the list is handed to the bar and its new height becomes the animation's
        // end. Without results, the list animates down to height 0.
        if (words.size() > 0) {
            ArrayList<DicWord> suggest = new ArrayList<>();
            // The words are copied into a new ArrayList, which is what the bar receives as its
            // last suggestions.
            suggest.addAll(words);
            searchBar.setLastSuggestions(suggest);

            int newSuggestionsHeight = searchBar.getListHeight(false);
            searchBar.animateSuggestions(lastSuggestionsHeight, newSuggestionsHeight);
        } else {
            searchBar.animateSuggestions(lastSuggestionsHeight, 0);
        }

        loading_search.setVisibility(View.GONE);

    }

    @Override
    public void onSearchFailed(String error) {
        // Both steps are posted with runOnUiThread so the toast and spinner change run on the main
        // thread. The error text passed in is not shown; a fixed long toast is.
        getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), " نیاز به اتصال اینترنت دارد", Toast.LENGTH_LONG).show());
        // hides the search spinner
        getActivity().runOnUiThread(new StoryFragmentRunnable(this));

    }

    @Override
    public void onSearchStateChanged(boolean enabled) {
        // An open search bar hides the start message and a closed one shows it; in both cases any
        // spinner left from a pending search is hidden.
        if (enabled) {
            start_message.setVisibility(View.GONE);
        } else {
            start_message.setVisibility(View.VISIBLE);
        }
        loading_search.setVisibility(View.GONE);
    }

    /**
     * Shows each word's origin as the title and its translation as the subtitle. Tapping a row
     * opens the word in BottomSheetDialogDictionary.
     */
    public class CustomSuggestionsAdapter extends SuggestionsAdapter {

        public View view;
        /**
         * The enclosing fragment instance, the same object as DictionaryFragment.this.
         */
        public DictionaryFragment dictionaryFragment = DictionaryFragment.this;

        public CustomSuggestionsAdapter(LayoutInflater inflater) {
            super(inflater);
        }

        @Override
        public void onBindSuggestionHolder(Object suggestion, RecyclerView.ViewHolder holder, int position) {
            DicWord item = (DicWord) suggestion;

            SuggestionHolder suggestionHolder = (SuggestionHolder) holder;
            suggestionHolder.title.setText(item.getOrigin().trim());
            suggestionHolder.subtitle.setText(item.getTranslate().trim());

            suggestionHolder.itemView.setOnClickListener(new BaseFragmentClickListener(this, item));
        }

        @Override
        public int getSingleViewHeight() {
            // Every row reports the same height of 500 to the suggestions library.
            return 500;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // inflater is the one passed to the constructor and kept by SuggestionsAdapter. The
            // view field only holds the most recently inflated row.
            view = inflater.inflate(R.layout.item_custom_suggestion, parent, false);
            return new SuggestionHolder(view);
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
                    // Replaces the shown list with the filtered one and redraws every row.
                    suggestions = (ArrayList) results.values;
                    notifyDataSetChanged();
                }
            };
        }
    }
}
