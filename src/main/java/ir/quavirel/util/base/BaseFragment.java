/*
 * Gives the app's screens shared UI helpers: a modal alert dialog, toolbar and back-button wiring
 * that pops the host MainActivity's back stack, a Yekan-font span helper, and a set of loading and
 * offline panel states. SetUpRequestState must run before ShowOffline, HideLoading,
 * RequestSuccessState or ShowOnFail, because it looks up the panel fields those methods use. The
 * retry button runs the caller's Callable again only when Methods.CheckInternetAccess reports
 * access. The caller's data code then reports its outcome through the state methods.
 * ViewPagerAdapter serves pages from two parallel lists that callers fill directly.
 */
package ir.quavirel.util.base;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import ir.quavirel.R;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.util.Methods;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class BaseFragment extends Fragment {

    /**
     * Looked up in SetUpRequestState and null until then, so every state method below throws if
     * called first.
     */
    public LinearLayout panel_loading;
    public LinearLayout panel_offline;
    public TextView text_offline;

    /**
     * Keeps fragments and titles in two public lists read by the same index. A caller must add one
     * title per fragment, or getPageTitle throws for a position that has no title. getCount
     * follows the fragment list only.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Shows a non-cancelable alert with a single dismiss button. Nothing is shown when the
     * fragment is detached, because getActivity() then returns null.
     */
    public void ShowDialogMessage(String messages, String status) {
        switch (status) {
            case "success":

                break;
            case "error":
                break;
        }
        if (getActivity() != null) {
            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(getActivity(), R.style.AlertDialogRtl)
                    .setTitle("توجه")
                    .setIcon(R.drawable.ic_icon_warning)
                    .setCancelable(false)
                    .setMessage(messages)
                    .setPositiveButton("باشه", null);
            dialog.show();
        }
    }

    public void setUpBtnBack(View view) {
        ImageView btn_back = view.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(view1 -> {
            BackClick();

        });
    }

    /**
     * Sets a single-line, right-to-left title that is cut with an ellipsis at the end, and makes
     * the toolbar navigation icon act like the back button.
     */
    public void SetUpToolBar(View view, String Name) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView title = view.findViewById(R.id.title_page);
        title.setText(Name);
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        title.setTextDirection(View.TEXT_DIRECTION_RTL);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view12 -> BackClick());
    }

    /**
     * Assumes the host is MainActivity, or the cast throws. After the pop request it reads the top
     * fragment's tag. For lang, webview, profile or login the bottom bar is made visible, and for
     * any tagged top fragment the bar is reset to its first tab. If the top fragment is missing or
     * has no tag, the bar is left untouched.
     */
    public void BackClick() {
        ((MainActivity) getActivity()).fragmentManager.popBackStack();
        if (((MainActivity) getActivity()).getTopFragment() != null && ((MainActivity) getActivity()).getTopFragment().getTag() != null) {
            if (((MainActivity) getActivity()).getTopFragment().getTag().equals("lang") || ((MainActivity) getActivity()).getTopFragment().getTag().equals("webview") || ((MainActivity) getActivity()).getTopFragment().getTag().equals("profile") || ((MainActivity) getActivity()).getTopFragment().getTag().equals("login")) {
                ((MainActivity) getActivity()).bottomBar.setVisibility(View.VISIBLE);
            }
            ((MainActivity) getActivity()).bottomBar.setDefaultTabPosition(0);
        }
    }

    /**
     * Applies the bundled Yekan font across the whole text, from 0 to text.length().
     */
    public static SpannableString Get_Yekan_Message_For_Dialogs(Context context, String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(), "fonts/Yekan-Regular.ttf")), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Shows the loading panel at once, so the caller starts its own first request; getData runs
     * again only from the retry button. When no internet access is reported, a retry tap does
     * nothing. An exception from getData is only printed, which leaves the loading panel visible.
     */
    public void SetUpRequestState(View view, final Callable<Void> getData) {
        panel_loading = view.findViewById(R.id.panel_loading);
        panel_offline = view.findViewById(R.id.panel_offline);
        text_offline = view.findViewById(R.id.text_offline);
        panel_loading.setVisibility(View.VISIBLE);
        Button btn_retry_request = view.findViewById(R.id.btn_retry_request);
        btn_retry_request.setOnClickListener(view1 -> {
            if (Methods.CheckInternetAccess(getActivity())) {
                panel_loading.setVisibility(View.VISIBLE);
                try {
                    getData.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Swaps the loading panel for the offline panel. text_offline is not changed here, so its text
     * stays as it was set elsewhere.
     */
    public void ShowOffline() {
        panel_loading.setVisibility(View.GONE);
        panel_offline.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both panels, with the same result as RequestSuccessState.
     */
    public void HideLoading() {
        panel_loading.setVisibility(View.GONE);
        panel_offline.setVisibility(View.GONE);
    }

    public void RequestSuccessState() {
        panel_loading.setVisibility(View.GONE);
        panel_offline.setVisibility(View.GONE);
    }

    /**
     * Clears both panels before the dialog appears, so the error does not show over a spinner. The
     * error text is appended on a new line after a fixed message.
     */
    public void ShowOnFail(String error) {
        panel_loading.setVisibility(View.GONE);
        panel_offline.setVisibility(View.GONE);
        ShowDialogMessage("مشکلی در اجرای درخواست پیش آمده است. \n" + error, "error");
    }

}
