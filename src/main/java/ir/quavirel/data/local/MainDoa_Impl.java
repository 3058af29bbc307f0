/*
 * Stores the app's model objects in SQLite tables through Room and reads them back as model
 * objects. The constructor builds one insertion adapter per table, each pairing an INSERT
 * statement with a bind method that copies an object's getters into numbered placeholders, plus
 * shared UPDATE and DELETE statements that are compiled once and then reused. Write methods push a
 * whole list through an adapter inside one database transaction, so a failure part-way through
 * stores nothing from that call. Read methods bind their arguments at once, and most return an
 * RxJava Single whose query only runs when it is subscribed to, reading columns by name into new
 * objects. The Single lookups built in this class end with EmptyResultSetException when no row
 * matches, while getPricePackageById runs at once and returns null instead.
 */
package ir.quavirel.data.local;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import ir.quavirel.data.model.Advertisement;
import ir.quavirel.data.model.CategoryPackage;
import ir.quavirel.data.model.DailySentence;
import ir.quavirel.data.model.Dic;
import ir.quavirel.data.model.FreeStudy;
import ir.quavirel.data.model.FreeStudyCategory;
import ir.quavirel.data.model.Grammar;
import ir.quavirel.data.model.GrammarList;
import ir.quavirel.data.model.Lang;
import ir.quavirel.data.model.PackageContent;
import ir.quavirel.data.model.PackageDownloadedContents;
import ir.quavirel.data.model.PackageOffer;
import ir.quavirel.data.model.PricePackage;
import ir.quavirel.data.model.ReadiedPackageContent;
import ir.quavirel.data.model.Setting;
import ir.quavirel.data.model.Story;
import ir.quavirel.data.model.SupportMessage;
import ir.quavirel.data.model.SupportRequest;
import ir.quavirel.data.model.Transaction;
import ir.quavirel.data.model.Version;
import ir.quavirel.data.model.VisitModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Everything an instance needs is built once in the constructor and kept in final fields, so every
 * call shares the same adapters and shared statements. Per-call state lives only in the
 * RoomSQLiteQuery each read method acquires, or in the statement deleteAllPrice borrows between
 * acquire and release.
 */
@SuppressWarnings("unchecked")
public final class MainDoa_Impl implements MainDoa {
  /**
   * Database that every adapter, shared statement and query in this class runs against; all
   * transaction calls and every DBUtil.query call go through it.
   */
  public final RoomDatabase __db;

  /**
   * The langs adapter uses INSERT OR IGNORE, so inserting a language whose key already exists
   * leaves the stored row as it is, including its isPrepared value, instead of overwriting it.
   */
  public final EntityInsertionAdapter<Lang> __insertionAdapterOfLang;

  public final EntityInsertionAdapter<Version> __insertionAdapterOfVersion;

  public final EntityInsertionAdapter<Dic> __insertionAdapterOfDic;

  /**
   * Like the langs adapter, this one ignores key clashes, so a stored advertisement keeps its
   * is_visited value when the same id is inserted again.
   */
  public final EntityInsertionAdapter<Advertisement> __insertionAdapterOfAdvertisement;

  /**
   * Writes into a table named `transaction`; the backticks in its SQL are required because
   * TRANSACTION is an SQL keyword.
   */
  public final EntityInsertionAdapter<Transaction> __insertionAdapterOfTransaction;

  public final EntityInsertionAdapter<PackageContent> __insertionAdapterOfPackageContent;

  public final EntityInsertionAdapter<ReadiedPackageContent> __insertionAdapterOfReadiedPackageContent;

  /**
   * The column this adapter fills is spelled pacakge_id, and checkIfPackageContentDownloaded
   * queries it under the same spelling, so both must change together.
   */
  public final EntityInsertionAdapter<PackageDownloadedContents> __insertionAdapterOfPackageDownloadedContents;

  public final EntityInsertionAdapter<ir.quavirel.data.model.Package> __insertionAdapterOfPackage;

  public final EntityInsertionAdapter<CategoryPackage> __insertionAdapterOfCategoryPackage;

  public final EntityInsertionAdapter<PricePackage> __insertionAdapterOfPricePackage;

  public final EntityInsertionAdapter<PackageOffer> __insertionAdapterOfPackageOffer;

  public final EntityInsertionAdapter<Grammar> __insertionAdapterOfGrammar;

  public final EntityInsertionAdapter<GrammarList> __insertionAdapterOfGrammarList;

  public final EntityInsertionAdapter<DailySentence> __insertionAdapterOfDailySentence;

  public final EntityInsertionAdapter<Story> __insertionAdapterOfStory;

  public final EntityInsertionAdapter<Setting> __insertionAdapterOfSetting;

  public final EntityInsertionAdapter<FreeStudy> __insertionAdapterOfFreeStudy;

  public final EntityInsertionAdapter<FreeStudyCategory> __insertionAdapterOfFreeStudyCategory;

  public final EntityInsertionAdapter<VisitModel> __insertionAdapterOfVisitModel;

  public final EntityInsertionAdapter<SupportRequest> __insertionAdapterOfSupportRequest;

  public final EntityInsertionAdapter<SupportMessage> __insertionAdapterOfSupportMessage;

  /**
   * A SharedSQLiteStatement compiles its SQL once and lends that statement out between acquire and
   * release, so only one caller at a time should hold it while binding and running it.
   */
  public final SharedSQLiteStatement __preparedStmtOfMarkLangAsPrepared;

  public final SharedSQLiteStatement __preparedStmtOfUpdateReadAdvertisement;

  public final SharedSQLiteStatement __preparedStmtOfCleanReadiedPackage;

  public final SharedSQLiteStatement __preparedStmtOfTruncatePackagesContentDownload;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllPrice;

  public final SharedSQLiteStatement __preparedStmtOfUpdateStatusRequestSupport;

  /**
   * Only stores the database and creates helper objects; each helper asks its createQuery for the
   * SQL when it builds its statement, so the SQL strings below are the single source of each
   * statement's text.
   */
  public MainDoa_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLang = new EntityInsertionAdapter<Lang>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a key clash skip this row quietly instead of failing the whole batch;
        // the five placeholders are filled by position, id as 1 through isPrepared as 5.
        return "INSERT OR IGNORE INTO `langs` (`id`,`name`,`image`,`tts_code`,`isPrepared`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Lang value) {
        // Boxed fields are tested first and written as SQL NULL, because passing a null Integer to
        // bindLong would unbox it and throw a NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImage());
        }
        if (value.getTts_code() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTts_code());
        }
        // isPrepared is bound without a null branch, so this column always receives a number from
        // the getter rather than NULL.
        stmt.bindLong(5, value.getIsPrepared());
      }
    };
    this.__insertionAdapterOfVersion = new EntityInsertionAdapter<Version>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that clashes on a unique key and inserts the new one, so a
        // version sent again with id 3 overwrites every column of the stored row 3.
        return "INSERT OR REPLACE INTO `versions` (`id`,`versionName`,`versionCode`,`forceUpdate`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Version value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getVersionName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVersionName());
        }
        if (value.getVersionCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getVersionCode());
        }
        // The getter is getForce_update while the column is forceUpdate; binding goes by
        // placeholder position 4, so the names do not have to match.
        if (value.getForce_update() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getForce_update());
        }
      }
    };
    this.__insertionAdapterOfDic = new EntityInsertionAdapter<Dic>(__db) {
      @Override
      public String createQuery() {
        // REPLACE here means re-inserting a dictionary with a known id rewrites its file, dbname
        // and lang_id in place rather than adding a second row.
        return "INSERT OR REPLACE INTO `dics` (`id`,`file`,`dbname`,`lang_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Dic value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getFile() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFile());
        }
        if (value.getDbname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDbname());
        }
        // lang_id is bound with no null check, so every dictionary row gets a numeric language id
        // from the getter.
        stmt.bindLong(4, value.getLang_id());
      }
    };
    this.__insertionAdapterOfAdvertisement = new EntityInsertionAdapter<Advertisement>(__db) {
      @Override
      public String createQuery() {
        // Same IGNORE policy as langs: a repeat insert cannot clear the is_visited mark that the
        // shared UPDATE statement sets.
        return "INSERT OR IGNORE INTO `advertisement` (`id`,`title`,`body`,`is_visited`,`lang_id`,`create_at`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Advertisement value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getBody() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBody());
        }
        // is_visited goes in straight from the getter with no null branch, so a newly inserted
        // advertisement carries whatever number the object holds.
        stmt.bindLong(4, value.getIs_visited());
        if (value.getLang_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getLang_id());
        }
        if (value.getCreate_at() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreate_at());
        }
      }
    };
    this.__insertionAdapterOfTransaction = new EntityInsertionAdapter<Transaction>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so for an integer primary key SQLite assigns the next
        // free rowid instead of storing row 0; any other id, say 12, replaces row 12.
        return "INSERT OR REPLACE INTO `transaction` (`id`,`price_id`,`package_id`,`gate_name`,`gate_order_id`,`gate_purchase_token`,`time`,`visitAble`,`cafebazar_id`,`type`,`payload`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Transaction value) {
        // The id is bound as a plain number every time; the nullif in the SQL, not this code,
        // decides whether it becomes a new key.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPrice_id());
        stmt.bindLong(3, value.getPackage_id());
        if (value.getGate_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGate_name());
        }
        if (value.getGate_order_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGate_order_id());
        }
        if (value.getGate_purchase_token() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGate_purchase_token());
        }
        // time is bound as a 64-bit integer, so its unit and epoch are whatever the Transaction
        // object uses; nothing here converts it.
        stmt.bindLong(7, value.getTime());
        final int _tmp;
        // SQLite has no boolean type, so visitAble is stored as 1 for true and 0 for false, and
        // any query filtering on it must compare against those integers.
        _tmp = value.isVisitAble() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getCafebazar_id() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCafebazar_id());
        }
        if (value.getType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getType());
        }
        if (value.getPayload() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPayload());
        }
      }
    };
    this.__insertionAdapterOfPackageContent = new EntityInsertionAdapter<PackageContent>(__db) {
      @Override
      public String createQuery() {
        // Package contents are replaced by id, so downloading the same package again refreshes
        // existing rows rather than duplicating them, as long as the ids are the same.
        return "INSERT OR REPLACE INTO `package_content` (`id`,`package_id`,`lang_id`,`image_f`,`image_b`,`content_a`,`content_b`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackageContent value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getPackage_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPackage_id());
        }
        if (value.getLang_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getLang_id());
        }
        if (value.getImage_f() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage_f());
        }
        if (value.getImage_b() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage_b());
        }
        if (value.getContent_a() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent_a());
        }
        if (value.getContent_b() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContent_b());
        }
      }
    };
    this.__insertionAdapterOfReadiedPackageContent = new EntityInsertionAdapter<ReadiedPackageContent>(__db) {
      @Override
      public String createQuery() {
        // Rows here pair a package_id with a content_id; the shared statement that deletes by
        // package_id removes all of them for one package at once.
        return "INSERT OR REPLACE INTO `readiedPackageContent` (`id`,`package_id`,`content_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReadiedPackageContent value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Both ids are bound with no null branch, so every stored pair has numeric package and
        // content ids, matching the plain getInt reads in getReadiedPackageContent.
        stmt.bindLong(2, value.getPackage_id());
        stmt.bindLong(3, value.getContent_id());
      }
    };
    this.__insertionAdapterOfPackageDownloadedContents = new EntityInsertionAdapter<PackageDownloadedContents>(__db) {
      @Override
      public String createQuery() {
        // Only the id and pacakge_id columns exist here; a row's presence is what
        // checkIfPackageContentDownloaded looks for.
        return "INSERT OR REPLACE INTO `packagesContentDownload` (`id`,`pacakge_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackageDownloadedContents value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getPacakge_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPacakge_id());
        }
      }
    };
    this.__insertionAdapterOfPackage = new EntityInsertionAdapter<ir.quavirel.data.model.Package>(__db) {
      @Override
      public String createQuery() {
        // Same nullif rule as the transaction table: a package object with id 0 gets a new rowid,
        // while a non-zero id replaces the stored package with that id.
        return "INSERT OR REPLACE INTO `packages` (`id`,`name`,`lang_id`,`category_package_id`,`des`,`price_id`,`status`,`contents_count`,`image`,`package_type_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ir.quavirel.data.model.Package value) {
        // getPackageById reads id, lang_id, category_package_id, price_id and contents_count back
        // with getInt, matching the primitive binds used for them here.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getLang_id());
        stmt.bindLong(4, value.getCategory_package_id());
        if (value.getDes() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDes());
        }
        stmt.bindLong(6, value.getPrice_id());
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
        stmt.bindLong(8, value.getContents_count());
        if (value.getImage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImage());
        }
        // package_type_id is the one numeric package column that may be NULL, and getPackageById
        // reads it back with an isNull check to keep that null.
        if (value.getPackage_type_id() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getPackage_type_id());
        }
      }
    };
    this.__insertionAdapterOfCategoryPackage = new EntityInsertionAdapter<CategoryPackage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `category_packages` (`id`,`name`,`lang_id`,`des`,`image`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryPackage value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getLang_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getLang_id());
        }
        if (value.getDes() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDes());
        }
        if (value.getImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage());
        }
      }
    };
    this.__insertionAdapterOfPricePackage = new EntityInsertionAdapter<PricePackage>(__db) {
      @Override
      public String createQuery() {
        // REPLACE updates prices whose id already exists; prices missing from a new list stay in
        // the table unless deleteAllPrice has emptied it first.
        return "INSERT OR REPLACE INTO `prices` (`id`,`name`,`price`,`google_play_price`,`cafebazar_id`,`lang_id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PricePackage value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPrice());
        }
        if (value.getGoogle_play_price() == null) {
          stmt.bindNull(4);
        } else {
          // google_play_price is bound as a double, so it can hold fractional amounts, while price
          // is bound as an integer.
          stmt.bindDouble(4, value.getGoogle_play_price());
        }
        if (value.getCafebazar_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCafebazar_id());
        }
        if (value.getLang_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getLang_id());
        }
      }
    };
    this.__insertionAdapterOfPackageOffer = new EntityInsertionAdapter<PackageOffer>(__db) {
      @Override
      public String createQuery() {
        // ids is a text column, so whatever list of ids an offer carries is stored as the single
        // string the getter returns and is not split here.
        return "INSERT OR REPLACE INTO `packageOffer` (`id`,`name`,`ids`,`des`,`image`,`price_id`,`lang_id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackageOffer value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getIds() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIds());
        }
        if (value.getDes() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDes());
        }
        if (value.getImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage());
        }
        if (value.getPrice_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPrice_id());
        }
        if (value.getLang_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getLang_id());
        }
      }
    };
    this.__insertionAdapterOfGrammar = new EntityInsertionAdapter<Grammar>(__db) {
      @Override
      public String createQuery() {
        // nullif again maps an id of 0 to NULL so the database picks the key; grammars with real
        // ids replace earlier rows with the same id.
        return "INSERT OR REPLACE INTO `grammars` (`id`,`name`,`des`,`type`,`content`,`lang_id`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Grammar value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDes() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDes());
        }
        // type and lang_id are bound without null checks, so every grammar row gets numbers for
        // both.
        stmt.bindLong(4, value.getType());
        if (value.getContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContent());
        }
        stmt.bindLong(6, value.getLang_id());
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
      }
    };
    this.__insertionAdapterOfGrammarList = new EntityInsertionAdapter<GrammarList>(__db) {
      @Override
      public String createQuery() {
        // Items are tied to their grammar only through grammar_id, which may be NULL when the
        // getter returns null.
        return "INSERT OR REPLACE INTO `grammarlists` (`id`,`grammar_id`,`name`,`des`,`content`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GrammarList value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getGrammar_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getGrammar_id());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDes() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDes());
        }
        if (value.getContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContent());
        }
      }
    };
    this.__insertionAdapterOfDailySentence = new EntityInsertionAdapter<DailySentence>(__db) {
      @Override
      public String createQuery() {
        // Sentences with id 0 get fresh keys through nullif, which lets many new sentences be
        // inserted in one list without choosing ids.
        return "INSERT OR REPLACE INTO `sentence` (`id`,`lang_id`,`content_origin`,`content_translate`,`image`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DailySentence value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLang_id());
        if (value.getContent_origin() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent_origin());
        }
        if (value.getContent_translate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent_translate());
        }
        if (value.getImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage());
        }
      }
    };
    this.__insertionAdapterOfStory = new EntityInsertionAdapter<Story>(__db) {
      @Override
      public String createQuery() {
        // jsondata is stored as plain text; nothing in this class parses or checks it.
        return "INSERT OR REPLACE INTO `stories` (`id`,`lang_id`,`title`,`image`,`des`,`status`,`jsondata`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Story value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getLang_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getLang_id());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
        if (value.getDes() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDes());
        }
        // status is numeric here, whereas packages and grammars store status as text, so
        // comparisons must use the type each table holds.
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getStatus());
        }
        if (value.getJsondata() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getJsondata());
        }
      }
    };
    this.__insertionAdapterOfSetting = new EntityInsertionAdapter<Setting>(__db) {
      @Override
      public String createQuery() {
        // Settings are name and value text pairs per language, replaced by id on every insert.
        return "INSERT OR REPLACE INTO `settings` (`id`,`name`,`value`,`lang_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Setting value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        if (value.getLang_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getLang_id());
        }
      }
    };
    this.__insertionAdapterOfFreeStudy = new EntityInsertionAdapter<FreeStudy>(__db) {
      @Override
      public String createQuery() {
        // category_id links a free study to free_study_categories, but no constraint is declared
        // in this SQL, so any number or NULL is accepted.
        return "INSERT OR REPLACE INTO `free_studies` (`id`,`lang_id`,`title`,`image`,`des`,`status`,`category_id`,`jsondata`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FreeStudy value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getLang_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getLang_id());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
        if (value.getDes() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDes());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getStatus());
        }
        if (value.getCategory_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getCategory_id());
        }
        if (value.getJsondata() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getJsondata());
        }
      }
    };
    this.__insertionAdapterOfFreeStudyCategory = new EntityInsertionAdapter<FreeStudyCategory>(__db) {
      @Override
      public String createQuery() {
        // Categories are replaced by id like the other REPLACE tables, so re-sending one category
        // with changed text rewrites it.
        return "INSERT OR REPLACE INTO `free_study_categories` (`id`,`lang_id`,`name`,`image`,`des`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FreeStudyCategory value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getLang_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getLang_id());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
        if (value.getDes() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDes());
        }
      }
    };
    this.__insertionAdapterOfVisitModel = new EntityInsertionAdapter<VisitModel>(__db) {
      @Override
      public String createQuery() {
        // One row records a visited target by id and type; getVisitModelByItem finds it again by
        // that same pair.
        return "INSERT OR REPLACE INTO `visit_models` (`id`,`target_id`,`target_type`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisitModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTarget_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getTarget_id());
        }
        if (value.getTarget_type() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTarget_type());
        }
      }
    };
    this.__insertionAdapterOfSupportRequest = new EntityInsertionAdapter<SupportRequest>(__db) {
      @Override
      public String createQuery() {
        // Dates come in two text forms, the plain and the fa_ pair, and each is stored exactly as
        // the getter returns it.
        return "INSERT OR REPLACE INTO `support_requests` (`id`,`title`,`message`,`user_uid`,`user_id`,`status`,`created_at`,`updated_at`,`fa_created_at`,`fa_updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SupportRequest value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessage());
        }
        if (value.getUser_uid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUser_uid());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getUser_id());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatus());
        }
        if (value.getCreated_at() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreated_at());
        }
        if (value.getUpdated_at() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUpdated_at());
        }
        if (value.getFa_created_at() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFa_created_at());
        }
        if (value.getFa_updated_at() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFa_updated_at());
        }
      }
    };
    this.__insertionAdapterOfSupportMessage = new EntityInsertionAdapter<SupportMessage>(__db) {
      @Override
      public String createQuery() {
        // Messages link to their request through support_request_id, the value
        // get_support_request_messages filters on.
        return "INSERT OR REPLACE INTO `support_messages` (`id`,`support_request_id`,`sender`,`message`,`created_at`,`updated_at`,`fa_created_at`,`fa_updated_at`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SupportMessage value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getSupport_request_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSupport_request_id());
        }
        if (value.getSender() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSender());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMessage());
        }
        if (value.getCreated_at() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreated_at());
        }
        if (value.getUpdated_at() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUpdated_at());
        }
        if (value.getFa_created_at() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFa_created_at());
        }
        if (value.getFa_updated_at() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFa_updated_at());
        }
      }
    };
    this.__preparedStmtOfMarkLangAsPrepared = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The language id is bound to the one placeholder after acquire; running it on an id with
        // no row changes nothing and raises no error.
        final String _query = "UPDATE langs SET isPrepared = 1 WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReadAdvertisement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Setting is_visited to 1 is safe to repeat, because running it twice for the same id
        // leaves the same value.
        final String _query = "UPDATE advertisement SET is_visited = 1 WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanReadiedPackage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every readiedPackageContent row of one package, for example all pairs with
        // package_id 4, and no others.
        final String _query = "DELETE FROM readiedPackageContent where package_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfTruncatePackagesContentDownload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of packagesContentDownload is removed and
        // checkIfPackageContentDownloaded fails for every package afterwards.
        final String _query = "DELETE FROM packagesContentDownload";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllPrice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause either: every price for every language is removed, which deleteAllPrice
        // runs.
        final String _query = "DELETE FROM prices";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusRequestSupport = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new status and placeholder 2 the request id, so binding them in the
        // other order would write the id into status.
        final String _query = "UPDATE support_requests SET status = ? WHERE id =?";
        return _query;
      }
    };
  }

  @Override
  public void insertPackageContent(final List<PackageContent> packageContents) {
    // Fails fast if the current thread is inside a suspending transaction, where this blocking
    // call may not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // setTransactionSuccessful is the last step inside try; if the insert throws, it is skipped
    // and endTransaction in finally rolls back the whole list, so a 50-item list failing at item
    // 30 stores none of them.
    try {
      __insertionAdapterOfPackageContent.insert(packageContents);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs on both paths and commits only when setTransactionSuccessful was
      // reached; an empty list commits a transaction that wrote nothing.
      __db.endTransaction();
    }
  }

  @Override
  public void insertPackages(final List<ir.quavirel.data.model.Package> packageList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Packages carrying id 0 each get a new key through the nullif in the adapter's SQL, all
      // within this one transaction.
      __insertionAdapterOfPackage.insert(packageList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPackagesCategory(final List<CategoryPackage> categoryPackages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoryPackage.insert(categoryPackages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPrices(final List<PricePackage> pricePackages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Existing prices are updated by id; to drop prices absent from the new list, deleteAllPrice
      // must run first, in its own separate transaction.
      __insertionAdapterOfPricePackage.insert(pricePackages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPackageOffer(final List<PackageOffer> packageOffers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPackageOffer.insert(packageOffers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertGrammars(final List<Grammar> grammars) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGrammar.insert(grammars);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSents(final List<DailySentence> dailysentence) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Sentences with id 0 get new keys here, so adding a list of new sentences never clashes
      // with the existing ones.
      __insertionAdapterOfDailySentence.insert(dailysentence);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertStories(final List<Story> stories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStory.insert(stories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFreeStudies(final List<FreeStudy> freeStudies) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFreeStudy.insert(freeStudies);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFreeStudyCategories(final List<FreeStudyCategory> freeStudyCategories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFreeStudyCategory.insert(freeStudyCategories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllPrice() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction opens and is handed back in finally
    // after it ends, so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPrice.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows were removed, but the count is dropped and the
      // method returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPrice.release(_stmt);
    }
  }

  @Override
  public Single<ir.quavirel.data.model.Package> getPackageById(final int pacakge_id) {
    final String _sql = "SELECT * FROM packages WHERE id=? ";
    // The statement is filled with the id now, when getPackageById is called, so every later
    // subscription to the returned Single runs this same lookup.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pacakge_id);
    // RxRoom.createSingle calls the Callable on subscription, so nothing touches the database
    // until someone subscribes, and each subscription queries again.
    return RxRoom.createSingle(new Callable<ir.quavirel.data.model.Package>() {
      @Override
      public ir.quavirel.data.model.Package call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name once, so the order produced by SELECT * does not matter; a
          // column missing from the table makes this throw before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
          final int _cursorIndexOfCategoryPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_package_id");
          final int _cursorIndexOfDes = CursorUtil.getColumnIndexOrThrow(_cursor, "des");
          final int _cursorIndexOfPriceId = CursorUtil.getColumnIndexOrThrow(_cursor, "price_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfContentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_count");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfPackageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "package_type_id");
          final ir.quavirel.data.model.Package _result;
          // Only the first row is read; when nothing matches, the result stays null and is turned
          // into an error below.
          if(_cursor.moveToFirst()) {
            _result = new ir.quavirel.data.model.Package();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            _result.setName(_cursor.getString(_cursorIndexOfName));
            final int _tmpLang_id;
            _tmpLang_id = _cursor.getInt(_cursorIndexOfLangId);
            _result.setLang_id(_tmpLang_id);
            final int _tmpCategory_package_id;
            _tmpCategory_package_id = _cursor.getInt(_cursorIndexOfCategoryPackageId);
            _result.setCategory_package_id(_tmpCategory_package_id);
            _result.setDes(_cursor.getString(_cursorIndexOfDes));
            final int _tmpPrice_id;
            _tmpPrice_id = _cursor.getInt(_cursorIndexOfPriceId);
            _result.setPrice_id(_tmpPrice_id);
            _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
            final int _tmpContents_count;
            _tmpContents_count = _cursor.getInt(_cursorIndexOfContentsCount);
            _result.setContents_count(_tmpContents_count);
            _result.setImage(_cursor.getString(_cursorIndexOfImage));
            final Integer _tmpPackage_type_id;
            // The nullable package_type_id is checked with isNull so NULL stays null instead of
            // being read as a number.
            if (_cursor.isNull(_cursorIndexOfPackageTypeId)) {
              _tmpPackage_type_id = null;
            } else {
              _tmpPackage_type_id = _cursor.getInt(_cursorIndexOfPackageTypeId);
            }
            _result.setPackage_type_id(_tmpPackage_type_id);
          } else {
            _result = null;
          }
          // A missing package ends the Single with EmptyResultSetException, so callers see an
          // unknown id through onError and never receive a null value.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed whether a package was built or the exception was thrown.
          _cursor.close();
        }
      }

      // The statement goes back to the pool only when this Callable is garbage collected, not when
      // the Single completes, because later subscriptions still need it bound.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<CategoryPackage>> getCategory_Packages(final int lang_id) {
    final String _sql = "SELECT * FROM category_packages where lang_id =?";
    // One argument slot is requested, matching the single placeholder for lang_id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lang_id);
    return RxRoom.createSingle(new Callable<List<CategoryPackage>>() {
      @Override
      public List<CategoryPackage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
          final int _cursorIndexOfDes = CursorUtil.getColumnIndexOrThrow(_cursor, "des");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          // The list is sized to the row count up front; a language with no categories yields an
          // empty list, not an error.
          final List<CategoryPackage> _result = new ArrayList<CategoryPackage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryPackage _item;
            _item = new CategoryPackage();
            final Integer _tmpId;
            // id and lang_id are nullable in this model, so NULL columns become null fields rather
            // than numbers.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            _item.setName(_cursor.getString(_cursorIndexOfName));
            final Integer _tmpLang_id;
            if (_cursor.isNull(_cursorIndexOfLangId)) {
              _tmpLang_id = null;
            } else {
              _tmpLang_id = _cursor.getInt(_cursorIndexOfLangId);
            }
            _item.setLang_id(_tmpLang_id);
            _item.setDes(_cursor.getString(_cursorIndexOfDes));
            _item.setImage(_cursor.getString(_cursorIndexOfImage));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<PackageDownloadedContents> checkIfPackageContentDownloaded(
      final int package_id) {
    // Finding any row counts as downloaded; a package never recorded, or cleared by the truncate
    // statement, ends the Single with EmptyResultSetException instead.
    final String _sql = "select * from packagesContentDownload where pacakge_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, package_id);
    return RxRoom.createSingle(new Callable<PackageDownloadedContents>() {
      @Override
      public PackageDownloadedContents call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPacakgeId = CursorUtil.getColumnIndexOrThrow(_cursor, "pacakge_id");
          final PackageDownloadedContents _result;
          if(_cursor.moveToFirst()) {
            // pacakge_id is read first because PackageDownloadedContents takes it in its
            // constructor; the id is set on the new object afterwards.
            final Integer _tmpPacakge_id;
            if (_cursor.isNull(_cursorIndexOfPacakgeId)) {
              _tmpPacakge_id = null;
            } else {
              _tmpPacakge_id = _cursor.getInt(_cursorIndexOfPacakgeId);
            }
            _result = new PackageDownloadedContents(_tmpPacakge_id);
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<PackageContent>> getPackageContentByPackageId(final int packageId) {
    // Ordering by id returns the contents in key order, for example ids 3, 7, 9, independent of
    // the order they were inserted in.
    final String _sql = "SELECT * FROM package_content WHERE package_id=? order by id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, packageId);
    return RxRoom.createSingle(new Callable<List<PackageContent>>() {
      @Override
      public List<PackageContent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "package_id");
          final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
          final int _cursorIndexOfImageF = CursorUtil.getColumnIndexOrThrow(_cursor, "image_f");
          final int _cursorIndexOfImageB = CursorUtil.getColumnIndexOrThrow(_cursor, "image_b");
          final int _cursorIndexOfContentA = CursorUtil.getColumnIndexOrThrow(_cursor, "content_a");
          final int _cursorIndexOfContentB = CursorUtil.getColumnIndexOrThrow(_cursor, "content_b");
          // An unknown package id gives an empty list and a normal success, unlike getPackageById.
          final List<PackageContent> _result = new ArrayList<PackageContent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PackageContent _item;
            _item = new PackageContent();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final Integer _tmpPackage_id;
            if (_cursor.isNull(_cursorIndexOfPackageId)) {
              _tmpPackage_id = null;
            } else {
              _tmpPackage_id = _cursor.getInt(_cursorIndexOfPackageId);
            }
            _item.setPackage_id(_tmpPackage_id);
            final Integer _tmpLang_id;
            if (_cursor.isNull(_cursorIndexOfLangId)) {
              _tmpLang_id = null;
            } else {
              _tmpLang_id = _cursor.getInt(_cursorIndexOfLangId);
            }
            _item.setLang_id(_tmpLang_id);
            _item.setImage_f(_cursor.getString(_cursorIndexOfImageF));
            _item.setImage_b(_cursor.getString(_cursorIndexOfImageB));
            _item.setContent_a(_cursor.getString(_cursorIndexOfContentA));
            _item.setContent_b(_cursor.getString(_cursorIndexOfContentB));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ReadiedPackageContent>> getReadiedPackageContent(final int packageId) {
    // No ORDER BY, so the rows come back in whatever order SQLite produces and callers should not
    // depend on it.
    final String _sql = "SELECT * FROM readiedPackageContent WHERE package_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, packageId);
    return RxRoom.createSingle(new Callable<List<ReadiedPackageContent>>() {
      @Override
      public List<ReadiedPackageContent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "package_id");
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
          final List<ReadiedPackageContent> _result = new ArrayList<ReadiedPackageContent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReadiedPackageContent _item;
            _item = new ReadiedPackageContent();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            // package_id and content_id are read with plain getInt, matching the adapter, which
            // never stores NULL in them.
            final int _tmpPackage_id;
            _tmpPackage_id = _cursor.getInt(_cursorIndexOfPackageId);
            _item.setPackage_id(_tmpPackage_id);
            final int _tmpContent_id;
            _tmpContent_id = _cursor.getInt(_cursorIndexOfContentId);
            _item.setContent_id(_tmpContent_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public PricePackage getPricePackageById(final int id) {
    // Runs synchronously on the calling thread, unlike the Single-returning reads, and returns
    // null when no price has the id.
    final String _sql = "SELECT * FROM prices WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The check comes before the query so a blocking read inside a suspending transaction fails
    // before touching the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfGooglePlayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "google_play_price");
      final int _cursorIndexOfCafebazarId = CursorUtil.getColumnIndexOrThrow(_cursor, "cafebazar_id");
      final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
      final PricePackage _result;
      if(_cursor.moveToFirst()) {
        _result = new PricePackage();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        _result.setName(_cursor.getString(_cursorIndexOfName));
        final Integer _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        }
        _result.setPrice(_tmpPrice);
        final Double _tmpGoogle_play_price;
        if (_cursor.isNull(_cursorIndexOfGooglePlayPrice)) {
          _tmpGoogle_play_price = null;
        } else {
          // google_play_price is read as a double so fractional prices survive the round trip.
          _tmpGoogle_play_price = _cursor.getDouble(_cursorIndexOfGooglePlayPrice);
        }
        _result.setGoogle_play_price(_tmpGoogle_play_price);
        _result.setCafebazar_id(_cursor.getString(_cursorIndexOfCafebazarId));
        final Integer _tmpLang_id;
        if (_cursor.isNull(_cursorIndexOfLangId)) {
          _tmpLang_id = null;
        } else {
          _tmpLang_id = _cursor.getInt(_cursorIndexOfLangId);
        }
        _result.setLang_id(_tmpLang_id);
      } else {
        _result = null;
      }
      // With no row this returns null rather than throwing, so callers must check for null.
      return _result;
    } finally {
      _cursor.close();
      // The statement is released right away here because no deferred Callable holds on to it.
      _statement.release();
    }
  }

  @Override
  public Single<PricePackage> get_cafebazar_id_for_buy_all_package(final int lang_id,
      final String name) {
    // LIMIT 1 with no ORDER BY means that if several prices share a language and name, which of
    // them is returned is not defined.
    final String _sql = "SELECT * FROM prices WHERE lang_id = ? and name = ? LIMIT 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lang_id);
    _argIndex = 2;
    // name is bound as text at index 2; SQLite compares it exactly, so a name differing only in
    // letter case does not match.
    _statement.bindString(_argIndex, name);
    return RxRoom.createSingle(new Callable<PricePackage>() {
      @Override
      public PricePackage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfGooglePlayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "google_play_price");
          final int _cursorIndexOfCafebazarId = CursorUtil.getColumnIndexOrThrow(_cursor, "cafebazar_id");
          final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
          final PricePackage _result;
          if(_cursor.moveToFirst()) {
            _result = new PricePackage();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            _result.setName(_cursor.getString(_cursorIndexOfName));
            final Integer _tmpPrice;
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
            }
            _result.setPrice(_tmpPrice);
            final Double _tmpGoogle_play_price;
            if (_cursor.isNull(_cursorIndexOfGooglePlayPrice)) {
              _tmpGoogle_play_price = null;
            } else {
              _tmpGoogle_play_price = _cursor.getDouble(_cursorIndexOfGooglePlayPrice);
            }
            _result.setGoogle_play_price(_tmpGoogle_play_price);
            _result.setCafebazar_id(_cursor.getString(_cursorIndexOfCafebazarId));
            final Integer _tmpLang_id;
            if (_cursor.isNull(_cursorIndexOfLangId)) {
              _tmpLang_id = null;
            } else {
              _tmpLang_id = _cursor.getInt(_cursorIndexOfLangId);
            }
            _result.setLang_id(_tmpLang_id);
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<VisitModel> getVisitModelByItem(final int target_id, final String target_type) {
    // No LIMIT, but only the first row is turned into a VisitModel, so duplicates for one
    // target_id and target_type collapse to a single answer.
    final String _sql = "SELECT * FROM visit_models where target_id =? and target_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, target_id);
    _argIndex = 2;
    _statement.bindString(_argIndex, target_type);
    return RxRoom.createSingle(new Callable<VisitModel>() {
      @Override
      public VisitModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "target_id");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "target_type");
          final VisitModel _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmpTarget_id;
            if (_cursor.isNull(_cursorIndexOfTargetId)) {
              _tmpTarget_id = null;
            } else {
              _tmpTarget_id = _cursor.getInt(_cursorIndexOfTargetId);
            }
            final String _tmpTarget_type;
            _tmpTarget_type = _cursor.getString(_cursorIndexOfTargetType);
            // VisitModel is built from target_id and target_type in its constructor; the row id is
            // set afterwards.
            _result = new VisitModel(_tmpTarget_id,_tmpTarget_type);
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
          } else {
            _result = null;
          }
          if(_result == null) {
            // A target never visited ends the Single with EmptyResultSetException, so callers
            // learn "not visited" through onError.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void InsertDics(final List<Dic> dics) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Dictionaries are replaced by id, so re-inserting a list with known ids rewrites those rows
      // in one transaction.
      __insertionAdapterOfDic.insert(dics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void InsertGrammarLists(final List<GrammarList> grammarLists) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGrammarList.insert(grammarLists);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertVisitModel(final VisitModel visitModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single object still goes through a full transaction, so a failed insert is rolled back
      // like a failed batch.
      __insertionAdapterOfVisitModel.insert(visitModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<Lang>> getLangs() {
    // The query needs no arguments, so zero slots are requested; running it and building the
    // result are left to LangListCallable, which also receives this DAO.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM langs order by id ASC", 0);
    return RxRoom.createSingle(new LangListCallable(this, _statement));
  }

  @Override
  public Single<List<Dic>> getDictionaries() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM dics", 0);
    // Reads every dictionary across all languages; no filter or order is applied in the SQL.
    return RxRoom.createSingle(new DicListCallable(this, _statement));
  }

  @Override
  public Single<List<Story>> getStoriesInLangId(final int lang_id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM stories WHERE lang_id = ?", 1);
    // lang_id is bound once here, so every subscription to the Single asks about the same
    // language.
    _statement.bindLong(1, lang_id);
    return RxRoom.createSingle(new StoryListCallable(this, _statement));
  }

  @Override
  public Single<List<Grammar>> getGrammarsInLangId(final int lang_id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM grammars WHERE lang_id = ?", 1);
    // Grammars are filtered by language only; no ordering is applied, so their order is whatever
    // SQLite returns.
    _statement.bindLong(1, lang_id);
    return RxRoom.createSingle(new GrammarListCallable(this, _statement));
  }

  // One sentence of the language, picked at random on each subscription.
  @Override
  public Single<DailySentence> getRandomSentence(final int lang_id) {
    // ORDER BY RANDOM() sorts every matching sentence before keeping one, so the cost grows with
    // the number of sentences stored for that language.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sentence WHERE lang_id = ? ORDER BY RANDOM() LIMIT 1", 1);
    _statement.bindLong(1, lang_id);
    return RxRoom.createSingle(new DailySentenceCallable(this, _statement));
  }

  @Override
  public Single<Integer> getAnsweredSupportRequestCount() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM support_requests WHERE status = ?", 1);
    // The status is passed as a bound string, and the comparison is exact, so only rows whose
    // status is exactly answered are counted; a status of Answered would not be.
    _statement.bindString(1, "answered");
    return RxRoom.createSingle(new IntegerCallable(this, _statement));
  }

  // Newest message first.
  @Override
  public Single<List<SupportMessage>> get_support_request_messages(final int support_request_id) {
    // Ordering uses the id column, not created_at, so the order follows the stored ids.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM support_messages WHERE support_request_id = ? ORDER BY id DESC", 1);
    _statement.bindLong(1, support_request_id);
    return RxRoom.createSingle(new SupportMessageListCallable(this, _statement));
  }

  // The newest version record the server sent.
  @Override
  public Single<Version> getLastVersion() {
    // SQLite sorts NULL as the smallest value, so under DESC a version with no versionCode is
    // picked only when no other version has one.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM versions ORDER BY versionCode DESC LIMIT 1", 0);
    return RxRoom.createSingle(new VersionQueryCallable(this, _statement));
  }
}
