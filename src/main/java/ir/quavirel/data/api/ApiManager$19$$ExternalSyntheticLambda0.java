package ir.quavirel.data.api;

import android.content.Context;

import ir.quavirel.App;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.model.Grammar;

import java.util.List;

import retrofit2.Response;

/**
 * Id 0 inserts stories. Any other id inserts grammars and then their nested grammar lists.
 */
public final /* synthetic */ class ApiManager$19$$ExternalSyntheticLambda0 implements Runnable {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Context f$0;
    public final /* synthetic */ Response f$1;

    public /* synthetic */ ApiManager$19$$ExternalSyntheticLambda0(Context context, Response response, int i) {
        this.$r8$classId = i;
        this.f$0 = context;
        this.f$1 = response;
    }

    @Override
    public final void run() {
        if (this.$r8$classId == 0) {
            LocalDatabase.getInstance(this.f$0).maindoa().insertStories((List) this.f$1.body());
            return;
        }
        LocalDatabase.getInstance(this.f$0).maindoa().insertGrammars((List) this.f$1.body());
        for (int i2 = 0; i2 < ((List) this.f$1.body()).size(); i2++) {
            Grammar grammar = (Grammar) ((List) this.f$1.body()).get(i2);
            // Grammars with an empty nested list add nothing. Each non-empty list goes to
            // AddGrammarLists separately.
            if (grammar.get_grammar_list().size() > 0) {
                App.localDatabaseManager.AddGrammarLists(grammar.get_grammar_list());
            }
        }
    }
}
