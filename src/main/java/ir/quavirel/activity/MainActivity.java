/*
 * Routes the app's screens. onCreate sends a first launch to the intro and a user with no language
 * to language selection. Otherwise it runs the daily Leitner pass, builds the bottom bar and
 * starts text-to-speech, then checks for a newer release on every path. All screens replace one
 * another in R.id.placeholder. The back stack, emptied whenever home loads, decides what Back
 * does. Static fields hold state that other screens read: the purchases, the shared TextToSpeech
 * and whether a dictionary exists. onActivityResult sorts results by request code: the store
 * purchase flow, the Leitner review, Google sign-in and the package page.
 */
package ir.quavirel.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.BottomBarTab;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.bottomsheet.BottomSheetDialogBuyPackage;
import ir.quavirel.bottomsheet.BottomSheetDialogBuyPackageOffer;
import ir.quavirel.bottomsheet.BottomSheetDialogRateComment;
import ir.quavirel.data.api.GoogleAuthObserver;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.LocalDatabaseCallback;
import ir.quavirel.data.model.DailySentence;
import ir.quavirel.data.model.Transaction;
import ir.quavirel.data.model.Version;
import ir.quavirel.fragment.dictionary.DictionaryFragment;
import ir.quavirel.fragment.freeStudy.FreeStudyFragment;
import ir.quavirel.fragment.home.HomeFragment;
import ir.quavirel.fragment.lang.SelectLangFragment;
import ir.quavirel.fragment.leitner.LeitnerFragment;
import ir.quavirel.fragment.login.LoginFragment;
import ir.quavirel.fragment.product.PackageFragment;
import ir.quavirel.fragment.webview.WebViewFragment;
import ir.quavirel.util.Methods;
import ir.quavirel.util.aidl.IabHelper;
import ir.quavirel.util.base.BaseActivity;
import ir.quavirel.util.base.BaseFragment;

import java.text.ParseException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher and the host of every fragment, all shown in R.id.placeholder above the bottom bar.
 */
public class MainActivity extends BaseActivity implements LocalDatabaseCallback.TransactionLocal {

    /**
     * Static, so it outlives this activity and is shared across screens. onCreate empties it
     * before each reload, so purchases are never counted twice.
     */
    public static ArrayList<Transaction> user_transactions = new ArrayList<>();
    /**
     * Result code that ReviewLeitnerCard sets when its confirm dialog finishes it.
     * onActivityResult acts on it only together with request 22222.
     */
    public static final int RESULT_FINISH_LEITNER_REVIEW = 2;
    /**
     * One engine for the whole app. StartTTs shuts down the previous engine before creating a new
     * one, so a recreated activity does not leave two bound.
     */
    public static TextToSpeech myTTS;
    /**
     * Set by SetupBottomBar from preferences. FreeStudyParagraphAdapter reads it to decide whether
     * words become tappable.
     */
    public static boolean hasDictionary;
    public static DailySentence daily_sentence;

    public FragmentManager fragmentManager;
    public BottomBar bottomBar;
    /**
     * Kept so that purchase outcomes can reset or close the open sheet. It may be null or
     * detached, so every user here checks isAdded first.
     */
    public BottomSheetDialogBuyPackage bottomSheetDialogBuyPackage;
    public BottomSheetDialogBuyPackageOffer bottomSheetDialogBuyPackageOffer;
    /**
     * In-app billing helper. Its purchase results come back through onActivityResult under request
     * 11111.
     */
    public IabHelper mHelper;
    public ReviewManager reviewManager;
    /**
     * Shown while the Google ID token is sent to the server.
     */
    public ProgressDialog progressDialogGoogleLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intro runs first until it clears the flag itself.
        if (App.prefManager.pref.getBoolean("IsFirstLunch", true)) {
            startActivity(new Intent(this, IntroActivity.class));
            finish();
            // finish() plus return stops before setContentView, so none of the fields below are
            // set for this instance.
            return;
        }
        setContentView(R.layout.activity_main);
        fragmentManager = getSupportFragmentManager();
        bottomBar = findViewById(R.id.bottomBar);
        mHelper = new IabHelper(this);
        reviewManager = ReviewManagerFactory.create(this);

        // LocalDatabaseManagerTransactionsObserver appends the stored purchases, so each start loads them afresh.
        user_transactions.clear();
        App.localDatabaseManager.GetTransactions(this);

        // 0 is the default before any language is chosen. In that case the bottom bar stays hidden
        // and language selection becomes the root screen, with no back-stack entry.
        if (App.prefManager.pref.getInt("CurrentLangId", 0) == 0) {
            HideBottomBar();
            LoadSelectLangFragment();
        } else {
            ProcessLeitnerWords();
            SetupBottomBar();
            StartTTs();
        }
        // Runs on both branches, including the language-selection path.
        CheckLastVersion();
    }

    /**
     * The offline panel's retry of the page on top: the WebViewFragment retry click.
     */
    public static void RetryWebViewRequest(Activity activity) {
        // Precondition: the activity must be a MainActivity and the top fragment a
        // WebViewFragment, otherwise a ClassCastException is thrown. The listener receives a null
        // view.
        new MainActivityClickListener((WebViewFragment) ((MainActivity) activity).getTopFragment()).onClick(null);
    }

    public Fragment getTopFragment() {
        // Null when nothing has been placed in the placeholder yet.
        return fragmentManager.findFragmentById(R.id.placeholder);
    }

    public void HideBottomBar() {
        bottomBar.setVisibility(View.GONE);
    }

    public void ShowBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * Four tabs when the current language has a dictionary, else three; the last one is the
     * packages tab the home banners select. Ends on home.
     */
    public void SetupBottomBar() {
        // The preference is read fresh on each call, so calling this again after it changes
        // switches between the three-tab and four-tab layouts.
        hasDictionary = App.prefManager.pref.getBoolean("IsAvailableDicForCurrentLang", false);
        bottomBar.setItems(hasDictionary ? R.xml.bottombar_tabs_dictionary : R.xml.bottombar_tabs);
        ShowReadyWordCount();
        bottomBar.setOnTabSelectListener(tabId -> {
            if (tabId == R.id.tab_home) {
                LoadHomeFragment();
                return;
            }
            // Every other tab stands one step above home.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            if (tabId == R.id.tab_packages) {
                // After the pop above, this is the only entry. Back from packages therefore takes
                // onBackPressed's fragment branch, not the root branch.
                LoadPackageFragment(true, false);
            } else if (tabId == R.id.tab_leitner) {
                // Leitner and dictionary are pushed the same way, one entry above an empty stack.
                fragmentManager.beginTransaction().replace(R.id.placeholder, new LeitnerFragment(), "leitner").addToBackStack("leitner").commit();
            } else {
                fragmentManager.beginTransaction().replace(R.id.placeholder, new DictionaryFragment(), "dictionary").addToBackStack("dictionary").commit();
            }
        });
        LoadHomeFragment();
    }

    public void LoadHomeFragment() {
        // Empties the stack so home is the root. getBackStackEntryCount is then 0, and
        // onBackPressed takes its rating or exit branch.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction().replace(R.id.placeholder, new HomeFragment(), "home").commit();
        ShowBottomBar();
        // Keeps the bar's selection in line with home when home is loaded from somewhere other
        // than the tab itself.
        bottomBar.setDefaultTabPosition(0);
    }

    /**
     * On the first run it is the root screen; later it opens over home and Back returns there.
     */
    public void LoadSelectLangFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(R.id.placeholder, new SelectLangFragment(), "lang");
        if (App.prefManager.pref.getInt("CurrentLangId", 0) != 0) {
            transaction.addToBackStack("lang");
        }
        transaction.commit();
        HideBottomBar();
    }

    /**
     * With clearBackStack true, every earlier entry is popped first, so login is left as the only
     * entry on the stack.
     */
    public void LoadLoginFragment(boolean clearBackStack) {
        if (clearBackStack) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        fragmentManager.beginTransaction().replace(R.id.placeholder, new LoginFragment(), "login").addToBackStack("login").commit();
        HideBottomBar();
    }

    /**
     * reload replaces a package list already shown, as after a purchase, so its locks are drawn again.
     */
    public void LoadPackageFragment(boolean addToBackStack, boolean reload) {
        if (reload) {
            // Pops the named entry and everything above it. When no "package" entry exists,
            // nothing is popped.
            fragmentManager.popBackStack("package", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(R.id.placeholder, new PackageFragment(), "package");
        if (addToBackStack) {
            // Without this entry, Back from the package list sees an empty stack and takes the
            // root branch.
            transaction.addToBackStack("package");
        }
        transaction.commit();
    }

    /**
     * The daily Leitner pass: cards at a final level become due again, the others move a level on
     * (states first, so a card takes one step per pass). Each call moves a card a further step.
     * SetupBottomBar, which follows it everywhere, shows on the Leitner tab how many are ready.
     */
    public void ProcessLeitnerWords() {
        try {
            App.leitnerDatabase.ChangeStatesDaily();
            App.leitnerDatabase.ChangeLevelsDaily();
        } catch (ParseException e) {
            // If ChangeStatesDaily throws, ChangeLevelsDaily is skipped as well, because both
            // calls share this try. The pass only logs.
            e.printStackTrace();
        }
    }

    private void ShowReadyWordCount() {
        BottomBarTab tab = bottomBar.getTabWithId(R.id.tab_leitner);
        // Null when the current tab set has no tab with this id.
        if (tab != null) {
            tab.setBadgeCount(App.leitnerDatabase.CountReadyWord());
        }
    }

    public void StartTTs() {
        if (myTTS != null) {
            myTTS.shutdown();
        }
        myTTS = new TextToSpeech(this, new MainActivityTtsInitListener(this));
    }

    public void showDialogRequestLogin() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_request_login, null);
        AlertDialog dialog = new MaterialAlertDialogBuilder(this, R.style.AlertDialogRtl).setView(view).create();
        // Codes 0 and 2 choose which login action MainActivityDialogClickListener runs.
        view.findViewById(R.id.btn_login_google).setOnClickListener(new MainActivityDialogClickListener(this, dialog, 0));
        view.findViewById(R.id.btn_login_mobile).setOnClickListener(new MainActivityDialogClickListener(this, dialog, 2));
        dialog.show();
    }

    /**
     * The chosen account's ID token comes back in onActivityResult (44444).
     */
    public void singInGoogle() {
        startActivityForResult(GoogleSignIn.getClient(this).getSignInIntent(), 44444);
    }

    public void closeBottomSheetPurchase() {
        // isAdded skips a sheet that was never shown or is already gone. Both sheets are checked
        // because either one may be open.
        if (bottomSheetDialogBuyPackage != null && bottomSheetDialogBuyPackage.isAdded()) {
            bottomSheetDialogBuyPackage.dismiss();
        }
        if (bottomSheetDialogBuyPackageOffer != null && bottomSheetDialogBuyPackageOffer.isAdded()) {
            bottomSheetDialogBuyPackageOffer.dismiss();
        }
    }

    /**
     * The store did not confirm the purchase: nothing is stored and the sheets close.
     */
    public void MarketFailedPurchase() {
        new MaterialAlertDialogBuilder(this, R.style.AlertDialogRtl)
                .setTitle("توجه")
                .setIcon(R.drawable.ic_icon_warning)
                .setCancelable(false)
                .setMessage(Get_Yekan_Message_For_Dialogs(this, "خرید انجام نشد، مبلغی از حساب شما کسر نشده است."))
                .setPositiveButton("باشه", new MainActivityDialogButtonListener(this, 3))
                .show();
    }

    public void saveMarketOfferBoughtDataToServer(int priceId, String gate, String orderId, String token, String type, String payload) {
        // All three save methods end in this one API call. They differ only in where the values
        // and the last payload argument come from.
        App.apiManager.sendBuyPackageInfoToServer(priceId, gate, orderId, token, type, payload);
    }

    public void saveMarketAllPackageBoughtDataToServer(Transaction transaction, String jsonIds) {
        // The payload is the JSON list of package ids that the buy-all purchase covered.
        App.apiManager.sendBuyPackageInfoToServer(transaction.getPrice_id(), transaction.getGate_name(), transaction.getGate_order_id(), transaction.getGate_purchase_token(), transaction.getType(), jsonIds);
    }

    public void saveMarketPackageBoughtDataToServer(Transaction transaction) {
        // For a single package, the payload is its id as text.
        App.apiManager.sendBuyPackageInfoToServer(transaction.getPrice_id(), transaction.getGate_name(), transaction.getGate_order_id(), transaction.getGate_purchase_token(), transaction.getType(), "" + transaction.getPackage_id());
    }

    /**
     * Online the server's last version is stored and checked; offline the stored one is.
     */
    private void CheckLastVersion() {
        // Online, a successful response is stored for later offline starts and also shown. A
        // failed request shows nothing.
        if (Methods.CheckInternetAccess(this)) {
            App.apiManager.apiService.getLastVersion().enqueue(new Callback<Version>() {
                @Override
                public void onResponse(Call<Version> call, Response<Version> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        App.localDatabaseManager.AddVersion(response.body());
                        ShowNewVersionDialog(response.body());
                    }
                }

                @Override
                public void onFailure(Call<Version> call, Throwable t) {
                }
            });
        } else {
            // The stored version is read on an IO thread and shown back on the main thread. An
            // error only logs.
            LocalDatabase.getInstance(this).maindoa().getLastVersion()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::ShowNewVersionDialog, Throwable::printStackTrace);
        }
    }

    /**
     * Only for a version newer than this build. A forced one can't be dismissed: update keeps the
     * dialog open, the other button leaves the app. Otherwise the version can be ignored for good.
     */
    private void ShowNewVersionDialog(Version version) {
        int versionCode;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package info can't be read, no dialog is shown.
            return;
        }
        // Example: server 12 with installed 12 returns here, while server 13 goes on. A null code
        // never shows a dialog.
        if (version.getVersionCode() == null || version.getVersionCode() <= versionCode) {
            return;
        }
        // Only force_update == 1 forces an update. null or any other value counts as optional.
        boolean force = version.getForce_update() != null && version.getForce_update() == 1;
        // The ignored code suppresses only that exact version: ignoring 13 still lets 14 show. A
        // forced version ignores the preference.
        if (!force && App.prefManager.pref.getInt("ignoreVersion", 0) == version.getVersionCode()) {
            return;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.AlertDialogRtl)
                .setTitle("نسخه جدید")
                .setIcon(R.drawable.ic_icon_warning)
                .setCancelable(!force)
                .setMessage(Get_Yekan_Message_For_Dialogs(this, "نسخه " + version.getVersionName() + " برنامه منتشر شده است."
                        + (force ? " برای ادامه کار باید برنامه را بروزرسانی کنید." : "")));
        if (force) {
            // The builder's own handler would dismiss the dialog on click. Passing null and
            // attaching a listener to the shown button keeps the dialog open.
            AlertDialog dialog = builder.setPositiveButton("بروزرسانی", null)
                    .setNegativeButton("خروج", new MainActivityDialogButtonListener(this, 0))
                    .show();
            // getButton returns the button only after show().
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new MainActivityClickListener(this));
        } else {
            // Code 2 opens the store. The negative button stores this version code under
            // ignoreVersion.
            builder.setPositiveButton("بروزرسانی", new MainActivityDialogButtonListener(this, 2))
                    .setNegativeButton("نادیده گرفتن این نسخه", new MainActivityIgnoreVersionListener(version.getVersionCode()))
                    .show();
        }
    }

    /**
     * Above home Back is the fragment's own; on the root screen it asks for a rating until the
     * user opts out, then offers a plain exit.
     */
    @Override
    public void onBackPressed() {
        Fragment top = getTopFragment();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // The package and free-study pages step back from a list to their categories first.
            if (top instanceof PackageFragment) {
                new MainActivityClickListener((PackageFragment) top).onClick(null);
            } else if (top instanceof FreeStudyFragment) {
                new MainActivityClickListener((FreeStudyFragment) top).onClick(null);
            } else if (top instanceof BaseFragment) {
                ((BaseFragment) top).BackClick();
            } else {
                super.onBackPressed();
            }
        } else if (!App.prefManager.pref.getBoolean("CanShowRequestRateDialogOnBack", false)) {
            new BottomSheetDialogRateComment().show(fragmentManager, "rate");
        } else {
            // The yes button (code 1) dismisses the dialog and finishes this activity.
            new MaterialAlertDialogBuilder(this, R.style.AlertDialogRtl)
                    .setTitle("خروج")
                    .setIcon(R.drawable.ic_icon_warning)
                    .setMessage(Get_Yekan_Message_For_Dialogs(this, "آیا می خواهید از برنامه خارج شوید؟"))
                    .setPositiveButton("بله", new MainActivityDialogButtonListener(this, 1))
                    .setNegativeButton("خیر", MainActivityExitDialogDismissListener.INSTANCE)
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the purchase code goes to the billing helper. If the helper does not handle the
        // result, it falls through to the normal handling below.
        if (requestCode == 11111 && mHelper.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        Fragment top = getTopFragment();
        if (requestCode == 22222 && resultCode == RESULT_FINISH_LEITNER_REVIEW) {
            // Reviewed cards changed state: recount and redraw the Leitner page.
            ShowReadyWordCount();
            if (top instanceof LeitnerFragment) {
                // Detaching and reattaching the same fragment recreates its view, so the page is
                // built again from current data.
                fragmentManager.beginTransaction().detach(top).attach(top).commit();
            }
        } else if (requestCode == 44444) {
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data);
            // With no account, nothing is sent to the server and no progress dialog appears.
            if (account != null) {
                progressDialogGoogleLogin = ProgressDialog.show(this, "", "در حال ارتباط با سرور، لطفا صبر کنید ...", true);
                // The ID token is sent on an IO thread. GoogleAuthObserver receives the reply on
                // the main thread, together with this activity.
                App.apiManager.apiService.googleSingIn(account.getIdToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new GoogleAuthObserver(App.apiManager, new MainActivityGoogleAuthVerify(this)));
            }
        } else if (requestCode == 33333 && top instanceof PackageFragment && ((PackageFragment) top).package_adapter != null) {
            // Read progress of the package just studied.
            ((PackageFragment) top).package_adapter.notifyDataSetChanged();
        }
    }
}
