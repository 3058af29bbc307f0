/*
 * Serves as the positive-button handler of confirm dialogs in four screens, one constructor per
 * screen. Each constructor stores a case number and its receiver, and onClick switches on that
 * number and casts the receiver back. Case 0 opens the store page of the text-to-speech engine.
 * Case 1 ends a Leitner review with the result that MainActivity waits for. Case 2 asks the server
 * to close a support request and shows a progress dialog. Case 3 starts the buy-all purchase from
 * the package sheet.
 */
package ir.quavirel.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import es.dmoral.toasty.Toasty;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.activity.leitner.ReviewLeitnerCard;
import ir.quavirel.activity.support.message.SupportMessagesActivity;
import ir.quavirel.bottomsheet.BottomSheetDialogBuyPackage;
import ir.quavirel.data.api.ApiManager;
import ir.quavirel.data.api.CloseSupportRequestCallback;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.MainDoa;
import ir.quavirel.data.local.MainDoa_Impl;
import ir.quavirel.util.Methods;
import ir.quavirel.util.base.BaseActivity;

import java.util.Objects;

public final class MainActivityConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Always 0 to 3, fixed by the constructor used. It decides both the case in onClick and the
     * type the receiver is cast to.
     */
    public final int classId;
    public final Object receiver;

    public MainActivityConfirmListener(Context context) {
        this.classId = 0;
        this.receiver = context;
    }

    public MainActivityConfirmListener(ReviewLeitnerCard reviewLeitnerCard) {
        this.classId = 1;
        this.receiver = reviewLeitnerCard;
    }

    public MainActivityConfirmListener(SupportMessagesActivity supportMessagesActivity) {
        this.classId = 2;
        this.receiver = supportMessagesActivity;
    }

    public MainActivityConfirmListener(BottomSheetDialogBuyPackage bottomSheetDialogBuyPackage) {
        this.classId = 3;
        this.receiver = bottomSheetDialogBuyPackage;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.classId) {
            case 0:
                Context context = (Context) this.receiver;
                try {
                    // The market scheme needs a store app to handle it. Without one,
                    // ActivityNotFoundException falls back to the web page.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.google.android.tts")));
                    return;
                } catch (ActivityNotFoundException unused) {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts")));
                    return;
                }
            case 1:
                ReviewLeitnerCard reviewLeitnerCard = (ReviewLeitnerCard) this.receiver;
                Objects.requireNonNull(reviewLeitnerCard);
                // MainActivity recounts the Leitner badge and redraws its page when it sees this
                // result code for request 22222.
                reviewLeitnerCard.setResult(MainActivity.RESULT_FINISH_LEITNER_REVIEW, new Intent());
                reviewLeitnerCard.finish();
                // Called right after finish() so that it replaces the exit animation.
                reviewLeitnerCard.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                return;
            case 2:
                SupportMessagesActivity supportMessagesActivity = (SupportMessagesActivity) this.receiver;
                Objects.requireNonNull(supportMessagesActivity);
                ApiManager apiManager = App.apiManager;
                int requestId = supportMessagesActivity.supportRequest.getId();
                // The close request is sent first. CloseSupportRequestCallback receives the
                // activity to act on the reply.
                apiManager.apiService.close_support_request(requestId, App.prefManager.getUID(),
                        App.prefManager.pref.getInt("UserId", 0)).enqueue(new CloseSupportRequestCallback(apiManager, supportMessagesActivity));
                // Any earlier progress dialog is dismissed before the field is replaced, so no
                // dialog is left showing without a reference.
                ProgressDialog progressDialog = supportMessagesActivity.progressDialog;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ProgressDialog progressDialog2 = new ProgressDialog(supportMessagesActivity, R.style.AlertDialogRtl);
                supportMessagesActivity.progressDialog = progressDialog2;
                progressDialog2.setTitle("بستن تیکت");
                supportMessagesActivity.progressDialog.setMessage(BaseActivity.Get_Yekan_Message_For_Dialogs(supportMessagesActivity, "در حال بستن تیکت، لطفا صبر کنید ..."));
                supportMessagesActivity.progressDialog.setIndeterminate(true);
                supportMessagesActivity.progressDialog.setIcon(R.drawable.ic_icon_warning);
                // The user cannot cancel it. It stays until something dismisses the dialog held in
                // this field.
                supportMessagesActivity.progressDialog.setCancelable(false);
                supportMessagesActivity.progressDialog.show();
                return;
            case 3:
                BottomSheetDialogBuyPackage bottomSheetDialogBuyPackage = (BottomSheetDialogBuyPackage) this.receiver;
                // 0 and 8 are View.VISIBLE and View.GONE: the waiting panel takes the button's
                // place while the price is looked up.
                bottomSheetDialogBuyPackage.panel_waiting_shop_all.setVisibility(0);
                bottomSheetDialogBuyPackage.btn_buy_all.setVisibility(8);
                MainActivity mainActivity = (MainActivity) bottomSheetDialogBuyPackage.getActivity();
                Objects.requireNonNull(mainActivity);
                // Both checks run before any query. When offline, only a toast shows. A signed-out
                // user gets the login dialog instead.
                if (!Methods.CheckInternetAccess(mainActivity)) {
                    Toasty.error(mainActivity, "اتصال شما به اینترنت برقرار نیست لطفا ابتدا اتصال خود به اینترنت را برقرار کنید.").show();
                    return;
                }
                if (!App.prefManager.IsUserLogined()) {
                    mainActivity.showDialogRequestLogin();
                    return;
                }
                MainDoa mainDoa = LocalDatabase.getInstance(mainActivity).maindoa();
                int langId = App.prefManager.pref.getInt("CurrentLangId", 0);
                // Looks up the buy-all package for the current language under the "all_package"
                // key on an IO thread. MainActivity$10 receives the result.
                Single single = ((MainDoa_Impl) mainDoa).get_cafebazar_id_for_buy_all_package(langId, "all_package")
                        .subscribeOn(Schedulers.io());
                Scheduler scheduler = AndroidSchedulers.mainThread();
                // The market id lookup result is handled on the main thread
                single.observeOn(scheduler).subscribe(new MainActivity$10(mainActivity));
                return;
        }
    }
}
