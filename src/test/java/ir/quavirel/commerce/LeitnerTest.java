/*
 * Drives the Leitner tab of MainActivity under Robolectric. study puts a package's cards into the
 * box by reading them. The tests then rewrite tbl_leitner rows directly (state, level,
 * action_time) so that cards are due, finished or aged before the tab is opened. The overview rows
 * are read through row and counts, and taps on them run the image check or start a review. A
 * review goes from the started activity back to the fragment through receiveResult. Because
 * binding, database reads and fetches finish asynchronously, the helpers poll with waitFor, and
 * the tests keep the order study, database edits, leitnerTab, taps.
 */
package ir.quavirel.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;

import ir.quavirel.App;
import ir.quavirel.AppTestBase;
import ir.quavirel.R;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.activity.leitner.ReviewLeitnerCard;
import ir.quavirel.activity.pcontent.ShowPackageContent;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.fragment.leitner.LeitnerFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.server.AppServer;

/** Issue 9: the Leitner tab's overview and a review session (the daily pass at start: main.LeitnerPassTest). */
public class LeitnerTest extends AppTestBase {

    /** Opens the package from the packages tab and taps each of its cards, which puts them in the box. */
    static void study(MainActivity activity, int categoryId, int packageId) {
        // Reaches the package page the same way PackagesTest does: home banner, category tile,
        // package row, then ShowPackageContent built from the captured intent.
        ShowPackageContent page = PackagesTest.open(activity, PackagesTest.openCategory(activity, categoryId), packageId);
        for (int i = 0; i < page.packageContentslist.size(); i++) {
            // Copied because the waitFor lambda can only capture an effectively final local.
            int pos = i;
            // Scrolling first makes the RecyclerView bind this position; an unbound position has
            // no view holder, and the cast below would get null.
            page.recyclerView.scrollToPosition(pos);
            waitFor(() -> page.recyclerView.findViewHolderForAdapterPosition(pos) != null);
            ((ShowPackageContent.PackageContentAdapter.ViewHolder) page.recyclerView.findViewHolderForAdapterPosition(pos)).easyFlipView.performClick();
        }
        // Every card has been flipped, so each now has its own tbl_leitner row for the tests to
        // edit.
        page.onBackPressed();
    }

    /** Sets a card's last action that many hours back. */
    static void age(int contentId, int hours) {
        // Formats now minus the given hours in the same pattern as the inserted action_time
        // values. The long literal keeps the product out of int overflow. For example, age(111,
        // 30) stores the local time of 30 hours ago.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - hours * 3600000L));
        // Matches by content id, so only a card already put in the box by study is changed.
        App.leitnerDatabase.getWritableDatabase().execSQL("UPDATE tbl_leitner SET action_time = ? WHERE package_content_id = ?",
                new Object[]{time, contentId});
    }

    /**
     * Returns "level state" for one card, e.g. "21 1" after a known answer. The row must exist,
     * because getInt after moveToFirst fails on an empty cursor.
     */
    static String levelAndState(int contentId) {
        try (Cursor c = App.leitnerDatabase.getReadableDatabase().rawQuery(
                "SELECT level, state FROM tbl_leitner WHERE package_content_id = " + contentId, null)) {
            c.moveToFirst();
            return c.getInt(0) + " " + c.getInt(1);
        }
    }

    /**
     * Waits both for the fragment to be on top and for its packageAdapter to be set, so callers
     * can read the adapter straight away.
     */
    static LeitnerFragment leitnerTab(MainActivity activity) {
        activity.bottomBar.getTabWithId(R.id.tab_leitner).performClick();
        waitFor(() -> activity.getTopFragment() instanceof LeitnerFragment
                && ((LeitnerFragment) activity.getTopFragment()).packageAdapter != null);
        return (LeitnerFragment) activity.getTopFragment();
    }

    /**
     * Finds the package's index in the adapter's FilteredData and waits until that position is
     * bound. Returns null when the filtered list lacks the id.
     */
    static View row(LeitnerFragment box, int packageId) {
        RecyclerView list = box.recyclerView;
        for (int i = 0; i < box.packageAdapter.FilteredData.size(); i++) {
            if (box.packageAdapter.FilteredData.get(i).getId() == packageId) {
                int pos = i;
                waitFor(() -> list.findViewHolderForAdapterPosition(pos) != null);
                return list.findViewHolderForAdapterPosition(pos).itemView;
            }
        }
        return null;
    }

    /** Due (or "-" when none), finished and all cards, as the row shows them. */
    static String counts(View row) {
        // The due count is only taken when both its text and the notify circle are visible;
        // otherwise "-" fills the slot. Package 13 in the first test reads "- 1 2": none due, one
        // finished, two in all.
        String due = row.findViewById(R.id.count_ready).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.notify_circle).getVisibility() == View.VISIBLE
                ? ((TextView) row.findViewById(R.id.count_ready)).getText().toString() : "-";
        return due + " " + ((TextView) row.findViewById(R.id.count_finished)).getText() + " "
                + ((TextView) row.findViewById(R.id.count_all)).getText();
    }

    /** Picks the category in the box's spinner, as a user's touch does. */
    static void selectCategory(LeitnerFragment box, int categoryId) {
        // Linear search over the spinner's categories. It has no end check, so an id absent from
        // categoryPackages ends in an exception from get.
        int pos = 0;
        while (box.categoryPackages.get(pos).getId() != categoryId) {
            pos++;
        }
        // The touch reaches the spinner before the selection changes, so the change follows a
        // touch as a user's would.
        box.category_spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        box.category_spinner.setSelection(pos);
    }

    /**
     * Text of the latest dialog's standard message view; it needs some dialog to have been shown.
     */
    static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void overviewCountsDueFinishedAndAllCardsAndFiltersByCategory() {
        // Language 1 matches the lang_id of the rows inserted below.
        MainActivity activity = startWithLanguage(1);
        study(activity, 11, 11);
        // State 0 makes card 111 due while 112 keeps the state study gave it, so package 11 reads
        // "1 0 2".
        App.leitnerDatabase.getWritableDatabase().execSQL("UPDATE tbl_leitner SET state = 0 WHERE package_content_id = 111");
        // Package 13 (category 12) as the box holds it later: one card learned, one waiting.
        App.leitnerDatabase.getWritableDatabase().execSQL("INSERT INTO tbl_leitner (state, level, package_content_id, package_id, lang_id, action_time)"
                + " VALUES (2, 515, 131, 13, 1, '2024-01-01 10:00:00'), (1, 22, 132, 13, 1, '2024-01-01 10:00:00')");

        LeitnerFragment box = leitnerTab(activity);
        // One entry from study (package 11) and one from the inserted rows (package 13).
        assertEquals(2, box.packageAdapter.getItemCount());
        assertEquals("1 0 2", counts(row(box, 11)));
        assertEquals("- 1 2", counts(row(box, 13)));
        // Nothing of package 13 is due, so the tap shows a dialog instead of starting a review.
        row(box, 13).performClick();
        assertEquals("هنوز نوبت مرور نرسیده است.", message());

        selectCategory(box, 12);
        // The adapter is refiltered asynchronously, hence the wait before reading FilteredData.
        waitFor(() -> box.packageAdapter.getItemCount() == 1);
        assertEquals(13, box.packageAdapter.FilteredData.get(0).getId());
    }

    @Test
    public void aRowReusedForAnUnfinishedPackageIsNotShownFinished() {
        MainActivity activity = startWithLanguage(1);
        study(activity, 11, 11);
        // Package 11 learned, package 13 (category 12) with one card waiting.
        App.leitnerDatabase.getWritableDatabase().execSQL("UPDATE tbl_leitner SET state = 2");
        App.leitnerDatabase.getWritableDatabase().execSQL("INSERT INTO tbl_leitner (state, level, package_content_id, package_id, lang_id, action_time)"
                + " VALUES (1, 22, 132, 13, 1, '2024-01-01 10:00:00')");

        LeitnerFragment box = leitnerTab(activity);
        // A package with every card finished is drawn at alpha 0.7.
        assertEquals(0.7F, row(box, 11).getAlpha(), 0.01F);
        selectCategory(box, 12);
        waitFor(() -> box.packageAdapter.getItemCount() == 1);
        // After the filter, package 13 may be bound into the very view that showed package 11;
        // with a card still at state 1, its alpha must be back at 1.
        assertEquals(1F, row(box, 13).getAlpha(), 0.01F);
    }

    @Test
    public void imagesFetchedAgainCloseTheirDialogWhenTheyFailOrThereAreNone() {
        MainActivity activity = startWithLanguage(1);
        study(activity, 11, 11);
        // All cards due, so a tap goes to the image check rather than the not-due dialog.
        App.leitnerDatabase.getWritableDatabase().execSQL("UPDATE tbl_leitner SET state = 0");
        // The package's images are no longer recorded as fetched, and now cannot be fetched.
        SupportSQLiteDatabase db = LocalDatabase.getInstance(App.mContext).getOpenHelper().getWritableDatabase();
        // With no download record left, the tap fetches the package's images again before any
        // review.
        db.execSQL("DELETE FROM packagesContentDownload");
        // From here the stub server fails requests under the package image path.
        AppServer.fail("/files/image/package/", 0);
        LeitnerFragment box = leitnerTab(activity);
        row(box, 11).performClick();
        // The dialog must exist and then be closed, which a failed fetch has to do as well.
        waitFor(() -> box.progressDialog != null && !box.progressDialog.isShowing());
        assertEquals("خطایی رخ داده است،\u200c لطفا دوباره تلاش کنید.", toast());
        // A failed fetch leaves the package unrecorded.
        assertFalse(recorded(db, 11));

        // Cards without pictures: nothing to fetch, so the package is ready.
        db.execSQL("UPDATE package_content SET image_f = NULL, image_b = NULL");
        // Keeping the first dialog lets the wait tell the second tap's dialog apart from the one
        // already closed.
        ProgressDialog first = box.progressDialog;
        row(box, 11).performClick();
        // With no image to fetch, the package is recorded without any request, and the new dialog
        // closes too.
        waitFor(() -> box.progressDialog != first && !box.progressDialog.isShowing() && recorded(db, 11));
    }

    /**
     * True only when exactly one packagesContentDownload row names the package, so none and a
     * duplicate both give false.
     */
    static boolean recorded(SupportSQLiteDatabase db, int packageId) {
        try (Cursor c = db.query("SELECT COUNT(*) FROM packagesContentDownload WHERE pacakge_id = " + packageId)) {
            return c.moveToFirst() && c.getInt(0) == 1;
        }
    }

    @Test
    public void imagesFetchedAgainLetTheNextTapOpenTheReview() {
        MainActivity activity = startWithLanguage(1);
        study(activity, 11, 11);
        App.leitnerDatabase.getWritableDatabase().execSQL("UPDATE tbl_leitner SET state = 0");
        SupportSQLiteDatabase db = LocalDatabase.getInstance(App.mContext).getOpenHelper().getWritableDatabase();
        db.execSQL("DELETE FROM packagesContentDownload");
        LeitnerFragment box = leitnerTab(activity);
        row(box, 11).performClick();
        // Images are served normally here, so the fetch ends with the package recorded.
        waitFor(() -> recorded(db, 11));
        assertFalse(box.progressDialog.isShowing());
        // Once the images are recorded, the next tap starts the review for a result instead of
        // fetching again.
        row(box, 11).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
    }

    @Test
    public void leavingTheTabBeforeItsCheckEndsOpensNoReview() {
        MainActivity activity = startWithLanguage(1);
        study(activity, 11, 11);
        App.leitnerDatabase.getWritableDatabase().execSQL("UPDATE tbl_leitner SET state = 0");
        LeitnerFragment box = leitnerTab(activity);
        row(box, 11).performClick();
        // Back is pressed right after the tap, while the row's check is still running.
        activity.onBackPressed();
        // Runs the pending fragment transaction, so the tab is gone before the wait starts.
        activity.getSupportFragmentManager().executePendingTransactions();
        // A deadline one second of real time ahead; polling until it passes gives the dropped
        // check time to finish.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        // Null means nothing was started after the tab was left.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /** The next start of the program (its daily pass runs), on home. */
    static MainActivity nextStart() {
        // setup takes a new MainActivity through create, start and resume, as a fresh start of the
        // program does.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> next.getTopFragment() != null);
        return next;
    }

    /** Flips the card at pos and taps one of its buttons; returns once its answer is stored. */
    static void answer(ReviewLeitnerCard review, int pos, int button, String levelAndState) {
        // CanClickFlip is awaited before the flip and again after it, so the answer button is
        // tapped only once the flip has settled.
        waitFor(() -> review.recycler_view_review_content.findViewHolderForAdapterPosition(pos) != null && review.adapter.CanClickFlip);
        ReviewLeitnerCard.ContentAdapter.ViewHolder card =
                (ReviewLeitnerCard.ContentAdapter.ViewHolder) review.recycler_view_review_content.findViewHolderForAdapterPosition(pos);
        card.easyFlipView.performClick();
        waitFor(() -> review.adapter.CanClickFlip);
        card.itemView.findViewById(button).performClick();
        // The content id is read from review.cards at the same position as the tapped card.
        int contentId = review.cards.get(pos).getId_in_content_package_db();
        // The answer is stored asynchronously, so this polls tbl_leitner until the expected string
        // appears, e.g. "21 1" for the first card answered known.
        waitFor(() -> levelAndState(contentId).equals(levelAndState));
    }

    @Test
    public void reviewMovesTheKnownCardUpAndTheUnknownOneBackAndReportsTheEnd() {
        MainActivity activity = startWithLanguage(1);
        study(activity, 11, 11);
        // Both cards' last action 30 hours back makes both due at the next start.
        age(111, 30);
        age(112, 30);
        MainActivity next = nextStart();
        LeitnerFragment box = leitnerTab(next);
        // Two due, none finished, two in all.
        assertEquals("2 0 2", counts(row(box, 11)));
        row(box, 11).performClick();
        waitFor(() -> shadowOf(next).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(next).getNextStartedActivityForResult();
        assertEquals(22222, started.requestCode);
        // Robolectric records the start without launching it, so the review activity is built from
        // the captured intent.
        ReviewLeitnerCard review = Robolectric.buildActivity(ReviewLeitnerCard.class, started.intent).setup().get();
        assertEquals(2, review.cards.size());

        // Known moves the first card from level 1 to level 21, still state 1.
        answer(review, 0, R.id.btn_known, "21 1");
        // Unknown leaves the second card at level 1, state 1.
        answer(review, 1, R.id.btn_unknown, "1 1");
        waitFor(() -> "مرور کارت های این پکیج برای امروز به پایان رسید.".equals(message()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the end dialog finishes the review with RESULT_FINISH_LEITNER_REVIEW.
        waitFor(review::isFinishing);
        assertEquals(MainActivity.RESULT_FINISH_LEITNER_REVIEW, shadowOf(review).getResultCode());

        // The fragment builds a new adapter on the result, so the old reference shows when the
        // refresh has happened.
        LeitnerFragment.LeitnerPackageAdapter before = box.packageAdapter;
        shadowOf(next).receiveResult(started.intent, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        waitFor(() -> box.packageAdapter != before);
        // After the answers no card is due.
        assertEquals("- 0 2", counts(row(box, 11)));
    }
}
