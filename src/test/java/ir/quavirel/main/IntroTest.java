/*
 * Tests the first-run path: MainActivity finishes and starts IntroActivity, and the intro's pager
 * is then walked with next or cut short with skip. Both routes end the same way, which
 * assertIntroEnded checks: the first-run flag is stored as false, and a fresh MainActivity shows
 * the language picker tagged "lang".
 */
package ir.quavirel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import ir.quavirel.App;
import ir.quavirel.AppTestBase;
import ir.quavirel.activity.IntroActivity;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.fragment.lang.SelectLangFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IntroTest extends AppTestBase {

    /** The launcher hands a first run to the intro; returns the intro as started. */
    private static IntroActivity launchFirstRun() {
        // On a first run MainActivity finishes itself at once instead of showing home.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        Intent intro = shadowOf(main).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        // The intro is built from the recorded intent, so it receives whatever extras the launcher
        // put on it.
        return Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
    }

    /** The intro has ended: the flag is cleared and the launcher, started again, asks for a language. */
    private static void assertIntroEnded(IntroActivity intro) {
        assertTrue(intro.isFinishing());
        // The default of true means a missing key fails this check, so the flag must have been
        // written as false.
        assertFalse(App.prefManager.pref.getBoolean("IsFirstLunch", true));
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> main.getTopFragment() instanceof SelectLangFragment);
        assertEquals("lang", main.getTopFragment().getTag());
    }

    @Test
    public void nextThroughAllPagesEndsTheIntro() {
        IntroActivity intro = launchFirstRun();
        assertEquals(6, intro.adapter.getCount());
        // Five clicks move through pages 1 to 5 of the six pages; the click after the loop ends
        // the intro.
        for (int page = 1; page < 6; page++) {
            intro.next.performClick();
            assertEquals(page, intro.viewPager.getCurrentItem());
        }
        assertEquals("شروع برنامه", intro.next.getText().toString());
        // On the last page skip is gone and the flag is still set, so nothing has ended the intro
        // yet.
        assertEquals(View.GONE, intro.skip.getVisibility());
        assertTrue(App.prefManager.pref.getBoolean("IsFirstLunch", true));

        intro.next.performClick();
        assertIntroEnded(intro);
    }

    @Test
    public void skipEndsTheIntro() {
        IntroActivity intro = launchFirstRun();
        // Skip is pressed from the second page, so ending the intro does not require reaching the
        // last page.
        intro.next.performClick();
        intro.skip.performClick();
        assertIntroEnded(intro);
    }
}
