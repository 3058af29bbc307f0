/*
 * Shows the stories in a vertical RecyclerView, each row with a title, a cover image and a visited
 * badge. Stories come from two sources that feed the same display. The API result arrives through
 * UpdateStoryPage and the local database result through DisplayStories. Each replaces the adapter,
 * so whichever answers last stays on screen. onCreateView must run first, because both callbacks
 * use the recyclerView it assigns; each bound row gets a click listener and an asynchronous visit
 * lookup that sets its badge.
 */
package ir.quavirel.fragment.story;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.data.api.ApiCallBack;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.LocalDatabaseCallback;
import ir.quavirel.data.model.Story;
import ir.quavirel.data.model.VisitModel;
import ir.quavirel.fragment.freeStudy.FreeStudyAdapterRowClickListener;
import ir.quavirel.util.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class StoryFragment extends BaseFragment implements ApiCallBack.StoryPage, LocalDatabaseCallback.StoriesFrag {

    public View view;
    public RecyclerView recyclerView;

    public StoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_story, container, false);
        setUpBtnBack(view);

        recyclerView = view.findViewById(R.id.recycler_view_story);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The lambda asks the API for the list with this fragment as callback, and
        // SetUpRequestState decides when it runs. It returns null; no result is carried.
        SetUpRequestState(view, () -> {
            App.apiManager.getStoriesList(StoryFragment.this);
            return null;
        });

        // The local read is posted 100 ms later on the thread that created this Handler rather
        // than run inline, so it starts only after onCreateView has returned the view.
        Handler handler = new Handler();
        handler.postDelayed(() -> App.localDatabaseManager.GetStories(StoryFragment.this), 100);

        return view;
    }

    @Override
    public void UpdateStoryPage(List<Story> stories) {

        HideLoading();

        StoryFragment.StoryAdapter adapter = new StoryFragment.StoryAdapter(getActivity(), stories);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void Failed(String error) {
        ShowOnFail(error);
    }

    @Override
    public void DisplayStories(List<Story> stories) {

        HideLoading();

        StoryFragment.StoryAdapter adapter = new StoryFragment.StoryAdapter(getActivity(), stories);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public class StoryAdapter extends RecyclerView.Adapter<StoryFragment.StoryAdapter.ViewHolder> {

        /**
         * The constructor replaces this with the given list, kept by reference within this code. A
         * null list makes getItemCount throw.
         */
        public List<Story> mData = new ArrayList<>();
        public Context context;
        public final StoryFragment outer = StoryFragment.this;

        public StoryAdapter(Context context, List<Story> data) {
            this.context = context;
            this.mData = data;
        }

        @Override
        public StoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycler_view_story_row, parent, false);
            return new StoryAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final StoryAdapter.ViewHolder holder, final int position) {

            final Story story = mData.get(position);
            holder.story_title.setText(story.getTitle());

            // Glide is tied to the fragment's activity, and the address is built from the story id
            // and image name. The placeholder shows until the load finishes, and the ALL disk
            // cache strategy keeps both the source and the cropped image.
            Glide.with(getActivity())
                    .load("https://media.example/files/story/" + story.getId() + "/" + story.getImage())
                    .placeholder(R.drawable.logo_placeholder_wide)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(holder.story_image);

            // The listener captures the story of this bind, and a later bind of the same holder
            // replaces it. It sends the extras ShowStoryActivity reads and records the visit.
            holder.itemView.setOnClickListener(new FreeStudyAdapterRowClickListener(this, story, holder));

            // Show the visited badge only when a visit record exists for this story
            LocalDatabase.getInstance(context)
                    .maindoa()
                    .getVisitModelByItem(story.getId(), "story")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<VisitModel>() {
                        // The Disposable is not kept, so a lookup is not cancelled when its row is
                        // recycled; the position checks below are what guard the holder.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        // A late result for a holder since rebound to another story is dropped.
                        @Override
                        public void onSuccess(VisitModel visitModel) {
                            if (holder.getAdapterPosition() == position) {
                                holder.icon_visited.setVisibility(View.VISIBLE);
                            }
                        }

                        // A failed lookup hides the badge, which also clears a badge a recycled
                        // holder kept from its previous story; success only ever shows it.
                        @Override
                        public void onError(Throwable e) {
                            if (holder.getAdapterPosition() == position) {
                                holder.icon_visited.setVisibility(View.GONE);
                            }
                        }
                    });

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * Holds the three row views, looked up once per inflated row, so binding does no view
         * lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView story_title;
            public ImageView story_image;
            public RelativeLayout icon_visited;

            public ViewHolder(View itemView) {
                super(itemView);
                story_title = itemView.findViewById(R.id.story_title);
                story_image = itemView.findViewById(R.id.story_image);

                icon_visited = itemView.findViewById(R.id.icon_visited);
            }
        }

    }

}
