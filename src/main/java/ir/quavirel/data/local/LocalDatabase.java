/*
 * Provides one Room database whose file is encrypted through SQLCipher, keyed by bytes loaded from
 * the preference manager or, when none are returned, drawn from SecureRandom and saved as Base64.
 * getInstance builds the database once under a class lock, wiring in the cipher factory and a
 * chain of five migrations that each raise the schema version by one, from 1 to 6. Later calls
 * return the cached INSTANCE, and maindoa is the accessor for the data-access object.
 */
package ir.quavirel.data.local;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import ir.quavirel.App;
import ir.quavirel.util.Methods;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

public abstract class LocalDatabase extends RoomDatabase {
    /**
     * Cached database, assigned only inside getInstance while it is null; every later call returns
     * this same object.
     */
    public static LocalDatabase INSTANCE;

    /**
     * Synchronized on the class so two threads on first use cannot both see null and build two
     * databases; only the application context is kept, so a passed Activity is not held.
     */
    public static synchronized LocalDatabase getInstance(final Context context) {
        if (INSTANCE == null) {
            byte[] PassPhrase;
            // A non-null stored key is reused as is, so the same passphrase opens the existing
            // encrypted file.
            if (App.prefManager.getDbKey() != null) {
                PassPhrase = App.prefManager.getDbKey();
            } else {
                // First run: create a random 32-byte database key and persist it
                PassPhrase = new byte[32];
                // From API 26 the strong SecureRandom provider is used; older versions fall back
                // to the default constructor.
                if (Build.VERSION.SDK_INT >= 26) {
                    try {
                        SecureRandom.getInstanceStrong().nextBytes(PassPhrase);
                    } catch (NoSuchAlgorithmException e) {
                        throw sneakyThrow(e);
                    }
                } else {
                    new SecureRandom().nextBytes(PassPhrase);
                }
                // The key is saved before the database is opened; without it, the next launch
                // would generate a different key and could not open the encrypted file.
                App.prefManager.setString("pre_db_key_random", Base64.encodeToString(PassPhrase, Base64.DEFAULT));
            }
            final char[] passwd = Methods.bytesToChars(PassPhrase);
            // SQLCipher's getBytes turns the char passphrase into the byte key that the factory
            // hands to the cipher when Room opens the file.
            byte[] byteKey = SQLiteDatabase.getBytes(passwd);
            final SupportFactory factory = new SupportFactory(byteKey);



            // allowMainThreadQueries lets DAO calls run on the UI thread without Room's thread
            // check throwing.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                    LocalDatabase.class, "local-database")
                    .openHelperFactory(factory)
                    .allowMainThreadQueries()
                    .addMigrations(MIGRATION_VERSION_CODE_4_TO_5,
                            MIGRATION_VERSION_CODE_5_TO_6,
                            MIGRATION_VERSION_CODE_6_TO_9,
                            MIGRATION_VERSION_CODE_9_TO_14,
                            MIGRATION_VERSION_CODE_14_TO_15
                        )
                    .build();
        }
        return INSTANCE;
    }

    public abstract MainDoa maindoa();

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception is thrown unchanged; callers write
        // throw sneakyThrow(e) so the compiler treats that branch as ending, with T inferred as
        // RuntimeException.
        throw (T) thrown;
    }

    /**
     * Room picks migrations by the constructor pair, not the field name, so this one moves the
     * schema from 1 to 2.
     */
    public static final Migration MIGRATION_VERSION_CODE_4_TO_5 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `advertisement` ADD COLUMN lang_id INTEGER ");
            database.execSQL("ALTER TABLE `prices` ADD COLUMN lang_id INTEGER ");
            // transaction is backquoted because it is an SQL keyword; added columns have no
            // default, so existing rows hold NULL in them.
            database.execSQL("ALTER TABLE `transaction` ADD COLUMN cafebazar_id TEXT ");
            database.execSQL("CREATE TABLE `versions` (`id` INTEGER, `versionName` TEXT  ,`versionCode` INTEGER ,`forceUpdate` INTEGER , PRIMARY KEY(`id`))");

        }
    };
    /**
     * Moves version 2 to 3 by adding one nullable column to packages.
     */
    public static final Migration MIGRATION_VERSION_CODE_5_TO_6 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `packages` ADD COLUMN package_type_id INTEGER");
        }
    };
    /**
     * Moves version 3 to 4, creating stories and settings with id as primary key.
     */
    public static final Migration MIGRATION_VERSION_CODE_6_TO_9 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE `stories` (`id` INTEGER , `title` TEXT , `des` TEXT ,`image` TEXT, `jsondata` TEXT ,`status` INTEGER  ,`lang_id` INTEGER , PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE `settings` (`id` INTEGER , `name` TEXT , `value` TEXT ,`lang_id` INTEGER , PRIMARY KEY(`id`))");
            database.execSQL("ALTER TABLE `category_packages` ADD COLUMN image TEXT ");
        }
    };
    /**
     * Moves version 4 to 5, adding two text columns to transaction and lang_id to packageOffer.
     */
    public static final Migration MIGRATION_VERSION_CODE_9_TO_14 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `transaction` ADD COLUMN type TEXT ");
            database.execSQL("ALTER TABLE `transaction` ADD COLUMN payload TEXT ");
            database.execSQL("ALTER TABLE `packageOffer` ADD COLUMN lang_id INTEGER ");
        }
    };
    /**
     * Final step, 5 to 6; with it, the registered chain covers each step from 1 to 6.
     */
    public static final Migration MIGRATION_VERSION_CODE_14_TO_15 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE `free_study_categories` (`id` INTEGER , `name` TEXT , `des` TEXT ,`image` TEXT ,`lang_id` INTEGER , PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE `free_studies` (`id` INTEGER , `title` TEXT , `des` TEXT ,`image` TEXT, `jsondata` TEXT ,`status` INTEGER,`category_id` INTEGER  ,`lang_id` INTEGER , PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE `visit_models` (`id` INTEGER ,`target_id` INTEGER , `target_type` TEXT , PRIMARY KEY(`id`))");
            database.execSQL("ALTER TABLE `prices` ADD COLUMN google_play_price Double ");
            database.execSQL("CREATE TABLE `support_requests` (`id` INTEGER , `title` TEXT , `message` TEXT ,`user_uid` TEXT, `user_id` INTEGER ,`status` TEXT,`created_at` TEXT,`updated_at` TEXT , `fa_created_at` TEXT,`fa_updated_at` TEXT,PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE `support_messages` (`id` INTEGER , `message` TEXT , `support_request_id` INTEGER ,`sender` TEXT,`created_at` TEXT,`updated_at` TEXT,`fa_created_at` TEXT,`fa_updated_at` TEXT,PRIMARY KEY(`id`))");
        }
    };
}
