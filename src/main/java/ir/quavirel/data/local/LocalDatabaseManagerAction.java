/*
 * Performs one write keyed by a single id, chosen by actionKind, whenever it is run, for example
 * by a Completable. Each branch reaches into MainDoa_Impl's database directly and wraps the write
 * in an explicit transaction. The update branches borrow a shared prepared statement and return it
 * in a finally block after the transaction ends, so it is released even when the statement throws.
 */
package ir.quavirel.data.local;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.functions.Action;

import ir.quavirel.data.model.PackageDownloadedContents;

public final class LocalDatabaseManagerAction implements Action {
    /**
     * Only the owner's context is used, to reach the database singleton.
     */
    public final LocalDatabaseManager owner;
    /**
     * Bound as the only parameter of the update statements, or wrapped in
     * PackageDownloadedContents for kind 1.
     */
    public final int id;
    /**
     * 0, 1 and 2 pick their own branch; any other value, such as 3 or -1, falls to the default
     * branch and marks a language as prepared.
     */
    public final int actionKind;

    public LocalDatabaseManagerAction(LocalDatabaseManager owner,  int id, int actionKind) {
        this.actionKind = actionKind;
        this.owner = owner;
        this.id = id;
    }


    /**
     * Runs synchronously on whatever thread calls it, so callers must keep it off the main thread.
     */
    @Override
    public final void run() {


        switch (actionKind)
        {
            case 0:
            {
                // clean the readied package
                MainDoa_Impl impl = (MainDoa_Impl) LocalDatabase.getInstance(this.owner.context).maindoa();
                impl.__db.assertNotSuspendingTransaction();
                // The prepared statement is pooled by MainDoa_Impl; it must be released, which the
                // finally block does after endTransaction.
                SupportSQLiteStatement statement = impl.__preparedStmtOfCleanReadiedPackage.acquire();
                statement.bindLong(1, id);
                impl.__db.beginTransaction();
                try {
                    // The count of affected rows is ignored, so an id that matches nothing
                    // finishes without error.
                    statement.executeUpdateDelete();
                    impl.__db.setTransactionSuccessful();
                } finally {
                    impl.__db.endTransaction();
                    impl.__preparedStmtOfCleanReadiedPackage.release(statement);
                }
                break;
            }
            case 1:{
                // record the package as downloaded
                MainDoa maindoa = LocalDatabase.getInstance(this.owner.context).maindoa();
                // The downloaded record is built from the package id alone.
                PackageDownloadedContents contents = new PackageDownloadedContents(id);
                MainDoa_Impl impl = (MainDoa_Impl) maindoa;
                impl.__db.assertNotSuspendingTransaction();
                impl.__db.beginTransaction();
                try {
                    impl.__insertionAdapterOfPackageDownloadedContents.insert(contents);
                    impl.__db.setTransactionSuccessful();
                } finally {
                    impl.__db.endTransaction();
                }
                break;
            }
            case 2:
            {
                // mark the advertisement as read
                MainDoa_Impl impl = (MainDoa_Impl) LocalDatabase.getInstance(this.owner.context).maindoa();
                impl.__db.assertNotSuspendingTransaction();
                // Same pattern as kind 0 with the advertisement statement; the id here is an
                // advertisement id.
                SupportSQLiteStatement statement = impl.__preparedStmtOfUpdateReadAdvertisement.acquire();
                statement.bindLong(1, id);
                impl.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    impl.__db.setTransactionSuccessful();
                } finally {
                    impl.__db.endTransaction();
                    impl.__preparedStmtOfUpdateReadAdvertisement.release(statement);
                }

                break;
            }
            default:
            {
                // mark the language as prepared
                MainDoa_Impl impl = (MainDoa_Impl) LocalDatabase.getInstance(this.owner.context).maindoa();
                impl.__db.assertNotSuspendingTransaction();
                SupportSQLiteStatement statement = impl.__preparedStmtOfMarkLangAsPrepared.acquire();
                statement.bindLong(1, id);
                impl.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    impl.__db.setTransactionSuccessful();
                } finally {
                    impl.__db.endTransaction();
                    impl.__preparedStmtOfMarkLangAsPrepared.release(statement);
                }

                break;
            }

        }

    }
}
