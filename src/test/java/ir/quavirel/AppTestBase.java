package ir.quavirel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ir.quavirel.activity.MainActivity;
import ir.quavirel.data.api.RetrofitService;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.leitner.LeitnerDatabase;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test is a fresh install in a fresh process: the app's static singletons are dropped after it.
 * Work that the app hands to other threads (OkHttp, Rx io, downloads) reports on the main looper, which
 * waitFor runs until the condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @After
    public void endProcess() {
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
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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
