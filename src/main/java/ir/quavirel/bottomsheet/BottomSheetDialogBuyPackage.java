/*
 * Bottom sheet offering one content package and, separately, a bundle of all packages.
 * onCreateView fills the single package's name, description and price, then queries on the io
 * scheduler for the "all_package" price in the language stored under CurrentLangId (0 if unset),
 * taking the answer on the main thread. On success the bundle's store id is matched against
 * MainActivity.user_transactions and runnables are run against this sheet; on error the bundle
 * panel is hidden. The query's Disposable stays in all_package_query until onDestroyView.
 */
package ir.quavirel.bottomsheet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.activity.MainActivityClickListener;
import ir.quavirel.data.api.ApiManagerRunnable;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.model.PricePackage;
import ir.quavirel.data.model.Transaction;
import ir.quavirel.fragment.story.StoryFragmentRunnable;
import ir.quavirel.util.base.BaseFragmentClickListener;

public class BottomSheetDialogBuyPackage extends BottomSheetDialogFragment {

    //Class
    public ir.quavirel.data.model.Package item = null;

    //Views
    public View view;
    public ImageView btn_buy, btn_buy_all;
    public TextView package_name, package_des, package_price;
    public LinearLayout panel_buy_all, panel_waiting_shop_all, panel_waiting_shop_single;
    public TextView price_all_package_txt;
    public Disposable all_package_query;

    public BottomSheetDialogBuyPackage(ir.quavirel.data.model.Package item) {
        this.item = item;
    }

    //Coustom Font
    @SuppressLint("WrongConstant")
    public static SpannableString Get_Yekan_Message_For_Dialogs(Context context, String title) {

        SpannableString s = new SpannableString(title);
        s.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(),
                "fonts/Yekan-Regular.ttf")), 0, title.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return s;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Set in onCreate because the dialog, and so its style, is built after onCreate and before
        // onCreateView.
        int themeId = R.style.MyBottomSheetDialogTheme;
        setStyle(DialogFragment.STYLE_NORMAL, themeId);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(
                R.layout.fragment_bottom_sheet_dialog_buy_package, container, false);

        btn_buy = view.findViewById(R.id.btn_buy);
        btn_buy_all = view.findViewById(R.id.btn_buy_all);
        panel_buy_all = view.findViewById(R.id.panel_buy_all);
        price_all_package_txt = view.findViewById(R.id.price_all_package_txt);
        package_name = view.findViewById(R.id.package_name);
        package_des = view.findViewById(R.id.package_des);
        package_price = view.findViewById(R.id.package_price);
        panel_waiting_shop_single = view.findViewById(R.id.panel_waiting_shop_single);
        panel_waiting_shop_all = view.findViewById(R.id.panel_waiting_shop_all);

        //Setting Data for Single Package
        package_name.setText(item.getName());
        package_des.setText(item.getDes());

        //Setting Price
        PricePackage thisItem = LocalDatabase.getInstance(getActivity()).maindoa().getPricePackageById(item.getPrice_id());
        // The price row is read synchronously by id on the main thread while the view is built;
        // the label is that price plus the currency word, so 50000 becomes "50000 تومان ".
        package_price.setText(thisItem.getPrice() + " تومان ");
        package_price.setVisibility(View.VISIBLE);

        // The single-buy listener receives the price row, not the package.
        btn_buy.setOnClickListener(new BaseFragmentClickListener(this, thisItem));

        //Setting All Package Data
        // Kept so onDestroyView can dispose it: a sheet closed before the answer gets no callback.
        all_package_query = LocalDatabase.getInstance(getActivity()).maindoa()
                .get_cafebazar_id_for_buy_all_package(
                        App.prefManager.pref.getInt("CurrentLangId", 0),
                        "all_package")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<PricePackage>() {

                    @Override
                    public void onError(Throwable e) {

                        e.getMessage();
                        // Any failure of the query hides the bundle panel, so the bundle cannot be
                        // chosen.
                        panel_buy_all.setVisibility(View.GONE);

                    }

                    @Override
                    public void onSuccess(PricePackage pricePackage) {

                        String cafebazar_id = pricePackage.getCafebazar_id();

                        // onSuccess already runs on the main thread, so each runOnUiThread call
                        // runs its runnable at once: matches found in this loop act before the
                        // price is shown below.
                        for (int i = 0; i < MainActivity.user_transactions.size(); i++) {

                            Transaction transaction = MainActivity.user_transactions.get(i);
                            // Transactions without a store id are skipped; each matching one runs
                            // its own StoryFragmentRunnable, so two purchases with the bundle's id
                            // run it twice.
                            if (transaction.getCafebazar_id() != null) {

                                //All packages already bought
                                if (transaction.getCafebazar_id().equals(cafebazar_id))
                                    getActivity().runOnUiThread(new StoryFragmentRunnable(BottomSheetDialogBuyPackage.this));

                            }

                        }

                        // The price is set even when the panel was hidden above.
                        //Show All Packages Price
                        getActivity().runOnUiThread(new ApiManagerRunnable(BottomSheetDialogBuyPackage.this, pricePackage));

                    }
                });
        // The bundle button's listener gets only this sheet, not the bundle's price row.
        btn_buy_all.setOnClickListener(new MainActivityClickListener(this));

        return view;

    }

    @Override
    public void onDestroyView() {
        // Null only if onCreateView never ran.
        if (all_package_query != null) all_package_query.dispose();
        super.onDestroyView();
    }

}
