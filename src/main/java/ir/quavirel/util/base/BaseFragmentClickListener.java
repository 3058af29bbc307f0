/*
 * Handles nine different clicks across the app with one View.OnClickListener type. Each
 * constructor overload fixes a classId, and onClick switches on it to cast receiver and argument
 * back to the types that overload took. The cases cover retrying a fragment request, flipping a
 * Leitner card, stopping story audio, and opening a support conversation. They also start an
 * in-app purchase for a single package or an offer package, close the rate dialog together with
 * the app, show a dictionary entry, and open the offer purchase sheet. The fields are final, so an
 * instance keeps its single case for its whole life. Both purchase cases go through MainActivity's
 * mHelper.launchPurchaseFlow, passing a callback built from the activity and the chosen package.
 */
package ir.quavirel.util.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.activity.MainActivity$$ExternalSyntheticLambda10;
import ir.quavirel.activity.MainActivity$$ExternalSyntheticLambda11;
import ir.quavirel.activity.leitner.ReviewLeitnerCard;
import ir.quavirel.activity.story.StoryParagraphAdapter;
import ir.quavirel.activity.support.message.SupportMessagesActivity;
import ir.quavirel.activity.support.request.SupportActivity;
import ir.quavirel.activity.support.request.SupportRequestAdapter;
import ir.quavirel.bottomsheet.BottomSheetDialogBuyPackage;
import ir.quavirel.bottomsheet.BottomSheetDialogBuyPackageDismissListener;
import ir.quavirel.bottomsheet.BottomSheetDialogBuyPackageOffer;
import ir.quavirel.bottomsheet.BottomSheetDialogBuyPackageOfferDismissListener;
import ir.quavirel.bottomsheet.BottomSheetDialogDictionary;
import ir.quavirel.bottomsheet.BottomSheetDialogRateComment;
import ir.quavirel.data.model.DicWord;
import ir.quavirel.data.model.PackageOffer;
import ir.quavirel.data.model.Payload;
import ir.quavirel.data.model.PricePackage;
import ir.quavirel.data.model.SupportRequest;
import ir.quavirel.fragment.dictionary.DictionaryFragment;
import ir.quavirel.fragment.product.PackageOfferAdapter;
import ir.quavirel.util.Methods;

import java.util.Objects;
import java.util.concurrent.Callable;

// Shared click listener; classId selects which captured pair of objects is handled.
public final class BaseFragmentClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors, to 0 through 8. Values 0 to 7 have their own cases, and 8 is
     * handled by the default branch.
     */
    public final int classId;
    /**
     * Typed as Object so that one class can hold every pair. onClick casts these fields according
     * to classId, so each constructor's pairing must stay in step with its case.
     */
    public final Object receiver;
    public final Object argument;

    @Override
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                BaseFragment fragment = (BaseFragment) this.receiver;
                Callable callable = (Callable) this.argument;
                if (Methods.CheckInternetAccess(fragment.getActivity())) {
                    // This repeats the retry step in SetUpRequestState: nothing
                    // happens while offline, and call() exceptions are only printed.
                    fragment.panel_loading.setVisibility(View.VISIBLE);
                    try {
                        callable.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 1:
                ReviewLeitnerCard.ContentAdapter contentAdapter = (ReviewLeitnerCard.ContentAdapter) this.receiver;
                ReviewLeitnerCard.ContentAdapter.ViewHolder viewHolder = (ReviewLeitnerCard.ContentAdapter.ViewHolder) this.argument;
                // CanClickFlip lets a tap flip the card at most once, until the flag is set true
                // again. While it is false the tap is ignored.
                if (contentAdapter.CanClickFlip) {
                    // Chooses the flip direction from the side now showing, so the animation
                    // starts from the visible face.
                    if (viewHolder.easyFlipView.isFrontSide()) {
                        viewHolder.easyFlipView.setFlipTypeFromFront();
                    } else {
                        viewHolder.easyFlipView.setFlipTypeFromBack();
                    }
                    viewHolder.easyFlipView.flipTheView();
                    contentAdapter.CanClickFlip = false;
                    return;
                }
                return;
            case 2:
                StoryParagraphAdapter storyAdapter = (StoryParagraphAdapter) this.receiver;
                StoryParagraphAdapter.GlobalViewHolder globalViewHolder = (StoryParagraphAdapter.GlobalViewHolder) this.argument;
                Objects.requireNonNull(storyAdapter);
                // Puts this row's button back to the play icon before the list redraws.
                globalViewHolder.image_view_btn_play.setImageDrawable(storyAdapter.context.getResources().getDrawable(R.drawable.speaker_play));
                // -1 means no paragraph is playing. notifyDataSetChanged redraws every item, so the other
                // rows also show the idle state.
                storyAdapter.activePlayingPosition = -1;
                storyAdapter.isPlaying = false;
                storyAdapter.notifyDataSetChanged();
                // Playback is halted only when the player reports it is playing. After stop() a
                // MediaPlayer must be prepared again before it can play.
                if (storyAdapter.mediaPlayer.isPlaying()) {
                    storyAdapter.mediaPlayer.pause();
                    storyAdapter.mediaPlayer.stop();
                    return;
                }
                return;
            case 3:
                SupportRequestAdapter supportRequestAdapter = (SupportRequestAdapter) this.receiver;
                SupportRequest supportRequest = (SupportRequest) this.argument;
                // Assumes the adapter's listener is a SupportActivity, or the cast throws. The
                // tapped request travels as the supportRequest extra, and LAUNCH_MESSAGE_ACTIVITY
                // is the request code the result comes back on.
                Objects.requireNonNull((SupportActivity) supportRequestAdapter.supportRequestClickListener);
                ((SupportActivity) supportRequestAdapter.supportRequestClickListener).startActivityForResult(new Intent(((SupportActivity) supportRequestAdapter.supportRequestClickListener), SupportMessagesActivity.class).putExtra("supportRequest", supportRequest), ((SupportActivity) supportRequestAdapter.supportRequestClickListener).LAUNCH_MESSAGE_ACTIVITY);
                return;
            case 4:
                BottomSheetDialogBuyPackage buyPackageDialog = (BottomSheetDialogBuyPackage) this.receiver;
                PricePackage pricePackage2 = (PricePackage) this.argument;
                // Reads the package id from the dialog's item up front. It is used both as the
                // purchase payload text and in the completion callback.
                int id2 = buyPackageDialog.item.getId();
                boolean CheckInternetAccess2 = Methods.CheckInternetAccess(buyPackageDialog.getActivity());
                // When offline, a Yekan-font warning dialog appears and the buy button is left as
                // it is.
                if (!CheckInternetAccess2) {
                    MaterialAlertDialogBuilder materialAlertDialogBuilder2 = new MaterialAlertDialogBuilder(buyPackageDialog.getActivity(), R.style.AlertDialogRtl);
                    materialAlertDialogBuilder2.setTitle("توجه");
                    materialAlertDialogBuilder2.setCancelable(false);
                    materialAlertDialogBuilder2.setIcon(R.drawable.ic_icon_warning);
                    SpannableString spannableString2 = BottomSheetDialogBuyPackage.Get_Yekan_Message_For_Dialogs(buyPackageDialog.getActivity(), "اتصال به اینترنت وجود ندارد.");
                    materialAlertDialogBuilder2.setMessage(spannableString2);
                    materialAlertDialogBuilder2.setPositiveButton("باشه", BottomSheetDialogBuyPackageDismissListener.INSTANCE);
                    materialAlertDialogBuilder2.show();
                } else {
                    // 0 is View.VISIBLE and 8 is View.GONE, so the waiting panel takes the place
                    // of the buy button.
                    buyPackageDialog.panel_waiting_shop_single.setVisibility(0);
                    buyPackageDialog.btn_buy.setVisibility(8);
                    MainActivity mainActivity3 = (MainActivity) buyPackageDialog.getActivity();
                    Objects.requireNonNull(mainActivity3);
                    // Checks access a second time, against the activity. Being offline here gives
                    // an error toast rather than the dialog above, and the waiting panel stays
                    // visible.
                    if (Methods.CheckInternetAccess(mainActivity3)) {
                        // A user who is not logged in gets the login prompt instead of a purchase.
                        if (App.prefManager.IsUserLogined()) {
                            try {
                                String cafebazar_id = pricePackage2.getCafebazar_id();
                                // The payload is the package id as decimal text; for example, id
                                // 42 gives "42".
                                String str = "" + id2;
                                mainActivity3.mHelper.launchPurchaseFlow(mainActivity3, cafebazar_id, 11111, new MainActivity$$ExternalSyntheticLambda11(mainActivity3, pricePackage2, id2), str);
                            } catch (Exception e2) {
                                // Any exception while starting the flow shows a short toast with
                                // its message (0 is Toast.LENGTH_SHORT). The waiting panel and the
                                // hidden buy button stay as they are.
                                Toast.makeText(mainActivity3, "error : " + e2.getMessage(), 0).show();
                            }
                        } else {
                            mainActivity3.showDialogRequestLogin();
                        }
                    } else {
                        Toasty.error(mainActivity3, "اتصال شما به اینترنت برقرار نیست لطفا ابتدا اتصال خود به اینترنت را برقرار کنید.").show();
                    }
                }
                return;
            case 5:
                BottomSheetDialogBuyPackageOffer offerDialog = (BottomSheetDialogBuyPackageOffer) this.receiver;
                PricePackage pricePackage = (PricePackage) this.argument;
                int id = offerDialog.item.getId();
                // ids comes from the offer item and is handed to the purchase callback together
                // with the price package.
                String ids = offerDialog.item.getIds();
                boolean CheckInternetAccess = Methods.CheckInternetAccess(offerDialog.getActivity());
                if (!CheckInternetAccess) {
                    MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(offerDialog.getActivity(), R.style.AlertDialogRtl);
                    materialAlertDialogBuilder.setTitle("توجه");
                    materialAlertDialogBuilder.setCancelable(false);
                    materialAlertDialogBuilder.setIcon(R.drawable.ic_icon_warning);
                    Context context = offerDialog.getActivity();
                    SpannableString spannableString = new SpannableString("اتصال به اینترنت وجود ندارد.");
                    // The font span runs from 0 to 28, the length of the message, with flag 33,
                    // which is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE. This is the same span that
                    // Get_Yekan_Message_For_Dialogs builds.
                    spannableString.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(), "fonts/Yekan-Regular.ttf")), 0, 28, 33);
                    materialAlertDialogBuilder.setMessage(spannableString);
                    materialAlertDialogBuilder.setPositiveButton("باشه", BottomSheetDialogBuyPackageOfferDismissListener.INSTANCE);
                    materialAlertDialogBuilder.show();
                } else {
                    // As in case 4, the waiting panel replaces the buy button before the second
                    // access check and the login check.
                    offerDialog.panel_waiting_shop_offer.setVisibility(0);
                    offerDialog.btn_buy.setVisibility(8);
                    MainActivity mainActivity2 = (MainActivity) offerDialog.getActivity();
                    Objects.requireNonNull(mainActivity2);
                    if (Methods.CheckInternetAccess(mainActivity2)) {
                        if (App.prefManager.IsUserLogined()) {
                            try {
                                Payload payload = new Payload();
                                payload.package_id = id;
                                payload.price_id = pricePackage.getId();
                                payload.other = ids;
                                // Gson writes a boxed int as a bare JSON number, so the payload is
                                // the package id as text; for example, 42 gives "42", the same
                                // form case 4 sends.
                                String json = new Gson().toJson(Integer.valueOf(id));
                                mainActivity2.mHelper.launchPurchaseFlow(mainActivity2, pricePackage.getCafebazar_id(), 11111, new MainActivity$$ExternalSyntheticLambda10(mainActivity2, pricePackage, ids), json);
                            } catch (Exception e) {
                                Toast.makeText(mainActivity2, "error : " + e.getMessage(), 0).show();
                            }
                        } else {
                            mainActivity2.showDialogRequestLogin();
                        }
                    } else {
                        Toasty.error(mainActivity2, "اتصال شما به اینترنت برقرار نیست لطفا ابتدا اتصال خود به اینترنت را برقرار کنید.").show();
                    }
                }
                return;
            case 6:
                BottomSheetDialogRateComment rateCommentDialog = (BottomSheetDialogRateComment) this.receiver;
                CheckBox checkBox = (CheckBox) this.argument;
                Objects.requireNonNull(rateCommentDialog);
                // A ticked box stores CanShowRequestRateDialogOnBack as true. An unticked box
                // writes nothing, so any earlier value stays.
                if (checkBox.isChecked()) {
                    App.prefManager.setBoolean("CanShowRequestRateDialogOnBack", true);
                }
                // One tap closes the dialog and then finishes the host activity, which is assumed
                // to be MainActivity.
                rateCommentDialog.dismiss();
                ((MainActivity) rateCommentDialog.requireActivity()).finish();
                return;
            case 7:
                DictionaryFragment.CustomSuggestionsAdapter suggestionsAdapter = (DictionaryFragment.CustomSuggestionsAdapter) this.receiver;
                DicWord dicWord = (DicWord) this.argument;
                Objects.requireNonNull(suggestionsAdapter);
                // Both strings are trimmed before use; for example, " apple " arrives as "apple".
                // A null origin or translate throws here.
                String origin = dicWord.getOrigin().trim();
                String translate = dicWord.getTranslate().trim();
                BottomSheetDialogDictionary bottomSheetDialogDictionary = new BottomSheetDialogDictionary();
                Bundle bundle = new Bundle();
                bundle.putString("origin", origin);
                bundle.putString("translate", translate);
                bottomSheetDialogDictionary.setArguments(bundle);
                // Shown through the dictionary fragment's child fragment manager, which ties the
                // sheet to that fragment's lifecycle.
                bottomSheetDialogDictionary.show(suggestionsAdapter.dictionaryFragment.getChildFragmentManager(), "tag");
                return;
            default:
                PackageOfferAdapter packageOfferAdapter = (PackageOfferAdapter) this.receiver;
                PackageOffer packageOffer = (PackageOffer) this.argument;
                // Assumes the adapter's context is a MainActivity. The new sheet replaces any
                // earlier one stored on the activity. Its getTag() is read before it has been
                // added, and an unadded fragment's tag is null, so the sheet is shown without a
                // tag.
                MainActivity mainActivity = (MainActivity) packageOfferAdapter.context;
                mainActivity.bottomSheetDialogBuyPackageOffer = new BottomSheetDialogBuyPackageOffer(packageOffer);
                mainActivity.bottomSheetDialogBuyPackageOffer.show(mainActivity.getSupportFragmentManager(), mainActivity.bottomSheetDialogBuyPackageOffer.getTag());
                return;
        }
    }

    /**
     * Each constructor stores one fixed classId with its pair, and that id must match the onClick
     * case that casts these objects.
     */
    public BaseFragmentClickListener(ReviewLeitnerCard.ContentAdapter adapter, ReviewLeitnerCard.ContentAdapter.ViewHolder holder) {
        this.classId = 1;
        this.receiver = adapter;
        this.argument = holder;
    }

    public BaseFragmentClickListener(StoryParagraphAdapter adapter, StoryParagraphAdapter.GlobalViewHolder holder) {
        this.classId = 2;
        this.receiver = adapter;
        this.argument = holder;
    }

    public BaseFragmentClickListener(SupportRequestAdapter adapter, SupportRequest request) {
        this.classId = 3;
        this.receiver = adapter;
        this.argument = request;
    }

    public BaseFragmentClickListener(BottomSheetDialogBuyPackage dialog, PricePackage pricePackage) {
        this.classId = 4;
        this.receiver = dialog;
        this.argument = pricePackage;
    }

    public BaseFragmentClickListener(BottomSheetDialogBuyPackageOffer dialog, PricePackage pricePackage) {
        this.classId = 5;
        this.receiver = dialog;
        this.argument = pricePackage;
    }

    public BaseFragmentClickListener(BottomSheetDialogRateComment dialog, CheckBox checkBox) {
        this.classId = 6;
        this.receiver = dialog;
        this.argument = checkBox;
    }

    public BaseFragmentClickListener(DictionaryFragment.CustomSuggestionsAdapter adapter, DicWord word) {
        this.classId = 7;
        this.receiver = adapter;
        this.argument = word;
    }

    public BaseFragmentClickListener(PackageOfferAdapter adapter, PackageOffer offer) {
        this.classId = 8;
        this.receiver = adapter;
        this.argument = offer;
    }

    /**
     * Case 0 pair: the fragment's panel_loading must already be set, as SetUpRequestState does,
     * before any click arrives.
     */
    public BaseFragmentClickListener(BaseFragment fragment, Callable callable) {
        this.classId = 0;
        this.receiver = fragment;
        this.argument = callable;
    }
}
