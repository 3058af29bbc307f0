/*
 * Tests the alert dialogs MainActivity shows: a newer version reported by the stub server, in an
 * optional form and a forced form, and the rating sheet or exit prompt on back from home. Dialogs
 * are found by their message text among Robolectric's recorded dialogs, and buttons are pressed
 * and then the main looper is idled so their listeners run. Tests that change the server's version
 * restore it in finally, so later tests see the default again.
 */
package ir.quavirel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ir.quavirel.App;
import ir.quavirel.AppTestBase;
import ir.quavirel.R;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.bottomsheet.BottomSheetDialogRateComment;
import ir.quavirel.data.api.RetrofitService;
import ir.quavirel.fragment.home.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.AppServer;

/** The dialogs MainActivity itself brings up: the new version (J29) and back on home (J30). */
public class MainDialogsTest extends AppTestBase {

    private static MainActivity startAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits only until home is on top; dialogs raised during start may still be pending.
        waitFor(() -> activity.getTopFragment() instanceof HomeFragment);
        return activity;
    }

    private static AlertDialog dialogSaying(String text) {
        // Scans every recorded dialog, skips closed ones and ones without a standard message view,
        // and returns the first showing dialog whose message contains the text, or null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && message != null && message.getText().toString().contains(text)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** A dialog button's listener runs from the main looper, as on a device. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Without idling, work the listener posts to the main looper would not have run when the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionIsOfferedUntilIgnored() {
        startWithLanguage(1);
        assertNull(dialogSaying("منتشر شده"));
        // The server now reports version 2.0 with code 20; declining stores that code under
        // ignoreVersion.
        AppServer.setVersion("2.0", 20, 0);
        try {
            startAgain();
            waitFor(() -> dialogSaying("نسخه 2.0") != null);
            press(dialogSaying("نسخه 2.0"), DialogInterface.BUTTON_NEGATIVE);
            assertEquals(20, App.prefManager.pref.getInt("ignoreVersion", 0));

            startAgain();
            // The absence of a dialog cannot be awaited, so the test waits until the HTTP client
            // has no running or queued calls and then idles the looper, letting the version check
            // finish before asserting that no dialog appeared.
            waitFor(() -> RetrofitService.okHttpClient.dispatcher().runningCallsCount() == 0
                    && RetrofitService.okHttpClient.dispatcher().queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(dialogSaying("نسخه 2.0"));
        } finally {
            AppServer.resetVersion();
        }
    }

    @Test
    public void forcedVersionCanBeNeitherIgnoredNorDismissed() {
        startWithLanguage(1);
        // Code 21 is already marked as ignored, yet the forced version still shows its dialog.
        App.prefManager.setInt("ignoreVersion", 21);
        AppServer.setVersion("2.1", 21, 1);
        try {
            MainActivity activity = startAgain();
            waitFor(() -> dialogSaying("نسخه 2.1") != null);
            AlertDialog dialog = dialogSaying("نسخه 2.1");
            // A forced dialog cannot be cancelled, so back or an outside touch cannot close it.
            assertFalse(shadowOf(dialog).isCancelable());

            press(dialog, DialogInterface.BUTTON_POSITIVE);
            // No store app is installed under Robolectric, so the positive button only shows a
            // toast, and the dialog stays up.
            assertEquals("مایکت روی دستگاه شما نصب نیست", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());

            press(dialog, DialogInterface.BUTTON_NEGATIVE);
            // The negative button of the forced dialog finishes the activity.
            assertTrue(activity.isFinishing());
        } finally {
            AppServer.resetVersion();
        }
    }

    @Test
    public void backOnHomeAsksForARatingUntilDeclinedThenOffersExit() {
        MainActivity activity = startWithLanguage(1);
        activity.onBackPressed();
        waitFor(() -> activity.fragmentManager.findFragmentByTag("rate") != null);
        BottomSheetDialogRateComment rate = (BottomSheetDialogRateComment) activity.fragmentManager.findFragmentByTag("rate");
        ((CheckBox) rate.view.findViewById(R.id.cb_donotshow)).setChecked(true);
        rate.view.findViewById(R.id.cancel_action).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(App.prefManager.pref.getBoolean("CanShowRequestRateDialogOnBack", false));

        MainActivity next = startAgain();
        next.onBackPressed();
        // Idling runs the back press's posted work before the test checks that no "rate" fragment
        // was added.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(next.fragmentManager.findFragmentByTag("rate"));
        press(dialogSaying("خارج"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(next.isFinishing());
    }
}
