/*
 * Shows free study categories, then the studies of the one picked. onCreateView inflates the
 * layout, wires the back button and request state, prepares both lists and calls
 * LoadDataFromDatabase. That call posts FreeStudyFragmentRunnable with action 0, which reads the
 * categories for the current language. OnCategorySelected hides both lists, fades the study list
 * in and filters freeStudyAdapter by category id, so the adapter must already be set by then.
 */
package ir.quavirel.fragment.freeStudy;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import ir.quavirel.R;
import ir.quavirel.activity.MainActivityClickListener;
import ir.quavirel.data.api.ApiCallBack;
import ir.quavirel.data.local.LocalDatabaseCallback;
import ir.quavirel.data.model.FreeStudy;
import ir.quavirel.data.model.FreeStudyCategory;
import ir.quavirel.fragment.story.StoryFragmentCallable;
import ir.quavirel.util.base.BaseFragment;
import ir.quavirel.util.listener.CategorySelectListener;

import java.util.List;

public class FreeStudyFragment extends BaseFragment implements ApiCallBack.FreeStudyPage, LocalDatabaseCallback.FreeStudyPage, CategorySelectListener {

    /**
     * Starts true and turns false once a category is picked.
     */
    public boolean is_in_category_page = true;

    public boolean fetched_from_db = false;

    public RecyclerView recyclerViewFreeStudy;
    public RecyclerView recyclerViewFreeStudyCategory;
    public FreeStudyAdapter freeStudyAdapter;
    public List<FreeStudy> freeStudies;
    public List<FreeStudyCategory> freeStudyCategories = null;

    public View view;

    public FreeStudyFragment() {
        //Required
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_free_study, container, false);

        ImageView btn_back = view.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new MainActivityClickListener(this));

        SetUpRequestState(view, new StoryFragmentCallable(this));

        ImageView image_category_free_studies = view.findViewById(R.id.image_category_free_studies);

        recyclerViewFreeStudyCategory = view.findViewById(R.id.recycler_view_free_study_categories);
        // setHasFixedSize lets RecyclerView skip measuring the list's own size again when its
        // items change.
        recyclerViewFreeStudyCategory.setHasFixedSize(true);

        recyclerViewFreeStudy = view.findViewById(R.id.recycler_view_free_studies);
        recyclerViewFreeStudy.setHasFixedSize(true);

        LoadDataFromDatabase();


        return view;

    }

    public final void LoadDataFromDatabase() {
        // The Handler binds to the calling thread's looper, the main thread here, and runs the
        // load 100 ms later.
        new Handler().postDelayed(new FreeStudyFragmentRunnable(this, 0), 100L);

    }

    @Override
    public void OnCategorySelected(int Id, int Page, boolean IsChecked) {
        is_in_category_page = false;

        // Both lists are hidden, and the fade's start callback with action 1 then shows only the
        // study list.
        recyclerViewFreeStudy.setVisibility(View.GONE);
        recyclerViewFreeStudyCategory.setVisibility(View.GONE);

        YoYo.with(Techniques.FadeIn)
                .duration(700)
                .onStart(new FreeStudyFragmentFadeStartCallback(this, 1))
                .playOn(recyclerViewFreeStudy);

        // Filter.filter works asynchronously. The id goes as text, for example 3 as "3", is parsed
        // back and matched on a worker thread, and the rows change later on the main thread.
        new FreeStudyAdapterCategoryFilter(freeStudyAdapter).filter(String.valueOf(Id));
        recyclerViewFreeStudy.scrollToPosition(0);


    }


}
