/*
 * Writes the held offer list via insertPackageOffer on the DAO cast to MainDoa_Impl, whenever run
 * is called; a DAO of another class makes the cast throw, and insert exceptions reach the caller.
 */
package ir.quavirel.data.local;

import io.reactivex.functions.Action;

import java.util.List;

public class LocalDatabaseManagerPackageOffersInsertAction implements Action {
    public final LocalDatabaseManager manager;
    public final List list;

    public LocalDatabaseManagerPackageOffersInsertAction(final LocalDatabaseManager manager, final List list) {
        this.manager = manager;
        this.list = list;
    }

    @Override
    public void run() throws Exception {
        ((MainDoa_Impl) LocalDatabase.getInstance(manager.context).maindoa()).insertPackageOffer(list);
    }
}
