/*
 * Runs a first-launch intro slider of six pages, each an IntroFragment given an image, title and
 * text resource id through a Bundle, paged by a ViewPager with a tab indicator. Next moves one
 * page forward. On the last page, Next records in shared preferences that the intro has been seen,
 * opens MainActivity and finishes this activity. Skip does the same at once from any page. A
 * page-change listener swaps the Next label and hides Skip on the last page.
 */
package ir.quavirel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.data.sharedPrefrence.PrefManager;
import ir.quavirel.fragment.intro.IntroFragment;
import ir.quavirel.util.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends BaseActivity {

    /**
     * The three arrays are read together by index, so page i shows PAGE_TITLES[i], PAGE_TEXT[i]
     * and PAGE_IMAGE[i]. The loop is bounded by PAGE_IMAGE.length, so a shorter title or text
     * array would throw during onCreate.
     */
    public static final int[] PAGE_TITLES = new int[]{
            R.string.intro_logo,
            R.string.intro_package,
            R.string.intro_grammer,
            R.string.intro_dic,
            R.string.intro_leitner,
            R.string.daily_sentence
    };

    public static final int[] PAGE_TEXT = new int[]{
            R.string.intro_logo_text,
            R.string.intro_package_text,
            R.string.intro_grammar_text,
            R.string.intro_dic_text,
            R.string.intro_leitner_text,
            R.string.daily_sentence_text,
    };

    public static final int[] PAGE_IMAGE = new int[]{
            R.drawable.intro_logo,
            R.drawable.intro_package,
            R.drawable.intro_grammar,
            R.drawable.intro_dic,
            R.drawable.intro_leitner,
            R.drawable.intro_sentence,
    };


    public ViewPager viewPager;
    public Button next;
    public Button skip;
    public SliderPagerAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View decorView = getWindow().getDecorView();
        // These flags let the layout extend behind the status bar, which the transparent status
        // bar colour set further down then leaves visible.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        setContentView(R.layout.activity_intro_new);

        viewPager = findViewById(R.id.pagerIntroSlider);
        TabLayout indicator = findViewById(R.id.tabs);
        next = findViewById(R.id.next);
        skip = findViewById(R.id.skip);

        adapter = new SliderPagerAdapter(getSupportFragmentManager());
        // The adapter's list is filled before setAdapter, so the pager sees all six pages the
        // first time it asks for the count.
        for (int i = 0; i < PAGE_IMAGE.length; i++) {
            int id = PAGE_IMAGE[i];
            int title = PAGE_TITLES[i];
            int des = PAGE_TEXT[i];
            Fragment fragment = new IntroFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("image", id);
            bundle.putInt("title", title);
            bundle.putInt("des", des);
            fragment.setArguments(bundle);
            this.adapter.fragments.add(fragment);
        }
        // With six pages, up to two neighbours on each side stay alive, so at most five fragments
        // exist at once.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        // Builds one indicator tab per adapter page and keeps the selected tab in step with
        // swipes.
        indicator.setupWithViewPager(viewPager);


        Window window = IntroActivity.this.getWindow();

// let the window draw the status bar background:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        window.setStatusBarColor(Color.TRANSPARENT);

        next.setOnClickListener(v -> {
            // The last index is PAGE_IMAGE.length - 1, which is 5 for six pages. Finishing after
            // startActivity means Back from MainActivity does not return to the intro.
            if (viewPager.getCurrentItem() == PAGE_IMAGE.length - 1) {
                PrefManager prefManager = App.prefManager;
                (prefManager.editor = prefManager.pref.edit()).putBoolean("IsFirstLunch", false);
                // The editor is stored in the shared prefManager.editor field. apply() writes in
                // the background, so the flag may land on disk after MainActivity has started.
                prefManager.editor.apply();
                Intent MainActivity = new Intent(IntroActivity.this, MainActivity.class);
                startActivity(MainActivity);
                finish();
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        });


        skip.setOnClickListener(view -> {
            PrefManager prefManager = App.prefManager;
            (prefManager.editor = prefManager.pref.edit()).putBoolean("IsFirstLunch", false);
            prefManager.editor.apply();
            Intent MainActivity = new Intent(IntroActivity.this, MainActivity.class);
            startActivity(MainActivity);
            finish();

        });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tracing it, position 5 equals 6 - 1, so the last-page label is shown and Skip is
                // removed. Swiping back to any earlier page restores the "next" label and Skip.
                if (position == adapter.getCount() - 1) {
                    next.setText("شروع برنامه");
                    skip.setVisibility(View.GONE);
                } else {
                    next.setText("بعدی");
                    skip.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });



    }

    /**
     * Serves fragments that were built in advance rather than creating them in getItem. The list
     * must be filled before the adapter is attached, and the order of the list is the page order.
     */
    public class SliderPagerAdapter extends FragmentPagerAdapter {

        public SliderPagerAdapter(FragmentManager sliderFragmentModels) {
            super(sliderFragmentModels);
        }

        public final List<Fragment> fragments = new ArrayList<>();

        public int getCount() {
            return this.fragments.size();
        }

        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

    }
}
