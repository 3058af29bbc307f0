/*
 * Handles taps on rows of two different lists, and the two constructors fix which branch runs
 * through kind. An advertisement tap marks the item read in the database on a background thread,
 * hides the row's new badge, updates the in-memory item and opens a dialog with its title, body
 * and date. A package-content tap counts first reads in the hosting activity's progress, stores
 * them in the database and adds them to Leitner. It then flips the card and advances the
 * activity's saved position.
 */
package ir.quavirel.fragment.advertisement;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.wajahatkarim3.easyflipview.EasyFlipView;

import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.activity.pcontent.ShowPackageContent;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.LocalDatabaseManager;
import ir.quavirel.data.local.LocalDatabaseManagerAdvertisementReadObserver;
import ir.quavirel.data.local.LocalDatabaseManagerAction;
import ir.quavirel.data.local.MainDoa_Impl;
import ir.quavirel.data.model.Advertisement;
import ir.quavirel.data.model.PackageContent;
import ir.quavirel.data.model.ReadiedPackageContent;

// kind 0: advertisement row, kind 1: package content row
public record AdAdapterClickListener(int kind, Object adapter, Object item, Object holder, int position)
        implements View.OnClickListener {

    public AdAdapterClickListener(AdvertisementFragment.AdAdapter adapter, Advertisement item,
                                  AdvertisementFragment.AdAdapter.ViewHolder holder, int position) {
        // Marks this listener as an advertisement row. The adapter, item and holder are kept as
        // Object and cast back to their real types in onClick.
        this(0, adapter, item, holder, position);
    }

    public AdAdapterClickListener(ShowPackageContent.PackageContentAdapter adapter, PackageContent item,
                                  int position, ShowPackageContent.PackageContentAdapter.ViewHolder holder) {
        // The parameter order differs from the advertisement constructor: position comes before
        // holder here.
        this(1, adapter, item, holder, position);
    }

    @Override
    public void onClick(View view) {

        if (kind == 0) {
            AdvertisementFragment.AdAdapter Adapter = (AdvertisementFragment.AdAdapter) adapter;
            Advertisement Item = (Advertisement) item;
            AdvertisementFragment.AdAdapter.ViewHolder Holder = (AdvertisementFragment.AdAdapter.ViewHolder) holder;

            // mark the advertisement as read in the background
            LocalDatabaseManager localDatabaseManager = App.localDatabaseManager;
            // The Completable runs on the IO scheduler, and the UI updates below do not wait for
            // it to finish.
            new CompletableFromAction(new LocalDatabaseManagerAction(localDatabaseManager,
                    Item.getId(), 2))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new LocalDatabaseManagerAdvertisementReadObserver(localDatabaseManager));
            Holder.new_message.setVisibility(View.INVISIBLE);
            // Updating the list item keeps the badge hidden when this row is bound again, because
            // onBindViewHolder shows the badge only while is_visited is 0. The position used here
            // is the one captured when the row was bound.
            Adapter.mData.get(position).setIs_visited(1);

            Dialog dialog = new Dialog(Adapter.outer.getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_show_adver_info);
            ((TextView) dialog.findViewById(R.id.adver_title)).setText(Item.getTitle());
            ((TextView) dialog.findViewById(R.id.adver_des)).setText(Item.getBody());
            ((TextView) dialog.findViewById(R.id.adver_date)).setText(Item.getCreate_at());
            dialog.show();
            // The window is sized after show() so it spans the full screen width while its height
            // wraps the dialog content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            ShowPackageContent.PackageContentAdapter Adapter = (ShowPackageContent.PackageContentAdapter) adapter;
            PackageContent Content = (PackageContent) item;
            ShowPackageContent.PackageContentAdapter.ViewHolder Holder = (ShowPackageContent.PackageContentAdapter.ViewHolder) holder;

            ShowPackageContent activity = Adapter.outer;
            int contentId = Content.getId();

            // first time this content is read: update progress and store it
            if (!activity.readied_package_content_array.contains(contentId)) {
                activity.progress_read++;
                activity.progress_text.setText(activity.getPercent(activity.progress_read,
                        activity.packageContentslist.size()) + " %");
                activity.circularProgressBar.animateProgress(100, 0,
                        (int) activity.getPercent(activity.progress_read, activity.packageContentslist.size()));

                ReadiedPackageContent readiedPackageContent = new ReadiedPackageContent();
                readiedPackageContent.setPackage_id(activity.package_id);
                readiedPackageContent.setContent_id(contentId);

                // The row is inserted through the generated DAO's insertion adapter, inside a
                // transaction on the calling thread. endTransaction sits in finally, so the
                // transaction is closed even if insert throws before setTransactionSuccessful.
                MainDoa_Impl mainDoaImpl = (MainDoa_Impl) LocalDatabase.getInstance(activity.getApplicationContext())
                        .maindoa();
                mainDoaImpl.__db.assertNotSuspendingTransaction();
                mainDoaImpl.__db.beginTransaction();
                try {
                    mainDoaImpl.__insertionAdapterOfReadiedPackageContent.insert(readiedPackageContent);
                    mainDoaImpl.__db.setTransactionSuccessful();
                } finally {
                    mainDoaImpl.__db.endTransaction();
                }
                // The id is added after the insert, so later taps on this content skip the whole
                // block.
                activity.readied_package_content_array.add(contentId);
                activity.AddToLeitner(Content);
            }

            Holder.check_icon.setVisibility(View.VISIBLE);
            EasyFlipView easyFlipView = Holder.easyFlipView;
            // Picks the flip type that matches the side currently showing, then the flip itself
            // runs below.
            if (easyFlipView.getCurrentFlipState() == EasyFlipView.FlipState.FRONT_SIDE) {
                easyFlipView.setFlipTypeFromFront();
            } else {
                easyFlipView.setFlipTypeFromBack();
            }
            Holder.easyFlipView.flipTheView();

            // remember the furthest position reached
            int visiblePosition = Adapter.outer.recyclerViewlayoutManager.findFirstVisibleItemPosition() + 1;
            ShowPackageContent current = Adapter.outer;
            if (visiblePosition > current.save_position) {
                current.save_position = visiblePosition;
            }
        }
    }
}
