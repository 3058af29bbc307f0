/*
 * Checks the pass MainActivity makes over the Leitner table on each start. Rows are inserted
 * straight into the app's SQLite database with a chosen level, state and age, an activity is
 * built, and each row's level and state are read back. Cards 48 hours old move on while
 * 10-hour-old ones stay, and a card already at level 22 changes state instead of level.
 */
package ir.quavirel.main;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ir.quavirel.App;
import ir.quavirel.AppTestBase;
import ir.quavirel.R;
import ir.quavirel.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The daily Leitner pass (B5) as MainActivity runs it on a start. */
public class LeitnerPassTest extends AppTestBase {

    /**
     * Formats a local time hoursAgo hours before now (48 gives two days earlier), inserts a row
     * for language 1 and returns its id through last_insert_rowid on the same writable database.
     */
    private static long card(int level, int state, long hoursAgo) {
        String actionTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - hoursAgo * 3600000));
        SQLiteDatabase db = App.leitnerDatabase.getWritableDatabase();
        db.execSQL("INSERT INTO tbl_leitner(action_time, state, level, lang_id) VALUES (?, ?, ?, 1)",
                new Object[]{actionTime, state, level});
        Cursor cursor = db.rawQuery("SELECT last_insert_rowid()", null);
        cursor.moveToFirst();
        long id = cursor.getLong(0);
        cursor.close();
        return id;
    }

    private static String levelAndState(long id) {
        Cursor cursor = App.leitnerDatabase.getReadableDatabase()
                .rawQuery("SELECT level, state FROM tbl_leitner WHERE id = ?", new String[]{"" + id});
        cursor.moveToFirst();
        // The result is returned as "level/state", for example "22/1", so one string comparison
        // checks both values.
        String result = cursor.getInt(0) + "/" + cursor.getInt(1);
        cursor.close();
        return result;
    }

    @Test
    public void aStartMovesCardsOlderThanADayOneStep() {
        startWithLanguage(1);
        // The 48-hour rows are past one day and the 10-hour rows are not.
        long waiting = card(21, 1, 48);
        long finalDue = card(22, 1, 48);
        long fresh = card(31, 1, 10);
        long finalFresh = card(34, 1, 10);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("22/1", levelAndState(waiting));
        // A 48-hour card already at level 22 keeps its level, and its state goes from 1 to 0.
        assertEquals("22/0", levelAndState(finalDue));
        assertEquals("31/1", levelAndState(fresh));
        assertEquals("34/1", levelAndState(finalFresh));
        // After this pass the Leitner tab label carries a count of 1.
        assertEquals("لایتنر (1)", activity.bottomBar.getTabWithId(R.id.tab_leitner).getText().toString());

        // The next start finds the moved card at its final level, a day old: due again.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("22/0", levelAndState(waiting));
    }
}
