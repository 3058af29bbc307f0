/*
 * Drives sign-in and the profile through the UI against the stub AppServer. It covers mobile login
 * with an SMS code, Google sign-in through a recorded account chooser, renaming, photo upload and
 * logout on the profile page, and a check that the API token never reaches OkHttp's logger. The
 * static helpers are package-visible so other tests reuse them; InfoTest opens the drawer through
 * drawer. Login and logout rebuild home, so tests wait for a new HomeFragment instance rather than
 * any home. Outcomes are read from prefManager's preferences and from the server's stored user.
 */
package ir.quavirel.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import ir.quavirel.App;
import ir.quavirel.AppTestBase;
import ir.quavirel.R;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.commerce.PurchasesTest;
import ir.quavirel.fragment.home.HomeFragment;
import ir.quavirel.fragment.login.LoginFragment;
import ir.quavirel.fragment.profile.ProfileFragment;
import ir.quavirel.fragment.profile.UserProfileFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.server.AppServer;

/** Issue 11: mobile login, Google sign-in, the profile page (the login prompt on buying: commerce.PurchasesTest). */
public class AccountTest extends AppTestBase {

    /** Opens home's drawer and returns its header. */
    static View drawer(MainActivity activity) {
        // Assumes home is on top, since the cast fails otherwise; the header is taken after the
        // drawer icon is clicked.
        HomeFragment home = (HomeFragment) activity.getTopFragment();
        home.icon_drawer.performClick();
        return home.navigationView.getHeaderView(0);
    }

    static boolean newHome(MainActivity activity, Fragment old) {
        Fragment top = activity.getTopFragment();
        // Login and logout replace home with a new instance; requiring a different object that
        // already has a view tells the rebuilt home apart from the one shown before.
        return top instanceof HomeFragment && top != old && top.getView() != null;
    }

    static CharSequence message(Dialog dialog) {
        // Gives an empty string for a null dialog or one without a standard message view, so
        // polling callers can compare text without null checks.
        TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return text == null ? "" : text.getText();
    }

    /** Signs in from the drawer with Google, answering the account chooser with the given account. */
    static void signInGoogle(MainActivity activity, String email) {
        Fragment home = activity.getTopFragment();
        drawer(activity).findViewById(R.id.btn_sign_in).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_login_google).performClick();
        // The account chooser is recorded rather than shown; answering it with RESULT_OK and
        // KEY_ACCOUNT_NAME replays the user picking that account.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email));
        // Returns only once the login is stored and home has been rebuilt.
        waitFor(() -> App.prefManager.IsUserLogined() && newHome(activity, home));
    }

    @Test
    public void mobileLoginTakesTheSmsCodeAndRefusesAWrongOne() {
        MainActivity activity = startWithLanguage(1);
        Fragment home = activity.getTopFragment();
        drawer(activity).findViewById(R.id.btn_sign_in).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_login_mobile).performClick();
        waitFor(() -> activity.getTopFragment() instanceof LoginFragment && activity.getTopFragment().getView() != null);
        LoginFragment login = (LoginFragment) activity.getTopFragment();
        // The later checks expect this number to belong to a user without a stored name.
        String mobile = PurchasesTest.newMobile();
        login.input_mobile.setText(mobile);
        login.view.findViewById(R.id.btn_send_mobile).performClick();
        waitFor(() -> login.panel_check_verify_code.getVisibility() == View.VISIBLE);

        String code = AppServer.smsCode(mobile);
        // Enters a code that surely differs from the real one: "11111" if the real code is
        // "00000", otherwise "00000".
        login.input_verify_mobile.setText(code.equals("00000") ? "11111" : "00000");
        login.view.findViewById(R.id.btn_check_verify_code).performClick();
        waitFor(() -> message(ShadowDialog.getLatestDialog()).toString().equals("کد وارد شده اشتباه است."));
        // The refused code leaves no API token stored.
        assertNull(App.prefManager.getApiToken());

        login.input_verify_mobile.setText(code);
        login.view.findViewById(R.id.btn_check_verify_code).performClick();
        waitFor(() -> newHome(activity, home));
        assertNotNull(App.prefManager.getApiToken());
        // The correct code stores a token and the mobile number under UserMobile.
        assertEquals(mobile, App.prefManager.pref.getString("UserMobile", null));
        // A new mobile user has no name yet: the drawer shows the user's panel asking for one.
        assertNull(App.prefManager.pref.getString("UserName", null));
        View header = drawer(activity);
        assertEquals(View.VISIBLE, header.findViewById(R.id.panel_user_data).getVisibility());
        assertTrue(((TextView) header.findViewById(R.id.user_name)).getText().toString().startsWith("اطلاعات کاربری شما کامل نیست"));
    }

    @Test
    public void googleSignInLogsInWithTheChosenAccount() {
        MainActivity activity = startWithLanguage(1);
        // nanoTime gives each run a distinct account; the part before @ is expected to become the
        // user name.
        String user = "g" + System.nanoTime();
        signInGoogle(activity, user + "@example.com");
        assertEquals(user, App.prefManager.pref.getString("UserName", null));
        assertEquals(user, ((TextView) drawer(activity).findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void signInAnswerWithItsTokenIsNotLogged() {
        List<String> logged = new ArrayList<>();
        Handler handler = new Handler() {
            // Collects every message OkHttp's logger publishes during the sign-in.
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        Logger okhttp = Logger.getLogger(OkHttpClient.class.getName());
        okhttp.addHandler(handler);
        try {
            signInGoogle(startWithLanguage(1), "t" + System.nanoTime() + "@example.com");
        } finally {
            okhttp.removeHandler(handler);
        }
        // After the handler is removed, the stored token must not appear in any collected message.
        assertFalse(String.join("\n", logged).contains(App.prefManager.getApiToken()));
    }

    static UserProfileFragment openProfile(MainActivity activity) {
        drawer(activity).findViewById(R.id.btn_profile).performClick();
        waitFor(() -> activity.getTopFragment() instanceof ProfileFragment && activity.getTopFragment().getView() != null);
        // The profile page holds its tabs as child fragments; the first one is the user page,
        // whose view can come later, so it is awaited on its own.
        Fragment page = activity.getTopFragment().getChildFragmentManager().getFragments().get(0);
        waitFor(() -> page.getView() != null);
        return (UserProfileFragment) page;
    }

    @Test
    public void profileRenamesUploadsAPhotoAndLogsOut() {
        MainActivity activity = startWithLanguage(1);
        signInGoogle(activity, "p" + System.nanoTime() + "@example.com");
        // The id is read now so the server's record can be checked after the edits.
        int userId = App.prefManager.getInt("UserId");
        UserProfileFragment profile = openProfile(activity);

        profile.btn_edit_name.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_user_name)).setText("Sara Rahimi");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> profile.txt_user_name.getText().toString().equals("Sara Rahimi"));
        // AppServer.user returns the stored user as JSON text; finding the name there shows the
        // rename reached the server.
        assertTrue(AppServer.user(userId).contains("\"name\":\"Sara Rahimi\""));
        Fragment shown = activity.getTopFragment();
        activity.onBackPressed();
        waitFor(() -> activity.getTopFragment() instanceof HomeFragment && activity.getTopFragment() != shown);
        // Home is rebuilt after back, and its drawer shows the new name.
        assertEquals("Sara Rahimi", ((TextView) drawer(activity).findViewById(R.id.user_name)).getText().toString());

        UserProfileFragment profile2 = openProfile(activity);
        // Granting storage permission lets the photo click proceed without a permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile2.user_image_profile.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // Waits until the uploaded name is set and equals the stored UserProfileImage preference;
        // the server user must then carry the same name.
        waitFor(() -> profile2.uploaded_image_name != null
                && profile2.uploaded_image_name.equals(App.prefManager.pref.getString("UserProfileImage", null)));
        assertTrue(AppServer.user(userId).contains("\"profile_image\":\"" + profile2.uploaded_image_name + "\""));

        Fragment profilePage = activity.getTopFragment();
        profile2.btn_logout.performClick();
        // Logout also rebuilds home, and its drawer shows the sign-in panel again.
        waitFor(() -> !App.prefManager.IsUserLogined() && newHome(activity, profilePage));
        assertEquals(View.VISIBLE, drawer(activity).findViewById(R.id.panel_user_singin).getVisibility());
    }

    @Test
    public void profileTabsShowTheirNames() {
        MainActivity activity = startWithLanguage(1);
        signInGoogle(activity, "t" + System.nanoTime() + "@example.com");
        openProfile(activity);
        TabLayout tabs = activity.getTopFragment().getView().findViewById(R.id.tab_layout);
        // The tabs use custom TextViews, so their titles are read from those views.
        assertEquals("اطلاعات کاربر", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("تراکنش ها", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
    }
}
