/*
 * Builds the home screen inside the main activity. It shows a daily sentence card, banners that
 * open the package, grammar, free study and story screens, and a badge for advertisements and one
 * for answered support requests. It also sets up a side drawer with account, info, rating and
 * language entries. onCreate starts network refreshes through App.apiManager, onCreateView
 * inflates a left-to-right or right-to-left layout, wires its views and asks the local database
 * for the data it shows, and onResume closes the drawer and refreshes the support badge.
 * Navigation casts the host to MainActivity and uses its fragmentManager to replace the
 * placeholder container and push a back-stack entry.
 */
package ir.quavirel.fragment.home;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.activity.support.request.SupportActivity;
import ir.quavirel.data.api.ApiCallBack;
import ir.quavirel.data.local.LocalDatabaseCallback;
import ir.quavirel.data.model.DailySentence;
import ir.quavirel.data.model.SupportRequest;
import ir.quavirel.fragment.advertisement.AdvertisementFragment;
import ir.quavirel.fragment.freeStudy.FreeStudyFragment;
import ir.quavirel.fragment.grammar.GrammarListFragment;
import ir.quavirel.fragment.profile.ProfileFragment;
import ir.quavirel.fragment.story.StoryFragment;
import ir.quavirel.fragment.webview.WebViewFragment;
import ir.quavirel.util.Methods;
import ir.quavirel.util.base.BaseFragment;
import ir.quavirel.util.glide.GlideLocalImageLoader;

import java.io.File;
import java.util.List;
import java.util.Random;

import ru.nikartm.support.ImageBadgeView;

/**
 * Receives daily sentence results from the local database through LocalDatabaseCallback.HomePage
 * and is passed as the ApiCallBack.HomePage callback for the advertisement request.
 */
public class HomeFragment extends BaseFragment implements LocalDatabaseCallback.HomePage, ApiCallBack.HomePage {

    /**
     * Root of the inflated layout, returned from onCreateView and used to look up the child views.
     */
    public View view;
    /**
     * Stays true until the first onResume, which only flips it, because onCreate has already
     * started the first support count; from the second onResume on, the badge is recounted.
     */
    public boolean isInit = true;

    public View package_banner;
    public View grammar_banner;
    public ImageView instagram_banner;
    public View free_study_banner;
    public View story_banner;
    public ImageView daily_sentence_image;
    public TextView origin_daily_sentence;
    public TextView translate_daily_sentence;
    public ConstraintLayout constraint_sentence;

    public ImageView icon_drawer;
    public ImageView lang_image;

    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle actionBarDrawerToggle;
    public NavigationView navigationView;

    /**
     * Badge over the notification icon, filled by PrepareAdvertisementBadget from the locally
     * stored advertisement count.
     */
    public ImageBadgeView iconBadge;

    /**
     * Badge showing the number of answered support requests; it is cleared on each resume and set
     * again by prepareSupportRequestCount.
     */
    public ImageBadgeView support_requests;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before any view exists, so the requests here only refresh stored data. Settings are
        // fetched only when a language id other than 0, the default when none is saved, is stored.
        super.onCreate(savedInstanceState);

        if (App.prefManager.pref.getInt("CurrentLangId", 0) != 0) {
            App.apiManager.getSettings(App.prefManager.pref.getInt("CurrentLangId", 0));
        }

        // Without internet access none of these list refreshes run, and the screens use whatever
        // is already stored.
        if (Methods.CheckInternetAccess(getActivity())) {
            App.apiManager.getPackages(getActivity(), null);
            App.apiManager.getGrammars(getActivity());
            App.apiManager.getStories(getActivity());
            App.apiManager.getFreeStudies(getActivity());

            // Sentences are refreshed on roughly one start in four
            Random random = new Random();
            // nextInt(4) returns 0 to 3, so index is 1 to 4, and only the value 2 triggers the
            // sentence request.
            int index = random.nextInt(5 - 1) + 1;

            if (index == 2) {
                App.apiManager.getSentences(getActivity());
            }
        }
        // When online, the local count is read only after the server list succeeds, and a failure
        // updates nothing; offline, the local count is read at once.
        if (Methods.CheckInternetAccess(getActivity())) {
            App.apiManager.getSupportRequests(new ApiCallBack.SupportRequestPage() {
                @Override
                public void SuccessGetSupportRequests(List<SupportRequest> supportRequests) {
                    prepareSupportRequestCount();
                }

                @Override
                public void FailedGetSupportRequests(String message) {

                }
            });
        } else {
            prepareSupportRequestCount();
        }
    }


    /**
     * Called by the local database after getRandomSentence finds a sentence.
     */
    @Override
    public void SuccessGetDailySentence(DailySentence dailySentence) {
        SetDataToDailySentence(dailySentence);
    }

    /**
     * With no sentence available, the whole card is hidden instead of showing empty fields.
     */
    @Override
    public void FaildGetDailySentence() {
        constraint_sentence.setVisibility(View.GONE);
    }

    /**
     * Makes the card visible again, since an earlier failure may have hidden it, and fills both
     * text lines. It then loads the image from the server path plus the sentence's image name,
     * passing the name separately to GlideLocalImageLoader.
     */
    public final void SetDataToDailySentence(DailySentence sentence) {
        constraint_sentence.setVisibility(View.VISIBLE);
        origin_daily_sentence.setText(sentence.getContent_origin());
        translate_daily_sentence.setText(sentence.getContent_translate());

        new GlideLocalImageLoader(daily_sentence_image).load("https://app.lingo.example/files/image/sentence/" + sentence.getImage(), sentence.getImage());
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // App.isLeftToRight picks the layout here, and the same flag later picks which drawer edge
        // opens and closes.
        if (App.isLeftToRight) {
            view = inflater.inflate(R.layout.fragment_home_ltr, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_home_rtl, container, false);

        }
        constraint_sentence = view.findViewById(R.id.sentence_holder);
        daily_sentence_image = view.findViewById(R.id.daily_sentence_image);
        origin_daily_sentence = view.findViewById(R.id.origin_daily_sentence);
        translate_daily_sentence = view.findViewById(R.id.translate_daily_sentence);

        // A sentence already held by the host activity is reused, so home keeps the same sentence
        // when shown again. Otherwise a random one is requested and arrives through
        // SuccessGetDailySentence or FaildGetDailySentence. Any exception, including a failed cast
        // of the host, is swallowed and the card stays as inflated.
        try {
            if (((MainActivity) getActivity()).daily_sentence == null) {
                App.localDatabaseManager.getRandomSentence(this);
            } else {
                SetDataToDailySentence(((MainActivity) getActivity()).daily_sentence);
            }
        } catch (Exception e) {

        }

        drawerLayout = view.findViewById(R.id.drawer_layout);

        navigationView = view.findViewById(R.id.navigation_view);

        // The toggle is registered as a drawer listener and synced so its state matches the
        // drawer's current open or closed state.
        actionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // The header is inflated with navigationView as parent only for layout parameters and not
        // attached; addHeaderView attaches it.
        View header = layoutInflater.inflate(R.layout.header_drawer, navigationView, false);
        navigationView.addHeaderView(header);


        TextView txtVersion = header.findViewById(R.id.version_name);

        // The label joins the versionName from the PackageManager with a fixed suffix; if the
        // package lookup fails, the label keeps its layout text.
        try {
            Context context = getActivity();
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;
            txtVersion.setText("Lingo App Version : " + version + "\n نسخه : مایکت");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // Opens SupportActivity as a separate activity rather than as a fragment in the
        // placeholder.
        MaterialButton btnRequestSupportFromNav = header.findViewById(R.id.btnRequestSupportFromNav);
        btnRequestSupportFromNav.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), SupportActivity.class));
        });


        LinearLayout profile = header.findViewById(R.id.btn_profile);
        LinearLayout site = header.findViewById(R.id.btn_site);
        LinearLayout role = header.findViewById(R.id.btn_role);
        LinearLayout support = header.findViewById(R.id.btn_support);
        LinearLayout about = header.findViewById(R.id.btn_about);
        LinearLayout star = header.findViewById(R.id.btn_star_app);
        LinearLayout txtChangeLang = header.findViewById(R.id.btn_change_lang);


        // The three option pages, ids 3, 1 and 2, each open in a WebViewFragment given "url" and
        // "name" arguments. The fragment replaces the placeholder and is pushed under "webview",
        // so Back returns to home. The bottom bar is hidden while it shows. Unlike the profile
        // entry, these do not call CloseDrawer.
        role.setOnClickListener(v -> {
            MainActivity activity = (MainActivity) getActivity();

            Bundle bundle = new Bundle();
            bundle.putString("url", "https://app.lingo.example/ShowOption/3");
            bundle.putString("name", "قوانین");

            Fragment fragment = new WebViewFragment();
            fragment.setArguments(bundle);

            FragmentManager fragmentManager = activity.fragmentManager;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.placeholder, fragment, "webview");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.addToBackStack("webview");
            transaction.commit();

            activity.HideBottomBar();
        });


        // Hands the site address to an external viewer through ACTION_VIEW instead of the in-app
        // web view.
        site.setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW
                    , Uri.parse("https://lingo.example/")));
        });

        support.setOnClickListener(v -> {
            MainActivity activity = (MainActivity) getActivity();

            Bundle bundle = new Bundle();
            bundle.putString("url", "https://app.lingo.example/ShowOption/1");
            bundle.putString("name", "پشتیبانی");

            Fragment fragment = new WebViewFragment();
            fragment.setArguments(bundle);

            FragmentManager fragmentManager = activity.fragmentManager;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.placeholder, fragment, "webview");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.addToBackStack("webview");
            transaction.commit();
            activity.HideBottomBar();
        });

        about.setOnClickListener(v -> {
            MainActivity activity = (MainActivity) getActivity();

            Bundle bundle = new Bundle();
            bundle.putString("url", "https://app.lingo.example/ShowOption/2");
            bundle.putString("name", "درباره ما");

            Fragment fragment = new WebViewFragment();
            fragment.setArguments(bundle);

            FragmentManager fragmentManager = activity.fragmentManager;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.placeholder, fragment, "webview");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.addToBackStack("webview");
            transaction.commit();
            activity.HideBottomBar();
        });


        // Uses the same replace-and-back-stack pattern under the tag "profile", then closes the
        // drawer.
        profile.setOnClickListener(v -> {
            MainActivity activity = (MainActivity) getActivity();

            FragmentManager fragmentManager = activity.fragmentManager;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.placeholder, new ProfileFragment(), "profile");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.addToBackStack("profile");
            transaction.commit();
            activity.HideBottomBar();
            CloseDrawer();


        });


        // requireActivity throws if the fragment is detached instead of passing null to
        // Methods.IntentToMarket.
        star.setOnClickListener(v -> Methods.IntentToMarket(requireActivity(), "rate"));

        txtChangeLang.setOnClickListener(v -> ((MainActivity) getActivity()).LoadSelectLangFragment());

        CircleImageView user_image = header.findViewById(R.id.user_image);
        // With no stored profile image name, the bundled avatar is shown; otherwise Glide loads
        // the server path plus the stored name.
        if (App.prefManager.pref.getString("UserProfileImage", null) == null) {
            user_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.avatar));
        } else {
            Glide.with(getActivity()).load("https://app.lingo.example/files/image/user/" + App.prefManager.pref.getString("UserProfileImage", null)).into(user_image);
        }

        LinearLayout panel_user_data = header.findViewById(R.id.panel_user_data);
        LinearLayout panel_user_singin = header.findViewById(R.id.panel_user_singin);

        TextView user_name = header.findViewById(R.id.user_name);
        Button btn_sign_in = header.findViewById(R.id.btn_sign_in);
        // Asks the host to show its login dialog and closes the drawer so the dialog is not behind
        // it.
        btn_sign_in.setOnClickListener(v -> {
            ((MainActivity) getActivity()).showDialogRequestLogin();
            CloseDrawer();
        });

        // Login state picks which header panel shows. When logged out, the profile entry is hidden
        // too, so the profile is reachable from here only after signing in.
        if (App.prefManager.IsUserLogined()) {
            panel_user_singin.setVisibility(View.GONE);
            panel_user_data.setVisibility(View.VISIBLE);

            // When the user is logged in but no name is stored, a fixed notice replaces the name.
            if (App.prefManager.pref.getString("UserName", null) != null) {
                user_name.setText(App.prefManager.pref.getString("UserName", null));
            } else {
                user_name.setText("اطلاعات کاربری شما کامل نیست لطفا به صفحه پروفایل مراجعه کنید و اطلاعات را کامل کنید.");
            }

        } else {
            panel_user_singin.setVisibility(View.VISIBLE);
            panel_user_data.setVisibility(View.GONE);
            profile.setVisibility(View.GONE);
        }


        // Must be found before PrepareAdvertisementBadget runs further down, because that call
        // hands this view to the local database.
        iconBadge = view.findViewById(R.id.iconNotify);

        iconBadge.setOnClickListener(v -> {
            // Before a section opens, the bottom bar's default tab is set to its last index: 3
            // with four tabs, 2 with three; any other count leaves it unchanged. The same check
            // runs before the package, grammar, free study and story banners.
            if (((MainActivity) getActivity()).bottomBar.getTabCount() == 4) {
                ((MainActivity) getActivity()).bottomBar.setDefaultTabPosition(3);
            } else if (((MainActivity) getActivity()).bottomBar.getTabCount() == 3) {
                ((MainActivity) getActivity()).bottomBar.setDefaultTabPosition(2);
            }

            FragmentManager fragmentManager = ((MainActivity) getActivity()).fragmentManager;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The advertisement list replaces home under the tag "notify"; the bottom bar stays
            // visible.
            fragmentTransaction.replace(R.id.placeholder, new AdvertisementFragment(), "notify");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.addToBackStack("notify");
            fragmentTransaction.commit();

        });


        package_banner = view.findViewById(R.id.package_banner);
        grammar_banner = view.findViewById(R.id.grammar_banner);
        instagram_banner = view.findViewById(R.id.instagram_banner);
        free_study_banner = view.findViewById(R.id.free_study_banner);
        story_banner = view.findViewById(R.id.story_banner);
        support_requests = view.findViewById(R.id.support_requests);

        // The package screen is opened by the host's LoadPackageFragment with (true, false) rather
        // than by a transaction here.
        package_banner.setOnClickListener(v -> {
            if (((MainActivity) getActivity()).bottomBar.getTabCount() == 4) {
                ((MainActivity) getActivity()).bottomBar.setDefaultTabPosition(3);
            } else if (((MainActivity) getActivity()).bottomBar.getTabCount() == 3) {
                ((MainActivity) getActivity()).bottomBar.setDefaultTabPosition(2);
            }

            ((MainActivity) getActivity()).LoadPackageFragment(true, false);
        });

        instagram_banner.setOnClickListener(v -> {

            String url;
            // Language id 2 selects a separate account. Id 1 and any other id, including 0 when
            // none is saved, use the default account.
            if (App.prefManager.pref.getInt("CurrentLangId", 0) == 1) {
                url = "https://www.instagram.com/lingo.app";

            } else if (App.prefManager.pref.getInt("CurrentLangId", 0) == 2) {
                url = "https://www.instagram.com/lingo.app_deutsch";
            } else {
                url = "https://www.instagram.com/lingo.app";

            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        });


        // Grammar, free study and story each replace home under their own tag and back-stack name,
        // keeping the bottom bar visible, unlike the drawer's web pages.
        grammar_banner.setOnClickListener(v -> {
            if (((MainActivity) getActivity()).bottomBar.getTabCount() == 4) {
                ((MainActivity) getActivity()).bottomBar.setDefaultTabPosition(3);
            } else if (((MainActivity) getActivity()).bottomBar.getTabCount() == 3) {
                ((MainActivity) getActivity()).bottomBar.setDefaultTabPosition(2);
            }

            FragmentManager fragmentManager = ((MainActivity) getActivity()).fragmentManager;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.placeholder, new GrammarListFragment(), "grammar");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.addToBackStack("grammar");
            fragmentTransaction.commit();
        });

        free_study_banner.setOnClickListener(v -> {
            if (((MainActivity) getActivity()).bottomBar.getTabCount() == 4) {
                ((MainActivity) getActivity()).bottomBar.setDefaultTabPosition(3);
            } else if (((MainActivity) getActivity()).bottomBar.getTabCount() == 3) {
                ((MainActivity) getActivity()).bottomBar.setDefaultTabPosition(2);
            }

            FragmentManager fragmentManager = ((MainActivity) getActivity()).fragmentManager;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.placeholder, new FreeStudyFragment(), "freeStudy");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.addToBackStack("freeStudy");
            fragmentTransaction.commit();
        });


        // Tapping the answered-requests badge opens SupportActivity, the same as the drawer header
        // button.
        support_requests.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), SupportActivity.class));
        });

        story_banner.setOnClickListener(v -> {
            if (((MainActivity) getActivity()).bottomBar.getTabCount() == 4) {
                ((MainActivity) getActivity()).bottomBar.setDefaultTabPosition(3);
            } else if (((MainActivity) getActivity()).bottomBar.getTabCount() == 3) {
                ((MainActivity) getActivity()).bottomBar.setDefaultTabPosition(2);
            }

            FragmentManager fragmentManager = ((MainActivity) getActivity()).fragmentManager;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.placeholder, new StoryFragment(), "story");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.addToBackStack("story");
            fragmentTransaction.commit();
        });

        // The stored advertisement count shows first; when online, the advertisement request then
        // runs with this fragment as its callback.
        PrepareAdvertisementBadget();

        if (Methods.CheckInternetAccess(getActivity())) {
            App.apiManager.getAdvertisement(getActivity(), this);
        }



        icon_drawer = view.findViewById(R.id.icon_drawer);
        lang_image = view.findViewById(R.id.lang_image);
        // The drawer opens from END in left-to-right layouts and from START otherwise, matching
        // CloseDrawer and onResume.
        icon_drawer.setOnClickListener(v -> {
            if (App.isLeftToRight) {
                drawerLayout.openDrawer(GravityCompat.END);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }

        });

        // The language flag is read from the app-private "imageDir" directory under the file name
        // stored in CurrentLangImage; with none stored yet no flag shows.
        ContextWrapper cw = new ContextWrapper(getActivity().getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath = new File(directory, App.prefManager.pref.getString("CurrentLangImage", ""));
        Glide.with(getActivity()).load(mypath).into(lang_image);
        // Tapping the flag opens language selection through the host, the same as the drawer's
        // language entry.
        lang_image.setOnClickListener(v -> {
            ((MainActivity) getActivity()).LoadSelectLangFragment();
        });

        return view;
    }

    /**
     * Passes the badge view itself to the local database manager, which sets its value, so
     * iconBadge must already be found.
     */
    public final void PrepareAdvertisementBadget() {
        App.localDatabaseManager.getAdvertisementCount(iconBadge);
    }

    /**
     * Closes the drawer from the edge chosen by App.isLeftToRight, mirroring the icon_drawer
     * listener.
     */
    public final void CloseDrawer() {
        if (App.isLeftToRight) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // support_requests is null until onCreateView has run, and any error while clearing is
        // ignored.
        try {
            if (support_requests != null) {
                support_requests.clearBadge();
            }
        } catch (Exception ignore) {
        }

        // A drawer left open when another screen was opened is closed again on return.
        if (App.isLeftToRight) {
            if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                CloseDrawer();
            }
        } else {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                CloseDrawer();
            }
        }

        // The first resume only clears the flag; later resumes recount the answered support
        // requests.
        if (isInit) {
            isInit = !isInit;
        } else {
            prepareSupportRequestCount();
        }
    }

    public final void prepareSupportRequestCount() {
        // Exceptions thrown while starting the query are swallowed, leaving the badge unchanged.
        try {
            // The count arrives through a callback, so the badge update is posted to the UI
            // thread through the badge itself, which needs no activity once home is left. The font
            // is loaded from assets on every update.
            App.localDatabaseManager.getAnsweredSupportRequestCount(count -> support_requests.post(() -> {
                Typeface typeface = Typeface.createFromAsset(App.mContext.getAssets(), "fonts/iran_sans.ttf");

                support_requests.setBadgeValue(count);
                support_requests.setBadgeTextFont(typeface);
            }));
        } catch (Exception ignore) {
        }
    }
}
