/*
 * Wraps one of five no-argument actions as a Callable. Each constructor stores its target and a
 * fixed classId from 0 to 4. call() switches on that id, casts the target back and starts the
 * matching load: from the API for the story and grammar lists, or through the fragment's own
 * method for the others. Every branch returns null.
 */
package ir.quavirel.fragment.story;

import ir.quavirel.App;
import ir.quavirel.fragment.freeStudy.FreeStudyFragment;
import ir.quavirel.fragment.grammar.GrammarListFragment;
import ir.quavirel.fragment.lang.SelectLangFragment;
import ir.quavirel.fragment.product.PackageFragment;

import java.util.concurrent.Callable;

// Shared Callable that performs the action selected by classId on the captured target
public final class StoryFragmentCallable implements Callable {
    /**
     * Set only by the constructors, so it always matches the target's type; the casts in call()
     * depend on this.
     */
    public final int classId;
    public final Object target;

    public StoryFragmentCallable(PackageFragment packageFragment) {
        this.classId = 4;
        this.target = packageFragment;
    }

    public StoryFragmentCallable(SelectLangFragment selectLangFragment) {
        this.classId = 3;
        this.target = selectLangFragment;
    }

    public StoryFragmentCallable(GrammarListFragment grammarListFragment) {
        this.classId = 2;
        this.target = grammarListFragment;
    }

    public StoryFragmentCallable(FreeStudyFragment freeStudyFragment) {
        this.classId = 1;
        this.target = freeStudyFragment;
    }

    public StoryFragmentCallable(StoryFragment storyFragment) {
        this.classId = 0;
        this.target = storyFragment;
    }

    public final Object call() {
        switch (this.classId) {
            case 0:
                App.apiManager.getStoriesList((StoryFragment) this.target);
                return null;
            case 1:
                ((FreeStudyFragment) this.target).LoadDataFromDatabase();
                return null;
            case 2:
                App.apiManager.getGrammarList((GrammarListFragment) this.target);
                return null;
            case 3:
                ((SelectLangFragment) this.target).prepareLanguageData();
                return null;
            // Reached only with classId 4, since the constructors set no other value outside 0 to
            // 3.
            default:
                ((PackageFragment) this.target).LoadDataFromDatabase();
                return null;
        }
    }
}
