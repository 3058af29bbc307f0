/*
 * Shows the stored advertisements for the current language in a RecyclerView. onCreateView
 * inflates the layout and runs a Room query on the IO scheduler. The resulting list is handed, on
 * the main thread, to an observer that gets this fragment as its AdvertisementPage callback.
 * AdAdapter binds each advertisement to a row, shows a new badge for unvisited items and attaches
 * an AdAdapterClickListener that marks the item read and opens its dialog.
 */
package ir.quavirel.fragment.advertisement;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.data.local.AdvertisementListCallable;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.LocalDatabaseCallback;
import ir.quavirel.data.local.LocalDatabaseManager;
import ir.quavirel.data.local.LocalDatabaseManagerAdvertisementsObserver;
import ir.quavirel.data.local.MainDoa;
import ir.quavirel.data.local.MainDoa_Impl;
import ir.quavirel.data.model.Advertisement;
import ir.quavirel.util.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementFragment extends BaseFragment implements LocalDatabaseCallback.AdvertisementPage {

    public View view;
    public RecyclerView recycler_view_advertisement;
    public LinearLayout empty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_advertisement, container, false);

        setUpBtnBack(view);

        recycler_view_advertisement = view.findViewById(R.id.recycler_view_advertisement);
        empty = view.findViewById(R.id.empty);

        // load the advertisements of the current language, newest first
        LocalDatabaseManager localDatabaseManager = App.localDatabaseManager;
        MainDoa mainDoa = LocalDatabase.getInstance(localDatabaseManager.context).maindoa();
        // If no language was ever stored, getInt returns 0, and the query then matches rows whose
        // lang_id is 0.
        int langId = App.prefManager.getInt("CurrentLangId");
        MainDoa_Impl mainDoaImpl = (MainDoa_Impl) mainDoa;
        // The second argument is the number of bind parameters, and it must match the single
        // placeholder in the SQL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM advertisement where lang_id =? order by id DESC",
                1);
        // Bind indices start at 1, so index 1 fills the only placeholder.
        query.bindLong(1, langId);
        // The callable runs on the IO scheduler, and the observer is called on the main thread,
        // where views may be updated.
        RxRoom.createSingle(new AdvertisementListCallable(mainDoaImpl, query))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LocalDatabaseManagerAdvertisementsObserver(localDatabaseManager, this));

        return view;
    }

    /**
     * As an inner class, the adapter captures AdvertisementFragment.this in outer.
     */
    public class AdAdapter extends RecyclerView.Adapter<AdAdapter.ViewHolder> {

        public List<Advertisement> mData = new ArrayList<>();
        public Context context;

        // enclosing fragment, used by the row click listener to show the dialog
        public final AdvertisementFragment outer = AdvertisementFragment.this;

        public AdAdapter(Context context, List<Advertisement> data) {
            this.context = context;
            // The passed list replaces the empty default and is kept by reference, not copied.
            this.mData = data;
        }

        @Override
        public int getItemCount() {
            // get the size of the data
            return mData.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // get each item at position
            Advertisement item = mData.get(position);

            holder.title.setText(item.getTitle());
            holder.des.setText(item.getBody());
            holder.date_message.setText(item.getCreate_at());

            // Both branches set the badge because a recycled holder keeps whatever visibility it
            // had for its previous item.
            if (item.getIs_visited() == 0) {
                holder.new_message.setVisibility(View.VISIBLE);
            } else {
                holder.new_message.setVisibility(View.INVISIBLE);
            }

            // A new listener is created on every bind and captures this position and holder.
            holder.itemView.setOnClickListener(new AdAdapterClickListener(this, item, holder, position));


        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView adds the row itself, while passing parent
            // still applies its layout params.
            View row = LayoutInflater.from(context).inflate(R.layout.recycler_view_advertiesment_row, parent, false);
            return new ViewHolder(row);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public TextView des;
            public TextView new_message;
            public TextView date_message;

            /**
             * The row's views are looked up once here so every later bind can reuse them.
             */
            public ViewHolder(View itemView) {
                super(itemView);

                title = itemView.findViewById(R.id.title_adver);
                des = itemView.findViewById(R.id.des_adver);
                new_message = itemView.findViewById(R.id.new_message);
                date_message = itemView.findViewById(R.id.date_message);
            }
        }
    }

}
