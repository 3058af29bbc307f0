/*
 * Binds free study items to RecyclerView rows that show a title, a Glide-loaded image and a
 * visited mark. Rows come from FilteredData, while mData keeps the full list that
 * FreeStudyAdapterCategoryFilter narrows into FilteredData. A tap opens ShowFreeStudyActivity,
 * records a visit and shows the mark at once. Each bind also looks the mark up again through
 * FreeStudyAdapterVisitObserver, which keeps that lookup's Disposable in the holder so the next
 * bind can cancel it.
 */
package ir.quavirel.fragment.freeStudy;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.activity.freestudy.ShowFreeStudyActivity;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.model.FreeStudy;
import ir.quavirel.data.model.VisitModel;

import java.util.ArrayList;
import java.util.List;

public class FreeStudyAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<FreeStudy> mData = new ArrayList<>();
    /**
     * Rows are drawn from this list, not from mData. It holds every study until the category
     * filter narrows it.
     */
    public List<FreeStudy> FilteredData;

    /**
     * Both fields refer to the same list until a filter runs. The filter then gives FilteredData a
     * new list and leaves mData whole, so every later filter starts from all studies.
     */
    public FreeStudyAdapter(Context context, List<FreeStudy> list) {
        this.context = context;
        this.mData = list;
        this.FilteredData = list;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.recycler_view_story_row, parent, false);
        return new FreeStudyAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        // The position indexes FilteredData, the same list getItemCount counts, so it stays in
        // range after a filter swaps the list.
        final FreeStudy data = FilteredData.get(position);
        viewHolder.story_title.setText(data.getTitle());

        // The image path ends with a folder named by the study id, then the image name. For
        // example, id 7 with image a.jpg gives .../7/a.jpg.
        String image_address = "https://files.example/files/free_study/" + data.getId() + "/" + data.getImage();

        Glide.with(context)
                .load(image_address)
                .placeholder(R.drawable.logo_placeholder_wide)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(viewHolder.story_image);

        // The listener captures this bind's item, and every bind sets a new listener, so a reused
        // holder opens the item it shows now.
        viewHolder.itemView.setOnClickListener(v -> {

            Intent intent = new Intent(context, ShowFreeStudyActivity.class);
            intent.putExtra("free_study_id", data.getId());
            intent.putExtra("free_study_image_name", data.getImage());
            context.startActivity(intent);
            // This type string must match the one the lookup below passes, or the mark would not
            // appear on later binds.
            App.localDatabaseManager.insertVisitModel(new VisitModel(data.getId(), "freeStudy"));
            viewHolder.icon_visited.setVisibility(View.VISIBLE);

        });


        // Every bind looks the visit up again, because a reused holder may still show the mark of
        // its previous item. The query runs on the io scheduler and the icon is set on the main
        // thread. The holder's earlier lookup, for the item it showed before, is disposed first.
        if (viewHolder.visitQuery != null) viewHolder.visitQuery.dispose();
        LocalDatabase.getInstance(context).maindoa().getVisitModelByItem(data.getId(), "freeStudy")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FreeStudyAdapterVisitObserver(this, viewHolder));

    }

    @Override
    public int getItemCount() {
        return FilteredData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        public TextView story_title;
        public ImageView story_image;
        public RelativeLayout icon_visited;
        public Disposable visitQuery;

        public ViewHolder(View itemView) {
            super(itemView);
            story_title = itemView.findViewById(R.id.story_title);
            story_image = itemView.findViewById(R.id.story_image);
            icon_visited = itemView.findViewById(R.id.icon_visited);
        }
    }
}
