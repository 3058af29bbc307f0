/*
 * Saves a downloaded story or grammar list into the local database on whatever thread runs it. A
 * taskId of 0 inserts the response body as stories; any other value inserts it as grammars and
 * then passes each grammar's nested list to App.localDatabaseManager.
 */
package ir.quavirel.data.api;

import android.content.Context;

import ir.quavirel.App;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.model.Grammar;

import java.util.List;

import retrofit2.Response;

public final class StoryGrammarSaveRunnable implements Runnable {
    public final int taskId;
    public final Context context;
    public final Response response;

    public StoryGrammarSaveRunnable(Context context, Response response, int taskId) {
        this.taskId = taskId;
        this.context = context;
        this.response = response;
    }

    @Override
    public final void run() {
        if (this.taskId == 0) {
            LocalDatabase.getInstance(this.context).maindoa().insertStories((List) this.response.body());
            return;
        }
        LocalDatabase.getInstance(this.context).maindoa().insertGrammars((List) this.response.body());
        for (int i = 0; i < ((List) this.response.body()).size(); i++) {
            Grammar grammar = (Grammar) ((List) this.response.body()).get(i);
            // Grammars whose nested list is empty are skipped, so AddGrammarLists is never called
            // with an empty list.
            if (grammar.get_grammar_list().size() > 0) {
                App.localDatabaseManager.AddGrammarLists(grammar.get_grammar_list());
            }
        }
    }
}
