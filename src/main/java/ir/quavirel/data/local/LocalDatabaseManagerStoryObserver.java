/*
 * Shows a story read from the local database in ShowStoryActivity. It parses the story's JSON
 * paragraph list into Paragraph objects. It starts a sound download unless the story's private
 * folder already holds one file per paragraph. It then sets up the title and the recycler view and
 * runs the activity's AsyncCaller. A read error shows an error toast instead.
 */
package ir.quavirel.data.local;

import android.content.Context;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import es.dmoral.toasty.Toasty;

import io.reactivex.observers.DisposableSingleObserver;

import ir.quavirel.activity.story.ShowStoryActivity;
import ir.quavirel.data.model.Paragraph;
import ir.quavirel.data.model.Story;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

public class LocalDatabaseManagerStoryObserver extends DisposableSingleObserver<Story> {
    public final LocalDatabaseCallback.GetStory databaseCallback;
    public LocalDatabaseManagerStoryObserver(LocalDatabaseManager manager,LocalDatabaseCallback.GetStory getStory){
        this.databaseCallback = getStory;
    }

    @Override
    public void onSuccess(Story story) {
        ShowStoryActivity activity = (ShowStoryActivity) databaseCallback;
        activity.story = story;
        try {
            // Each array element needs original, translate and sound keys. A missing key throws
            // JSONException, which ends the loop and keeps only the paragraphs parsed before it.
            JSONArray array = new JSONArray(activity.story.getJsondata());
            for (int i = 0; i < array.length(); i++) {
                Paragraph paragraph = new Paragraph();
                paragraph.setOriginal(array.getJSONObject(i).get("original").toString());
                paragraph.setTranslate(array.getJSONObject(i).get("translate").toString());
                paragraph.setSound(array.getJSONObject(i).get("sound").toString());
                activity.paragraphs.add(paragraph);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // one sound file per paragraph is expected in the story's folder
        File storyDir = new File(activity.getDir("stories", Context.MODE_PRIVATE), "" + activity.story.getId());
        File[] files = storyDir.listFiles();
        // For example, 5 paragraphs with 5 files skip the download, while 4 files or no folder
        // start it. When the folder is absent, exists() is false, so files.length (null then) is
        // never read.
        if (!(storyDir.exists() && files.length == activity.paragraphs.size())) {
            activity.DownloadSound();
        }
        // This setup runs whether or not a download was started, so the text shows while the
        // sounds load.
        activity.story_title.setText(activity.story.getTitle());
        activity.recyclerView.setItemAnimator(new DefaultItemAnimator());
        activity.recyclerView.setHasFixedSize(true);
        activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        activity.recyclerViewState = activity.recyclerView.getLayoutManager().onSaveInstanceState();
        activity.recyclerView.getLayoutManager().onRestoreInstanceState(activity.recyclerViewState);
        activity.recyclerView.setNestedScrollingEnabled(true);
        activity.new AsyncCaller().execute();
    }

    @Override
    public void onError(Throwable e) {
        // the story can't be shown; say so instead of leaving an empty screen
        Toasty.error((ShowStoryActivity) databaseCallback, "خطایی رخ داده است،\u200c لطفا دوباره تلاش کنید.").show();
    }
}
