/*
 * Writes one list into the target chosen by classId when run is called. Values 0, 1, 2, 5 and any
 * other value go straight to the DAO's insertion adapters named Transaction, GrammarList,
 * Advertisement, Lang and Dic. Values 3 and 4 go through the DAO methods insertPackageContent and
 * insertPrices. Each direct insert runs inside its own database transaction, so an exception
 * leaves none of that list stored.
 */
package ir.quavirel.data.local;

import io.reactivex.functions.Action;

import java.util.List;

public final class LocalDatabaseManagerListInsertAction implements Action {
    /**
     * Selects the target in run; because the list is raw, its elements must match that target's
     * entity type.
     */
    public final int classId;
    public final LocalDatabaseManager manager;
    public final List list;

    @Override
    public final void run() {
        switch (classId) {
            case 0:
                MainDoa_Impl impl = (MainDoa_Impl) LocalDatabase.getInstance(manager.context).maindoa();
                // Room's blocking transaction calls are not allowed inside a suspending
                // transaction, and this check throws if one is active.
                impl.__db.assertNotSuspendingTransaction();
                impl.__db.beginTransaction();
                try {
                    impl.__insertionAdapterOfTransaction.insert(list);
                    // Success is marked only after insert returns, so an exception skips it and
                    // endTransaction in the finally block rolls back every row of this list.
                    impl.__db.setTransactionSuccessful();
                } finally {
                    impl.__db.endTransaction();
                }
                break;
            case 1:
                MainDoa_Impl impl1 = (MainDoa_Impl) LocalDatabase.getInstance(manager.context).maindoa();
                impl1.__db.assertNotSuspendingTransaction();
                impl1.__db.beginTransaction();
                try {
                    impl1.__insertionAdapterOfGrammarList.insert(list);
                    impl1.__db.setTransactionSuccessful();
                } finally {
                    impl1.__db.endTransaction();
                }
                break;
            case 2:
                MainDoa_Impl impl2 = (MainDoa_Impl) LocalDatabase.getInstance(manager.context).maindoa();
                impl2.__db.assertNotSuspendingTransaction();
                impl2.__db.beginTransaction();
                try {
                    impl2.__insertionAdapterOfAdvertisement.insert(list);
                    impl2.__db.setTransactionSuccessful();
                } finally {
                    impl2.__db.endTransaction();
                }
                break;
            case 3:
                // Cases 3 and 4 open no transaction here and leave that to the DAO method.
                LocalDatabase.getInstance(manager.context).maindoa().insertPackageContent(list);
                break;
            case 4:
                LocalDatabase.getInstance(manager.context).maindoa().insertPrices(list);
                break;
            case 5:
                MainDoa_Impl impl5 = (MainDoa_Impl) LocalDatabase.getInstance(manager.context).maindoa();
                impl5.__db.assertNotSuspendingTransaction();
                impl5.__db.beginTransaction();
                try {
                    impl5.__insertionAdapterOfLang.insert(list);
                    impl5.__db.setTransactionSuccessful();
                } finally {
                    impl5.__db.endTransaction();
                }
                break;
            // Any classId other than 0 to 5, including negative values, writes to the Dic adapter;
            // for example, both 6 and -1 end here.
            default:
                MainDoa_Impl impl6 = (MainDoa_Impl) LocalDatabase.getInstance(manager.context).maindoa();
                impl6.__db.assertNotSuspendingTransaction();
                impl6.__db.beginTransaction();
                try {
                    impl6.__insertionAdapterOfDic.insert(list);
                    impl6.__db.setTransactionSuccessful();
                } finally {
                    impl6.__db.endTransaction();
                }
                break;
        }
    }

    public LocalDatabaseManagerListInsertAction(LocalDatabaseManager localDatabaseManager, List list, int classId) {
        this.classId = classId;
        this.manager = localDatabaseManager;
        this.list = list;
    }
}
