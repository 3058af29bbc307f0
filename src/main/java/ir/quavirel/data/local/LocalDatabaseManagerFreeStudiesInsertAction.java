package ir.quavirel.data.local;

import io.reactivex.functions.Action;

import java.util.List;

/**
 * Completable action that writes the captured free-study list through the DAO when the chain
 * subscribes.
 */
public class LocalDatabaseManagerFreeStudiesInsertAction implements Action {
    public final List val$list;
    public final LocalDatabaseManager this$0;

    public LocalDatabaseManagerFreeStudiesInsertAction(LocalDatabaseManager localDatabaseManager, List list) {
        this.this$0 = localDatabaseManager;
        this.val$list = list;
    }

    public void run() throws Exception {
        ((MainDoa_Impl) LocalDatabase.getInstance(this.this$0.context).maindoa()).insertFreeStudies(this.val$list);
    }
}
