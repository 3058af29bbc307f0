/*
 * Runs one of two steps for FreeStudyFragment, chosen by action. Action 0 queries
 * free_study_categories for the current language on the io scheduler. It delivers the list on the
 * main thread to LocalDatabaseManagerFreeStudyCategoriesObserver along with the fragment. Any
 * other action fades the category list in over 600 ms, and FreeStudyFragmentFadeStartCallback with
 * action 0 makes the list visible as the animation starts.
 */
package ir.quavirel.fragment.freeStudy;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.data.local.FreeStudyCategoryListCallable;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.LocalDatabaseManager;
import ir.quavirel.data.local.LocalDatabaseManagerFreeStudyCategoriesObserver;
import ir.quavirel.data.local.MainDoa;
import ir.quavirel.data.local.MainDoa_Impl;

// Action 0 loads the free study categories of the current language; any other value fades the category list in.
public final class FreeStudyFragmentRunnable implements Runnable {
  public final int action;
  public final FreeStudyFragment fragment;

  public FreeStudyFragmentRunnable(FreeStudyFragment fragment,
      int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    switch (this.action) {
      case 0: {
        FreeStudyFragment freeStudyFragment = this.fragment;
        LocalDatabaseManager localDatabaseManager = App.localDatabaseManager;
        MainDoa doa = LocalDatabase.getInstance(localDatabaseManager.context).maindoa();
        // The language id comes from preferences and is 0 when none was stored.
        int langId = App.prefManager.pref.getInt("CurrentLangId", 0);
        // FreeStudyCategoryListCallable takes the MainDoa_Impl type, hence the cast.
        MainDoa_Impl impl = (MainDoa_Impl) doa;
        // The argument count 1 matches the single ? placeholder, and bindLong counts parameters
        // from 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
            "SELECT * FROM free_study_categories where lang_id =?", 1);
        query.bindLong(1, langId);
        // The query runs on the io scheduler. LocalDatabaseManagerFreeStudyCategoriesObserver gets the result on the main
        // thread, together with the fragment.
        Single single = RxRoom.createSingle(new FreeStudyCategoryListCallable(impl, query)).subscribeOn(Schedulers.io());
        Scheduler scheduler = AndroidSchedulers.mainThread();
        LocalDatabaseManagerFreeStudyCategoriesObserver observer = new LocalDatabaseManagerFreeStudyCategoriesObserver(localDatabaseManager, freeStudyFragment);
        // Subscribing here starts the query; nothing runs before this call.
        single.observeOn(scheduler).subscribe(observer);
        return;
      }
      default: {
        FreeStudyFragment freeStudyFragment = this.fragment;
        // The list is set visible at animation start, so it appears as the fade begins.
        YoYo.with(Techniques.FadeIn).duration(600)
            .onStart(new FreeStudyFragmentFadeStartCallback(freeStudyFragment, 0))
            .playOn(freeStudyFragment.recyclerViewFreeStudyCategory);
        return;
      }
    }
  }
}
