/*
 * Stores the held list through the DAO's insertPackagesCategory when run is called; the database
 * is fetched from the manager's context at that moment, and any insert exception is thrown to the
 * caller.
 */
package ir.quavirel.data.local;

import io.reactivex.functions.Action;

import java.util.List;

public class LocalDatabaseManagerPackageCategoriesInsertAction implements Action {
    public final List list;
    public final LocalDatabaseManager manager;

    public LocalDatabaseManagerPackageCategoriesInsertAction(LocalDatabaseManager localDatabaseManager, List list) {
        this.manager = localDatabaseManager;
        this.list = list;
    }

    public void run() throws Exception {
        LocalDatabase.getInstance(this.manager.context).maindoa().insertPackagesCategory(this.list);
    }
}
