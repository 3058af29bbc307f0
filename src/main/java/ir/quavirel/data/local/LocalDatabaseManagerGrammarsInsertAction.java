/*
 * Writes the held grammar list through the DAO's insertGrammars each time run is called; the
 * database is looked up from the manager's context at that moment, and any insert exception
 * propagates to the caller.
 */
package ir.quavirel.data.local;

import io.reactivex.functions.Action;

import java.util.List;

public class LocalDatabaseManagerGrammarsInsertAction implements Action {
     public final List list;
     public final LocalDatabaseManager manager;
     public LocalDatabaseManagerGrammarsInsertAction(LocalDatabaseManager manager,List list){
         this.manager = manager;
         this.list = list;
     }
    @Override
    public void run() throws Exception {
        LocalDatabase.getInstance(manager.context).maindoa().insertGrammars(list);
    }
}
