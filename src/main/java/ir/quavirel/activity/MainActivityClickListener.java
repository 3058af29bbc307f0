/*
 * Routes click events from many screens through one View.OnClickListener. Each constructor stores
 * the screen or view holder it was given in target and tags it with a fixed kind number. onClick
 * switches on that number, casts target back to the matching type and runs that screen's action.
 * The actions include going back or finishing, paging the intro, toggling a translation, opening
 * dialogs or bottom sheets, and sending an activation code to the server. Both fields are final,
 * so one instance always performs the same action.
 */
package ir.quavirel.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.review.ReviewManager;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.activity.freestudy.ShowFreeStudyActivity;
import ir.quavirel.activity.payment.ZarinpalPurchaseActivity;
import ir.quavirel.activity.story.ShowStoryActivity;
import ir.quavirel.activity.story.StoryParagraphAdapter;
import ir.quavirel.activity.support.request.BottomSheetRequestSupport;
import ir.quavirel.activity.support.request.SupportActivity;
import ir.quavirel.activity.support.request.SupportActivityRequestSentListener;
import ir.quavirel.bottomsheet.BottomSheetDialogBuyPackage;
import ir.quavirel.bottomsheet.BottomSheetDialogBuyPackageDismissListenerAlt;
import ir.quavirel.bottomsheet.BottomSheetDialogRateComment;
import ir.quavirel.data.api.ApiManager;
import ir.quavirel.data.api.ConfirmActivationCodeCallback;
import ir.quavirel.data.sharedPrefrence.PrefManager;
import ir.quavirel.fragment.freeStudy.FreeStudyFragment;
import ir.quavirel.fragment.login.LoginFragment;
import ir.quavirel.fragment.product.PackageFragment;
import ir.quavirel.fragment.webview.WebViewFragment;
import ir.quavirel.util.Methods;
import ir.quavirel.util.base.BaseActivity;
import ir.quavirel.util.base.BaseFragment;

public final class MainActivityClickListener implements View.OnClickListener {
    /**
     * Held as Object so one field fits every supported owner; onClick relies on kind to know which
     * cast is valid, so the two fields are always set together by the same constructor.
     */
    public final Object target;
    /**
     * Selector for onClick, fixed by the constructor to a value from 0 to 14; each value pairs
     * with exactly one target type.
     */
    public final int kind;

    public MainActivityClickListener(MainActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public MainActivityClickListener(IntroActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    public MainActivityClickListener(ShowFreeStudyActivity activity) {
        this.kind = 2;
        this.target = activity;
    }

    public MainActivityClickListener(ZarinpalPurchaseActivity activity) {
        this.kind = 3;
        this.target = activity;
    }

    public MainActivityClickListener(ShowStoryActivity activity) {
        this.kind = 4;
        this.target = activity;
    }

    public MainActivityClickListener(StoryParagraphAdapter.GlobalViewHolder holder) {
        this.kind = 5;
        this.target = holder;
    }

    public MainActivityClickListener(SupportActivity activity) {
        this.kind = 6;
        this.target = activity;
    }

    public MainActivityClickListener(BottomSheetDialogBuyPackage bottomSheet) {
        this.kind = 7;
        this.target = bottomSheet;
    }

    public MainActivityClickListener(BottomSheetDialogRateComment rateComment) {
        this.kind = 8;
        this.target = rateComment;
    }

    public MainActivityClickListener(FreeStudyFragment fragment) {
        this.kind = 9;
        this.target = fragment;
    }

    public MainActivityClickListener(LoginFragment fragment) {
        this.kind = 10;
        this.target = fragment;
    }

    public MainActivityClickListener(PackageFragment fragment) {
        this.kind = 11;
        this.target = fragment;
    }

    public MainActivityClickListener(WebViewFragment fragment) {
        this.kind = 12;
        this.target = fragment;
    }

    /**
     * Java picks the overload from the argument's static type, so an argument whose static type
     * matches a more specific constructor above gets that constructor's kind instead of 13.
     */
    public MainActivityClickListener(BaseActivity activity) {
        this.kind = 13;
        this.target = activity;
    }

    /**
     * Kind 14 has no case label of its own and is handled by the default branch of onClick.
     */
    public MainActivityClickListener(BaseFragment fragment) {
        this.kind = 14;
        this.target = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Each branch casts target to the type its constructor accepted; a kind paired with any
        // other target type would throw ClassCastException here.
        switch (this.kind) {
            case 0: {
                MainActivity activity = (MainActivity) this.target;
                Methods.IntentToMarket(activity, "update");
            }

            break;
            case 1: {
                IntroActivity activity = (IntroActivity) this.target;
                // Index of the next page. With 3 pages, a click on index 1 gives 2, which is below
                // 3, so the pager advances; a click on index 2 gives 3, which is not below 3, so
                // the intro ends instead.
                int current = activity.viewPager.getCurrentItem() + 1;
                if (current < activity.adapter.getCount()) {
                    activity.viewPager.setCurrentItem(current);
                } else {
                    PrefManager prefManager = App.prefManager;
                    // A fresh editor is taken from the shared preferences and kept on the
                    // PrefManager before writing the flag.
                    prefManager.editor = prefManager.pref.edit();
                    prefManager.editor.putBoolean("IsFirstLunch", false);
                    // The IsFirstLunch flag is cleared before MainActivity starts; apply writes it
                    // asynchronously, so the click is not blocked on disk.
                    prefManager.editor.apply();
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    // Finishing removes the intro from the back stack, so Back from MainActivity
                    // does not return to it.
                    activity.finish();
                }
            }

            break;
            case 2: {
                ShowFreeStudyActivity activity = (ShowFreeStudyActivity) this.target;
                activity.onBackPressed();
            }
            break;
            case 3: {
                ZarinpalPurchaseActivity activity = (ZarinpalPurchaseActivity) this.target;
                activity.finish();
            }
            break;
            case 4: {
                ShowStoryActivity activity = (ShowStoryActivity) this.target;
                activity.onBackPressed();
            }
            break;
            case 5: {
                StoryParagraphAdapter.GlobalViewHolder holder = (StoryParagraphAdapter.GlobalViewHolder) this.target;
                // The translation view's current visibility decides the next state, and the button
                // background is switched in the same branch so it matches the new state.
                if (holder.translate.getVisibility() == View.VISIBLE) {
                    holder.translate.setVisibility(View.GONE);
                    holder.btn_translate.setBackgroundResource(R.drawable.btn_translate_paragraph_disable);
                } else {
                    holder.translate.setVisibility(View.VISIBLE);
                    holder.btn_translate.setBackgroundResource(R.drawable.btn_translate_paragraph_enable);
                }
            }
            break;
            case 6: {
                SupportActivity activity = (SupportActivity) this.target;
                // A new bottom sheet is built on every click, with a listener bound to this
                // activity for when a request is sent, and it is shown through the activity's
                // fragment manager.
                BottomSheetRequestSupport support = new BottomSheetRequestSupport(new SupportActivityRequestSentListener(activity));
                support.show(activity.getSupportFragmentManager(), support.getTag());
            }
            break;
            case 7: {
                BottomSheetDialogBuyPackage bottomSheet = (BottomSheetDialogBuyPackage) this.target;
                String message;
                // Both branches show a non-cancelable warning dialog in the AlertDialogRtl style,
                // and only the message and the positive button's listener differ. Online, the
                // button goes to a MainActivityConfirmListener bound to this bottom sheet; offline
                // it uses the shared BottomSheetDialogBuyPackageDismissListenerAlt instance.
                if (Methods.CheckInternetAccess(bottomSheet.getActivity())) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(bottomSheet.getActivity(), R.style.AlertDialogRtl);
                    builder.setTitle("توجه");
                    builder.setCancelable(false);
                    builder.setIcon(R.drawable.ic_icon_warning);
                    message = "کاربر گرامی در صورت خرید تمامی پکیج ها به صورت یکجا، خریدهای قبلی شما از این مبلغ کسر نخواهد شد.";
                    // The message text is formatted by Get_Yekan_Message_For_Dialogs with the host
                    // activity before it is set on the dialog.
                    builder.setMessage(BottomSheetDialogBuyPackage.Get_Yekan_Message_For_Dialogs(bottomSheet.getActivity(), message)).setPositiveButton(   "باشه", new MainActivityConfirmListener(bottomSheet)).show();
                } else {
                    MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(bottomSheet.getActivity(), R.style.AlertDialogRtl);
                    builder2.setTitle("توجه");
                    builder2.setCancelable(false);
                    builder2.setIcon(R.drawable.ic_icon_warning);
                    message = "اتصال به اینترنت وجود ندارد.";
                    builder2.setMessage(BottomSheetDialogBuyPackage.Get_Yekan_Message_For_Dialogs(bottomSheet.getActivity(), message)).setPositiveButton(   "باشه", BottomSheetDialogBuyPackageDismissListenerAlt.INSTANCE).show();
                }
            }
            break;
            case 8: {
                BottomSheetDialogRateComment rateComment = (BottomSheetDialogRateComment) this.target;
                FragmentActivity activity = rateComment.requireActivity();
                // The host activity must be a MainActivity, or this cast throws ClassCastException
                // before the market intent is sent.
                ReviewManager reviewManager = ((MainActivity) rateComment.requireActivity()).reviewManager;
                Methods.IntentToMarket(activity, "rate");
                rateComment.dismiss();
            }
            break;
            case 9: {
                FreeStudyFragment fragment = (FreeStudyFragment) this.target;
                // is_in_category_page records which list is on screen. From the category page the
                // click calls BackClick; otherwise it shows the category RecyclerView and hides
                // the item list. The flag is updated before BackClick runs, so BackClick sees the
                // new value.
                if (fragment.is_in_category_page) {
                    fragment.is_in_category_page = false;
                    fragment.BackClick();
                } else {
                    fragment.is_in_category_page = true;
                    fragment.recyclerViewFreeStudyCategory.setVisibility(View.VISIBLE);
                    fragment.recyclerViewFreeStudy.setVisibility(View.GONE);
                }
            }
            break;
            case 10: {
                LoginFragment fragment = (LoginFragment) this.target;
                // Empty or whitespace-only input never reaches the server and shows a warning
                // instead; the trimmed text is what gets sent.
                if (fragment.input_verify_mobile.getText().toString().trim().length() > 0) {
                    String code = fragment.input_verify_mobile.getText().toString().trim();
                    // The indeterminate progress dialog is stored on the fragment in
                    // loadingdialog, and the same fragment is handed to the callback below.
                    fragment.loadingdialog = ProgressDialog.show(fragment.getActivity(), "", "در حال ارتباط با سرور، لطفا صبر کنید ...", true);
                    ApiManager apiManager = App.apiManager;
                    String phone_number = fragment.phone_number;
                    // enqueue runs the request asynchronously; the response is handled by
                    // ConfirmActivationCodeCallback, which receives both the ApiManager and the
                    // fragment.
                    apiManager.apiService.confirm_activation_email_code(phone_number, code).enqueue(new ConfirmActivationCodeCallback(apiManager, fragment));
                } else {
                    fragment.ShowDialogMessage("ابتدا کد تایید هویت خود را وارد کنید.", "warning");
                }
            }
            break;
            case 11: {
                PackageFragment fragment = (PackageFragment) this.target;
                // Same back pattern as kind 9, but entering the category page is delegated to
                // loadCategoryPage, and this branch does not set is_in_category_page itself.
                if (fragment.is_in_category_page) {
                    fragment.is_in_category_page = false;
                    fragment.BackClick();
                } else {
                    fragment.loadCategoryPage();
                }
            }

            break;
            case 12: {
                WebViewFragment fragment = (WebViewFragment) this.target;
                // Offline clicks do nothing. Online, the loading indicator is shown before getData
                // so it is visible while data loads, and any exception from getData is only
                // printed.
                if (Methods.CheckInternetAccess(fragment.getActivity())) {
                    fragment.loading.setVisibility(View.VISIBLE);
                    try {
                        fragment.getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case 13: {
                BaseActivity activity = (BaseActivity) this.target;
                activity.onBackPressed();
            }
            break;
            // Reached only by kind 14, because every other value the constructors assign has its
            // own case.
            default: {
                BaseFragment fragment = (BaseFragment) this.target;
                fragment.BackClick();
            }

        }
    }
}
