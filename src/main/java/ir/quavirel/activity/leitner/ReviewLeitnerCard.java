/*
 * Loads every due Leitner card of one package in the current language into memory at start, then
 * shows them in a list that advances one card at a time. Each row flips between front and back,
 * speaks its front text, and has known and unknown buttons handled by ContentClickListener.
 * ClickedStatusCard writes the card's new box and state to the Leitner database, then either
 * slides to the next position or shows the closing dialog. Card images are read from the same
 * app-private imageDir that the package content screen downloads into.
 */
package ir.quavirel.activity.leitner;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.activity.MainActivityConfirmListener;
import ir.quavirel.activity.pcontent.ShowPackageContent;
import ir.quavirel.data.model.LeitnerCart;
import ir.quavirel.util.MethodsListener;
import ir.quavirel.util.base.BaseActivity;
import ir.quavirel.util.base.BaseFragmentClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reviews the due cards (state 0) of one package ("id") in the current language, one card at a time.
 * A tap flips the card (no new tap until the flip ends); known / unknown move it through the Leitner boxes and the next card
 * slides in. After the last card the finish dialog returns RESULT_FINISH_LEITNER_REVIEW.
 */
public class ReviewLeitnerCard extends BaseActivity {
    /**
     * Taken from the intent extra "id", 0 when absent; it is used both in the query and in image
     * file names.
     */
    public int package_id;
    /**
     * Filled once in onCreate. The positions given to ClickedStatusCard and to the adapter index
     * into this list.
     */
    public List<LeitnerCart> cards = new ArrayList<>();
    public RecyclerView recycler_view_review_content;
    public NonScrollableLinearLayoutManager layoutManager;
    public ContentAdapter adapter;
    public File imageDir;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_leitner_card);
        SetUpToolBar("مرور لایتنر");
        package_id = getIntent().getIntExtra("id", 0);
        imageDir = getDir("imageDir", Context.MODE_PRIVATE);
        // Selection arguments are passed as strings; the language comes from the CurrentLangId
        // preference, 0 when unset.
        Cursor cursor = App.leitnerDatabase.getReadableDatabase().rawQuery("SELECT * FROM tbl_leitner WHERE state = 0 AND package_id = ? AND lang_id = ?",
                new String[]{String.valueOf(package_id), String.valueOf(App.prefManager.pref.getInt("CurrentLangId", 0))});
        // Columns are read by index, so positions 0, 3 and 5 to 11 depend on the column order of
        // tbl_leitner; columns 1, 2 and 4 are not read.
        while (cursor.moveToNext()) {
            LeitnerCart card = new LeitnerCart();
            card.setId(cursor.getInt(0));
            card.setState(cursor.getInt(3));
            card.setLevel(cursor.getInt(5));
            card.setId_in_content_package_db(cursor.getInt(6));
            card.setPackage_id(cursor.getInt(7));
            card.setImage_front(cursor.getString(8));
            card.setImage_back(cursor.getString(9));
            card.setContent_front(cursor.getString(10));
            card.setContent_back(cursor.getString(11));
            cards.add(card);
        }
        // Closed after every row has been copied into cards and before the adapter reads the list.
        cursor.close();
        recycler_view_review_content = findViewById(R.id.recycler_view_review_content);
        layoutManager = new NonScrollableLinearLayoutManager(this);
        recycler_view_review_content.setLayoutManager(layoutManager);
        adapter = new ContentAdapter();
        recycler_view_review_content.setAdapter(adapter);
    }

    /**
     * Known: the card goes to the next box (levels 1 → 21, 22 → 31, 34 → 41, 48 → 51; after 515 it is
     * learned, state 2). Unknown: back to box 1. Either way it waits (state 1) from now, until
     * LeitnerDatabase's daily pass makes it due again.
     */
    public void ClickedStatusCard(int position, boolean known) {
        // Example: a known card at level 22 gets level 31 and state 1, while an unknown card at
        // any level gets level 1.
        LeitnerCart card = cards.get(position);
        int level;
        switch (card.getLevel()) {
            case 1: level = 21; break;
            case 22: level = 31; break;
            case 34: level = 41; break;
            case 48: level = 51; break;
            default: level = 0; // 515, the last box
        }
        // An unknown answer overrides the switch, so an unknown card never reaches the learned
        // branch.
        if (!known) level = 1;
        // Zero marks the last box: the level is left unchanged and only the state becomes 2.
        if (level == 0) {
            App.leitnerDatabase.ChangeState(card, 2, 1);
        } else {
            App.leitnerDatabase.UpdateLevelInDb(card.getId(), level);
            App.leitnerDatabase.ChangeState(card, 1, 1);
        }
        // Only a card with a successor slides out. The 300 ms animation ends by moving the list to
        // position + 1.
        if (position + 1 < cards.size()) {
            YoYo.with(Techniques.SlideOutRight).duration(300).onEnd(animator -> {
                layoutManager.scrollToPosition(position + 1);
                new MethodsListener(this).call(animator);
            }).playOn(recycler_view_review_content);
        } else {
            // At the last position the dialog cannot be cancelled, so its confirm listener is the
            // only way on.
            new MaterialAlertDialogBuilder(this, R.style.AlertDialogRtl)
                    .setTitle("توجه")
                    .setCancelable(false)
                    .setIcon(R.drawable.ic_icon_warning)
                    .setMessage(Get_Yekan_Message_For_Dialogs(this, "مرور کارت های این پکیج برای امروز به پایان رسید."))
                    .setPositiveButton("باشه", new MainActivityConfirmListener(this))
                    .show();
        }
    }

    public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {
        public ReviewLeitnerCard reviewLeitnerCard = ReviewLeitnerCard.this;
        /**
         * Kept on the adapter rather than on a holder, so one flag gates taps on all cards.
         */
        public boolean CanClickFlip = true;

        @Override
        public int getItemCount() {
            return cards.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(reviewLeitnerCard).inflate(R.layout.recycler_view_review_leitner_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            LeitnerCart card = cards.get(position);
            // Each card gets a holder of its own, showing its front.
            holder.setIsRecyclable(false);
            holder.content_front.setText(card.getContent_front());
            holder.content_back.setText(card.getContent_back());
            // File names follow packageId_contentId_image, the scheme ShowPackageContent downloads
            // under. A null image name yields a name ending in _null, which no download creates,
            // so LoadImage leaves the view empty.
            ShowPackageContent.LoadImage(holder.image_front, new File(imageDir, package_id + "_" + card.getId_in_content_package_db() + "_" + card.getImage_front()));
            ShowPackageContent.LoadImage(holder.image_back, new File(imageDir, package_id + "_" + card.getId_in_content_package_db() + "_" + card.getImage_back()));
            holder.easyFlipView.setOnClickListener(new BaseFragmentClickListener(this, holder));
            holder.easyFlipView.setOnFlipListener(new MethodsListener(this));
            // Only the front text is spoken.
            holder.btn_speak.setOnClickListener(v -> ShowPackageContent.Speak(card.getContent_front()));
            // Both buttons capture the position at bind time, with code 0 for the known button and
            // 1 for the unknown one.
            holder.btn_known.setOnClickListener(new ContentClickListener(this, position, 0));
            holder.btn_unknown.setOnClickListener(new ContentClickListener(this, position, 1));
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public EasyFlipView easyFlipView;
            public TextView content_front, content_back;
            public ImageView image_front, image_back;
            public View btn_speak, btn_known, btn_unknown;

            public ViewHolder(View itemView) {
                super(itemView);
                easyFlipView = itemView.findViewById(R.id.easyFlipView);
                content_front = itemView.findViewById(R.id.content_front);
                content_back = itemView.findViewById(R.id.content_back);
                image_front = itemView.findViewById(R.id.image_front);
                image_back = itemView.findViewById(R.id.image_back);
                btn_speak = itemView.findViewById(R.id.btn_speak);
                btn_known = itemView.findViewById(R.id.btn_known);
                btn_unknown = itemView.findViewById(R.id.btn_unknown);
            }
        }
    }
}
