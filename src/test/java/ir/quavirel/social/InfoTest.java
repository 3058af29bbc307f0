/*
 * Tests features reached from home: the announcements list with the bell's unread count, the rules
 * page in the WebView fragment online and offline, the rate entry with and without the store app,
 * and the package-replaced broadcast's record in config.txt. Network state is switched through
 * Robolectric's shadow ConnectivityManager. Robolectric's WebView performs no real load, so the
 * client's callbacks are called by hand on the shadow's WebViewClient.
 */
package ir.quavirel.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ir.quavirel.App;
import ir.quavirel.AppTestBase;
import ir.quavirel.R;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.fragment.advertisement.AdvertisementFragment;
import ir.quavirel.fragment.home.HomeFragment;
import ir.quavirel.fragment.webview.WebViewFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 13: announcements, info pages, rating, the app-upgrade receiver. */
public class InfoTest extends AppTestBase {

    static int bell(MainActivity activity) {
        Fragment top = activity.getTopFragment();
        // Returns the bell's badge value, or -1 while home is not on top with a view, so waitFor
        // can poll across screen changes without a failed cast.
        return top instanceof HomeFragment && top.getView() != null ? ((HomeFragment) top).iconBadge.manager.getBadge().value : -1;
    }

    @Test
    public void announcementsShowWithAnUnreadCountThatDropsWhenOneIsOpened() {
        MainActivity activity = startWithLanguage(1);
        // The stub server serves two unread announcements.
        waitFor(() -> bell(activity) == 2);
        ((HomeFragment) activity.getTopFragment()).iconBadge.performClick();
        waitFor(() -> activity.getTopFragment() instanceof AdvertisementFragment
                && ((AdvertisementFragment) activity.getTopFragment()).recycler_view_advertisement.findViewHolderForAdapterPosition(1) != null);
        RecyclerView list = ((AdvertisementFragment) activity.getTopFragment()).recycler_view_advertisement;
        AdvertisementFragment.AdAdapter adapter = (AdvertisementFragment.AdAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());

        // Opening the first item shows its dialog with that item's title; after back, home's badge
        // drops from 2 to 1.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(adapter.mData.get(0).getTitle(), ((TextView) dialog.findViewById(R.id.adver_title)).getText().toString());
        dialog.dismiss();
        activity.onBackPressed();
        waitFor(() -> bell(activity) == 1);
    }

    WebViewFragment openRules(MainActivity activity) {
        AccountTest.drawer(activity).findViewById(R.id.btn_role).performClick();
        // Waits until the web view page is on top with a view before returning it.
        waitFor(() -> activity.getTopFragment() instanceof WebViewFragment && activity.getTopFragment().getView() != null);
        return (WebViewFragment) activity.getTopFragment();
    }

    @Test
    public void rulesEntryOpensItsPageInTheWebView() {
        WebViewFragment page = openRules(startWithLanguage(1));
        // The shadow records the URL the fragment asked to load, so this can be checked without a
        // network.
        assertEquals("https://app.lingo.example/ShowOption/3", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void offlinePageShowsTheRetryPanelAndRetryLoadsItOnline() {
        MainActivity activity = startWithLanguage(1);
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network reads as offline; the earlier info is kept so it can be restored
        // later.
        shadowOf(network).setActiveNetworkInfo(null);
        WebViewFragment page = openRules(activity);
        // Offline, the page loads from cache only.
        assertEquals(WebSettings.LOAD_CACHE_ONLY, page.webView.getSettings().getCacheMode());
        // Without a real load, the failure is delivered by calling onReceivedError directly.
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, -2, "offline", page.url);
        assertEquals(View.VISIBLE, page.panel_retry.getVisibility());

        shadowOf(network).setActiveNetworkInfo(online);
        page.retry_button.performClick();
        // Retry with the network back switches to the default cache mode; onPageFinished is then
        // called by hand to complete the load.
        assertEquals(WebSettings.LOAD_DEFAULT, page.webView.getSettings().getCacheMode());
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, page.url);
        assertEquals(View.GONE, page.panel_retry.getVisibility());
        assertEquals(View.VISIBLE, page.webView.getVisibility());
    }

    @Test
    public void rateOpensTheStoreCommentPageOrSaysTheStoreIsMissing() {
        MainActivity activity = startWithLanguage(1);
        View rate = AccountTest.drawer(activity).findViewById(R.id.btn_star_app);
        rate.performClick();
        // With the store app absent, the click only shows a toast.
        assertEquals("مایکت روی دستگاه شما نصب نیست", ShadowToast.getTextOfLatestToast());

        PackageInfo store = new PackageInfo();
        store.packageName = "ir.mservices.market";
        // Registers the store package so the next rate click can target it.
        shadowOf(activity.getPackageManager()).installPackage(store);
        // Drains the starts recorded earlier so that the next one read belongs to the rating.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // earlier starts are not the rating's
        }
        rate.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // A view intent for this app's comment page in the store, pinned to the store package.
        assertEquals("myket://comment?id=ir.quavirel", intent.getDataString());
        assertEquals("ir.mservices.market", intent.getPackage());
    }

    @Test
    public void upgradeBroadcastLeavesTheUpdateRecordOnce() throws Exception {
        PackageInfo app = shadowOf(App.mContext.getPackageManager()).getInternalMutablePackageInfo("ir.quavirel");
        // A last-update time one minute after install makes the app appear replaced rather than
        // freshly installed.
        app.lastUpdateTime = app.firstInstallTime + 60000;
        Intent replaced = new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage("ir.quavirel");
        App.mContext.sendBroadcast(replaced);
        // The broadcast is sent twice to check that the record is written only once.
        App.mContext.sendBroadcast(replaced);
        shadowOf(Looper.getMainLooper()).idle();
        // The file holds a single ",Update|19" entry, not two.
        assertEquals(",Update|19", new String(Files.readAllBytes(new File(App.mContext.getFilesDir(), "config.txt").toPath())));
    }

    @Test
    public void offlineLinkThatNoAppOpensLeavesThePageShown() {
        MainActivity activity = startWithLanguage(1);
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        WebViewFragment page = openRules(activity);
        // With checkActivities on, Robolectric fails a start that no activity resolves, as happens
        // here for the mailto link.
        shadowOf(activity.getApplication()).checkActivities(true);
        // The client still reports the URL as handled, and the page stays on top.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "mailto:support@lingo.example"));
        assertEquals(page, activity.getTopFragment());
    }
}
