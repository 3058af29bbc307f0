/*
 * Bottom sheet for buying one offered package. onCreate applies the sheet theme; onCreateView
 * fills name and description from the PackageOffer given to the constructor and reads its price
 * row synchronously from the local database by price id. It shows that price with the currency
 * label and hands the same price row to the buy button's BaseFragmentClickListener. The offer must
 * be passed in before the view is created, since onCreateView reads it without a check.
 */
package ir.quavirel.bottomsheet;

import android.os.Bundle;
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

import ir.quavirel.R;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.model.PackageOffer;
import ir.quavirel.data.model.PricePackage;
import ir.quavirel.util.base.BaseFragmentClickListener;

public class BottomSheetDialogBuyPackageOffer extends BottomSheetDialogFragment {

    //Class
    public PackageOffer item = null;

    //Views
    public View view;
    public ImageView btn_buy;
    public TextView package_name, package_des, package_price;
    public LinearLayout panel_waiting_shop_offer;

    public BottomSheetDialogBuyPackageOffer(PackageOffer item) {
        this.item = item;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog and its style are built.
        int themeId = R.style.MyBottomSheetDialogTheme;
        setStyle(DialogFragment.STYLE_NORMAL, themeId);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(
                R.layout.fragment_bottom_sheet_dialog_buy_offer_package, container, false);

        btn_buy = view.findViewById(R.id.btn_buy);
        package_name = view.findViewById(R.id.package_name);
        package_des = view.findViewById(R.id.package_des);
        package_price = view.findViewById(R.id.package_price);
        panel_waiting_shop_offer = view.findViewById(R.id.panel_waiting_shop_offer);

        //Setting Data for Single Package
        package_name.setText(item.getName());
        package_des.setText(item.getDes());

        //Setting Price
        PricePackage thisItem = LocalDatabase.getInstance(getActivity()).maindoa().getPricePackageById(item.getPrice_id());
        // A price of 120000 shows as "120000 تومان "; the label is made visible only after its
        // text is set.
        package_price.setText(thisItem.getPrice() + " تومان ");
        package_price.setVisibility(View.VISIBLE);

        // The listener gets the price row, not the offer, so the click sees only price data.
        btn_buy.setOnClickListener(new BaseFragmentClickListener(this, thisItem));

        return view;

    }

}
