/*
 * A Completable action that writes a list of free studies through maindoa on whatever scheduler
 * runs it; manager only supplies the context used to reach the database.
 */
package ir.quavirel.data.local;

import io.reactivex.functions.Action;

import java.util.List;

public class LocalDatabaseManagerFreeStudiesInsertAction implements Action {
    public final List list;
    public final LocalDatabaseManager manager;

    public LocalDatabaseManagerFreeStudiesInsertAction(LocalDatabaseManager localDatabaseManager, List list) {
        this.manager = localDatabaseManager;
        this.list = list;
    }

    public void run() throws Exception {
        LocalDatabase.getInstance(this.manager.context).maindoa().insertFreeStudies(this.list);
    }
}
