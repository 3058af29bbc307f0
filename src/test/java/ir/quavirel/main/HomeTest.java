/*
 * Robolectric tests of MainActivity's home screen, each started through startWithLanguage from
 * AppTestBase against the stub AppServer. They cover the daily sentence with its translation, the
 * support badge, the bottom-bar tabs with the fragment back stack, and a start that has no stored
 * language picture. The screen fills from asynchronous server calls, so each check polls with
 * waitFor and then reads the fragment's view fields directly.
 */
package ir.quavirel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;


import ir.quavirel.App;
import ir.quavirel.AppTestBase;
import ir.quavirel.R;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.activity.support.request.SupportActivity;
import ir.quavirel.data.model.SupportRequest;
import ir.quavirel.fragment.dictionary.DictionaryFragment;
import ir.quavirel.fragment.home.HomeFragment;
import ir.quavirel.fragment.leitner.LeitnerFragment;
import ir.quavirel.fragment.product.PackageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.server.AppServer;

public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsADailySentenceOfTheServer() {
        MainActivity activity = startWithLanguage(1);
        HomeFragment home = (HomeFragment) activity.getTopFragment();
        // The sentence arrives asynchronously, so the test waits until the origin view has text;
        // an assertion made right after start would see an empty view.
        waitFor(() -> home.origin_daily_sentence.getText().length() > 0);

        // stubs/server/content/en.json, the sentences of language 1
        String shown = home.origin_daily_sentence.getText() + " = " + home.translate_daily_sentence.getText();
        // Either of two sentences passes, so the result does not depend on which of the language's
        // sentences the server picks; the shown string doubles as the failure message.
        assertTrue(shown, shown.equals("Practice makes perfect. = کار نیکو کردن از پر کردن است.")
                || shown.equals("Every day is a new beginning. = هر روز یک شروع تازه است."));
        assertEquals(View.VISIBLE, home.constraint_sentence.getVisibility());
    }

    @Test
    public void answeredSupportRequestShowsOnTheHomeBadge() {
        // blockingGet waits for the submission, so the stub server already holds the request and
        // its id before answerSupport marks it answered and the app starts.
        SupportRequest request = App.apiManager.apiService
                .submitSupportRequest("badge", "question", App.prefManager.getUID(), 0, 1).blockingGet();
        AppServer.answerSupport(request.getId(), "answer");

        MainActivity activity = startWithLanguage(1);
        HomeFragment home = (HomeFragment) activity.getTopFragment();
        // The badge counts the one answered request; waitFor covers the fetch that happens after
        // start.
        waitFor(() -> home.support_requests.manager.getBadge().value == 1);

        home.support_requests.performClick();
        // Robolectric records started activities instead of launching them, so the click is
        // checked through the class name of the next started intent.
        assertEquals(SupportActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsOpenTheirScreensAndHomeComesBack() {
        MainActivity activity = startWithLanguage(1);
        // The four tabs used below are home, leitner, dictionary and packages.
        assertEquals(4, activity.bottomBar.getTabCount());

        activity.bottomBar.getTabWithId(R.id.tab_leitner).performClick();
        waitFor(() -> activity.getTopFragment() instanceof LeitnerFragment);
        activity.bottomBar.getTabWithId(R.id.tab_dictionary).performClick();
        waitFor(() -> activity.getTopFragment() instanceof DictionaryFragment);
        activity.bottomBar.getTabWithId(R.id.tab_packages).performClick();
        // The packages screen counts as ready only once its category recycler has an adapter.
        waitFor(() -> activity.getTopFragment() instanceof PackageFragment
                && ((PackageFragment) activity.getTopFragment()).recycler_view_category_package.getAdapter() != null);
        // After three tab switches away from home the back stack holds one entry, not three.
        assertEquals(1, activity.fragmentManager.getBackStackEntryCount());

        activity.bottomBar.getTabWithId(R.id.tab_home).performClick();
        waitFor(() -> activity.getTopFragment() instanceof HomeFragment && activity.getTopFragment().getView() != null);
        // Going back to the home tab empties the back stack.
        assertEquals(0, activity.fragmentManager.getBackStackEntryCount());

        // A home banner selects the last tab, the packages one, with its screen.
        ((HomeFragment) activity.getTopFragment()).package_banner.performClick();
        waitFor(() -> activity.getTopFragment() instanceof PackageFragment);
        assertTrue(activity.bottomBar.getTabWithId(R.id.tab_packages).isSelected());
    }

    @Test
    public void homeOpensWhenNoLanguagePictureIsStored() {
        startWithLanguage(1);
        // a language chosen while no picture name was kept with it
        App.prefManager.pref.edit().remove("CurrentLangImage").commit();
        // A second activity is built on the same preferences; the waitFor below is this test's
        // only check.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.getTopFragment() instanceof HomeFragment && activity.getTopFragment().getView() != null);
    }
}
