/*
 * Inserts the held package list through the DAO's insertPackages when run is called; the database
 * comes from the manager's context at call time, and insert exceptions reach the caller.
 */
package ir.quavirel.data.local;

import io.reactivex.functions.Action;

import java.util.List;

public class LocalDatabaseManagerPackagesInsertAction implements Action {
    public final List list;
    public final LocalDatabaseManager manager;
    public LocalDatabaseManagerPackagesInsertAction(LocalDatabaseManager databaseManager,List list){
        this.manager = databaseManager;
        this.list = list;
    }
    @Override
    public void run() throws Exception {
        LocalDatabase.getInstance(manager.context).maindoa().insertPackages(list);
    }
}
