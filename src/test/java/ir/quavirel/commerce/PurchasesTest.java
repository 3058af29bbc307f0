/*
 * Covers buying a package through the store sheet, the payment return page, restoring purchases
 * after a login, and the transaction history, all against the stub AppServer and the StorePaid
 * switch. logIn and logInFromDrawer go through the mobile login using the code AppServer issued.
 * buy taps a locked row and then the sheet's buy button, and serverHolds registers purchases by
 * direct HTTP posts, as another device would. Tests that log in use a fresh newMobile number, so
 * purchases left on the server by earlier runs do not count. The static
 * MainActivity.user_transactions is read to see whether any purchase was kept.
 */
package ir.quavirel.commerce;

import static ir.quavirel.commerce.PackagesTest.openCategory;
import static ir.quavirel.commerce.PackagesTest.pickCategory;
import static ir.quavirel.commerce.PackagesTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;

import ir.mservices.market.StorePaid;
import ir.quavirel.App;
import ir.quavirel.AppTestBase;
import ir.quavirel.R;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.activity.payment.ZarinpalPurchaseActivity;
import ir.quavirel.activity.pcontent.ShowPackageContent;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.fragment.home.HomeFragment;
import ir.quavirel.fragment.login.LoginFragment;
import ir.quavirel.fragment.product.PackageFragment;
import ir.quavirel.fragment.profile.ProfileFragment;
import ir.quavirel.util.Methods;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.server.AppServer;

/** Issue 8: buying a package, Zarinpal's result, restoring purchases after a login, the history page. */
public class PurchasesTest extends AppTestBase {

    /** A mobile number of the test's own: the server, which may outlive one run, holds nothing for it yet. */
    public static String newMobile() {
        // "0912" plus seven digits from 1000000 to 9999999, e.g. 09121000000 at the lowest. Being
        // random, a clash with an earlier run is unlikely but possible.
        return "0912" + (1000000 + new Random().nextInt(9000000));
    }

    /** The login prompt on screen, then its mobile login with the code the server sent. */
    static void logIn(MainActivity activity, String mobile) {
        // The login prompt must be the latest dialog; its mobile button opens LoginFragment.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_login_mobile).performClick();
        waitFor(() -> activity.getTopFragment() instanceof LoginFragment && activity.getTopFragment().getView() != null);
        LoginFragment login = (LoginFragment) activity.getTopFragment();
        login.input_mobile.setText(mobile);
        // Sending the number makes the server issue a code and the verify panel appear.
        login.view.findViewById(R.id.btn_send_mobile).performClick();
        waitFor(() -> login.panel_check_verify_code.getVisibility() == View.VISIBLE);
        // Reads the code the stub server issued for this number.
        login.input_verify_mobile.setText(AppServer.smsCode(mobile));
        login.view.findViewById(R.id.btn_check_verify_code).performClick();
        // Login counts as done once the preferences show a logged-in user and home is back on top.
        waitFor(() -> App.prefManager.IsUserLogined() && activity.getTopFragment() instanceof HomeFragment);
    }

    /** A locked row's tap, then the buy button of the sheet it opens. */
    static void buy(MainActivity activity, PackageFragment fragment, int packageId) {
        row(fragment, packageId).performClick();
        waitFor(() -> activity.bottomSheetDialogBuyPackage != null && activity.bottomSheetDialogBuyPackage.isResumed());
        // The store's reply is posted to the main looper, which is idled next so the result is
        // handled before buy returns.
        activity.bottomSheetDialogBuyPackage.btn_buy.performClick();
        // The store's answer.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message(Dialog dialog) {
        // Message text of the given dialog's standard message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void buyingFailsOnTheUnpaidStoreAndOpensThePackageWhenTheStoreSaysPaid() {
        MainActivity activity = startWithLanguage(1);
        // Logged out, the tap ends at the login prompt instead of the store.
        buy(activity, openCategory(activity, 11), 12);
        // Logged out, the buy button brings up the login prompt.
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt is recognized by its Google login button.
        assertTrue(prompt.isShowing() && prompt.findViewById(R.id.btn_login_google) != null);
        logIn(activity, newMobile());

        // Login leaves home on top, so the category is opened again.
        PackageFragment fragment = openCategory(activity, 11);
        buy(activity, fragment, 12);
        // With StorePaid off the store reports no payment, and the failure dialog shows.
        assertEquals("خرید انجام نشد، مبلغی از حساب شما کسر نشده است.", message(ShadowDialog.getLatestDialog()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !activity.bottomSheetDialogBuyPackage.isAdded());
        // Nothing is kept and package 12 stays locked.
        assertTrue(MainActivity.user_transactions.isEmpty());
        assertEquals(View.VISIBLE, row(fragment, 12).findViewById(R.id.lock_status).getVisibility());

        StorePaid.set(true);
        // StorePaid is static, so it is switched off in finally even if the buy throws; otherwise
        // other tests would see it still set.
        try {
            buy(activity, fragment, 12);
        } finally {
            StorePaid.set(false);
        }
        // Waits for both the local unlock and the server's record for this user; UserId falls back
        // to 0 while unset.
        waitFor(() -> Methods.CheckAlpha(12) && AppServer.purchases(App.prefManager.pref.getInt("UserId", 0)).contains("\"package_id\":12"));
        try (Cursor c = LocalDatabase.getInstance(App.mContext).getOpenHelper().getReadableDatabase()
                .query("SELECT package_id, gate_name FROM `transaction`")) {
            // One local transaction row with package 12 and the store's gate name.
            assertTrue(c.moveToFirst());
            assertEquals("12 myket", c.getInt(0) + " " + c.getString(1));
        }
        // Picking the category again rebinds the list with the new lock state.
        PackageFragment reloaded = pickCategory(activity, 11);
        assertEquals(View.GONE, row(reloaded, 12).findViewById(R.id.lock_status).getVisibility());
        // An unlocked row now starts the package page instead of opening the sheet.
        row(reloaded, 12).performClick();
        assertEquals(ShowPackageContent.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void zarinpalResultShowsTheFailureOnTheUnpaidStandIn() {
        // A return link with an Authority and Status=OK; the next line checks that the manifest
        // routes it to ZarinpalPurchaseActivity.
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("quavirel://zarinpal?Authority=A00000000000000000000000000217885159&Status=OK"));
        assertEquals(ZarinpalPurchaseActivity.class.getName(), App.mContext.getPackageManager().resolveActivity(back, 0).activityInfo.name);
        ZarinpalPurchaseActivity page = Robolectric.buildActivity(ZarinpalPurchaseActivity.class, back).setup().get();
        // The failure text shows even though the link says OK, and no transaction is kept.
        assertEquals("پرداخت شما با خطا مواجه شد، لطفا دوباره امتحان کنید.", page.result_message.getText().toString());
        assertTrue(MainActivity.user_transactions.isEmpty());
        // The page ignores Back; only btn_finish closes it.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        page.findViewById(R.id.btn_finish).performClick();
        assertTrue(page.isFinishing());
    }

    static String post(String endpoint, String token, String form) throws IOException {
        // Posts a URL-encoded form, adds a bearer token when one is given, and returns the body as
        // UTF-8. An error status makes getInputStream throw IOException.
        HttpURLConnection c = (HttpURLConnection) new URL("https://appserver.example/api/" + endpoint).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The user of this mobile bought these packages on another device: the server holds the purchases. */
    static void serverHolds(String mobile, int... packageIds) throws IOException {
        // The same two steps as the app's login: ask for a code, confirm it, then take api_token
        // from the JSON reply.
        post("login_mobile", null, "mobile=" + mobile);
        String user = post("confirm_activation_mobile_code", null, "mobile=" + mobile + "&verify_code=" + AppServer.smsCode(mobile));
        String token = JsonParser.parseString(user).getAsJsonObject().get("api_token").getAsString();
        // Each package is registered with price_id one below its id and with values derived from
        // it; for package 13 that is price_id 12, gate_order_id o13, gate_purchase_token t13 and
        // payload 13.
        for (int id : packageIds) {
            post("store_purchase_package", token, "lang_id=1&price_id=" + (id - 1) + "&gate_name=myket&gate_order_id=o" + id
                    + "&gate_purchase_token=t" + id + "&type=single_package&payload=" + id);
        }
    }

    /** The drawer's sign-in entry on home, then the mobile login. */
    static void logInFromDrawer(MainActivity activity, String mobile) {
        ((HomeFragment) activity.getTopFragment()).navigationView.getHeaderView(0).findViewById(R.id.btn_sign_in).performClick();
        // The sign-in entry brings up the same login prompt logIn expects.
        logIn(activity, mobile);
    }

    @Test
    public void afterLoginAPurchaseTheServerHoldsUnlocksItsPackage() throws IOException {
        String mobile = newMobile();
        // The server holds package 13 for this number before the app starts.
        serverHolds(mobile, 13);
        MainActivity activity = startWithLanguage(1);
        // Before login the package is still locked.
        assertFalse(Methods.CheckAlpha(13));
        logInFromDrawer(activity, mobile);
        // After login the purchase is restored from the server, unlocking package 13.
        waitFor(() -> Methods.CheckAlpha(13));
        PackageFragment fragment = openCategory(activity, 12);
        assertEquals(View.GONE, row(fragment, 13).findViewById(R.id.lock_status).getVisibility());
    }

    @Test
    public void historyPageListsTheUsersTransactions() throws IOException {
        String mobile = newMobile();
        serverHolds(mobile, 12, 13);
        MainActivity activity = startWithLanguage(1);
        logInFromDrawer(activity, mobile);
        // The list fills from the server after login, one entry per purchase.
        waitFor(() -> MainActivity.user_transactions.size() == 2);
        HomeFragment home = (HomeFragment) activity.getTopFragment();
        home.navigationView.getHeaderView(0).findViewById(R.id.btn_profile).performClick();
        // The profile's view must exist before its tabs can be reached.
        waitFor(() -> activity.getTopFragment() instanceof ProfileFragment && activity.getTopFragment().getView() != null);
        View profile = activity.getTopFragment().getView();
        ((TabLayout) profile.findViewById(R.id.tab_layout)).getTabAt(1).select();
        ViewPager pager = profile.findViewById(R.id.viewpager);
        // Selecting tab 1 moves the pager to the transactions page.
        waitFor(() -> pager.getCurrentItem() == 1);
        RecyclerView list = pager.findViewById(R.id.recycler_view_transaction);
        // Waiting for position 1 makes sure both rows are bound before they are read.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView sku = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.transaction_sku);
        // The second row carries package 13's sku.
        assertEquals("quavirel_en_package_13", sku.getText().toString());
    }

    @Test
    public void sheetClosedBeforeItsAllPackagesPriceArrivesStaysClosedQuietly() throws InterruptedException {
        MainActivity activity = startWithLanguage(1);
        PackageFragment fragment = openCategory(activity, 11);
        row(fragment, 12).performClick();
        // Runs the pending transaction so the sheet is added, and its price query under way,
        // before it is dismissed.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.bottomSheetDialogBuyPackage.dismiss();
        // The dismissal is carried out at once, before the query can answer.
        activity.getSupportFragmentManager().executePendingTransactions();
        // the price query's answer comes after the sheet has gone
        Thread.sleep(500);
        // Half a second of real time lets the answer arrive off the main thread; idling then runs
        // its callback, which must leave the sheet closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.bottomSheetDialogBuyPackage.isAdded());
    }
}
