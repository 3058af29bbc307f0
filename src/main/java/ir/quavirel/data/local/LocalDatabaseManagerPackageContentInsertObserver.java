/*
 * Decides what a ShowPackageContent activity, which the callback must be, shows once package
 * content has been inserted. If image URLs are already downloaded, the content is put on screen.
 * Otherwise the images are downloaded when the internet is reachable. With neither, a
 * non-cancelable warning dialog offers a single button that closes through
 * ShowPackageContentCloseListener. Errors from the insert are dropped.
 */
package ir.quavirel.data.local;

import android.text.SpannableString;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import ir.quavirel.R;
import ir.quavirel.activity.pcontent.ShowPackageContent;
import ir.quavirel.activity.pcontent.ShowPackageContentCloseListener;
import ir.quavirel.data.api.DisposableManager;
import ir.quavirel.util.Methods;
import ir.quavirel.util.base.BaseActivity;

public class LocalDatabaseManagerPackageContentInsertObserver implements CompletableObserver {
    public final LocalDatabaseCallback.PackageContentPage packageContent;

    public LocalDatabaseManagerPackageContentInsertObserver(LocalDatabaseManager manager,LocalDatabaseCallback.PackageContentPage packageContent){
        this.packageContent = packageContent;
    }
    @Override
    public void onSubscribe(Disposable d) {
        DisposableManager.add(d);
    }

    @Override
    public void onComplete() {
        ShowPackageContent content = (ShowPackageContent) packageContent;
        // The flag is read when completion arrives, so its value at that moment picks the branch.
        if (content.is_image_urls_downloaded) {
            content.SetContentToView();
        } else if (Methods.CheckInternetAccess(content.getApplicationContext())) {
            content.DownloadImageContentPackage();
        } else {
            // images are missing and there is no connection
            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(content, R.style.AlertDialogRtl);
            builder.setTitle("\u062a\u0648\u062c\u0647");
            // With cancelling disabled, back and outside taps do not dismiss the dialog, so the
            // positive button is the only way out.
            builder.setCancelable(false);
            builder.setIcon(R.drawable.ic_icon_warning);
            SpannableString message = BaseActivity.Get_Yekan_Message_For_Dialogs(content,
                    "\u0628\u0631\u0627\u06cc \u0645\u0634\u0627\u0647\u062f\u0647 \u0645\u062d\u062a\u0648\u06cc\u0627\u062a \u067e\u06a9\u06cc\u062c \u0628\u0627\u06cc\u062f \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0648\u0635\u0644 \u0628\u0627\u0634\u06cc\u062f.");
            builder.setMessage(message);
            // The listener receives the activity and the code 3; what that code selects is decided
            // inside ShowPackageContentCloseListener.
            builder.setPositiveButton("\u0628\u0627\u0634\u0647", new ShowPackageContentCloseListener(content, 3));
            builder.show();
        }
    }

    @Override
    public void onError(Throwable e) {
        // failures are ignored
    }
}
