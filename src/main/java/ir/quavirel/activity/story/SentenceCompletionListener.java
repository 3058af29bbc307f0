/*
 * Completion listener that puts StoryParagraphAdapter back into its nothing-playing state when a
 * paragraph's sound ends.
 */
package ir.quavirel.activity.story;

import android.media.MediaPlayer;

public class SentenceCompletionListener implements MediaPlayer.OnCompletionListener {

    public final StoryParagraphAdapter adapter;
    public final StoryParagraphAdapter.onSentencePlayed onSentencePlayed;

    public SentenceCompletionListener(final StoryParagraphAdapter adapter, final StoryParagraphAdapter.onSentencePlayed onSentencePlayed) {
        this.adapter = adapter;
        this.onSentencePlayed = onSentencePlayed;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        adapter.activePlayingPosition = -1;
        adapter.isPlaying = false;
        // Rebinding every row turns the finished row's stop icon and button back to the play look.
        adapter.notifyDataSetChanged();
    }
}
