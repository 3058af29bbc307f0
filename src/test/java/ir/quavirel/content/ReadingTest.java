/*
 * Robolectric tests of the reading screens reached from home's banners: grammar lessons, stories
 * with a sound per paragraph, and free-study categories. Each test starts from language 1 through
 * the base class and opens a screen by clicking its banner or list row. Robolectric records
 * activities started by a click rather than running them, so the test builds the next activity
 * from the intent it recorded. The checks cover what the views show, what is stored in the local
 * database or the story folder in app storage, and the state ShadowMediaPlayer reports. tapWord
 * clicks the span over one word and is used by the translation-sheet test.
 */
package ir.quavirel.content;

import static ir.quavirel.content.LanguageDictionaryTest.count;
import static ir.quavirel.content.LanguageDictionaryTest.row;
import static ir.quavirel.content.LanguageDictionaryTest.stories;
import static ir.quavirel.content.LanguageDictionaryTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.quavirel.AppTestBase;
import ir.quavirel.R;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.activity.freestudy.ShowFreeStudyActivity;
import ir.quavirel.activity.grammar.ShowGrammarContent;
import ir.quavirel.activity.grammar.ShowGrammarList;
import ir.quavirel.activity.story.ShowStoryActivity;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.fragment.freeStudy.BottomSheetTranslateFreeStudy;
import ir.quavirel.fragment.freeStudy.FreeStudyFragment;
import ir.quavirel.fragment.grammar.GrammarListFragment;
import ir.quavirel.fragment.home.HomeFragment;
import ir.quavirel.fragment.story.BottomSheetTranslate;

import stub.server.AppServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Issue 10: grammar lessons, stories, free study, each from its home banner. */
public class ReadingTest extends AppTestBase {

    @Test
    public void grammarListComesFromServerWhenLocalIsEmptyAndOpensContentOrSubList() {
        MainActivity activity = startWithLanguage(1);
        // home's background sync stores the grammars and then their sub-lists; empty both after it
        waitFor(() -> count("SELECT COUNT(*) FROM grammarlists") == 2);
        LocalDatabase.getInstance(activity).getOpenHelper().getWritableDatabase().execSQL("DELETE FROM grammars");
        LocalDatabase.getInstance(activity).getOpenHelper().getWritableDatabase().execSQL("DELETE FROM grammarlists");

        ((HomeFragment) activity.getTopFragment()).grammar_banner.performClick();
        waitFor(() -> activity.getTopFragment() instanceof GrammarListFragment
                && ((GrammarListFragment) activity.getTopFragment()).recyclerView.getAdapter() != null);
        RecyclerView list = ((GrammarListFragment) activity.getTopFragment()).recyclerView;
        // With the local table empty, opening the list fetches the grammars again and stores
        // language 1's two rows.
        assertEquals(2, count("SELECT COUNT(*) FROM grammars WHERE lang_id = 1"));
        assertEquals("زمان حال ساده", text(row(list, 0), R.id.grammar_title));

        row(list, 0).performClick();
        ShowGrammarContent content = Robolectric.buildActivity(ShowGrammarContent.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> content.webView != null);
        // The lesson is loaded as HTML with loadDataWithBaseURL. The page names the iran_sans
        // font, and the asset base URL lets that name resolve from the app's assets.
        String html = shadowOf(content.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<h3>Present simple</h3>") && html.contains("iran_sans"));
        assertEquals("file:///android_asset/", shadowOf(content.webView).getLastLoadDataWithBaseURL().baseUrl);

        // Row 1 opens a sub-list, which is read from grammarlists, so the test waits until the
        // list screen has stored them again.
        waitFor(() -> count("SELECT COUNT(*) FROM grammarlists") == 2);
        row(list, 1).performClick();
        ShowGrammarList subList = Robolectric.buildActivity(ShowGrammarList.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> subList.grammarAdapter.getItemCount() == 2);
        assertEquals("ضمایر فاعلی", text(row(subList.recyclerView, 0), R.id.grammar_title));
    }

    @Test
    public void storyOpensWithParagraphsDownloadsSoundsPlaysAndIsMarkedVisited() {
        MainActivity activity = startWithLanguage(1);
        View storyRow = row(stories(activity), 0);
        // A story not yet opened shows no visited mark.
        assertEquals(View.GONE, storyRow.findViewById(R.id.icon_visited).getVisibility());
        // The picture must load here first, because the story screen takes its cover from what the
        // list cached.
        waitFor(() -> pictureLoaded(storyRow.findViewById(R.id.story_image)));
        storyRow.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The clicked row passes the story id as the extra "story_id"; the first story has id 11.
        assertEquals(11, intent.getIntExtra("story_id", 0));

        ShowStoryActivity story = Robolectric.buildActivity(ShowStoryActivity.class, intent).setup().get();
        // the cover comes from the picture the list cached
        waitFor(() -> pictureLoaded(story.image_story));
        // Sounds are saved under the app-private "stories" directory, in a folder named by story
        // id, one file per paragraph (p1.wav, p2.wav).
        File sounds = new File(story.getDir("stories", 0), "11");
        waitFor(() -> new File(sounds, "p1.wav").length() > 0 && new File(sounds, "p2.wav").length() > 0
                && story.recyclerView.getAdapter() != null);
        View paragraph = row(story.recyclerView, 0);
        assertEquals("The little cat likes milk.", text(paragraph, R.id.origin));
        paragraph.findViewById(R.id.btn_translate).performClick();
        assertEquals(View.VISIBLE, paragraph.findViewById(R.id.translate).getVisibility());
        assertEquals("گربه کوچک شیر دوست دارد.", text(paragraph, R.id.translate));

        // ShadowMediaPlayer can prepare a data source only if media info is registered for it.
        // Here it lasts 2000 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(sounds, "p1.wav").getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        paragraph.findViewById(R.id.btn_play).performClick();
        waitFor(() -> story.mediaPlayer.isPlaying());
        // A second click on the same play button stops playback instead of starting it again.
        row(story.recyclerView, 0).findViewById(R.id.btn_play).performClick();
        assertFalse(story.mediaPlayer.isPlaying());

        // back on a fresh list the story shows as visited
        story.finish();
        // Back from the story list returns to home, and the list is then opened anew so the
        // visited mark is read from fresh data.
        activity.onBackPressed();
        waitFor(() -> activity.getTopFragment() instanceof HomeFragment);
        RecyclerView list = stories(activity);
        waitFor(() -> row(list, 0).findViewById(R.id.icon_visited).getVisibility() == View.VISIBLE);
    }

    @Test
    public void freeStudyCategoryShowsItsItemsAndItemOpensWithParagraphsAndImage() {
        MainActivity activity = startWithLanguage(1);
        ((HomeFragment) activity.getTopFragment()).free_study_banner.performClick();
        waitFor(() -> activity.getTopFragment() instanceof FreeStudyFragment
                && ((FreeStudyFragment) activity.getTopFragment()).recyclerViewFreeStudyCategory.getAdapter() != null);
        FreeStudyFragment fragment = (FreeStudyFragment) activity.getTopFragment();
        View tile = row(fragment.recyclerViewFreeStudyCategory, 0);
        waitFor(() -> pictureLoaded(tile.findViewById(R.id.category_package_image)));
        tile.performClick();
        // A category tile swaps lists inside the same fragment, showing the items list instead of
        // opening a new screen.
        waitFor(() -> fragment.recyclerViewFreeStudy.getVisibility() == View.VISIBLE);
        // The first category holds exactly one free-study item in the stub data.
        assertEquals(1, fragment.freeStudyAdapter.getItemCount());
        View item = row(fragment.recyclerViewFreeStudy, 0);
        assertEquals("At the airport", text(item, R.id.story_title));

        item.performClick();
        ShowFreeStudyActivity study = Robolectric.buildActivity(ShowFreeStudyActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> study.recyclerView.getAdapter() != null && study.recyclerView.getAdapter().getItemCount() == 2);
        View paragraph = row(study.recyclerView, 0);
        assertEquals("Where is the gate?", text(paragraph, R.id.origin));
        ImageView image = paragraph.findViewById(R.id.paragraph_image);
        // A paragraph that has an image shows it, and the drawable arrives after an asynchronous
        // load.
        assertEquals(View.VISIBLE, image.getVisibility());
        waitFor(() -> image.getDrawable() != null);

        // Back: from the items to the categories, then out of the page
        activity.onBackPressed();
        // The first Back is handled by the fragment: it hides the items and shows the categories
        // again, leaving the screen open.
        assertEquals(View.VISIBLE, fragment.recyclerViewFreeStudyCategory.getVisibility());
        assertEquals(View.GONE, fragment.recyclerViewFreeStudy.getVisibility());
        activity.onBackPressed();
        waitFor(() -> activity.getTopFragment() instanceof HomeFragment);
    }

    @Test
    public void storyRowReboundToAnotherParagraphShowsAndPlaysThatOneAndAMissingSoundPlaysNothing() {
        MainActivity activity = startWithLanguage(1);
        row(stories(activity), 0).performClick();
        ShowStoryActivity story = Robolectric.buildActivity(ShowStoryActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        File sounds = new File(story.getDir("stories", 0), "11");
        waitFor(() -> new File(sounds, "p1.wav").length() > 0 && new File(sounds, "p2.wav").length() > 0
                && story.recyclerView.getAdapter() != null);
        DataSource p1 = DataSource.toDataSource(new File(sounds, "p1.wav").getPath());
        DataSource p2 = DataSource.toDataSource(new File(sounds, "p2.wav").getPath());
        // Both paragraph sounds get media info, so either one can be prepared after the row is
        // rebound.
        ShadowMediaPlayer.addMediaInfo(p1, new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.addMediaInfo(p2, new ShadowMediaPlayer.MediaInfo(2000, 0));
        row(story.recyclerView, 0).findViewById(R.id.btn_play).performClick();
        waitFor(() -> story.mediaPlayer.isPlaying());

        // while the first paragraph plays, scrolling hands its row to the second paragraph
        RecyclerView.ViewHolder holder = story.recyclerView.findViewHolderForAdapterPosition(0);
        // Rebinding row 0's holder to position 1 does what scrolling would do to a reused row
        // while its first paragraph is still playing.
        story.recyclerView.getAdapter().bindViewHolder(holder, 1);
        assertEquals("هر صبح گربه زیر آفتاب می‌خوابد.", text(holder.itemView, R.id.translate));
        holder.itemView.findViewById(R.id.btn_play).performClick();
        // The play button plays the paragraph that is bound now, so the player's source changes to
        // the second sound.
        assertEquals(p2, shadowOf(story.mediaPlayer).getDataSource());
        waitFor(() -> story.mediaPlayer.isPlaying());

        // a sound that can't be read plays nothing; a device's player can't be prepared without it
        ShadowMediaPlayer.addException(p1, new IOException("no such file"));
        shadowOf(story.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        row(story.recyclerView, 0).findViewById(R.id.btn_play).performClick();
        assertFalse(story.mediaPlayer.isPlaying());
    }

    @Test
    public void storySoundsThatFailToDownloadCloseTheDialogWithAnErrorAndALaterRunCountsAfresh() {
        MainActivity activity = startWithLanguage(1);
        row(stories(activity), 0).performClick();
        // The failure is set after the list click but before the activity is built, so the sound
        // download started by the story screen meets it.
        AppServer.fail("/files/story/", 404);
        ShowStoryActivity story = Robolectric.buildActivity(ShowStoryActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> story.progressDialog != null && !story.progressDialog.isShowing());
        // toast() comes from the base class; the error toast confirms the failure reached the user
        // after the dialog closed.
        assertEquals("خطایی رخ داده است،\u200c لطفا دوباره تلاش کنید.", toast());

        AppServer.fail(null, 0);
        // After the failure rule is replaced, a new download must show its dialog at once and end
        // with the success toast. The failed run's progress must not carry over.
        story.DownloadSound();
        assertTrue(story.progressDialog.isShowing());
        waitFor(() -> !story.progressDialog.isShowing());
        assertEquals("فایل های صوتی با موفقیت دانلود شد.", toast());
    }

    @Test
    public void storyWithoutSoundsShowsNoDownloadDialog() {
        MainActivity activity = startWithLanguage(1);
        row(stories(activity), 0).performClick();
        // a story whose paragraph has no sound
        LocalDatabase.getInstance(activity).getOpenHelper().getWritableDatabase()
                .execSQL("UPDATE stories SET jsondata = '[{\"original\":\"Hello.\",\"translate\":\"سلام.\"}]' WHERE id = 11");
        ShowStoryActivity story = Robolectric.buildActivity(ShowStoryActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> story.recyclerView.getAdapter() != null);
        // progressDialog exists but is never shown when nothing needs downloading.
        assertFalse(story.progressDialog.isShowing());
    }

    @Test
    public void translationSheetsClosedBeforeTheirLookupAnswersDoNotCrash() {
        MainActivity activity = startWithLanguage(1);
        row(stories(activity), 0).performClick();
        ShowStoryActivity story = Robolectric.buildActivity(ShowStoryActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> story.recyclerView.getAdapter() != null && story.recyclerView.getAdapter().getItemCount() == 2);
        // closed before the delayed lookup starts, then after it started but before it answered
        BottomSheetTranslate sheet = null;
        // Two rounds: delay 0 dismisses the sheet before the delayed lookup starts, and 100 ms of
        // looper time lets it start before the dismissal.
        for (int delay : new int[]{0, 100}) {
            tapWord(row(story.recyclerView, 0), "cat");
            waitFor(() -> story.getSupportFragmentManager().findFragmentByTag("hello") != null);
            sheet = (BottomSheetTranslate) story.getSupportFragmentManager().findFragmentByTag("hello");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay));
            sheet.dismiss();
            // Runs the dismissal now, so the sheet's view is gone before its lookup answers.
            story.getSupportFragmentManager().executePendingTransactions();
        }
        ProgressBar answered = sheet.progress_bar;
        // The last sheet's progress bar is hidden only when its lookup answers, so reaching this
        // point shows the answer came to a closed sheet without a crash.
        waitFor(() -> answered.getVisibility() == View.GONE);

        // Free-study rows must be stored before item 11 can be opened directly from an intent
        // built by hand.
        waitFor(() -> count("SELECT COUNT(*) FROM free_studies") > 0);
        Intent intent = new Intent(activity, ShowFreeStudyActivity.class).putExtra("free_study_id", 11).putExtra("free_study_image_name", "cover.png");
        ShowFreeStudyActivity study = Robolectric.buildActivity(ShowFreeStudyActivity.class, intent).setup().get();
        waitFor(() -> study.recyclerView.getAdapter() != null && study.recyclerView.getAdapter().getItemCount() == 2);
        tapWord(row(study.recyclerView, 0), "gate");
        // The free-study screen uses its own sheet class under the tag "translate", so that path
        // is checked separately.
        waitFor(() -> study.getSupportFragmentManager().findFragmentByTag("translate") != null);
        BottomSheetTranslateFreeStudy studySheet = (BottomSheetTranslateFreeStudy) study.getSupportFragmentManager().findFragmentByTag("translate");
        studySheet.dismiss();
        study.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> studySheet.progress_bar.getVisibility() == View.GONE);
    }

    /**
     * Clicks the first ClickableSpan covering the first occurrence of word in the paragraph's
     * origin text. The word must occur there and carry a span: indexOf returns -1 otherwise, and
     * the [0] lookup then throws.
     */
    static void tapWord(View paragraph, String word) {
        TextView origin = paragraph.findViewById(R.id.origin);
        Spannable text = (Spannable) origin.getText();
        int start = text.toString().indexOf(word);
        text.getSpans(start, start + word.length(), ClickableSpan.class)[0].onClick(origin);
    }
}
