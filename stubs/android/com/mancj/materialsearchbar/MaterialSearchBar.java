// Stand-in for MaterialSearchBar (com.mancj.materialsearchbar), which no registry here serves: a
// one-line search field over a list of the custom adapter's suggestions. It passes text changes to
// the added watchers and to the adapter's filter, tells its OnSearchActionListener when the field
// opens (gains focus) or closes and when the keyboard's search action is pressed, and animates the
// list's height.
package com.mancj.materialsearchbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mancj.materialsearchbar.adapter.SuggestionsAdapter;

import java.util.List;

public class MaterialSearchBar extends LinearLayout {

    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        default void onSearchConfirmed(CharSequence text) {
        }
    }

    private final EditText searchEdit;
    private final RecyclerView suggestionsList;
    private SuggestionsAdapter adapter;
    private OnSearchActionListener onSearchActionListener;

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(searchEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        suggestionsList = new RecyclerView(context);
        suggestionsList.setLayoutManager(new LinearLayoutManager(context));
        suggestionsList.setVisibility(GONE);
        addView(suggestionsList, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        searchEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (onSearchActionListener != null) {
                onSearchActionListener.onSearchStateChanged(hasFocus);
            }
        });
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH && onSearchActionListener != null) {
                onSearchActionListener.onSearchConfirmed(getText());
                return true;
            }
            return false;
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (adapter != null) {
                    adapter.getFilter().filter(s.toString());
                }
            }
        });
    }

    public void setHint(CharSequence hint) {
        searchEdit.setHint(hint);
    }

    public void setSpeechMode(boolean speechMode) {
        // This stand-in has no speech button.
    }

    public void setOnSearchActionListener(OnSearchActionListener listener) {
        onSearchActionListener = listener;
    }

    public void addTextChangeListener(TextWatcher watcher) {
        searchEdit.addTextChangedListener(watcher);
    }

    public String getText() {
        return searchEdit.getText().toString();
    }

    public void setText(String text) {
        searchEdit.setText(text);
        searchEdit.setSelection(text.length());
    }

    public void setCustomSuggestionAdapter(SuggestionsAdapter suggestionsAdapter) {
        adapter = suggestionsAdapter;
        suggestionsList.setAdapter(suggestionsAdapter);
    }

    public void setLastSuggestions(List suggestions) {
        if (adapter != null) {
            adapter.setSuggestions(suggestions);
        }
    }

    /** Height in pixels the list needs for its suggestions, or for one fewer when isSubtraction. */
    public int getListHeight(boolean isSubtraction) {
        if (adapter == null) {
            return 0;
        }
        int count = adapter.getItemCount() - (isSubtraction ? 1 : 0);
        return Math.max(count, 0) * adapter.getSingleViewHeight();
    }

    /** Animates the list from one height to another, no taller than the room below the field. */
    public void animateSuggestions(int from, int to) {
        int room = ((View) getParent()).getHeight() - getTop() - searchEdit.getHeight();
        ValueAnimator animator = room > 0 ? ValueAnimator.ofInt(Math.min(from, room), Math.min(to, room)) : ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = suggestionsList.getLayoutParams();
            params.height = (Integer) animation.getAnimatedValue();
            suggestionsList.setLayoutParams(params);
            suggestionsList.setVisibility(params.height > 0 ? VISIBLE : GONE);
        });
        animator.start();
    }
}
