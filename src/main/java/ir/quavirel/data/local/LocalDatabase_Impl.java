/*
 * Supplies Room with LocalDatabase's open helper, invalidation tracker and DAO, all driven by
 * CREATE_TABLES. The RoomOpenHelper delegate in createOpenHelper runs those statements on a new
 * file and drops the same tables on a destructive reset. After a migration it compares each live
 * table with the TableInfo that expectedTableInfo parses from that table's statement. Every table
 * name used by dropAllTables, clearAllTables and the tracker comes from that parsing. maindoa
 * builds one MainDoa_Impl lazily and then reuses it.
 */
package ir.quavirel.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Written by hand in place of Room's generated class, which Room.databaseBuilder loads by this
 * name. Schema version 6: the tables MainDoa_Impl reads and writes, as the migrations in
 * LocalDatabase leave a version-1 database.
 */
public final class LocalDatabase_Impl extends LocalDatabase {

  /**
   * Room compares this with the version stored in the file and, when they differ, looks for
   * migrations in the configuration that reach 6.
   */
  public static final int VERSION = 6;

  // Column order is MainDoa_Impl's insert order; a primitive field is NOT NULL, an id inserted
  // through nullif(?, 0) is generated.
  static final String[] CREATE_TABLES = {
      "CREATE TABLE IF NOT EXISTS `langs` (`id` INTEGER, `name` TEXT, `image` TEXT, `tts_code` TEXT, `isPrepared` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `versions` (`id` INTEGER, `versionName` TEXT, `versionCode` INTEGER, `forceUpdate` INTEGER, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `dics` (`id` INTEGER, `file` TEXT, `dbname` TEXT, `lang_id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `advertisement` (`id` INTEGER, `title` TEXT, `body` TEXT, `is_visited` INTEGER NOT NULL, `lang_id` INTEGER, `create_at` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `transaction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `price_id` INTEGER NOT NULL, `package_id` INTEGER NOT NULL, `gate_name` TEXT, `gate_order_id` TEXT, `gate_purchase_token` TEXT, `time` INTEGER NOT NULL, `visitAble` INTEGER NOT NULL, `cafebazar_id` TEXT, `type` TEXT, `payload` TEXT)",
      "CREATE TABLE IF NOT EXISTS `package_content` (`id` INTEGER, `package_id` INTEGER, `lang_id` INTEGER, `image_f` TEXT, `image_b` TEXT, `content_a` TEXT, `content_b` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `readiedPackageContent` (`id` INTEGER, `package_id` INTEGER NOT NULL, `content_id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `packagesContentDownload` (`id` INTEGER, `pacakge_id` INTEGER, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `packages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `lang_id` INTEGER NOT NULL, `category_package_id` INTEGER NOT NULL, `des` TEXT, `price_id` INTEGER NOT NULL, `status` TEXT, `contents_count` INTEGER NOT NULL, `image` TEXT, `package_type_id` INTEGER)",
      "CREATE TABLE IF NOT EXISTS `category_packages` (`id` INTEGER, `name` TEXT, `lang_id` INTEGER, `des` TEXT, `image` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `prices` (`id` INTEGER, `name` TEXT, `price` INTEGER, `google_play_price` REAL, `cafebazar_id` TEXT, `lang_id` INTEGER, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `packageOffer` (`id` INTEGER, `name` TEXT, `ids` TEXT, `des` TEXT, `image` TEXT, `price_id` INTEGER, `lang_id` INTEGER, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `grammars` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `des` TEXT, `type` INTEGER NOT NULL, `content` TEXT, `lang_id` INTEGER NOT NULL, `status` TEXT)",
      "CREATE TABLE IF NOT EXISTS `grammarlists` (`id` INTEGER, `grammar_id` INTEGER, `name` TEXT, `des` TEXT, `content` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `sentence` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lang_id` INTEGER NOT NULL, `content_origin` TEXT, `content_translate` TEXT, `image` TEXT)",
      "CREATE TABLE IF NOT EXISTS `stories` (`id` INTEGER, `lang_id` INTEGER, `title` TEXT, `image` TEXT, `des` TEXT, `status` INTEGER, `jsondata` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `settings` (`id` INTEGER, `name` TEXT, `value` TEXT, `lang_id` INTEGER, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `free_studies` (`id` INTEGER, `lang_id` INTEGER, `title` TEXT, `image` TEXT, `des` TEXT, `status` INTEGER, `category_id` INTEGER, `jsondata` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `free_study_categories` (`id` INTEGER, `lang_id` INTEGER, `name` TEXT, `image` TEXT, `des` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `visit_models` (`id` INTEGER, `target_id` INTEGER, `target_type` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `support_requests` (`id` INTEGER, `title` TEXT, `message` TEXT, `user_uid` TEXT, `user_id` INTEGER, `status` TEXT, `created_at` TEXT, `updated_at` TEXT, `fa_created_at` TEXT, `fa_updated_at` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `support_messages` (`id` INTEGER, `support_request_id` INTEGER, `sender` TEXT, `message` TEXT, `created_at` TEXT, `updated_at` TEXT, `fa_created_at` TEXT, `fa_updated_at` TEXT, PRIMARY KEY(`id`))"
  };

  // Room's identity hash of this schema, kept in room_master_table: change it with the schema.
  static final String IDENTITY_HASH = "5b1f0c3e8a7d4e2f9c6b1a0d3e8f7a26";

  /**
   * Group 1 is the table name. Group 2 runs from after the first ( to the last ), so for versions
   * it is `id` INTEGER through PRIMARY KEY(`id`).
   */
  private static final Pattern TABLE = Pattern.compile("`(\\w+)` \\((.*)\\)$");
  /**
   * Group 1 is the column name, group 2 its type word and group 3 the rest up to the next comma,
   * e.g. " NOT NULL" for isPrepared. The trailing PRIMARY KEY(`id`) never matches, because ")"
   * follows `id`, not a space.
   */
  private static final Pattern COLUMN = Pattern.compile("`(\\w+)` (\\w+)([^,]*)");

  /**
   * Volatile so the unlocked read in maindoa sees either null or a fully built DAO.
   */
  private volatile MainDoa _mainDoa;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // IDENTITY_HASH is given as both the identity hash and the legacy hash, so a file whose stored
    // hash differs from it fails to open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs on a new file and again after a destructive reset.
        for (String _sql : CREATE_TABLES) {
          _db.execSQL(_sql);
        }
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only tables named in CREATE_TABLES are dropped; createAllTables then rebuilds them
        // empty.
        for (String _table : tableNames()) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the builder's callbacks and can be null when none were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and the invalidation tracker is set up on it before any user
        // callback sees the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room drops full-text-search sync triggers before migrations run; onPostMigrate restores
        // none, as no statement here creates an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // After a migration every table must have the columns, types, NOT NULLs and keys its
      // CREATE statement above gives, as Room's generated check does.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Example: dics must read back as id INTEGER at key position 1, file and dbname TEXT, and
        // lang_id INTEGER NOT NULL. A migration that leaves lang_id nullable fails here, and Room
        // then refuses to open the file.
        for (String _sql : CREATE_TABLES) {
          final TableInfo _expected = expectedTableInfo(_sql);
          final TableInfo _existing = TableInfo.read(_db, _expected.name);
          if (!_expected.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, _expected.name + "\n Expected:\n" + _expected + "\n Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name and helper factory come from the configuration built by Room's builder; the
    // callback is what runs create, migrate and validate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * The table, its columns and primary key as one of the CREATE statements above declares them.
   */
  static TableInfo expectedTableInfo(String createSql) {
    // Every statement in CREATE_TABLES must match TABLE, or group() throws IllegalStateException.
    final Matcher _table = TABLE.matcher(createSql);
    _table.find();
    final String _body = _table.group(2);
    final HashMap<String, TableInfo.Column> _columns = new HashMap<>();
    final Matcher _column = COLUMN.matcher(_body);
    while (_column.find()) {
      final String _name = _column.group(1);
      // A key is found either inline, as in packages' `id` INTEGER PRIMARY KEY AUTOINCREMENT, or
      // in the trailing clause, as in langs' PRIMARY KEY(`id`). Each key here is one column, so
      // position 1 is enough.
      final boolean _primaryKey = _column.group(3).contains("PRIMARY KEY") || _body.contains("PRIMARY KEY(`" + _name + "`)");
      // NOT NULL is read only from the column's own text; the type word sets the affinity, e.g.
      // REAL for google_play_price.
      _columns.put(_name, new TableInfo.Column(_name, _column.group(2), _column.group(3).contains("NOT NULL"), _primaryKey ? 1 : 0, null, TableInfo.CREATED_FROM_ENTITY));
    }
    // No statement declares a foreign key or an index, so both sets are empty.
    return new TableInfo(_table.group(1), _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
  }

  static String[] tableNames() {
    final String[] _names = new String[CREATE_TABLES.length];
    for (int _i = 0; _i < _names.length; _i++) {
      _names[_i] = expectedTableInfo(CREATE_TABLES[_i]).name;
    }
    return _names;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views; every listed table is tracked, so queries observing a
    // table are notified after writes to it.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), tableNames());
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction: if one fails, setTransactionSuccessful is skipped and
      // endTransaction rolls every table back.
      super.beginTransaction();
      for (String _table : tableNames()) {
        // Rows are deleted, but the tables and room_master_table stay.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public MainDoa maindoa() {
    // Unlocked fast path once the DAO exists; the synchronized re-check keeps two threads from
    // each building one.
    if (_mainDoa != null) {
      return _mainDoa;
    }
    synchronized (this) {
      if (_mainDoa == null) {
        _mainDoa = new MainDoa_Impl(this);
      }
      return _mainDoa;
    }
  }
}
