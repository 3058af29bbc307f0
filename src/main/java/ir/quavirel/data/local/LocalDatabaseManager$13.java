package ir.quavirel.data.local;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.data.model.Lang;

import java.util.List;

/**
 * First step of a local language load: with languages stored, reads the dictionaries, which
 * LocalDatabaseManager$13$1 hands on with them.
 */
public class LocalDatabaseManager$13 extends DisposableSingleObserver<List<Lang>> {
    public final LocalDatabaseManager this$0;
    public final LocalDatabaseCallback.SelectLang val$databaseCallback;

    public LocalDatabaseManager$13(LocalDatabaseManager manager, LocalDatabaseCallback.SelectLang databaseCallback) {
        this.this$0 = manager;
        this.val$databaseCallback = databaseCallback;
    }

    @Override
    public void onSuccess(List<Lang> langs) {
        if (langs.size() > 0) {
            LocalDatabase.getInstance(this$0.context).maindoa().getDictionaries()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LocalDatabaseManager$13$1(this, langs));
        } else {
            val$databaseCallback.getLangDataFromLocalFailed();
        }
    }

    @Override
    public void onError(Throwable e) {
        val$databaseCallback.getLangDataFromLocalFailed();
    }
}
