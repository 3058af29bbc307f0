/*
 * Shows a list of grammar entries in a vertical RecyclerView and opens the entry the user taps.
 * onCreateView inflates the layout, sets up the back button and the request-state view, then
 * schedules the data load on a handler. Load errors arrive through Failed and go to ShowOnFail.
 * The inner adapter numbers each row from 1 and hides the arrow on type 1 rows. A tap on a type 1
 * row starts ShowGrammarContent with the entry's name and content, a tap on a type 2 row starts
 * ShowGrammarList with its id, and any other type does nothing.
 */
package ir.quavirel.fragment.grammar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.quavirel.R;
import ir.quavirel.activity.grammar.ShowGrammarContent;
import ir.quavirel.activity.grammar.ShowGrammarList;
import ir.quavirel.data.api.ApiCallBack;
import ir.quavirel.data.local.LocalDatabaseCallback;
import ir.quavirel.data.model.Grammar;
import ir.quavirel.fragment.story.StoryFragmentCallable;
import ir.quavirel.fragment.story.StoryFragmentRunnable;
import ir.quavirel.util.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class GrammarListFragment extends BaseFragment implements ApiCallBack.GrammarPage, LocalDatabaseCallback.GrammarsFrag {


    /**
     * Root of the inflated layout, replaced each time onCreateView runs.
     */
    public View view;

    public RecyclerView recyclerView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_grammar_list, container, false);

        setUpBtnBack(view);
        recyclerView = view.findViewById(R.id.recycler_view_grammar_list);

        // A RecyclerView with no layout manager lays out no rows, so this must be set before any
        // adapter can show data.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        SetUpRequestState(view, new StoryFragmentCallable(this));

        // Posted to the main looper so the load starts about 100 ms after the view is returned,
        // not during inflation: the local grammars, or the server's when there are none.
        new Handler().postDelayed(new StoryFragmentRunnable(this), 100);

        return view;
    }

    /**
     * ApiCallBack.GrammarPage callback: the error text goes unchanged to the base fragment's
     * failure display.
     */
    @Override
    public void Failed(String error) {
        ShowOnFail(error);
    }

    public class GrammarAdapter extends RecyclerView.Adapter<GrammarAdapter.ViewHolder> {
        public Context context;
        /**
         * The constructor replaces this empty list with the caller's list and keeps that same
         * reference, so a null list would make getItemCount throw.
         */
        public List<Grammar> mData = new ArrayList<>();


        public GrammarAdapter(Context context, List<Grammar> data) {
            this.context = context;
            this.mData = data;

        }


        @Override
        public int getItemCount() {
            return mData.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycler_view_grammar_row, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            Grammar grammar = mData.get(position);

            holder.grammar_title.setText(grammar.getName());
            // The expression is evaluated left to right, so the numbers are added before the
            // string is joined: position 0 gives 0 + 1 = 1, then "1".
            holder.index_row.setText(position + 1 + "");
            // The else branch is needed because holders are recycled: a row hidden for a type 1
            // entry must be shown again when the holder is reused for any other type.
            if (grammar.getType() == 1) {
                holder.icon_arrow.setVisibility(View.GONE);

            } else {
                holder.icon_arrow.setVisibility(View.VISIBLE);

            }


            // A new listener is set on every bind, so a recycled holder always acts on the grammar
            // now bound to it, not on an earlier one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Type 1 shows the grammar content, type 2 opens its sub-list
                    if (grammar.getType() == 1) {

                        // Raw list holding the name at index 0 and the content at index 1.
                        ArrayList info = new ArrayList();

                        info.add(grammar.getName());
                        info.add(grammar.getContent());

                        // getActivity is null once the fragment is detached; the tap is then
                        // ignored.
                        if (GrammarListFragment.this.getActivity() != null) {
                            Intent intent = new Intent(GrammarListFragment.this.getActivity(), ShowGrammarContent.class);
                            Bundle bundle = new Bundle();
                            // The list travels as a Serializable inside a nested Bundle, stored
                            // under the extra key "bundle".
                            bundle.putSerializable("data", info);
                            intent.putExtra("bundle", bundle);
                            GrammarListFragment.this.startActivity(intent);
                            // Called right after startActivity, so these enter and exit animations
                            // apply to this transition.
                            GrammarListFragment.this.getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                        }

                    } else if (grammar.getType() == 2) {

                        // Only the id is passed, as an int extra under "id".
                        int id = grammar.getId();
                        if (GrammarListFragment.this.getActivity() != null) {
                            Intent intent = new Intent(GrammarListFragment.this.getActivity(), ShowGrammarList.class);
                            intent.putExtra("id", id);
                            GrammarListFragment.this.startActivity(intent);
                            GrammarListFragment.this.getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                        }

                    }
                }
            });

        }

        /**
         * The three row views are looked up once, when the holder is created, not on every bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView grammar_title;
            public ImageView icon_arrow;
            public TextView index_row;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                grammar_title = itemView.findViewById(R.id.grammar_title);
                icon_arrow = itemView.findViewById(R.id.icon_arrow);
                index_row = itemView.findViewById(R.id.index_row);
            }
        }


    }


}
