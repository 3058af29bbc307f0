/*
 * Packs eight callback shapes into one class: classId, set by the chosen constructor, selects
 * which branch the callbacks run, and receiver and argument hold that branch's two inputs. Id 0 is
 * the Play review request completion, used through onComplete. Ids 1 to 7 run through the RxJava
 * Action run method and write to the Room database through MainDoa_Impl's internals: one status
 * update, or inserts of support requests, support messages, a version or a visit. Every write
 * asserts it is not inside a suspending transaction and wraps the work in begin, set-successful
 * and end calls, so a throw rolls the write back.
 */
package ir.quavirel.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import io.reactivex.functions.Action;

import ir.quavirel.activity.support.message.SupportMessagesActivity;
import ir.quavirel.App;
import ir.quavirel.data.api.SendSupportMessageObserver;
import ir.quavirel.data.api.SendSupportRequestObserver;
import ir.quavirel.data.api.SupportMessagesCallback;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.LocalDatabaseManager;
import ir.quavirel.data.local.MainDoa;
import ir.quavirel.data.local.MainDoa_Impl;
import ir.quavirel.data.model.SupportMessage;
import ir.quavirel.data.model.SupportRequest;
import ir.quavirel.data.model.Version;
import ir.quavirel.data.model.VisitModel;

import java.util.List;
import java.util.Objects;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * The two interfaces share state. onComplete only makes sense for classId 0, and run covers the
 * other ids.
 */
public final class MethodsAction implements OnCompleteListener, Action {
    /**
     * Set only by the constructors: 0 review, 1 status update, 2 support requests from a response,
     * 3 support messages from a response, 4 one support request, 5 one support message, 6 version,
     * 7 visit.
     */
    public final int classId;
    /**
     * The object the branch acts on or reads its context from; its runtime type depends on
     * classId.
     */
    public final Object receiver;
    /**
     * The data the branch writes or uses; cast back in the branch, so a mismatched constructor
     * would fail there with ClassCastException.
     */
    public final Object argument;

    public MethodsAction(ReviewManager reviewManager, Activity activity) {
        this.classId = 0;
        this.receiver = reviewManager;
        this.argument = activity;
    }

    public MethodsAction(SupportMessagesActivity activity, String status) {
        this.classId = 1;
        this.receiver = activity;
        this.argument = status;
    }

    /**
     * A plain Callback selects id 2 (support requests), while a SupportMessagesCallback selects id
     * 3 (messages); overload resolution on the first argument's static type decides which.
     */
    public MethodsAction(Callback callback, Response response) {
        this.classId = 2;
        this.receiver = callback;
        this.argument = response;
    }

    public MethodsAction(SupportMessagesCallback callback, Response response) {
        this.classId = 3;
        this.receiver = callback;
        this.argument = response;
    }

    public MethodsAction(SendSupportRequestObserver callback, SupportRequest supportRequest) {
        this.classId = 4;
        this.receiver = callback;
        this.argument = supportRequest;
    }

    public MethodsAction(SendSupportMessageObserver callback, SupportMessage supportMessage) {
        this.classId = 5;
        this.receiver = callback;
        this.argument = supportMessage;
    }

    public MethodsAction(LocalDatabaseManager manager, Version versionModel) {
        this.classId = 6;
        this.receiver = manager;
        this.argument = versionModel;
    }

    public MethodsAction(LocalDatabaseManager manager, VisitModel visitModel) {
        this.classId = 7;
        this.receiver = manager;
        this.argument = visitModel;
    }

    /**
     * Receives the result of the review info request.
     */
    @Override
    public final void onComplete(Task task) {

        ReviewManager reviewManager = (ReviewManager) this.receiver;
        Activity activity = (Activity) this.argument;
        // On success, the review flow is launched and its completion is handed to MethodsListener
        // for the same activity.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            reviewManager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(new MethodsListener(activity));
            return;
        }
        // If the review info could not be obtained, the store listing for this app's own package
        // name is opened instead.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));

    }

    @Override
    public final void run() {
        // An unlisted classId, including 0, falls to the default branch and is treated as a visit
        // insert.
        switch (this.classId) {
            case 1:
                SupportMessagesActivity activity = (SupportMessagesActivity) this.receiver;
                String status = (String) this.argument;
                Objects.requireNonNull(activity);
                MainDoa mainDao = LocalDatabase.getInstance(activity).maindoa();
                int id = activity.supportRequest.getId();
                MainDoa_Impl mainDoa_Impl = (MainDoa_Impl) mainDao;
                mainDoa_Impl.__db.assertNotSuspendingTransaction();
                // The prepared update statement is pooled. Its first parameter gets the status (a
                // null status binds SQL NULL) and its second gets the id of the activity's current
                // support request.
                SupportSQLiteStatement acquire = mainDoa_Impl.__preparedStmtOfUpdateStatusRequestSupport.acquire();
                if (status == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, status);
                }
                acquire.bindLong(2, (long) id);
                // The update runs in its own transaction; the finally block both ends it and
                // releases the statement back to the pool, even when the update throws.
                mainDoa_Impl.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    mainDoa_Impl.__db.setTransactionSuccessful();
                } finally {
                    mainDoa_Impl.__db.endTransaction();
                    mainDoa_Impl.__preparedStmtOfUpdateStatusRequestSupport.release(acquire);
                }
                return;
            case 2:
                Response response = (Response) this.argument;
                MainDoa mainDao2 = LocalDatabase.getInstance(App.mContext).maindoa();
                // The response body is cast to a List without a check and inserted in one
                // transaction, so all rows are saved or none.
                List list = (List) response.body();
                MainDoa_Impl mainDoa_Impl2 = (MainDoa_Impl) mainDao2;
                mainDoa_Impl2.__db.assertNotSuspendingTransaction();
                mainDoa_Impl2.__db.beginTransaction();
                try {
                    mainDoa_Impl2.__insertionAdapterOfSupportRequest.insert(list);
                    mainDoa_Impl2.__db.setTransactionSuccessful();
                } finally {
                    mainDoa_Impl2.__db.endTransaction();
                }
                return;
            // Same pattern as case 2, but the rows go through the support message adapter.
            case 3:
                Response response2 = (Response) this.argument;
                MainDoa mainDao3 = LocalDatabase.getInstance(App.mContext).maindoa();
                List list2 = (List) response2.body();
                MainDoa_Impl mainDoa_Impl3 = (MainDoa_Impl) mainDao3;
                mainDoa_Impl3.__db.assertNotSuspendingTransaction();
                mainDoa_Impl3.__db.beginTransaction();
                try {
                    mainDoa_Impl3.__insertionAdapterOfSupportMessage.insert(list2);
                    mainDoa_Impl3.__db.setTransactionSuccessful();
                } finally {
                    mainDoa_Impl3.__db.endTransaction();
                }
                return;
            // Single-row inserts: each of cases 4 to 7 inserts one object in its own transaction.
            case 4:
                SupportRequest supportRequest = (SupportRequest) this.argument;
                MainDoa_Impl mainDoa_Impl4 = (MainDoa_Impl) LocalDatabase.getInstance(App.mContext).maindoa();
                mainDoa_Impl4.__db.assertNotSuspendingTransaction();
                mainDoa_Impl4.__db.beginTransaction();
                try {
                    mainDoa_Impl4.__insertionAdapterOfSupportRequest.insert(supportRequest);
                    mainDoa_Impl4.__db.setTransactionSuccessful();
                } finally {
                    mainDoa_Impl4.__db.endTransaction();
                }
                return;
            case 5:
                SupportMessage supportMessage = (SupportMessage) this.argument;
                MainDoa_Impl mainDoa_Impl5 = (MainDoa_Impl) LocalDatabase.getInstance(App.mContext).maindoa();
                mainDoa_Impl5.__db.assertNotSuspendingTransaction();
                mainDoa_Impl5.__db.beginTransaction();
                try {
                    mainDoa_Impl5.__insertionAdapterOfSupportMessage.insert(supportMessage);
                    mainDoa_Impl5.__db.setTransactionSuccessful();
                } finally {
                    mainDoa_Impl5.__db.endTransaction();
                }
                return;
            // Uses the manager's context to reach the database, not App.mContext as cases 2 to 5
            // do.
            case 6:
                LocalDatabaseManager versionManager = (LocalDatabaseManager) this.receiver;
                Version versionModel = (Version) this.argument;
                MainDoa_Impl mainDoa_Impl6 = (MainDoa_Impl) LocalDatabase.getInstance(versionManager.context).maindoa();
                mainDoa_Impl6.__db.assertNotSuspendingTransaction();
                mainDoa_Impl6.__db.beginTransaction();
                try {
                    mainDoa_Impl6.__insertionAdapterOfVersion.insert(versionModel);
                    mainDoa_Impl6.__db.setTransactionSuccessful();
                } finally {
                    mainDoa_Impl6.__db.endTransaction();
                }
                return;
            // Reached for classId 7 and any other value not listed above.
            default:
                LocalDatabaseManager visitManager = (LocalDatabaseManager) this.receiver;
                VisitModel visitModel = (VisitModel) this.argument;
                MainDoa_Impl mainDoa_Impl7 = (MainDoa_Impl) LocalDatabase.getInstance(visitManager.context).maindoa();
                mainDoa_Impl7.__db.assertNotSuspendingTransaction();
                mainDoa_Impl7.__db.beginTransaction();
                try {
                    mainDoa_Impl7.__insertionAdapterOfVisitModel.insert(visitModel);
                    mainDoa_Impl7.__db.setTransactionSuccessful();
                } finally {
                    mainDoa_Impl7.__db.endTransaction();
                }
                return;
        }
    }
}
