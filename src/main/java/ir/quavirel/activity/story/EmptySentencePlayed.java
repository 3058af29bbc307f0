/*
 * Empty onSentencePlayed implementation; the constructor ignores its adapter and keeps nothing.
 */
package ir.quavirel.activity.story;

public class EmptySentencePlayed implements StoryParagraphAdapter.onSentencePlayed {
    public EmptySentencePlayed(final StoryParagraphAdapter adapter) {
    }
}
