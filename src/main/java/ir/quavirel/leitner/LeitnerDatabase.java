/*
 * Keeps Leitner flashcards in the SQLite table tbl_leitner of database "LeitnerDb" and moves them
 * along level chains as time passes. InsertCard adds a card once per package content and package
 * pair. ChangeLevelsDaily advances cards whose action_time is more than 24 hours old one step
 * along their chain. ChangeStatesDaily resets the state to 0 for cards at a chain's last level
 * after the same delay, and CountReadyWord counts state-0 cards in the current language. Both
 * daily passes measure age with DiffCheck, and the writes go through ChangeState and
 * UpdateLevelInDb.
 */
package ir.quavirel.leitner;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ir.quavirel.App;
import ir.quavirel.data.model.LeitnerCart;
import ir.quavirel.util.Methods;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LeitnerDatabase extends SQLiteOpenHelper {

    /**
     * The column order fixes the cursor indices 0 to 12 that both daily passes read, so a new
     * column must go at the end or those reads shift.
     */
    public static String SQL_COMMAND_CREATE_LEITENR_TABLE = "CREATE TABLE IF NOT EXISTS tbl_leitner(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "insert_time TIMESTAMP," +
            "finish_time TIMESTAMP," +
            "state INTEGER," +
            "action_time TIMESTAMP," +
            "level INTEGER," +
            "package_content_id INTEGER," +
            "package_id INTEGER," +
            "image_front TEXT," +
            "image_back TEXT," +
            "content_front TEXT," +
            "content_back TEXT," +
            "lang_id INTEGER" +
            ");";

    public LeitnerDatabase(Context context) {
        // The version is 1 and onUpgrade does nothing, so raising the version leaves an existing
        // table with its old columns.
        super(context, "LeitnerDb", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(SQL_COMMAND_CREATE_LEITENR_TABLE);
        } catch (SQLException ex) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public static LeitnerDatabase sInstance;


    /**
     * Loads every card whose level is not 1, 22, 34, 48 or 515. These are the levels the switch
     * below never moves a card away from, so only cards mid-chain are read. Because action_time is
     * not rewritten here, a card whose action_time stays over 24 hours old moves one more step on
     * every call.
     */
    public void ChangeLevelsDaily() throws ParseException {
        ArrayList<LeitnerCart> leitnerDataModelArrayList = new ArrayList<LeitnerCart>();
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT * FROM tbl_leitner WHERE level" +
                " NOT IN (1,22,34,48,515) ORDER BY id DESC";
        //Cursor points to a location in your results
        Cursor data = db.rawQuery(query, null);
        // On an empty result moveToFirst does nothing useful, and the count check below keeps the
        // loop from reading a row that does not exist.
        data.moveToFirst();
        int count = data.getCount();
        if (count > 0) {
            while (!data.isAfterLast()) {
                LeitnerCart sectionDataModel = new LeitnerCart();
                sectionDataModel.setId(data.getInt(0));
                sectionDataModel.setDateadd(data.getString(1));
                sectionDataModel.setDatefinish(data.getString(2));
                sectionDataModel.setState(data.getInt(3));
                sectionDataModel.setDateaction(data.getString(4));
                sectionDataModel.setLevel(data.getInt(5));
                sectionDataModel.setId_in_content_package_db(data.getInt(6));
                sectionDataModel.setPackage_id(data.getInt(7));
                sectionDataModel.setImage_front(data.getString(8));
                sectionDataModel.setImage_back(data.getString(9));
                sectionDataModel.setContent_front(data.getString(10));
                sectionDataModel.setContent_back(data.getString(11));
                sectionDataModel.setLang_id(data.getInt(12));
                leitnerDataModelArrayList.add(sectionDataModel);
                data.moveToNext();
            }
        }
        data.close();
        int cartCount = leitnerDataModelArrayList.size();
        if (cartCount > 0) {
            for (int i = 0; i < leitnerDataModelArrayList.size(); i++) {
                int x = DiffCheck(leitnerDataModelArrayList.get(i).getDateaction(), "h");
                // DiffCheck truncates to whole hours, so a card last acted on 24 h 59 min ago
                // gives 24 and stays put, while 25 h gives 25 and moves.
                if (x > 24) // if more than 24 hours , increase levels
                {
                    LeitnerCart word = leitnerDataModelArrayList.get(i);
                    // The chains are 21 to 22, 31 to 34, 41 to 48 and 51 to 59 then 510 to 515.
                    // For example, level 59 with action_time 30 hours ago becomes 510. Levels
                    // outside these cases are left as they are.
                    switch (word.getLevel()) {
                        case 21:
                            UpdateLevelInDb(word.getId(), 22);
                            break;
                        case 31:
                            UpdateLevelInDb(word.getId(), 32);
                            break;
                        case 32:
                            UpdateLevelInDb(word.getId(), 33);
                            break;
                        case 33:
                            UpdateLevelInDb(word.getId(), 34);
                            break;
                        case 41:
                            UpdateLevelInDb(word.getId(), 42);
                            break;
                        case 42:
                            UpdateLevelInDb(word.getId(), 43);
                            break;
                        case 43:
                            UpdateLevelInDb(word.getId(), 44);
                            break;
                        case 44:
                            UpdateLevelInDb(word.getId(), 45);
                            break;
                        case 45:
                            UpdateLevelInDb(word.getId(), 46);
                            break;
                        case 46:
                            UpdateLevelInDb(word.getId(), 47);
                            break;
                        case 47:
                            UpdateLevelInDb(word.getId(), 48);
                            break;
                        case 51:
                            UpdateLevelInDb(word.getId(), 52);
                            break;
                        case 52:
                            UpdateLevelInDb(word.getId(), 53);
                            break;
                        case 53:
                            UpdateLevelInDb(word.getId(), 54);
                            break;
                        case 54:
                            UpdateLevelInDb(word.getId(), 55);
                            break;
                        case 55:
                            UpdateLevelInDb(word.getId(), 56);
                            break;
                        case 56:
                            UpdateLevelInDb(word.getId(), 57);
                            break;
                        case 57:
                            UpdateLevelInDb(word.getId(), 58);
                            break;
                        case 58:
                            UpdateLevelInDb(word.getId(), 59);
                            break;
                        case 59:
                            UpdateLevelInDb(word.getId(), 510);
                            break;
                        case 510:
                            UpdateLevelInDb(word.getId(), 511);
                            break;
                        case 511:
                            UpdateLevelInDb(word.getId(), 512);
                            break;
                        case 512:
                            UpdateLevelInDb(word.getId(), 513);
                            break;
                        case 513:
                            UpdateLevelInDb(word.getId(), 514);
                            break;
                        case 514:
                            UpdateLevelInDb(word.getId(), 515);
                            break;
                    }
                }
            }
        }
    }


    /**
     * Writes the state, and when update_time is 1 it also stamps action_time with
     * Methods.GetDate(), which becomes the time DiffCheck measures from on later passes. The two
     * updates run one after the other, not in one transaction.
     */
    public void ChangeState(LeitnerCart word, int state, int update_time) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues data = new ContentValues();
        // The unary plus leaves the int unchanged.
        data.put("state", +state);
        db.update("tbl_leitner", data, "id=" + word.getId(), null);
        //update date action
        if (update_time == 1) {
            ContentValues data2 = new ContentValues();
            data2.put("action_time", Methods.GetDate());
            db.update("tbl_leitner", data2, "id=" + word.getId(), null);
        }
        // Closing here closes the helper's shared connection; the next getReadableDatabase call
        // opens it again.
        db.close();
    }

    /**
     * Handles only the cards at a chain's last level (1, 22, 34, 48, 515), reading them with the
     * same column mapping as ChangeLevelsDaily.
     */
    public void ChangeStatesDaily() throws ParseException {
        ArrayList<LeitnerCart> leitnerDataModelArrayList = new ArrayList<LeitnerCart>();
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT * FROM tbl_leitner WHERE level IN (1,22,34,48,515)  ORDER BY id DESC";
        //Cursor points to a location in your results
        Cursor data = db.rawQuery(query, null);
        data.moveToFirst();
        int count = data.getCount();
        if (count > 0) {
            while (!data.isAfterLast()) {
                LeitnerCart sectionDataModel = new LeitnerCart();
                sectionDataModel.setId(data.getInt(0));
                sectionDataModel.setDateadd(data.getString(1));
                sectionDataModel.setDatefinish(data.getString(2));
                sectionDataModel.setState(data.getInt(3));
                sectionDataModel.setDateaction(data.getString(4));
                sectionDataModel.setLevel(data.getInt(5));
                sectionDataModel.setId_in_content_package_db(data.getInt(6));
                sectionDataModel.setPackage_id(data.getInt(7));
                sectionDataModel.setImage_front(data.getString(8));
                sectionDataModel.setImage_back(data.getString(9));
                sectionDataModel.setContent_front(data.getString(10));
                sectionDataModel.setContent_back(data.getString(11));
                sectionDataModel.setLang_id(data.getInt(12));
                leitnerDataModelArrayList.add(sectionDataModel);
                data.moveToNext();
            }
        }
        data.close();

        for (int i = 0; i < leitnerDataModelArrayList.size(); i++) {
            int x = DiffCheck(leitnerDataModelArrayList.get(i).getDateaction(), "h");
            // Only cards with a non-zero state are written, and update_time 0 keeps their
            // action_time, so the 24-hour clock is not restarted by the reset.
            if (x > 24 && (leitnerDataModelArrayList.get(i).getState() != 0)) // if more than 24 hours , reset state
            {
                ChangeState(leitnerDataModelArrayList.get(i), 0, 0);
            }
        }
        int cartCount = leitnerDataModelArrayList.size();
    }


    public int CountReadyWord() {
        SQLiteDatabase db = getReadableDatabase();
        // The language comes from the "CurrentLangId" preference, defaulting to 0, and is joined
        // into the SQL as an int. Only the row count is used, so the ordering has no effect.
        String query = "SELECT * FROM tbl_leitner WHERE state = 0 AND " +
                "lang_id" + "==" + App.prefManager.pref.getInt("CurrentLangId", 0) +
                " ORDER BY id DESC";
        //Cursor points to a location in your results
        Cursor data = db.rawQuery(query, null);
        data.moveToFirst();
        int count = data.getCount();
        // Only the cursor is closed, and the connection stays open for later calls.
        data.close();
        return count;
    }

    /**
     * Parses time as "yyyy-MM-dd HH:mm:ss" and throws ParseException for any other format. Returns
     * the time elapsed since time in the unit "h", "m", "s" or "d", truncated by integer division.
     * Any other unit returns 0, and a future time gives a negative value.
     */
    public final int DiffCheck(String time, String unit) throws ParseException {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date finish = formatter.parse(time);
        Date date = new Date();
        long diff = date.getTime() - finish.getTime();
        long seconds = diff / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;
        if (unit.equals("h")) {
            return (int) hours;
        } else if (unit.equals("m")) {
            return (int) minutes;
        } else if (unit.equals("s")) {
            return (int) seconds;
        } else if (unit.equals("d")) {
            return (int) days;
        }
        return 0;
    }


    /**
     * Sets one card's level by id. Both values are ints joined into the SQL, so no quoting is
     * involved. The helper's connection is closed afterwards.
     */
    public final void UpdateLevelInDb(int id_word, int lvl) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        sqLiteDatabase.execSQL(" UPDATE tbl_leitner SET " +
                "level" + " = " + lvl +
                " WHERE " + "id" + " = " + id_word);
        sqLiteDatabase.close();
    }

    /**
     * Puts one card into the box, unless a card of the same package content is already there, so
     * a package read again adds nothing twice.
     */
    public void InsertCard(LeitnerCart card) {
        SQLiteDatabase db = getWritableDatabase();
        // The duplicate check uses bound arguments, and a match returns before anything is
        // written. Inserting the same package content again is therefore a no-op.
        if (DatabaseUtils.queryNumEntries(db, "tbl_leitner", "package_content_id = ? AND package_id = ?",
                new String[]{String.valueOf(card.getId_in_content_package_db()), String.valueOf(card.getPackage_id())}) > 0) {
            return;
        }
        ContentValues data = new ContentValues();
        data.put("insert_time", card.getDateadd());
        data.put("finish_time", card.getDatefinish());
        data.put("state", card.getState());
        data.put("action_time", card.getDateaction());
        data.put("level", card.getLevel());
        data.put("package_content_id", card.getId_in_content_package_db());
        data.put("package_id", card.getPackage_id());
        data.put("image_front", card.getImage_front());
        data.put("image_back", card.getImage_back());
        data.put("content_front", card.getContent_front());
        data.put("content_back", card.getContent_back());
        data.put("lang_id", card.getLang_id());
        // The row id or -1 that insert returns is not used, and the writable connection is left
        // open.
        db.insert("tbl_leitner", null, data);
    }
}
