/*
 * Drives the support-ticket screens under Robolectric: MainActivity's drawer opens
 * SupportActivity, a bottom sheet sends a request, and the stub server AppServer answers it,
 * reports what it holds for the user, or fails on purpose. The helpers keep the current screens in
 * the fields main, support, supportController, threadIntent and threadController, so they must run
 * in order: startWithLanguage, then openSupport, then newRequest or answeredThread, and back only
 * once a thread is open. Each request is found in the list by a title made unique with
 * System.nanoTime, so matching does not depend on other requests the list may show. Status checks
 * compare the text shown on the row or the thread with fixed strings.
 */
package ir.quavirel.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ir.quavirel.App;
import ir.quavirel.AppTestBase;
import ir.quavirel.R;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.activity.support.message.BottomSheetMessageSupport;
import ir.quavirel.activity.support.message.SupportMessagesActivity;
import ir.quavirel.activity.support.message.SupportRequestMessageAdapter;
import ir.quavirel.activity.support.request.BottomSheetRequestSupport;
import ir.quavirel.activity.support.request.SupportActivity;
import ir.quavirel.activity.support.request.SupportRequestAdapter;
import ir.quavirel.data.model.SupportMessage;
import ir.quavirel.fragment.home.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.server.AppServer;

/** Issue 12: support tickets from home's drawer: a new request, the answer, a reply, closing, an empty message. */
public class SupportTest extends AppTestBase {

    MainActivity main;
    SupportActivity support;
    /**
     * Kept so that a test can rebuild the list with recreate(), as the rotation test does;
     * threadController serves the thread the same way.
     */
    ActivityController<SupportActivity> supportController;
    /**
     * The intent the list started the thread with; thread() builds the thread from it again and
     * back() hands it to receiveResult.
     */
    Intent threadIntent;
    ActivityController<SupportMessagesActivity> threadController;
    /**
     * Each test instance gets its own title, and row() matches rows by this exact title.
     */
    String title = "Ticket " + System.nanoTime();

    void openSupport() {
        AccountTest.drawer(main).findViewById(R.id.btnRequestSupportFromNav).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each openSupport
        // needs its own click on the drawer entry.
        supportController = Robolectric.buildActivity(SupportActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        SupportActivity list = supportController.get();
        // support is assigned only after the progress bar is gone, so row() and status() never
        // read a list that is still loading.
        waitFor(() -> list.progress_bar != null && list.progress_bar.getVisibility() == View.GONE);
        support = list;
    }

    /** The row of this test's request in the list, or null. */
    View row() {
        RecyclerView list = support.supportRequestRecyclerView;
        SupportRequestAdapter adapter = (SupportRequestAdapter) list.getAdapter();
        // A null adapter means the list has not been filled yet, so the loop is skipped and null
        // comes back.
        for (int i = 0; adapter != null && i < adapter.mData.size(); i++) {
            if (adapter.mData.get(i).getTitle().equals(title)) {
                // findViewHolderForAdapterPosition gives null for a position with no bound view,
                // such as one scrolled off screen, and the request then reads as absent.
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    /**
     * Null when row() finds no row, which lets waitFor conditions use "text".equals(status())
     * without a null check.
     */
    String status() {
        View row = row();
        return row == null ? null : ((TextView) row.findViewById(R.id.status)).getText().toString();
    }

    BottomSheetRequestSupport requestSheet() {
        support.findViewById(R.id.floatingActionButtonRequestSupport).performClick();
        waitFor(() -> support.getSupportFragmentManager().findFragmentByTag("BottomSheetRequestSupport") != null);
        BottomSheetRequestSupport sheet = (BottomSheetRequestSupport) support.getSupportFragmentManager().findFragmentByTag("BottomSheetRequestSupport");
        // The fragment can be found before its view exists, so this wait keeps callers from
        // touching its fields too early.
        waitFor(() -> sheet.getView() != null);
        return sheet;
    }

    void newRequest() {
        BottomSheetRequestSupport sheet = requestSheet();
        sheet.support_title.setText(title);
        sheet.support_message.setText("Message of " + title);
        sheet.btn_send_support_request.performClick();
        // Returns only once a row with this test's title is listed, so the list must reload after
        // the send for the helper to finish.
        waitFor(() -> row() != null);
    }

    /**
     * All of the user's requests on the stub server as one string; tests search it for fragments
     * in JSON form.
     */
    String onServer() {
        return AppServer.supportRequests(App.prefManager.getUID());
    }

    /** Sends a request, lets support answer it on the server, reopens the list and opens its thread. */
    SupportMessagesActivity answeredThread(String answer) {
        main = startWithLanguage(1);
        openSupport();
        newRequest();
        // Takes the id at position 0, so it relies on the new request being first in the list.
        int id = ((SupportRequestAdapter) support.supportRequestRecyclerView.getAdapter()).mData.get(0).getId();
        // The list is closed and later opened anew so that it loads again after the server side
        // has answered.
        support.finish();
        AppServer.answerSupport(id, answer);
        openSupport();
        waitFor(() -> "پاسخ داده شده".equals(status()));
        row().performClick();
        // The row starts the thread for a result, so its intent comes from
        // getNextStartedActivityForResult and is kept for thread() and back().
        threadIntent = shadowOf(support).getNextStartedActivityForResult().intent;
        return thread();
    }

    /** Opens the thread of threadIntent and waits for its messages. */
    SupportMessagesActivity thread() {
        // Builds a new activity on each call from the same threadIntent, so a test can open the
        // thread again after finishing it, as the failure test does once per server status.
        threadController = Robolectric.buildActivity(SupportMessagesActivity.class, threadIntent).setup();
        SupportMessagesActivity thread = threadController.get();
        // Waits for the adapter, not for its contents, so an empty message list also ends the
        // wait.
        waitFor(() -> thread.supportRequestMessageRecyclerView != null
                && thread.supportRequestMessageRecyclerView.getAdapter() != null);
        return thread;
    }

    static boolean shows(SupportMessagesActivity thread, String answer) {
        // True when any message came from sender admin with exactly this text; |= keeps scanning
        // after a match, and an empty list gives false.
        boolean shown = false;
        for (SupportMessage m : ((SupportRequestMessageAdapter) thread.supportRequestMessageRecyclerView.getAdapter()).mData) {
            shown |= m.getSender().equals("admin") && m.getMessage().equals(answer);
        }
        return shown;
    }

    /** Back from the thread to the list, which reloads on the thread's result. */
    void back(SupportMessagesActivity thread) {
        thread.onBackPressed();
        // The two activities were built apart, so the result the thread set on back is handed to
        // support by hand with receiveResult.
        shadowOf(support).receiveResult(threadIntent, shadowOf(thread).getResultCode(), shadowOf(thread).getResultIntent());
    }

    @Test
    public void newRequestReachesTheServerAndShowsInTheList() {
        main = startWithLanguage(1);
        openSupport();
        newRequest();
        assertEquals("منتظر پاسخ", status());
        // The quotes around the title make the match exact: a title "Second Ticket 5" gives
        // "title":"Second Ticket 5", which lacks "title":"Ticket 5".
        assertTrue(onServer().contains("\"title\":\"" + title + "\""));
    }

    @Test
    public void answerShowsInTheListTheHomeBadgeAndTheThread() {
        SupportMessagesActivity thread = answeredThread("Answer of " + title);
        assertTrue(shows(thread, "Answer of " + title));
        assertEquals("پاسخ داده شده", thread.request_status.getText().toString());

        back(thread);
        support.finish();
        // old is taken before the tab click so the wait passes only for a newly built
        // HomeFragment, whose support_requests badge value must be exactly 1.
        Fragment old = main.getTopFragment();
        main.bottomBar.getTabWithId(R.id.tab_home).performClick();
        waitFor(() -> main.getTopFragment() != old && main.getTopFragment() instanceof HomeFragment
                && ((HomeFragment) main.getTopFragment()).support_requests != null
                && ((HomeFragment) main.getTopFragment()).support_requests.manager.getBadge().value == 1);
    }

    @Test
    public void replyReachesTheServerAndSetsTheRequestBackToRequested() {
        SupportMessagesActivity thread = answeredThread("Answer");
        thread.actionBtn.performClick();
        waitFor(() -> !thread.getSupportFragmentManager().getFragments().isEmpty());
        // get(0) is cast to the reply sheet, so this holds only while that sheet is the first
        // fragment in the thread's manager.
        BottomSheetMessageSupport sheet = (BottomSheetMessageSupport) thread.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> sheet.getView() != null);
        sheet.support_message.setText("Reply of " + title);
        sheet.btn_send_support_message.performClick();
        waitFor(() -> thread.request_status.getText().toString().equals("منتظر پاسخ پشتیبان"));
        assertTrue(onServer().contains("\"message\":\"Reply of " + title + "\""));
        assertTrue(onServer().contains("\"status\":\"requested\""));
        back(thread);
        // The list reloads through back(), and the row must show again the status text that
        // newRequestReachesTheServerAndShowsInTheList expects.
        waitFor(() -> "منتظر پاسخ".equals(status()));
    }

    @Test
    public void closingMarksTheRequestClosedOnTheServerAndInTheList() {
        SupportMessagesActivity thread = answeredThread("Answer");
        thread.closeBtn.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A hidden closeBtn marks the close as done before the status and server are checked.
        waitFor(() -> thread.closeBtn.getVisibility() == View.GONE);
        assertEquals("پایان یافته", thread.request_status.getText().toString());
        assertTrue(onServer().contains("\"status\":\"closed\""));
        back(thread);
        waitFor(() -> "پایان یافته".equals(status()));
    }

    @Test
    public void emptyMessageOrReplyIsNotSent() {
        SupportMessagesActivity thread = answeredThread("Answer");
        thread.actionBtn.performClick();
        waitFor(() -> !thread.getSupportFragmentManager().getFragments().isEmpty());
        BottomSheetMessageSupport reply = (BottomSheetMessageSupport) thread.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> reply.getView() != null);
        // Sending an empty reply must show a toast and leave the sheet added.
        reply.btn_send_support_message.performClick();
        assertEquals("لطفا متن پیام را وارد کنید.", toast());
        assertTrue(reply.isAdded());

        back(thread);
        // Snapshot of the server, so the last assert shows that the second request, which has a
        // title but no message, was not stored.
        String before = onServer();
        BottomSheetRequestSupport sheet = requestSheet();
        sheet.support_title.setText("Second " + title);
        sheet.btn_send_support_request.performClick();
        waitFor(() -> toast().equals("لطفا موضوع و متن تیکت را وارد کنید."));
        assertEquals(View.VISIBLE, sheet.panel_data.getVisibility());
        assertEquals(before, onServer());
    }

    /** When the server fails (an error status or a lost connection), the list and the thread show what is stored. */
    @Test
    public void serverFailureShowsStoredRequestsAndMessages() {
        SupportMessagesActivity first = answeredThread("Answer of " + title);
        // Both screens are finished so each pass of the loop opens fresh ones; thread() reuses the
        // threadIntent kept by answeredThread.
        first.finish();
        support.finish();
        // As the test's doc says, 500 stands for an error status and 0 for a lost connection; each
        // pass makes both calls fail before the screen that makes them opens.
        for (int status : new int[] {500, 0}) {
            AppServer.fail("/api/get_support_requests", status);
            openSupport();
            waitFor(() -> "پاسخ داده شده".equals(status()));
            support.finish();
            AppServer.fail("/api/get_support_request_messages", status);
            SupportMessagesActivity thread = thread();
            assertTrue(shows(thread, "Answer of " + title));
            // A hidden progress bar shows that the failure ended loading.
            assertEquals(View.GONE, thread.progress_bar.getVisibility());
            thread.finish();
        }
    }

    /** Rotating with a sheet open closes the sheet instead of failing to rebuild it; it opens again. */
    @Test
    public void sheetsOpenOnRotationDoNotBreakTheScreen() {
        SupportMessagesActivity thread = answeredThread("Answer");
        thread.actionBtn.performClick();
        waitFor(() -> !thread.getSupportFragmentManager().getFragments().isEmpty());
        // recreate() rebuilds the thread as a rotation would; the sheet must be gone afterwards
        // and a new click on actionBtn must open it again.
        SupportMessagesActivity rotated = threadController.recreate().get();
        waitFor(() -> rotated.actionBtn != null && rotated.getSupportFragmentManager().getFragments().isEmpty());
        rotated.actionBtn.performClick();
        waitFor(() -> !rotated.getSupportFragmentManager().getFragments().isEmpty());

        rotated.finish();
        requestSheet();
        // The list's sheet is opened first, then the list is rebuilt through supportController and
        // support is replaced by the new instance.
        support = supportController.recreate().get();
        waitFor(() -> support.supportRequestRecyclerView != null
                && support.getSupportFragmentManager().findFragmentByTag("BottomSheetRequestSupport") == null);
        requestSheet();
    }
}
