/*
 * Handles the package-content list that an RxJava Single emits for the ShowPackageContent screen.
 * On first load a non-empty list is written to the local database on the io scheduler, the insert
 * observer is notified on the main thread, and the list is kept on the activity as
 * packageContentslist. A non-empty list that arrives after a list is already held opens a
 * non-cancelable warning dialog. An empty list or an error goes through the PackageContentPageApi
 * interface, and lost connectivity goes to Offline.
 */
package ir.quavirel.data.api;

import android.text.SpannableString;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.activity.pcontent.ShowPackageContent;
import ir.quavirel.activity.pcontent.ShowPackageContentCloseListener;
import ir.quavirel.data.local.LocalDatabaseManager;
import ir.quavirel.data.local.LocalDatabaseManagerListInsertAction;
import ir.quavirel.data.local.LocalDatabaseManagerPackageContentInsertObserver;
import ir.quavirel.util.base.BaseActivity;

import java.util.List;

public class PackageContentObserver implements SingleObserver {
    public final ApiCallBack.PackageContentPageApi contentPage;

    public PackageContentObserver(ApiManager apiManager, ApiCallBack.PackageContentPageApi contentPage) {
        this.contentPage = contentPage;
    }

    /**
     * The subscription is not recorded here, unlike FreeStudiesDownloadObserver, which adds it to
     * DisposableManager.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(Object o) {
        // This is a raw List, and its elements go to the insert action untyped.
        List lst = (List) o;
        if(lst.size() > 0){
            // The page is cast to the ShowPackageContent activity, which also serves as the
            // Context for the dialog below.
            ShowPackageContent content = (ShowPackageContent) contentPage;
            if (content.packageContentslist == null) {
                // First load: store the received contents in the local database
                LocalDatabaseManager localDatabaseManager = App.localDatabaseManager;
                // subscribeOn(Schedulers.io()) runs the insert action off the main thread even
                // though it comes after observeOn, and observeOn delivers the insert observer's
                // callbacks on the main thread.
                new CompletableFromAction(new LocalDatabaseManagerListInsertAction(localDatabaseManager, lst, 3))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new LocalDatabaseManagerPackageContentInsertObserver(localDatabaseManager, content));
                // The list is assigned right after subscribing, without waiting for the insert to
                // finish, so a second non-empty emission takes the dialog branch.
                content.packageContentslist = lst;
            } else {
                // The helper turns the fixed text into the SpannableString used as the dialog
                // body.
                SpannableString message = BaseActivity.Get_Yekan_Message_For_Dialogs(content,
                        "\u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0627\u0632 \u0633\u0631\u0648\u0631 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\u0647 \u0627\u0633\u062a.");
                // setCancelable(false) leaves the positive button as the only way to close the
                // dialog, and its listener receives the activity and the value 2.
                new MaterialAlertDialogBuilder(content, R.style.AlertDialogRtl)
                        .setTitle("\u062a\u0648\u062c\u0647")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_icon_warning)
                        .setMessage(message)
                        .setPositiveButton("\u0628\u0627\u0634\u0647", new ShowPackageContentCloseListener(content, 2))
                        .show();
            }
        }else {
            contentPage.OnFail("Can Not Get Data From Server");
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // A NoConnectivityException from RetrofitService is kept apart from other errors, so it
        // reaches Offline instead of OnFail.
        if (throwable instanceof RetrofitService.NoConnectivityException) {
            contentPage.Offline();
        } else {
            contentPage.OnFail(throwable.getMessage());
        }
    }
}
