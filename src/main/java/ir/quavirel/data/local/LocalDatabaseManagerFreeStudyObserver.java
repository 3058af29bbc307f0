/*
 * Fills a ShowFreeStudyActivity once a FreeStudy record arrives. The record is stored on the
 * activity, and its JSON text is turned into Paragraph objects that are appended to the activity's
 * list. Sound files are downloaded when the local folder does not match, and the RecyclerView is
 * wired to a FreeStudyParagraphAdapter that shares that list. The callback passed in must be a
 * ShowFreeStudyActivity, since both handlers cast it.
 */
package ir.quavirel.data.local;

import android.content.Context;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.dmoral.toasty.Toasty;

import io.reactivex.observers.DisposableSingleObserver;

import ir.quavirel.activity.freestudy.FreeStudyParagraphAdapter;
import ir.quavirel.activity.freestudy.ShowFreeStudyActivity;
import ir.quavirel.data.model.FreeStudy;
import ir.quavirel.data.model.Paragraph;

import java.io.File;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

public class LocalDatabaseManagerFreeStudyObserver extends DisposableSingleObserver {
    /**
     * Held only to be cast to ShowFreeStudyActivity; any other GetFreeStudy implementation makes
     * both handlers throw ClassCastException.
     */
    public final LocalDatabaseCallback.GetFreeStudy databaseCallback;

    public LocalDatabaseManagerFreeStudyObserver(LocalDatabaseManager localDatabaseManager, LocalDatabaseCallback.GetFreeStudy getFreeStudy) {
        this.databaseCallback = getFreeStudy;
    }

    public void onSuccess(Object story) {
        FreeStudy freeStudy = (FreeStudy) story;
        ShowFreeStudyActivity activity = (ShowFreeStudyActivity) this.databaseCallback;
        activity.freeStudy = freeStudy;
        try {
            // getJsondata must hold a JSON array of objects, each with original, translate and
            // sound keys; a missing key throws JSONException and ends the loop, so paragraphs
            // parsed before it stay in the list and later ones are dropped.
            JSONArray array = new JSONArray(activity.freeStudy.getJsondata());
            for (int i = 0; i < array.length(); i++) {
                Paragraph paragraph = new Paragraph();
                paragraph.setOriginal(array.getJSONObject(i).get("original").toString());
                paragraph.setTranslate(array.getJSONObject(i).get("translate").toString());
                paragraph.setSound(array.getJSONObject(i).get("sound").toString());
                // image is optional, so it is read only when present and left unset otherwise.
                if (array.getJSONObject(i).has("image")) {
                    paragraph.setImage(array.getJSONObject(i).get("image").toString());
                }
                // Paragraphs are appended rather than replacing the list, so anything already in
                // activity.paragraphs stays ahead of them.
                activity.paragraphs.add(paragraph);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        File dir = activity.getDir("freeStudies", Context.MODE_PRIVATE);
        // Each study's sounds live in a folder named after its id, inside the private directory
        // returned by getDir for freeStudies; for example, id 12 gives a folder named 12.
        File file = new File(dir, "" + activity.freeStudy.getId());
        File[] files = file.listFiles();
        // Download the sounds unless a complete local copy already exists
        if (!(file.exists() && files.length == activity.paragraphs.size())) {
            activity.DownloadSound();
        }
        activity.freeStudyTitle.setText(activity.freeStudy.getTitle());
        activity.recyclerView.setItemAnimator(new DefaultItemAnimator());
        activity.recyclerView.setHasFixedSize(true);
        activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        RecyclerView.LayoutManager layoutManager = activity.recyclerView.getLayoutManager();
        Objects.requireNonNull(layoutManager);
        layoutManager.onRestoreInstanceState(activity.recyclerView.getLayoutManager().onSaveInstanceState());
        activity.recyclerView.setNestedScrollingEnabled(true);
        FreeStudyParagraphAdapter adapter = new FreeStudyParagraphAdapter(activity, activity.freeStudiesFolder,
                activity.mediaPlayer, activity.freeStudy, activity.coordinatorLayout);
        // The adapter shares the activity's list object, so later changes to activity.paragraphs
        // show through it.
        adapter.paraghraphs = activity.paragraphs;
        adapter.notifyDataSetChanged();
        // Stable ids must be set before setAdapter, because RecyclerView.Adapter rejects this call
        // once it has registered observers.
        adapter.setHasStableIds(true);
        activity.recyclerView.setAdapter(adapter);
    }

    /**
     * The callback is null-checked, and the error is shown instead of an empty screen.
     */
    public void onError(Throwable th) {
        Objects.requireNonNull(this.databaseCallback);
        Toasty.error((ShowFreeStudyActivity) this.databaseCallback, "خطایی رخ داده است،\u200c لطفا دوباره تلاش کنید.").show();
    }
}
