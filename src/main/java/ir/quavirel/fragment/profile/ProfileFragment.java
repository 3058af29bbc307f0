/*
 * Builds the profile screen: it sets up the toolbar, fills a ViewPager with two child pages (user
 * details and transactions) and their titles, and links a TabLayout to it. It then replaces each
 * generated tab with an inflated TextView so the tabs use the custom Persian tab layout.
 */
package ir.quavirel.fragment.profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ir.quavirel.R;
import ir.quavirel.util.base.BaseFragment;

import java.util.ArrayList;

public class ProfileFragment extends BaseFragment {

    public View view;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile, container, false);

        SetUpToolBar(view, "پروفایل");


        // fragmentList and strings are parallel lists, so the title at index i labels the page at
        // index i; the loop below reads strings.get(i) for each fragment.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new UserProfileFragment());
        fragmentList.add(new UserTransactionFragment());

        ArrayList<String> strings = new ArrayList<>();
        strings.add("اطلاعات کاربر");
        strings.add("تراکنش ها");

        ViewPager viewPager = view.findViewById(R.id.viewpager);

        // The child fragment manager is used because the pages are nested inside this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.get(i);
            String string = strings.get(i);
            adapter.mFragmentList.add(fragment);
            adapter.mFragmentTitleList.add(string);
        }

        viewPager.setAdapter(adapter);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);

        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) below is only valid
        // after this call.
        tabLayout.setupWithViewPager(viewPager);

        Activity activity = getActivity();

        // Replace each tab with a custom Persian-styled text view
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {

            TextView tabOne = (TextView) activity.getLayoutInflater().inflate(R.layout.item_tab_persian, null);
            // Only the tab of the page currently shown starts out selected, which is page 0 on a
            // fresh build.
            if (i == viewPager.getCurrentItem())
                tabOne.setSelected(true);

            tabOne.setText(viewPager.getAdapter().getPageTitle(i));
            tabLayout.getTabAt(i).setCustomView(tabOne);

        }


        return view;
    }


}
