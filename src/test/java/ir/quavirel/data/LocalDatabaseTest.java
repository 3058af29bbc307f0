/*
 * Tests of the app's Room database: the schema version and the key kept in preferences, the
 * singleton when two threads open it at once, the queries the screens run over data fetched from
 * the stub server, and the migration of a version 1 file to version 6. The helpers cast the DAO to
 * its generated MainDoa_Impl so the tests can build the same Callable classes the screens use.
 * They wrap SQL with its arguments in a RoomSQLiteQuery, and they run those Callables so that an
 * empty result reads as null.
 */
package ir.quavirel.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SimpleSQLiteQuery;

import ir.quavirel.App;
import ir.quavirel.AppTestBase;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.data.api.EntryDataCallback;
import ir.quavirel.data.local.FreeStudyCategoryListCallable;
import ir.quavirel.data.local.FreeStudyListCallable;
import ir.quavirel.data.local.GrammarListItemCallable;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.MainDoa_Impl;
import ir.quavirel.data.local.PackageListCallable;
import ir.quavirel.data.local.PackageOfferListCallable;
import ir.quavirel.data.local.SettingCallable;
import ir.quavirel.data.local.TransactionListCallable;
import ir.quavirel.data.model.Setting;
import ir.quavirel.fragment.lang.SelectLangFragment;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LocalDatabaseTest extends AppTestBase {

    private static MainDoa_Impl doa() {
        // The generated implementation is needed because the Callable classes take MainDoa_Impl
        // rather than the interface.
        return (MainDoa_Impl) LocalDatabase.getInstance(App.mContext).maindoa();
    }

    private static RoomSQLiteQuery q(String sql, Object... args) {
        // copyFrom copies the SQL and its bound arguments into a RoomSQLiteQuery, the query type
        // the Callables take.
        return RoomSQLiteQuery.copyFrom(new SimpleSQLiteQuery(sql, args));
    }

    /**
     * EmptyResultSetException becomes null so waitFor can poll for a row not stored yet. Any other
     * exception fails the test as an AssertionError, so callers need no checked-exception
     * handling.
     */
    private static <T> T call(Callable<T> screensQuery) {
        try {
            return screensQuery.call();
        } catch (EmptyResultSetException e) {
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void newInstallOpensVersion6AndReopensWithItsStoredKey() {
        assertEquals(6, LocalDatabase.getInstance(App.mContext).getOpenHelper().getWritableDatabase().getVersion());
        byte[] key = App.prefManager.getDbKey();
        // The database key kept in preferences is 32 bytes long.
        assertEquals(32, key.length);
        LocalDatabase.INSTANCE.close();
        // Closing and clearing the singleton makes the next getInstance open the file again. That
        // open succeeds only with the same stored key, which is then checked to be unchanged.
        LocalDatabase.INSTANCE = null;
        assertEquals(6, LocalDatabase.getInstance(App.mContext).getOpenHelper().getWritableDatabase().getVersion());
        assertArrayEquals(key, App.prefManager.getDbKey());
    }

    @Test
    public void firstOpenFromTwoThreadsGivesBothTheOneDatabase() throws Exception {
        // The barrier releases both threads together, so both first calls to getInstance overlap
        // and assertSame shows they got one instance.
        CyclicBarrier together = new CyclicBarrier(2);
        Callable<LocalDatabase> open = () -> {
            together.await();
            return LocalDatabase.getInstance(App.mContext);
        };
        ExecutorService threads = Executors.newFixedThreadPool(2);
        Future<LocalDatabase> first = threads.submit(open);
        Future<LocalDatabase> second = threads.submit(open);
        assertSame(first.get(), second.get());
        threads.shutdown();
    }

    @Test
    public void fetchedLanguagesAndEntryDataAreReadByTheScreensQueries() {
        App.prefManager.setBoolean("IsFirstLunch", false);
        // Starting MainActivity after the first launch fetches the language list into the langs
        // table.
        Robolectric.buildActivity(MainActivity.class).setup();
        MainDoa_Impl doa = doa();
        waitFor(() -> doa.getLangs().blockingGet().size() == 2);
        // Index 1 is language 2, whose TTS code is de.
        assertEquals("de", doa.getLangs().blockingGet().get(1).getTts_code());

        // The language page's own request; this page only notes when the inserts have ended.
        AtomicReference<List<String>> imageUrls = new AtomicReference<>();
        SelectLangFragment page = new SelectLangFragment() {
            @Override
            public void entryDataReceived(List<String> entryData) {
                imageUrls.set(entryData);
            }
        };
        // Fetches entry data for language 2 with the same callback the language screen uses. The
        // page overrides entryDataReceived, so that call comes once the inserts are done.
        App.apiManager.apiService.get_entry_data(2).enqueue(new EntryDataCallback(App.apiManager, 2, App.mContext, page));
        Callable<Setting> offerIcon = new SettingCallable(doa, q("SELECT * FROM settings WHERE name = ? AND lang_id=?", "category_package_offer_icon", 2));
        // Waits for both the callback and a stored settings row, since the data may be written
        // before the callback fires.
        waitFor(() -> imageUrls.get() != null && call(offerIcon) != null);
        assertEquals("offer_icon_de.png", call(offerIcon).getValue());
        // The callback receives the image names of language 2's daily sentences.
        assertEquals(List.of("sentence_21.png", "sentence_22.png"), imageUrls.get());
        // Each check below reads language 2's data through another of the DAO's queries or
        // Callables that the screens use.
        assertEquals(3, call(new PackageListCallable(doa, q("SELECT * FROM packages where lang_id=? And status = 1 order by id ASC", 2))).size());
        assertEquals("basic_de.png", doa.getCategory_Packages(2).blockingGet().get(0).getImage());
        assertEquals("quavirel_de_package_23", doa.getPricePackageById(22).getCafebazar_id());
        assertEquals(24, (int) doa.get_cafebazar_id_for_buy_all_package(2, "all_package").blockingGet().getId());
        assertEquals("[22,23]", call(new PackageOfferListCallable(doa, q("SELECT * FROM packageOffer WHERE lang_id = ?", 2))).get(0).getIds());
        assertEquals(2, doa.getGrammarsInLangId(2).blockingGet().size());
        assertEquals(2, call(new GrammarListItemCallable(doa, q("SELECT * FROM grammarlists WHERE grammar_id = ?", 22))).size());
        assertEquals(2, doa.getStoriesInLangId(2).blockingGet().get(0).getParagraphList().size());
        assertEquals(21, (int) call(new FreeStudyListCallable(doa, q("SELECT * FROM free_studies where lang_id=? And status = 1 order by id DESC", 2))).get(0).getCategory_id());
        assertEquals(1, call(new FreeStudyCategoryListCallable(doa, q("SELECT * FROM free_study_categories where lang_id =?", 2))).size());
        assertEquals(2, doa.getRandomSentence(2).blockingGet().getLang_id());
    }

    // The tables as version 1 made them: the migrations add what is missing here.
    private static final String[] V1 = {
            "CREATE TABLE `langs` (`id` INTEGER, `name` TEXT, `image` TEXT, `tts_code` TEXT, `isPrepared` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE `dics` (`id` INTEGER, `file` TEXT, `dbname` TEXT, `lang_id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE `advertisement` (`id` INTEGER, `title` TEXT, `body` TEXT, `is_visited` INTEGER NOT NULL, `create_at` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE `transaction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `price_id` INTEGER NOT NULL, `package_id` INTEGER NOT NULL, `gate_name` TEXT, `gate_order_id` TEXT, `gate_purchase_token` TEXT, `time` INTEGER NOT NULL, `visitAble` INTEGER NOT NULL)",
            "CREATE TABLE `package_content` (`id` INTEGER, `package_id` INTEGER, `lang_id` INTEGER, `image_f` TEXT, `image_b` TEXT, `content_a` TEXT, `content_b` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE `readiedPackageContent` (`id` INTEGER, `package_id` INTEGER NOT NULL, `content_id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE `packagesContentDownload` (`id` INTEGER, `pacakge_id` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE `packages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `lang_id` INTEGER NOT NULL, `category_package_id` INTEGER NOT NULL, `des` TEXT, `price_id` INTEGER NOT NULL, `status` TEXT, `contents_count` INTEGER NOT NULL, `image` TEXT)",
            "CREATE TABLE `category_packages` (`id` INTEGER, `name` TEXT, `lang_id` INTEGER, `des` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE `prices` (`id` INTEGER, `name` TEXT, `price` INTEGER, `cafebazar_id` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE `packageOffer` (`id` INTEGER, `name` TEXT, `ids` TEXT, `des` TEXT, `image` TEXT, `price_id` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE `grammars` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `des` TEXT, `type` INTEGER NOT NULL, `content` TEXT, `lang_id` INTEGER NOT NULL, `status` TEXT)",
            "CREATE TABLE `grammarlists` (`id` INTEGER, `grammar_id` INTEGER, `name` TEXT, `des` TEXT, `content` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE `sentence` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lang_id` INTEGER NOT NULL, `content_origin` TEXT, `content_translate` TEXT, `image` TEXT)",
            "CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
            "INSERT INTO room_master_table VALUES (42, 'version 1')",
            "INSERT INTO langs VALUES (1, 'en', 'flag_en.png', 'en', 1)",
            "INSERT INTO packages VALUES (12, 'p', 1, 11, 'd', 11, '1', 2, 'pkg_12.png')",
            "INSERT INTO prices VALUES (11, 'package_12', 10000, 'quavirel_en_package_12')",
            "INSERT INTO `transaction` VALUES (1, 11, 12, 'bazaar', 'o1', 't1', 1600000000000, 1)",
            "INSERT INTO grammars VALUES (11, 'g', 'd', 1, '<p/>', 1, '1')",
    };

    @Test
    public void version1DatabaseMigratesTo6KeepingRows() {
        // The file is made at Room's path for "local-database" with the platform's SQLiteDatabase,
        // outside Room, to hold version 1 tables and rows.
        File file = App.mContext.getDatabasePath("local-database");
        file.getParentFile().mkdirs();
        android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String sql : V1) {
            old.execSQL(sql);
        }
        // A user_version of 1 makes Room run its migrations up to 6 when doa() opens the database.
        old.setVersion(1);
        old.close();

        MainDoa_Impl doa = doa();
        assertEquals(6, LocalDatabase.INSTANCE.getOpenHelper().getReadableDatabase().getVersion());
        assertEquals("flag_en.png", doa.getLangs().blockingGet().get(0).getImage());
        // Version 1's packages table has no package_type_id column, so the migrated row holds null
        // there.
        assertNull(doa.getPackageById(12).blockingGet().getPackage_type_id());
        assertEquals("quavirel_en_package_12", doa.getPricePackageById(11).getCafebazar_id());
        // The old transaction row keeps its purchase token through the migrations.
        assertEquals("t1", call(new TransactionListCallable(doa, q("SELECT * FROM `transaction`"))).get(0).getGate_purchase_token());
        assertEquals(1, doa.getGrammarsInLangId(1).blockingGet().size());
    }
}
