/*
 * Lists the entries of one grammar section, picked by the int "id" extra, and opens
 * ShowGrammarContent for a tapped entry. onCreate attaches an empty GrammarAdapter to the
 * RecyclerView before starting the database read, whose result is delivered on the main thread to
 * LocalDatabaseManagerGrammarListObserver along with this activity. Every row's click listener
 * shares the activity's mLastClickTime, so the tap guard holds across rows, not per row.
 */
package ir.quavirel.activity.grammar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.data.local.GrammarListItemCallable;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.LocalDatabaseCallback;
import ir.quavirel.data.local.LocalDatabaseManager;
import ir.quavirel.data.local.LocalDatabaseManagerGrammarListObserver;
import ir.quavirel.data.local.MainDoa_Impl;
import ir.quavirel.data.model.GrammarList;
import ir.quavirel.util.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ShowGrammarList extends BaseActivity implements LocalDatabaseCallback.GrammarsList {
    public RecyclerView recyclerView;
    public GrammarAdapter grammarAdapter;
    /**
     * Section id bound into the query; 0 when the intent carries no "id" extra.
     */
    public int grammar_id;
    /**
     * Time of the last accepted tap in elapsedRealtime milliseconds; starting at 0 lets the first
     * tap through.
     */
    public long mLastClickTime = 0L;

    public ShowGrammarList() {
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_grammar_list);
        grammar_id = getIntent().getIntExtra("id",0);
        SetUpToolBar("محتوای گرامر");
        recyclerView = findViewById(R.id.recycler_view_grammar_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        grammarAdapter = new GrammarAdapter(ShowGrammarList.this);
        recyclerView.setAdapter(grammarAdapter);
        fetchGrammarLists();

    }

    // Loads the entries of this grammar section from the local database
    private void fetchGrammarLists() {
        LocalDatabaseManager localDatabaseManager = App.localDatabaseManager;
        // maindoa() must return a MainDoa_Impl or this cast throws ClassCastException.
        MainDoa_Impl mainDao = (MainDoa_Impl) LocalDatabase.getInstance(localDatabaseManager.context).maindoa();
        // The argument count 1 matches the single placeholder, and bindLong's index is one-based.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM grammarlists WHERE grammar_id = ?", 1);
        query.bindLong(1, grammar_id);
        // The query runs on the io scheduler and its result reaches LocalDatabaseManagerGrammarListObserver on the
        // main thread.
        RxRoom.createSingle(new GrammarListItemCallable(mainDao, query))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LocalDatabaseManagerGrammarListObserver(localDatabaseManager, this));
    }


    public class GrammarAdapter extends RecyclerView.Adapter<GrammarAdapter.ViewHolder> {
        public Context context;
        /**
         * Starts empty, so the list shows no rows until entries are put here.
         */
        public List<GrammarList> mData = new ArrayList<>();

        public GrammarAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            GrammarList list = mData.get(position);
            holder.grammar_title.setText(list.getName());
            // position + 1 is added before the string join, so position 0 shows "1" rather than
            // "01".
            holder.index_row.setText(position + 1 + "");
            holder.icon_arrow.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignore repeated taps within one second
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    // Example: with the last tap at 5000 ms, a tap at 5600 is dropped (600 <
                    // 1000), while one at 6200 passes and becomes the new mark.
                    mLastClickTime = SystemClock.elapsedRealtime();

                    // The order is a contract: ShowGrammarContent reads the name at index 0 and
                    // the content at index 1.
                    ArrayList<String> dataToPass = new ArrayList<>();
                    dataToPass.add(list.getName());
                    dataToPass.add(list.getContent());

                    Intent intent = new Intent(ShowGrammarList.this, ShowGrammarContent.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", dataToPass);
                    // The list rides in a nested Bundle under "bundle", which ShowGrammarContent
                    // reads with getBundleExtra.
                    intent.putExtra("bundle", bundle);
                    ShowGrammarList.this.startActivity(intent);
                    ShowGrammarList.this.overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            });


        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing parent supplies layout params, and false leaves attaching the row to
            // RecyclerView.
            View v = LayoutInflater.from(context).inflate(R.layout.recycler_view_grammar_row, parent, false);
            final ViewHolder holder = new ViewHolder(v);
            return holder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView grammar_title,index_row;
            public ImageView icon_arrow;
            /**
             * Looks up the three row views once per inflated row so binding avoids repeated
             * findViewById calls.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                grammar_title = itemView.findViewById(R.id.grammar_title);
                icon_arrow = itemView.findViewById(R.id.icon_arrow);
                index_row = itemView.findViewById(R.id.index_row);
            }
        }
    }
}
