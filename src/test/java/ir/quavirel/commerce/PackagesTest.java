/*
 * Drives the packages tab of MainActivity under Robolectric and supplies the navigation helpers
 * that the Leitner and purchase tests share. openCategory and pickCategory go from home's banner
 * to one category's package list, row finds a package's bound row in it, and open taps a row and
 * builds the ShowPackageContent it starts. The tests cover lock icons, switching between list and
 * tiles, progress after a card is read, and a row that is rebound before its read counts arrive.
 * The last of these swaps RxJava's io scheduler for a TestScheduler to hold those counts back
 * until it releases them.
 */
package ir.quavirel.commerce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.quavirel.App;
import ir.quavirel.AppTestBase;
import ir.quavirel.R;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.activity.pcontent.ShowPackageContent;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.fragment.home.HomeFragment;
import ir.quavirel.fragment.product.PackageFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Issue 8: the packages tab and studying a package. */
public class PackagesTest extends AppTestBase {

    /** Home's package banner, then a category tile; returns the list of that category's packages. */
    static PackageFragment openCategory(MainActivity activity, int categoryId) {
        ((HomeFragment) activity.getTopFragment()).package_banner.performClick();
        // The banner replaces home with the package page, which pickCategory waits for.
        return pickCategory(activity, categoryId);
    }

    /** A category tile of the package page on screen. */
    static PackageFragment pickCategory(MainActivity activity, int categoryId) {
        // The page counts as loaded once it is on top and its package_adapter has been set.
        waitFor(() -> activity.getTopFragment() instanceof PackageFragment
                && ((PackageFragment) activity.getTopFragment()).package_adapter != null);
        PackageFragment fragment = (PackageFragment) activity.getTopFragment();
        // The tile's position is taken to equal the category's index in category_packages. An id
        // missing from that list runs past its end and throws.
        int pos = 0;
        while (fragment.category_packages.get(pos).getId() != categoryId) {
            pos++;
        }
        RecyclerView tiles = fragment.recycler_view_category_package;
        int tile = pos;
        waitFor(() -> tiles.findViewHolderForAdapterPosition(tile) != null);
        tiles.findViewHolderForAdapterPosition(tile).itemView.performClick();
        // Filtering is taken as done once FilteredData's size differs from all packages and the
        // list is visible. The chosen category must therefore hold fewer packages than the whole
        // list.
        waitFor(() -> fragment.package_adapter.FilteredData.size() != fragment.packages.size()
                && fragment.recyclerView_packages.getVisibility() == View.VISIBLE);
        return fragment;
    }

    /**
     * Same lookup as the Leitner tab's: index in FilteredData, then a wait until that position is
     * bound; null when the id is not in the filtered list.
     */
    static View row(PackageFragment fragment, int packageId) {
        RecyclerView list = fragment.recyclerView_packages;
        for (int i = 0; i < fragment.package_adapter.FilteredData.size(); i++) {
            if (fragment.package_adapter.FilteredData.get(i).getId() == packageId) {
                int pos = i;
                waitFor(() -> list.findViewHolderForAdapterPosition(pos) != null);
                return list.findViewHolderForAdapterPosition(pos).itemView;
            }
        }
        return null;
    }

    @Test
    public void categoryShowsFreePackagesOpenAndPaidOnesLocked() {
        MainActivity activity = startWithLanguage(1);
        PackageFragment fragment = openCategory(activity, 11);
        // The category list ends with an entry whose id is -1.
        assertEquals(-1, (int) fragment.category_packages.get(fragment.category_packages.size() - 1).getId());
        // Category 11 holds two packages: 11, free and unlocked, and 12, paid and locked.
        assertEquals(2, fragment.package_adapter.FilteredData.size());
        assertEquals(View.GONE, row(fragment, 11).findViewById(R.id.lock_status).getVisibility());
        assertEquals(View.VISIBLE, row(fragment, 12).findViewById(R.id.lock_status).getVisibility());
    }

    @Test
    public void switchAndBackMoveBetweenTheListAndTheTiles() {
        MainActivity activity = startWithLanguage(1);
        PackageFragment fragment = openCategory(activity, 11);
        // The toggle shows the tiles; shown also waits for alpha 1, so the change has fully ended.
        fragment.iconSwitch.toggle();
        waitFor(() -> shown(fragment.recycler_view_category_package));
        // each tile shows the picture the app cached for it (the offer tile last)
        for (int i = 0; i < fragment.category_packages.size(); i++) {
            // Holders are read without a wait, so every tile has to be bound once the tiles are
            // shown.
            View tile = fragment.recycler_view_category_package.findViewHolderForAdapterPosition(i).itemView;
            waitFor(() -> pictureLoaded(tile.findViewById(R.id.category_package_image)));
        }
        assertEquals(View.GONE, fragment.recyclerView_packages.getVisibility());
        assertEquals(View.GONE, fragment.category_selector.getVisibility());
        fragment.iconSwitch.toggle();
        waitFor(() -> shown(fragment.recyclerView_packages) && shown(fragment.category_selector));
        assertEquals(View.GONE, fragment.recycler_view_category_package.getVisibility());
        assertEquals(2, fragment.package_adapter.FilteredData.size());

        // the arrow goes from the list to the tiles, Back from the tiles out of the page
        fragment.getView().findViewById(R.id.btn_back).performClick();
        // The arrow leaves the list for the tiles without leaving the page.
        assertEquals(View.VISIBLE, fragment.recycler_view_category_package.getVisibility());
        assertEquals(View.GONE, fragment.recyclerView_packages.getVisibility());
        // From the tiles, Back leaves the page for home.
        activity.onBackPressed();
        waitFor(() -> activity.getTopFragment() instanceof HomeFragment);
    }

    static boolean shown(View view) {
        // Requiring alpha 1 as well as VISIBLE means a view still partway through a fade does not
        // count as shown.
        return view.getVisibility() == View.VISIBLE && view.getAlpha() == 1f;
    }

    /** A package row's tap, then the package page it starts. */
    static ShowPackageContent open(MainActivity activity, PackageFragment fragment, int packageId) {
        row(fragment, packageId).performClick();
        // The start is recorded rather than performed; this call takes it off the queue, so later
        // reads see only newer starts.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(33333, started.requestCode);
        assertEquals(ShowPackageContent.class.getName(), started.intent.getComponent().getClassName());
        // The page is built from the captured intent, and the wait covers its list loading and
        // binding the first card.
        ShowPackageContent page = Robolectric.buildActivity(ShowPackageContent.class, started.intent).setup().get();
        waitFor(() -> page.recyclerView.getAdapter() != null && page.recyclerView.findViewHolderForAdapterPosition(0) != null);
        return page;
    }

    @Test
    public void studyingAFreePackageMarksACardReadAndPutsItInTheLeitnerBox() {
        MainActivity activity = startWithLanguage(1);
        PackageFragment fragment = openCategory(activity, 11);
        ShowPackageContent page = open(activity, fragment, 11);
        // Nothing read yet in package 11.
        assertEquals("0 %", page.progress_text.getText().toString());
        ShowPackageContent.PackageContentAdapter.ViewHolder card =
                (ShowPackageContent.PackageContentAdapter.ViewHolder) page.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("red", card.content_front.getText().toString());
        // Flipping the first of the package's two cards marks it read, which gives 50 % and shows
        // the check icon.
        card.easyFlipView.performClick();
        assertEquals("50 %", page.progress_text.getText().toString());
        assertEquals(View.VISIBLE, card.check_icon.getVisibility());
        // The same flip inserts exactly one tbl_leitner row: level 1, state 1, package 11,
        // language 1.
        try (Cursor c = App.leitnerDatabase.getReadableDatabase().rawQuery(
                "SELECT level, state, package_id, lang_id FROM tbl_leitner WHERE package_content_id = 111", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("1 1 11 1", c.getInt(0) + " " + c.getInt(1) + " " + c.getInt(2) + " " + c.getInt(3));
        }
        page.onBackPressed();
        // The page's result is handed back by hand, so the fragment refreshes the row, whose
        // percent then reads 50 %.
        shadowOf(activity).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        TextView percent = row(fragment, 11).findViewById(R.id.progress_text);
        waitFor(() -> percent.getText().toString().equals("50 %"));
    }

    @Test
    public void aRowShowsItsOwnPackagesProgressWhenItsListChangesBeforeTheCountsArrive() {
        MainActivity activity = startWithLanguage(1);
        // Every card of packages 11 and 12 is marked read before the page opens.
        LocalDatabase.getInstance(activity).getOpenHelper().getWritableDatabase().execSQL("INSERT INTO readiedPackageContent "
                + "(package_id, content_id) VALUES (11, 111), (11, 112), (12, 121), (12, 122)");
        PackageFragment fragment = openCategory(activity, 11);
        View done = row(fragment, 11).findViewById(R.id.icon_check);
        // Package 11's check shows once its read counts have loaded.
        waitFor(() -> done.getVisibility() == View.VISIBLE);

        // the read counts are held back while the rows are bound again, then turned to category 12
        TestScheduler io = new TestScheduler();
        // From here io work only queues on the TestScheduler and runs at triggerActions, so the
        // read counts for the rebinding below stay pending.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        // Refiltering to 11 and binding package 12's row queue counts for 11 and 12. Switching to
        // category 12 then binds package 13, possibly into one of those views.
        pickCategory(activity, 11);
        row(fragment, 12);
        pickCategory(activity, 12);
        View row = row(fragment, 13);
        // Releases every queued count query at once, after the row already shows package 13.
        io.triggerActions();
        // Restores the default io scheduler for code that runs later.
        RxJavaPlugins.setIoSchedulerHandler(null);
        // Runs the callbacks the released queries posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // Package 13 has nothing read, so the row must not keep the check or percent that the
        // queued counts for 11 or 12 carry.
        assertEquals(View.GONE, row.findViewById(R.id.icon_check).getVisibility());
        assertEquals("0%", ((TextView) row.findViewById(R.id.progress_text)).getText().toString());
    }
}
