/*
 * Wraps a Room DAO (MainDoa), fetched again from LocalDatabase.getInstance(context) on every call,
 * behind callback-style methods for the app's screens. Most reads are Rx Singles that hand rows to
 * a callback, but the story, grammar and home-page reads cast their callback to a concrete
 * fragment and drive its views themselves. When stories or grammars are missing locally, the API
 * is tried if the device is online, otherwise the fragment's offline view is shown. Writes either
 * go through Completable.fromAction on the io scheduler with the Disposable registered in
 * DisposableManager, or reach into MainDoa_Impl's database, insertion adapters and pooled queries
 * directly inside explicit transactions. The current language comes from the "CurrentLangId"
 * preference, with 0 when it is unset.
 */
package ir.quavirel.data.local;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.data.api.DisposableManager;
import ir.quavirel.data.model.Advertisement;
import ir.quavirel.data.model.DailySentence;
import ir.quavirel.data.model.Dic;
import ir.quavirel.data.model.Grammar;
import ir.quavirel.data.model.GrammarList;
import ir.quavirel.data.model.PackageContent;
import ir.quavirel.data.model.Story;
import ir.quavirel.data.model.Transaction;
import ir.quavirel.data.model.Version;
import ir.quavirel.data.model.VisitModel;
import ir.quavirel.fragment.grammar.GrammarListFragment;
import ir.quavirel.fragment.home.HomeFragment;
import ir.quavirel.fragment.story.StoryFragment;
import ir.quavirel.util.Methods;
import ir.quavirel.util.MethodsAction;

import java.util.List;

import ru.nikartm.support.ImageBadgeView;

/**
 * Room-backed data access for packages, dictionaries, languages, stories, grammars and sentences.
 * Results come back on the main thread. Only getDictionaryByLangIdFromLocal, AddTransaction,
 * insertAdvertisements and insertTransactions block and run on the calling thread.
 */
public class LocalDatabaseManager {
    /**
     * Public so helper classes such as LocalDatabaseManagerAction can reach the database through
     * owner.context.
     */
    public Context context;


    public LocalDatabaseManager(Context context) {
        this.context =  context;
    }


    /**
     * The callback tells "no rows" from a query error by the message: an empty list gives null,
     * while an error passes e.getMessage().
     */
    public void GetPackageContentByPackageId(int package_id, LocalDatabaseCallback.PackageContentPage callback)
    {

        MainDoa maindoa = LocalDatabase.getInstance(context).maindoa();
        maindoa.getPackageContentByPackageId(package_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<List<PackageContent>>() {
                    @Override
                    public void onSuccess(List<PackageContent> contentList) {

                        if (contentList.size()>0)
                        {
                            callback.SetPackageContentslist(contentList);
                        }
                        else
                        {
                            callback.PackageContentFailFetched(null);
                        }


                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        callback.PackageContentFailFetched(e.getMessage());
                    }
                });
    }
    /**
     * Runs in the background; errors are swallowed, so the caller never learns whether the
     * dictionaries were stored.
     */
    public void AddDics(List<Dic> dics)
    {
        Completable databaseAction = Completable.fromAction(() -> {

            LocalDatabase.getInstance(context).maindoa().InsertDics(dics);

        });
        databaseAction.subscribeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable lets DisposableManager cancel a pending
                        // insert together with the app's other subscriptions.
                        DisposableManager.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Returns null when no dictionary has this lang_id; for lang_id 3 the single placeholder is
     * bound to 3.
     */
    public Dic getDictionaryByLangIdFromLocal(int lang_id)
    {
        MainDoa_Impl impl = (MainDoa_Impl) LocalDatabase.getInstance(context).maindoa();
        // The argument count 1 must match the number of placeholders, and the pooled query has to
        // be released after use, which the finally block does.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM dics WHERE lang_id = ?", 1);
        query.bindLong(1, lang_id);
        impl.__db.assertNotSuspendingTransaction();
        Dic dic = null;
        // The cursor is read in place rather than copied and no cancellation signal is passed, so
        // the whole read happens on the calling thread.
        Cursor cursor = DBUtil.query(impl.__db, query, false, null);
        try {
            // getColumnIndexOrThrow throws if a column is missing; the finally block still closes
            // the cursor and releases the query.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int fileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file");
            int dbnameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dbname");
            int langIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lang_id");
            // only the first matching dictionary is returned
            if (cursor.moveToFirst()) {
                dic = new Dic();
                // Only id keeps NULL as null; lang_id is read with getInt, so a NULL there becomes
                // 0.
                dic.setId(cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex)));
                dic.setFile(cursor.getString(fileIndex));
                dic.setDbname(cursor.getString(dbnameIndex));
                dic.setLang_id(cursor.getInt(langIdIndex));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return dic;
    }

    /**
     * Fails when there are no languages or their query errors. Having no dictionaries, or a failed
     * dictionary query, is not a failure: the languages are returned with null dictionaries.
     */
    public void getLangDataFromLocal(LocalDatabaseCallback.SelectLang callback)
    {
        // The dictionaries are read only after the languages arrive (LocalDatabaseManagerLangsObserver).
        LocalDatabase.getInstance(context).maindoa().getLangs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LocalDatabaseManagerLangsObserver(this, callback));

    }
    /**
     * Synchronous single insert through the generated adapter; Room's beginTransaction refuses to
     * run on the main thread unless main-thread queries are allowed.
     */
    public void AddTransaction(Transaction transaction)
    {
        MainDoa_Impl impl = (MainDoa_Impl) LocalDatabase.getInstance(context).maindoa();
        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            impl.__insertionAdapterOfTransaction.insert(transaction);
            // Marking success before endTransaction commits the insert; if insert throws,
            // endTransaction rolls it back.
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
        }
    }

    /**
     * The callback must be a StoryFragment, because both outcomes cast it in order to reach its
     * views and activity.
     */
    public void GetStories(@NonNull LocalDatabaseCallback.StoriesFrag databaseCallback)
    {

        MainDoa maindoa = LocalDatabase.getInstance(context).maindoa();
        // Stories are filtered by the saved current language, so switching languages changes what
        // this returns.
        maindoa.getStoriesInLangId(App.prefManager.pref.getInt("CurrentLangId", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<List<Story>>() {
                    @Override
                    public void onSuccess(List<Story> storiesList) {

                        StoryFragment fragment = (StoryFragment) databaseCallback;
                        // With local rows the adapter is built here and the loading view is
                        // hidden.
                        if (storiesList.size()>0)
                        {
                            StoryFragment.StoryAdapter adapter = fragment.new StoryAdapter(fragment.getActivity(), storiesList);
                            fragment.recyclerView.setAdapter(adapter);
                            fragment.HideLoading();

                        }
                        else{
                            // An empty local table is filled from the server only when the device
                            // is online; otherwise the offline view is shown.
                            if (Methods.CheckInternetAccess(fragment.getActivity()))
                            {

                                App.apiManager.getStoriesList(fragment);


                            }else {

                                fragment.ShowOffline();
                            }


                        }


                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A query error only shows a short fixed message; the loading view is left
                        // as it is.
                        Toast.makeText(((StoryFragment)databaseCallback).getActivity(), "" + "خطایی در اجرای درخواست پیش آمده است.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The callback must be a GrammarListFragment; the flow matches GetStories: local rows, else
     * the API when online, else the offline view.
     */
    public void GetGrammars(@NonNull LocalDatabaseCallback.GrammarsFrag databaseCallback)
    {

        MainDoa maindoa = LocalDatabase.getInstance(context).maindoa();
        maindoa.getGrammarsInLangId(App.prefManager.pref.getInt("CurrentLangId", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<List<Grammar>>() {
                    @Override
                    public void onSuccess(List<Grammar> grammarsList) {
                        GrammarListFragment fragment = (GrammarListFragment) databaseCallback;
                        if (grammarsList.size()>0)
                        {
                            GrammarListFragment.GrammarAdapter adapter = fragment.new GrammarAdapter(fragment.getActivity(), grammarsList);
                            fragment.recyclerView.setAdapter(adapter);
                            fragment.HideLoading();

                        }
                        else{
                            if (Methods.CheckInternetAccess(fragment.getActivity()))
                            {

                                App.apiManager.getGrammarList(fragment);

                            }else {

                                fragment.ShowOffline();
                            }


                        }


                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        Toast.makeText(((GrammarListFragment)databaseCallback).getActivity(), "" + "خطایی در اجرای درخواست پیش آمده است.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void AddGrammarLists(List<GrammarList> grammarLists)
    {
        Completable databaseAction = Completable.fromAction(() -> {

            LocalDatabase.getInstance(context).maindoa().InsertGrammarLists(grammarLists);

        });
        // observeOn only affects where the empty onComplete and onError run; subscribeOn still
        // moves the insert itself onto io, wherever it sits in the chain.
        databaseAction.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        DisposableManager.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
    /**
     * For the error path the callback must be a HomeFragment.
     */
    public void getRandomSentence(@NonNull LocalDatabaseCallback.HomePage homePage)
    {

        // A Room Single with no matching row fails with EmptyResultSetException, so an empty table
        // ends in onError and hides the sentence section.
        LocalDatabase.getInstance(context).maindoa().getRandomSentence(App.prefManager.pref.getInt("CurrentLangId", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<DailySentence>() {
                    @Override
                    public void onSuccess(DailySentence dailySentence) {

                        if (dailySentence!=null)
                        {
                            // The sentence is cached in the static MainActivity.daily_sentence
                            // before the page is told, so other screens can read it.
                            MainActivity.daily_sentence = dailySentence;
                            homePage.SuccessGetDailySentence(dailySentence);
                        }

                    }
                    @Override
                    public void onError(@NonNull Throwable e) {


                        ((HomeFragment) homePage).constraint_sentence.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * On a query error the callback is never called, so the caller keeps whatever count it showed
     * before.
     */
    public void getAnsweredSupportRequestCount(Methods.OnCountBacked onCountBacked)
    {

        LocalDatabase.getInstance(context).maindoa().getAnsweredSupportRequestCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<Integer>() {
                    @Override
                    public void onSuccess(Integer count) {
                        onCountBacked.onCountFetched(count);
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    /**
     * Fire and forget on io: the caller gets no completion or error signal.
     */
    public void insertVisitModel(VisitModel model)
    {
        Completable databaseAction = Completable.fromAction(() -> {
            LocalDatabase.getInstance(context).maindoa().insertVisitModel(model);

        });
        databaseAction.subscribeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        DisposableManager.add(d);
                    }
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = e.getMessage();
                    }
                });

    }

    /**
     * Blocks the calling thread. Rows already stored are kept (OR IGNORE), so is_visited stays.
     */
    public void insertAdvertisements(List<Advertisement> advertisements)
    {
        // The number picks which list insert LocalDatabaseManagerListInsertAction performs (2
        // here, 0 for transactions); run() is called directly, so no scheduler is involved.
        new LocalDatabaseManagerListInsertAction(this, advertisements, 2).run();
    }

    /**
     * Blocks the calling thread; all rows are written in one transaction.
     */
    public void insertTransactions(List<Transaction> transactions)
    {
        new LocalDatabaseManagerListInsertAction(this, transactions, 0).run();
    }

    /**
     * Shows on the badge how many advertisements of the current language are not read yet.
     */
    public void getAdvertisementCount(ImageBadgeView imageBadgeView)
    {
        MainDoa_Impl impl = (MainDoa_Impl) LocalDatabase.getInstance(context).maindoa();
        // Two placeholders, so the argument count is 2; is_visited = 0 selects the rows not yet
        // marked as read.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM advertisement WHERE lang_id = ? AND is_visited = ?", 2);
        query.bindLong(1, App.prefManager.pref.getInt("CurrentLangId", 0));
        query.bindLong(2, 0);
        // There is no observeOn, so the badge observer is notified on an io thread.
        RxRoom.createSingle(new AdvertisementListCallable1(impl, query))
                .subscribeOn(Schedulers.io())
                .subscribe(new LocalDatabaseManagerAdvertisementBadgeObserver(this, imageBadgeView));
    }

    /**
     * Loads the stored purchases into MainActivity.user_transactions (LocalDatabaseManagerTransactionsObserver).
     */
    public void GetTransactions(LocalDatabaseCallback.TransactionLocal callback)
    {
        MainDoa_Impl impl = (MainDoa_Impl) LocalDatabase.getInstance(context).maindoa();
        // transaction is an SQL keyword, hence the backticks around the table name; the query
        // takes no arguments.
        RxRoom.createSingle(new TransactionListCallable(impl, RoomSQLiteQuery.acquire("SELECT * FROM `transaction`", 0)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LocalDatabaseManagerTransactionsObserver(this, callback));
    }

    /**
     * Stores the server's version record on the io scheduler; the caller gets no signal.
     */
    public void AddVersion(Version version)
    {
        // MethodsAction does the write; LocalDatabaseManagerVersionInsertObserver receives the
        // completion or the error.
        Completable.fromAction(new MethodsAction(this, version))
                .subscribeOn(Schedulers.io())
                .subscribe(new LocalDatabaseManagerVersionInsertObserver(this));
    }
}
