/*
 * Handles a tap on either a free study row or a story row, chosen by the constructor that built
 * the listener: action 0 for free studies, 1 for stories. Owner, item and holder are kept as
 * Object and cast back in onClick according to action. Each branch starts the detail activity with
 * the item's id and image name as extras, stores a VisitModel tagged with its type, and shows the
 * holder's visited mark.
 */
package ir.quavirel.fragment.freeStudy;

import android.content.Intent;
import android.view.View;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.activity.freestudy.ShowFreeStudyActivity;
import ir.quavirel.activity.story.ShowStoryActivity;
import ir.quavirel.data.model.FreeStudy;
import ir.quavirel.data.model.Story;
import ir.quavirel.data.model.VisitModel;
import ir.quavirel.fragment.story.StoryFragment;

// Row click handler shared by free study rows (action 0) and story rows (action 1).
public final class FreeStudyAdapterRowClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;
    public final Object item;
    public final Object viewHolder;

    public FreeStudyAdapterRowClickListener(FreeStudyAdapter adapter, FreeStudy study,
            FreeStudyAdapter.ViewHolder holder) {
        this.action = 0;
        this.owner = adapter;
        this.item = study;
        this.viewHolder = holder;
    }

    public FreeStudyAdapterRowClickListener(StoryFragment.StoryAdapter adapter, Story story,
            StoryFragment.StoryAdapter.ViewHolder holder) {
        this.action = 1;
        this.owner = adapter;
        this.item = story;
        this.viewHolder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Any action other than 0 is treated as a story. Each constructor pairs its action with
        // matching field types, so the casts below hold.
        switch (this.action) {
            case 0: {
                FreeStudyAdapter adapter = (FreeStudyAdapter) this.owner;
                FreeStudy study = (FreeStudy) this.item;
                FreeStudyAdapter.ViewHolder holder = (FreeStudyAdapter.ViewHolder) this.viewHolder;
                Intent intent = new Intent(adapter.context, ShowFreeStudyActivity.class);
                intent.putExtra("free_study_id", study.getId());
                intent.putExtra("free_study_image_name", study.getImage());
                adapter.context.startActivity(intent);
                App.localDatabaseManager.insertVisitModel(new VisitModel(study.getId(), "freeStudy"));
                holder.icon_visited.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                StoryFragment.StoryAdapter adapter = (StoryFragment.StoryAdapter) this.owner;
                Story story = (Story) this.item;
                StoryFragment.StoryAdapter.ViewHolder holder = (StoryFragment.StoryAdapter.ViewHolder) this.viewHolder;
                // Story rows start through the fragment held in outer rather than through a stored
                // Context.
                Intent intent = new Intent(adapter.outer.getActivity(), ShowStoryActivity.class);
                intent.putExtra("story_id", story.getId());
                intent.putExtra("story_image_name", story.getImage());
                adapter.outer.startActivity(intent);
                // The transition override is called right after startActivity so the enter and
                // exit animations apply to this launch.
                adapter.outer.getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                // The tag "story" differs from "freeStudy", so a story and a free study with the
                // same id keep separate visit records.
                App.localDatabaseManager.insertVisitModel(new VisitModel(story.getId(), "story"));
                holder.icon_visited.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
