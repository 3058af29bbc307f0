package ir.quavirel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;

import ir.quavirel.activity.MainActivity;
import ir.quavirel.data.api.RetrofitService;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.fragment.home.HomeFragment;
import ir.quavirel.fragment.lang.SelectLangFragment;
import ir.quavirel.leitner.LeitnerDatabase;

import io.reactivex.plugins.RxJavaPlugins;

import stub.server.AppServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test is a fresh install in a fresh process: the app's static singletons are dropped after it.
 * Work that the app hands to other threads (OkHttp, Rx io, downloads) reports on the main looper, which
 * waitFor runs, letting the app's clock go on, until the condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    // An error that reaches RxJava's handler would end the app on a device.
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void catchCrashes() {
        RxJavaPlugins.setErrorHandler(crashes::add);
    }

    @After
    public void endProcess() {
        settle();
        List<Throwable> seen = new ArrayList<>(crashes);
        RxJavaPlugins.reset();
        AppServer.fail(null, 0);
        RetrofitService.okHttpClient = null;
        RetrofitService.retrofit = null;
        if (LocalDatabase.INSTANCE != null) {
            LocalDatabase.INSTANCE.close();
            LocalDatabase.INSTANCE = null;
        }
        if (LeitnerDatabase.sInstance != null) {
            LeitnerDatabase.sInstance.close();
            LeitnerDatabase.sInstance = null;
        }
        MainActivity.user_transactions.clear();
        MainActivity.daily_sentence = null;
        MainActivity.hasDictionary = false;
        MainActivity.myTTS = null;
        if (!seen.isEmpty()) {
            throw new AssertionError("the app would have crashed", seen.get(0));
        }
    }

    /**
     * Starts the program past its intro, as the launcher does, and picks language langId from the list
     * the stand-in server gives, as a user would; returns once home shows.
     */
    public static MainActivity startWithLanguage(int langId) {
        App.prefManager.setBoolean("IsFirstLunch", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> row(activity, langId) != null);
        row(activity, langId).itemView.performClick();
        waitFor(() -> App.prefManager.getInt("CurrentLangId") == langId
                && activity.getTopFragment() instanceof HomeFragment);
        return activity;
    }

    private static RecyclerView.ViewHolder row(MainActivity activity, int langId) {
        Fragment top = activity.getTopFragment();
        if (!(top instanceof SelectLangFragment) || top.getView() == null) {
            return null;
        }
        RecyclerView list = top.getView().findViewById(R.id.recycler_view_langs);
        SelectLangFragment.LanguageAdapter adapter = (SelectLangFragment.LanguageAdapter) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.mData.size(); i++) {
            if (adapter.mData.get(i).getId() == langId) {
                return list.findViewHolderForAdapterPosition(i);
            }
        }
        return null;
    }

    /** Whether Glide has put its picture into the view; a load from its cache alone that misses does not. */
    public static boolean pictureLoaded(ImageView view) {
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        return request instanceof Request && ((Request) request).isComplete();
    }

    /**
     * Waits up to 5 s for what the app still does on its worker threads (Rx, downloads, AsyncTask,
     * OkHttp, Glide, plain threads) to end, so it does not run into the next test's app and database.
     */
    private static void settle() {
        long end = System.currentTimeMillis() + 5000;
        while (busy() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean busy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String name = t.getName();
            Thread.State state = t.getState();
            if ((state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)
                    && (name.startsWith("Rx") || name.startsWith("pool-") || name.startsWith("Thread-")
                    || name.startsWith("AsyncTask") || name.startsWith("OkHttp https") || name.startsWith("glide-"))) {
                return true;
            }
        }
        return false;
    }

    /** The text of the latest toast, or "" when none showed. */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
