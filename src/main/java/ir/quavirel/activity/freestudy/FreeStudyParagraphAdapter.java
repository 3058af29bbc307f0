/*
 * Binds each paragraph of one free study to a row and keeps at most one row in the playing state,
 * tracked by activePlayingPosition and isPlaying. Every play, stop, completion or read failure
 * updates those two fields and calls notifyDataSetChanged. Each row then rebinds and takes its
 * button look and click action from them. The MediaPlayer is passed in and reused: each play stops
 * and resets it, sets the file, and starts it once prepareAsync finishes. paraghraphs starts
 * empty, so nothing shows until the list is filled.
 */
package ir.quavirel.activity.freestudy;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.codesgood.views.JustifiedTextView;

import ir.quavirel.R;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.data.model.FreeStudy;
import ir.quavirel.data.model.Paragraph;
import ir.quavirel.fragment.freeStudy.BottomSheetTranslateFreeStudy;

import java.io.File;
import java.io.IOException;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The twin of StoryParagraphAdapter for a free study: one shared MediaPlayer plays the sound of
 * one paragraph at a time, the translation toggles, a paragraph's image shows when it has one,
 * and with a dictionary a tapped word opens BottomSheetTranslateFreeStudy.
 */
public class FreeStudyParagraphAdapter extends RecyclerView.Adapter {

    /**
     * -1 means no row is playing. Otherwise it holds the adapter position of the row whose sound
     * is loaded.
     */
    public int activePlayingPosition = -1;
    /**
     * Always changed together with activePlayingPosition. Both are reset to false and -1 on stop,
     * completion and read failure.
     */
    public boolean isPlaying = false;
    public FreeStudy freeStudy;
    public ShowFreeStudyActivity context;
    public List<Paragraph> paraghraphs = new ArrayList<>();
    public MediaPlayer mediaPlayer;
    public File freeStudiesFolder;
    public CoordinatorLayout coordinatorLayout;

    public FreeStudyParagraphAdapter(ShowFreeStudyActivity context, File freeStudiesFolder, MediaPlayer mediaPlayer, FreeStudy freeStudy, CoordinatorLayout coordinatorLayout) {
        this.context = context;
        this.freeStudy = freeStudy;
        this.coordinatorLayout = coordinatorLayout;
        this.mediaPlayer = mediaPlayer;
        this.freeStudiesFolder = freeStudiesFolder;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_free_study_paragraph, parent, false);
        return new GlobalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final GlobalViewHolder viewHolder = (GlobalViewHolder) holder;
        final Paragraph paragraph = paraghraphs.get(position);

        // Example: while row 2 plays, row 2 gets the stop icon and a stop action, and every other
        // row gets the play icon and a play action.
        if (isPlaying && activePlayingPosition == position) {
            viewHolder.image_view_btn_play.setImageDrawable(context.getResources().getDrawable(R.drawable.speaker_stop));
            viewHolder.btn_play.setBackgroundResource(R.drawable.btn_play_paragraph_enable);
            viewHolder.btn_play.setOnClickListener(view -> {
                activePlayingPosition = -1;
                isPlaying = false;
                mediaPlayer.stop();
                // stop then reset returns the player to idle, which is the state setDataSource
                // requires on the next play.
                mediaPlayer.reset();
                notifyDataSetChanged();
            });
        } else {
            viewHolder.image_view_btn_play.setImageDrawable(context.getResources().getDrawable(R.drawable.speaker_play));
            viewHolder.btn_play.setBackgroundResource(R.drawable.btn_play_paragraph_disable);
            viewHolder.btn_play.setOnClickListener(view -> {
                // position is captured at bind time. Every state change rebinds all rows, so the
                // listener is refreshed each time.
                activePlayingPosition = position;
                isPlaying = true;
                // Stopping first cuts off whatever other row was playing, so the single player
                // never plays two sounds.
                mediaPlayer.stop();
                mediaPlayer.reset();
                try {
                    // the folder DownloadSound writes into
                    mediaPlayer.setDataSource(freeStudiesFolder + "/" + freeStudy.getId() + "/" + paragraph.getSound());
                } catch (IOException e) {
                    // a sound that can't be read leaves nothing playing: the idle player can't be prepared
                    e.printStackTrace();
                    activePlayingPosition = -1;
                    isPlaying = false;
                    notifyDataSetChanged();
                    return;
                }
                // Starting in onPrepared lets prepareAsync load the file without blocking the UI.
                // Both listeners are set again on each play.
                mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                mediaPlayer.setOnCompletionListener(mp -> {
                    activePlayingPosition = -1;
                    isPlaying = false;
                    notifyDataSetChanged();
                });
                mediaPlayer.prepareAsync();
                // Rebinds at once, so this row shows the stop state while its sound is still
                // preparing.
                notifyDataSetChanged();
            });
        }

        viewHolder.translate.setText(paragraph.getTranslate());
        viewHolder.btn_translate.setOnClickListener(v -> {
            // The toggle reads the view's current visibility, not any adapter state.
            if (viewHolder.translate.getVisibility() == View.GONE) {
                viewHolder.translate.setVisibility(View.VISIBLE);
                viewHolder.btn_translate.setText("ترجمه");
            } else {
                viewHolder.translate.setVisibility(View.GONE);
                viewHolder.btn_translate.setText("نمایش ترجمه");
            }
        });

        // Rows without an image hide the view. The else branch is needed because a recycled view
        // may still hold an earlier row's image.
        if (paragraph.getImage() != null) {
            viewHolder.paragraph_image.setVisibility(View.VISIBLE);
            // The image path is built from the study id and the image name, and Glide caches it on
            // disk.
            Glide.with(context)
                    .load("https://files.example/files/free_study/" + freeStudy.getId() + "/" + paragraph.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.paragraph_image);
        } else {
            viewHolder.paragraph_image.setVisibility(View.GONE);
        }

        if (MainActivity.hasDictionary) {
            // The same trimmed string is both shown and scanned, so the span offsets line up with
            // the displayed text.
            makeWordsClickable(viewHolder.origin, paragraph.getOriginal().trim());
        } else {
            viewHolder.origin.setText(paragraph.getOriginal());
        }
    }

    @Override
    public int getItemCount() {
        return paraghraphs.size();
    }

    // each word opens its dictionary entries; a word with a digit does nothing
    private void makeWordsClickable(final TextView tv, final String original) {
        // Without LinkMovementMethod, the ClickableSpans would receive no taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(original, TextView.BufferType.SPANNABLE);
        // Hides the highlight a tapped link would otherwise get.
        tv.setHighlightColor(Color.TRANSPARENT);
        // The cast works because setText used BufferType.SPANNABLE.
        Spannable text = (Spannable) tv.getText();

        // Word boundaries follow US-English rules. Spaces and punctuation come back as segments of
        // their own.
        BreakIterator breakIterator = BreakIterator.getWordInstance(Locale.US);
        breakIterator.setText(original);
        int start = breakIterator.first();
        // Example: "Hi, you" gives the segments "hi", ",", " " and "you". Only those that start
        // with a letter or digit get a span.
        for (int end = breakIterator.next(); end != BreakIterator.DONE; start = end, end = breakIterator.next()) {
            final String word = original.substring(start, end).toLowerCase();
            // charAt(0) is safe here: a segment between two distinct boundaries is never empty.
            if (!Character.isLetterOrDigit(word.charAt(0))) {
                continue;
            }
            final int wordStart = start;
            final int wordEnd = end;
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Example: "abc2" contains a digit, so tapping it does nothing.
                    if (!word.matches(".*[0-9].*")) {
                        // Marks the tapped word in the accent color until the row is bound again
                        // and setText replaces the text.
                        text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorAccent)), wordStart, wordEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        BottomSheetTranslateFreeStudy translateBottomSheet = new BottomSheetTranslateFreeStudy();
                        Bundle bundle = new Bundle();
                        // The word is passed lowercased, since it was lowercased when the segment
                        // was cut.
                        bundle.putString("word", word);
                        translateBottomSheet.setArguments(bundle);
                        translateBottomSheet.show(context.getSupportFragmentManager(), "translate");
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws each link in the normal text color with no underline, so words look
                    // like plain text until tapped.
                    ds.setColor(context.getResources().getColor(R.color.text));
                    ds.setUnderlineText(false);
                }
            }, wordStart, wordEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Looks up each row's views once when the holder is created, so binding does no view lookups.
     */
    public class GlobalViewHolder extends RecyclerView.ViewHolder {
        public TextView origin;
        public JustifiedTextView translate;
        public RelativeLayout btn_play;
        public ImageView image_view_btn_play;
        public Button btn_translate;
        public ImageView paragraph_image;

        public GlobalViewHolder(@NonNull View itemView) {
            super(itemView);
            origin = itemView.findViewById(R.id.origin);
            translate = itemView.findViewById(R.id.translate);
            btn_play = itemView.findViewById(R.id.btn_play);
            image_view_btn_play = itemView.findViewById(R.id.image_view_btn_play);
            btn_translate = itemView.findViewById(R.id.btn_translate);
            paragraph_image = itemView.findViewById(R.id.paragraph_image);
        }
    }
}
