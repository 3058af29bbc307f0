/*
 * Package list screen that shows either a grid of categories or a filtered package list with a
 * category spinner, plus an offer list for category -1. onCreateView binds the views, then looks
 * up the offer-icon setting for the current language. Once that lookup succeeds,
 * LoadDataFromDatabase posts PackageFragmentRunnable, which loads the categories from Room and
 * hands them to an observer together with this fragment. The switch, spinner and category
 * callbacks all go through OnCategorySelected or loadCategoryPage, which toggle the same views and
 * the is_in_category_page flag. The fields are public because the separate runnable, listener and
 * spinner classes read and write them directly.
 */
package ir.quavirel.fragment.product;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.polyak.iconswitch.IconSwitch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.activity.pcontent.ShowPackageContent;
import ir.quavirel.data.api.ApiCallBack;
import ir.quavirel.data.api.ApiManager;
import ir.quavirel.data.api.PackagePageCallback;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.LocalDatabaseCallback;
import ir.quavirel.data.local.MainDoa;
import ir.quavirel.data.local.MainDoa_Impl;
import ir.quavirel.data.local.SettingCallable;
import ir.quavirel.data.model.CategoryPackage;
import ir.quavirel.data.model.Setting;
import ir.quavirel.fragment.story.StoryFragmentCallable;
import ir.quavirel.util.Methods;
import ir.quavirel.util.base.BaseFragment;
import ir.quavirel.util.listener.CategorySelectListener;

import java.util.ArrayList;
import java.util.List;

public class PackageFragment extends BaseFragment implements ApiCallBack.PackagePage, LocalDatabaseCallback.PackagePage, CategorySelectListener, PackageAdapter.PackageAdapterListener {
    public ImageView image_packages,image_category_packages;
    /**
     * Full package list; OnCategorySelected with id 0 points the adapter back to it.
     */
    public List<ir.quavirel.data.model.Package> packages;

    public RecyclerView recyclerView_packages,recycler_view_category_package,recycler_view_package_offer_list;
    public PackageAdapter package_adapter;
    public PackageOfferAdapter package_offer_adapter;
    public boolean fetched_from_db = false,is_in_category_page = true,is_package_offer_exist = false;
    /**
     * Null at start; the switch and spinner listeners index it by spinner position, so it must be
     * set and match the spinner's items before they fire.
     */
    public List<CategoryPackage> category_packages = null;
    public Spinner category_spinner;
    public RelativeLayout category_selector;
    public IconSwitch iconSwitch;
    /**
     * Stays null until the settings lookup in onCreateView succeeds.
     */
    public String name_offer_packages_image = null;
    /**
     * Set to true by SpinnerTouchListener on a touch, and nothing in this class clears it;
     * SpinnerItemSelectedListener ignores selections until then.
     */
    public boolean is_spinner_touched = false;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             final @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pacakges,container,false);
        //props
        ImageView btn_back = view.findViewById(R.id.btn_back);
        category_spinner = view.findViewById(R.id.category_spinner);
        category_selector = view.findViewById(R.id.category_selector);
        image_category_packages = view.findViewById(R.id.image_category_packages);
        image_packages = view.findViewById(R.id.image_packages);
        iconSwitch = view.findViewById(R.id.icon_switch);
        recycler_view_category_package = view.findViewById(R.id.recycler_view_category);
        // setHasFixedSize tells RecyclerView that item changes do not change the list's own size,
        // so it can skip relaying out the list itself.
        recycler_view_category_package.setHasFixedSize(true);

        recyclerView_packages = view.findViewById(R.id.recycler_view_packages);
        recyclerView_packages.setHasFixedSize(true);

        recycler_view_package_offer_list = view.findViewById(R.id.recycler_view_package_offer);
        recycler_view_package_offer_list.setHasFixedSize(true);

        //events
        btn_back.setOnClickListener( (v)->{
            getActivity().onBackPressed();
        });

        SetUpRequestState(view,new StoryFragmentCallable(this));

        // look up the offer-packages icon setting for the current language
        MainDoa maindoa = LocalDatabase.getInstance(App.mContext).maindoa();
        int lang_id = App.prefManager.pref.getInt("CurrentLangId", 0);
        MainDoa_Impl mainDoa_impl = (MainDoa_Impl) maindoa;
        // The Room query is built by hand: the two ? placeholders are bound by 1-based index, name
        // first and language id second, and the argument count 2 must match them; the language id
        // falls back to 0 when no preference is stored.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM settings WHERE name = ? AND lang_id=?", 2);
        query.bindString(1, "category_package_offer_icon");
        query.bindLong(2, lang_id);
        // The query runs on the io scheduler and the result arrives on the main thread, so
        // onSuccess can touch fields and post to a main-thread Handler.
        RxRoom.createSingle(new SettingCallable(mainDoa_impl, query)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSingleObserver<Setting>() {
            @Override
            public void onSuccess(Setting setting) {
                //find setting
                    name_offer_packages_image = setting.getValue();
                    // Category loading starts only after the setting is known, so
                    // name_offer_packages_image is already set when the load begins.
                    LoadDataFromDatabase();
            }

            // If the lookup fails, this does nothing, so LoadDataFromDatabase is not reached from
            // this path.
            @Override
            public void onError(Throwable e) {

            }
        });

        // Action 0 sends switch changes to onCheckChanged, which flips between the category page
        // and the package list.
        iconSwitch.setCheckedChangeListener(new PackageFragmentSwitchFadeListener(this, 0));

        return view;
    }

    /**
     * The Handler is bound to the looper of the calling thread (the main thread when called from
     * onSuccess), and the runnable runs after 100 ms.
     */
    public final void LoadDataFromDatabase() {
        new Handler().postDelayed(new PackageFragmentRunnable(this, 0),100);
    }

    /**
     * Without connectivity no request is made and the offline state is shown. The response goes to
     * PackagePageCallback with this fragment as the callback.
     */
    public void getDataFromInternet() {
        if(Methods.CheckInternetAccess(getContext())) {
            ApiManager apiManager = App.apiManager;
            apiManager.apiService.get_packages(App.prefManager.pref.getInt("CurrentLangId", 0)).enqueue(new PackagePageCallback(apiManager, PackageFragment.this));
        }
        else ShowOffline();
    }

    /**
     * The request code 33333 goes to the activity's startActivityForResult, so the result is
     * delivered to the activity rather than to this fragment; the pending transition plays the
     * enter and exit animations.
     */
    public void onPackageSelected(ir.quavirel.data.model.Package aPackage, int posid) {
        Intent intent = new Intent(getActivity(), ShowPackageContent.class);
        intent.putExtra("package_id",aPackage.getId());
        intent.putExtra("pos_id",posid);
        getActivity().startActivityForResult(intent,33333);
        getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
    }


    /**
     * Adapter whose rows each show one category's name; getItem and getItemId carry no data, so a
     * selection is only usable through its position in categoryPackages.
     */
    public class CustomAdapter extends BaseAdapter {
        public CustomAdapter(Context applicationContext, List<CategoryPackage> categoryPackages) {
            this.categoryPackages = categoryPackages;
            inflter = (LayoutInflater.from(applicationContext));
        }
        @Override
        public int getCount() {
            return categoryPackages.size();
        }
        @Override
        public Object getItem(int i) {
            return null;
        }
        @Override
        public long getItemId(int i) {
            return 0;
        }
        public List<CategoryPackage> categoryPackages = new ArrayList<CategoryPackage>();
        public LayoutInflater inflter;
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated for each call, with no parent, so the passed-in view is not
            // reused.
            view = inflter.inflate(R.layout.list_item_category_packages, null);
            TextView title_item = view.findViewById(R.id.title_item);
            title_item.setText(categoryPackages.get(i).getName());
            return view;
        }
    }

    @Override
    public void OnCategorySelected(int id,int pos,boolean showCategorySelector) {
        is_in_category_page = false;
        // Hidden first so the fade-in below starts from a hidden view; the onStart callback makes
        // it visible as the fade begins.
        recyclerView_packages.setVisibility(View.GONE);
        if(id == 0){
            // Both adapter lists are reset to the full list and the adapter is notified, so all
            // packages show without filtering.
            package_adapter.mData = (package_adapter.FilteredData = packages);
            package_adapter.notifyDataSetChanged();
        }else{
            package_adapter.getFilter().filter(id+"");
        }

        if(showCategorySelector){
            iconSwitch.setVisibility(View.VISIBLE);
            image_packages.setVisibility(View.VISIBLE);
            image_category_packages.setVisibility(View.GONE);
            YoYo.with(Techniques.FadeIn).duration(700).onStart(new YoYo.AnimatorCallback() {
                @Override
                public void call(Animator animator) {
                    category_selector.setVisibility(View.VISIBLE);
                }
            }).playOn(category_selector);

            recycler_view_category_package.setVisibility(View.GONE);
        }

        // id -1 shows the offer list in place of the packages; the filter above still ran with
        // "-1".
        if(id == -1){
            YoYo.with(Techniques.FadeIn).duration(700).onStart(new YoYo.AnimatorCallback() {
                @Override
                public void call(Animator animator) {
                    recycler_view_package_offer_list.setVisibility(View.VISIBLE);
                }
            }).playOn(recycler_view_package_offer_list);
            recyclerView_packages.setVisibility(View.GONE);
        }else{
            recycler_view_package_offer_list.setVisibility(View.GONE);
            YoYo.with(Techniques.FadeIn).duration(700).onStart(new YoYo.AnimatorCallback() {
                @Override
                public void call(Animator animator) {
                    recyclerView_packages.setVisibility(View.VISIBLE);
                }
            }).playOn(recyclerView_packages);
        }


        category_spinner.setSelection(pos);
        // Both lists scroll to the top so a newly chosen category starts at its first item.
        recyclerView_packages.scrollToPosition(0);
        recycler_view_package_offer_list.scrollToPosition(0);


    }

    /**
     * Reverses OnCategorySelected: shows the category grid and its header image and hides the
     * selector and both lists. INVISIBLE keeps the switch's layout space, and the switch listener
     * makes it visible again right after calling this.
     */
    public void loadCategoryPage(){
        iconSwitch.setVisibility(View.INVISIBLE);
        is_in_category_page = true;
        image_packages.setVisibility(View.GONE);
        image_category_packages.setVisibility(View.VISIBLE);
        category_selector.setVisibility(View.GONE);
        recycler_view_category_package.setVisibility(View.VISIBLE);
        recyclerView_packages.setVisibility(View.GONE);
        recycler_view_package_offer_list.setVisibility(View.GONE);
    }
}
