/*
 * RecyclerView adapter that shows each paragraph with its original text, a toggleable translation
 * and a play button for its downloaded sound. All rows share one MediaPlayer supplied by
 * ShowStoryActivity. activePlayingPosition and isPlaying record which row is playing; the play and
 * stop buttons and SentenceCompletionListener set them, and each change is followed by
 * notifyDataSetChanged so every row rebinds to the matching icon and background. When a dictionary
 * is present, each word of the original text becomes a clickable span that opens a
 * BottomSheetTranslate for that word.
 */
package ir.quavirel.activity.story;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.codesgood.views.JustifiedTextView;

import ir.quavirel.R;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.data.model.Paragraph;
import ir.quavirel.data.model.Story;
import ir.quavirel.data.model.WordClicked;
import ir.quavirel.fragment.story.BottomSheetTranslate;

import java.io.File;
import java.io.IOException;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StoryParagraphAdapter extends RecyclerView.Adapter {

    /**
     * Adapter position of the paragraph whose sound was started, or -1 when none; read together
     * with isPlaying.
     */
    public int activePlayingPosition = -1;
    public boolean isPlaying = false;
    public Story story;
    public ShowStoryActivity context;
    /**
     * Filled by ShowStoryActivity.onData after construction; getItemCount and binding read it.
     */
    public List<Paragraph> paraghraphs = new ArrayList<>();
    /**
     * Shared with the activity, which releases it; one sound plays at a time because every play
     * click stops and resets this same player first.
     */
    public MediaPlayer mediaPlayer;
    public File storiesFolder;
    public CoordinatorLayout coordinatorLayout;

    public StoryParagraphAdapter(ShowStoryActivity context, File storiesFolder, MediaPlayer mediaPlayer, Story story, CoordinatorLayout coordinatorLayout) {
        this.context = context;
        this.story = story;
        this.coordinatorLayout = coordinatorLayout;
        this.mediaPlayer = mediaPlayer;
        this.storiesFolder = storiesFolder;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_sentense, parent, false);
        return new GlobalViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final GlobalViewHolder viewHolder = (GlobalViewHolder) holder;
        final Paragraph paragraph = paraghraphs.get(position);
        // Made new for each bind, so a rebind drops the record of clicked words, and the freshly
        // set text carries no accent highlights.
        List<WordClicked> wordClickeds = new ArrayList<>();

        viewHolder.translate.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

        // The playing row gets a stop action; every other row, a recycled one too, gets a play
        // action for the paragraph it shows now.
        if (isPlaying && activePlayingPosition == position) {
            viewHolder.image_view_btn_play.setImageDrawable(context.getResources().getDrawable(R.drawable.speaker_stop));
            viewHolder.btn_play.setOnClickListener(view -> {
                activePlayingPosition = -1;
                isPlaying = false;
                // Stop then reset returns the player to idle, so the next play click can set a new
                // data source.
                mediaPlayer.stop();
                mediaPlayer.reset();
                viewHolder.image_view_btn_play.setImageDrawable(context.getResources().getDrawable(R.drawable.speaker_play));
                viewHolder.btn_play.setBackgroundResource(R.drawable.btn_play_paragraph_disable);
                // Rebinding refreshes every row, not only this one.
                notifyDataSetChanged();
            });
        } else {
            viewHolder.image_view_btn_play.setImageDrawable(context.getResources().getDrawable(R.drawable.speaker_play));
            viewHolder.btn_play.setOnClickListener(view -> {
                // position is the one captured at bind time; the state is set before preparation
                // so the rebind below already draws this row as playing.
                activePlayingPosition = position;
                isPlaying = true;
                // Stopping the shared player first ends any sound started from another row.
                mediaPlayer.stop();
                mediaPlayer.reset();
                try {
                    // The path matches the layout DownloadSound writes. A sound that can't be read
                    // leaves nothing playing, since the idle player can't be prepared.
                    mediaPlayer.setDataSource(storiesFolder + "/" + story.getId() + "/" + paragraph.getSound());
                } catch (IOException e) {
                    e.printStackTrace();
                    activePlayingPosition = -1;
                    isPlaying = false;
                    notifyDataSetChanged();
                    return;
                }
                // prepareAsync returns at once; playback starts here when preparation finishes,
                // and the stop icon is set on the holder that was clicked.
                mediaPlayer.setOnPreparedListener(mp -> {
                    mp.start();
                    viewHolder.image_view_btn_play.setImageDrawable(context.getResources().getDrawable(R.drawable.speaker_stop));
                });
                // When the sound ends, the listener clears the playing state and rebinds all rows.
                mediaPlayer.setOnCompletionListener(new SentenceCompletionListener(this, new EmptySentencePlayed(this)));
                mediaPlayer.prepareAsync();
                notifyDataSetChanged();
            });
        }

        viewHolder.translate.setText(paragraph.getTranslate());

        // Toggles the translation between shown, at start alignment and 14sp, and hidden, at end
        // alignment; the button label changes with it.
        viewHolder.btn_translate.setOnClickListener(v -> {
            if (viewHolder.translate.getVisibility() == View.GONE) {
                viewHolder.translate.setVisibility(View.VISIBLE);
                viewHolder.translate.setTextSize(14f);
                viewHolder.translate.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                viewHolder.btn_translate.setText("ترجمه");
            } else {
                viewHolder.translate.setVisibility(View.GONE);
                viewHolder.translate.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                viewHolder.btn_translate.setText("نمایش ترجمه");
            }
        });

        if (MainActivity.hasDictionary) {
            // The trimmed text is what gets split into words, so span offsets refer to the trimmed
            // string.
            final String[] original = {paragraph.getOriginal().trim()};
            makeTextViewResizable(viewHolder.origin, original[0], wordClickeds);
        } else {
            viewHolder.origin.setText(paragraph.getOriginal());
        }

        // Background follows the same condition as the icon chosen above; rows that are not
        // playing also get the play icon again here.
        if (activePlayingPosition == position && isPlaying) {
            viewHolder.btn_play.setBackgroundResource(R.drawable.btn_play_paragraph_enable);
        } else {
            viewHolder.btn_play.setBackgroundResource(R.drawable.btn_play_paragraph_disable);
            viewHolder.image_view_btn_play.setImageDrawable(context.getResources().getDrawable(R.drawable.speaker_play));
        }


    }

    @Override
    public int getItemCount() {
        return paraghraphs.size();
    }

    // makes every word of the text clickable so it can be looked up in the dictionary
    @SuppressLint("ClickableViewAccessibility")
    private void makeTextViewResizable(final TextView tv, final String original, List<WordClicked> clickedWords) {
        // LinkMovementMethod routes taps to the ClickableSpans; the transparent highlight colour
        // hides the tap highlight on a word.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(original, TextView.BufferType.SPANNABLE);
        tv.setHighlightColor(Color.TRANSPARENT);
        // Setting the text as SPANNABLE makes getText return a Spannable, into which these spans
        // and those added on click are written.
        Spannable text = (Spannable) tv.getText();
        int i;
        int end;
        text.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, original.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Word boundaries split the text into alternating words and separators. For "Hi, Tom" they
        // are 0, 2, 3, 4, 7, giving segments "Hi", ",", " " and "Tom"; only "Hi" at 0 to 2 and
        // "Tom" at 4 to 7 get spans. Empty text yields no segment, so the loop body never runs.
        BreakIterator breakIterator = BreakIterator.getWordInstance(Locale.US);
        breakIterator.setText(original);
        i = breakIterator.first();
        end = breakIterator.next();
        while (end != BreakIterator.DONE) {
            final String word = original.substring(i, end).toLowerCase();
            // A segment between two boundaries is never empty, so charAt(0) is valid; a segment
            // that starts with a letter or digit counts as a word.
            if (Character.isLetterOrDigit(word.charAt(0))) {
                // Copies of the segment bounds for the span's callbacks; in both branches i moves
                // on to end, the start of the next segment.
                final int finalI = i;
                final int finalEnd = end;
                i = end;
                ClickableSpan clickableSpan = new ClickableSpan() {
                    final String mWord = word.toLowerCase();

                    @Override
                    public void onClick(View widget) {
                        // Words containing a digit do nothing on click.
                        if (mWord.matches(".*[0-9].*")) {
                        } else {
                            int foundPosition = 0;
                            for (int i = 0; i < clickedWords.size(); i++) {
                                if (clickedWords.get(i).getWord().contains(mWord)) {
                                    foundPosition = i;
                                    break;
                                }
                            }
                            // The clicked word gets an accent-coloured span and is recorded with
                            // its bounds in the list made for this bind; then the translation
                            // sheet opens with the lowercased word as its word argument.
                            text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorAccent)), finalI, finalEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            WordClicked wordClicked = new WordClicked();
                            wordClicked.setWord(mWord.toLowerCase());
                            wordClicked.setStart(finalI);
                            wordClicked.setEnd(finalEnd);
                            clickedWords.add(wordClicked);

                            String word = mWord.toLowerCase();
                            BottomSheetTranslate translateBottomSheet = new BottomSheetTranslate();
                            Bundle bundle = new Bundle();
                            bundle.putString("word", word);
                            translateBottomSheet.setArguments(bundle);
                            translateBottomSheet.show(context.getSupportFragmentManager(), "hello");

                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(context.getResources().getColor(R.color.text));
                        ds.setUnderlineText(false);
                    }
                };
                text.setSpan(clickableSpan, finalI, finalEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan blackforegroundColorSpan = new ForegroundColorSpan(Color.BLACK);
                text.setSpan(blackforegroundColorSpan, finalI, finalEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                i = end;
            }
            end = breakIterator.next();
        }
    }

    /**
     * Marker interface with no methods; EmptySentencePlayed implements it and
     * SentenceCompletionListener holds one.
     */
    public interface onSentencePlayed {
    }

    /**
     * Holds the views of one raw_sentense row, found once when the row is inflated and reused
     * across binds.
     */
    public class GlobalViewHolder extends RecyclerView.ViewHolder {
        public TextView origin;
        public JustifiedTextView translate;
        public RelativeLayout btn_play;
        public ImageView image_view_btn_play;
        public Button btn_translate;

        public GlobalViewHolder(@NonNull View itemView) {
            super(itemView);
            origin = itemView.findViewById(R.id.origin);
            translate = itemView.findViewById(R.id.translate);
            btn_play = itemView.findViewById(R.id.btn_play);
            image_view_btn_play = itemView.findViewById(R.id.image_view_btn_play);
            RelativeLayout active_state = itemView.findViewById(R.id.active_state);
            btn_translate = itemView.findViewById(R.id.btn_translate);
        }
    }

}
