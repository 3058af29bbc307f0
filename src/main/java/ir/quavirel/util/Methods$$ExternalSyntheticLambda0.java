package ir.quavirel.util;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.downloader.OnProgressListener;
import com.downloader.Progress;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;
import com.wajahatkarim3.easyflipview.EasyFlipView;
import com.zarinpal.ewallets.purchase.OnCallbackVerificationPaymentListener;
import com.zarinpal.ewallets.purchase.PaymentRequest;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.activity.leitner.ReviewLeitnerCard;
import ir.quavirel.activity.payment.ZarinpalPurchaseActivity;
import ir.quavirel.activity.support.request.SupportActivity;
import ir.quavirel.data.model.Transaction;
import ir.quavirel.data.model.ZarinPalPurchase;
import ir.quavirel.fragment.home.HomeFragment;
import ir.quavirel.fragment.lang.SelectLangFragment;

import java.util.Objects;

public final class Methods$$ExternalSyntheticLambda0 implements OnCompleteListener, YoYo.AnimatorCallback, EasyFlipView.OnFlipAnimationListener, SwipeRefreshLayout.OnRefreshListener, OnProgressListener, SelectLangFragment.downloadAndUnzipDictionary.TaskListener, OnCallbackVerificationPaymentListener {
    public final Object f$0;

    public Methods$$ExternalSyntheticLambda0(Activity activity) {
        this.f$0 = activity;
    }

    public Methods$$ExternalSyntheticLambda0(ReviewLeitnerCard.ContentAdapter adapter) {
        this.f$0 = adapter;
    }

    public Methods$$ExternalSyntheticLambda0(ReviewLeitnerCard card) {
        this.f$0 = card;
    }

    public Methods$$ExternalSyntheticLambda0(ZarinpalPurchaseActivity activity) {
        this.f$0 = activity;
    }

    public Methods$$ExternalSyntheticLambda0(SupportActivity activity) {
        this.f$0 = activity;
    }

    public Methods$$ExternalSyntheticLambda0(HomeFragment fragment) {
        this.f$0 = fragment;
    }

    public Methods$$ExternalSyntheticLambda0(SelectLangFragment fragment) {
        this.f$0 = fragment;
    }

    @Override
    public final void call(Animator animator) {
        ReviewLeitnerCard card = (ReviewLeitnerCard) this.f$0;
        int i = ReviewLeitnerCard.$r8$clinit;
        Objects.requireNonNull(card);
        YoYo.with(Techniques.SlideInLeft).duration(300).playOn(card.recycler_view_review_content);
    }

    @Override
    public final void onCallbackResultVerificationPayment(boolean isSuccess, String refID, PaymentRequest paymentRequest) {
        final ZarinpalPurchaseActivity activity = (ZarinpalPurchaseActivity) this.f$0;
        int i = ZarinpalPurchaseActivity.$r8$clinit;
        Objects.requireNonNull(activity);
        if (isSuccess) {
            ZarinPalPurchase purchaseData = new Gson().fromJson(paymentRequest.payload, ZarinPalPurchase.class);
            if (purchaseData.getTypePurchase() == 0) {
                Transaction transaction = new Transaction();
                transaction.setGate_name("zarinpal");
                transaction.setGate_order_id(refID);
                transaction.setCafebazar_id(purchaseData.getCafebazar_id());
                transaction.setGate_purchase_token(paymentRequest.authority);
                transaction.setPrice_id(purchaseData.getPrice_id());
                transaction.setPackage_id(purchaseData.getPackageId());
                transaction.setType("single_package");

                MainActivity.user_transactions.add(transaction);
                App.localDatabaseManager.AddTransaction(transaction);

                if (Methods.CheckInternetAccess(activity)) {
                    App.apiManager.sendBuyPackageInfoToServer(transaction.getPrice_id(), transaction.getGate_name(), transaction.getGate_order_id(), transaction.getGate_purchase_token(), "single_package", null);
                }
            } else if (purchaseData.getTypePurchase() == 1) {
                Transaction transaction = new Transaction();
                transaction.setGate_name("zarinpal");
                transaction.setGate_order_id(refID);
                transaction.setCafebazar_id(purchaseData.getCafebazar_id());
                transaction.setGate_purchase_token(paymentRequest.authority);
                transaction.setPrice_id(purchaseData.getPrice_id());
                transaction.setPackage_id(0);
                transaction.setType("offer_package");
                transaction.setPayload(purchaseData.getPackage_ids().replaceAll("\"", ""));

                App.localDatabaseManager.AddTransaction(transaction);
                MainActivity.user_transactions.add(transaction);

                if (Methods.CheckInternetAccess(activity)) {
                    App.apiManager.sendBuyPackageInfoToServer(purchaseData.getPrice_id(), transaction.getGate_name(), refID, paymentRequest.authority, "offer_package", purchaseData.getPackage_ids());
                }

            } else if (purchaseData.getTypePurchase() == 2) {
                Transaction transaction = new Transaction();
                transaction.setGate_name("zarinpal");
                transaction.setGate_order_id(refID);
                transaction.setCafebazar_id(purchaseData.getCafebazar_id());
                transaction.setGate_purchase_token(paymentRequest.authority);
                transaction.setPrice_id(0);
                transaction.setPackage_id(0);
                transaction.setType("all_package");
                transaction.setPayload(purchaseData.getPackage_ids().replaceAll("\"", ""));

                MainActivity.user_transactions.add(transaction);
                App.localDatabaseManager.AddTransaction(transaction);

                if (Methods.CheckInternetAccess(activity)) {
                    App.apiManager.sendBuyPackageInfoToServer(transaction.getPrice_id(), transaction.getGate_name(), transaction.getGate_order_id(), transaction.getGate_purchase_token(), "all_package", purchaseData.getPackage_ids());
                }
            }

            activity.result_image.setImageDrawable(activity.getResources().getDrawable(R.drawable.checkbox));
            activity.result_message.setText("پرداخت شما با موفقیت انجام شد.");
            activity.des.append(" شماره پیگیری پرداخت : " + refID);
        } else {
            activity.result_image.setImageDrawable(activity.getResources().getDrawable(R.drawable.cancel));
            activity.result_message.setText("پرداخت شما با خطا مواجه شد، لطفا دوباره امتحان کنید.");
        }
    }

    @Override
    public final void onComplete(Task task) {

        Activity activity = (Activity) this.f$0;
        if (App.prefManager.pref.getBoolean("ISRatedToApplication", false)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        } else {
            App.prefManager.setBoolean("ISRatedToApplication", true);
        }

    }

    /**
     * The Leitner card has turned: it may be flipped again.
     */
    @Override
    public final void onViewFlipCompleted(EasyFlipView easyFlipView, EasyFlipView.FlipState newCurrentSide) {
        ((ReviewLeitnerCard.ContentAdapter) this.f$0).CanClickFlip = true;
    }

    /**
     * Pull to refresh of the support requests: from the server when online, else from the database.
     */
    @Override
    public final void onRefresh() {
        SupportActivity activity = (SupportActivity) this.f$0;
        if (Methods.CheckInternetAccess(activity)) {
            App.apiManager.getSupportRequests(activity);
        } else {
            activity.getDataFromDatabase();
        }
    }

    /**
     * The dictionary is unzipped: it is recorded, then the language's content is fetched.
     */
    @Override
    public final void onTaskFinished() {
        SelectLangFragment fragment = (SelectLangFragment) this.f$0;
        App.prefManager.setBoolean("IsAvailableDicForCurrentLang", true);
        App.localDatabaseManager.AddDics(fragment.receivedDictionaries);
        fragment.getEntryData(fragment.selectedLang.getId());
    }

    @Override
    public final void onProgress(Progress progress) {
        int mainProgress = (int) ((progress.currentBytes * 100) / progress.totalBytes);
        SelectLangFragment fragment = (SelectLangFragment) this.f$0;
        Objects.requireNonNull(fragment);
        fragment.progressDialog.setProgress(mainProgress);
    }

}
