// The start of the program on this machine, where Robolectric is the device: it starts the manifest's
// launcher activity as Android's launcher does and follows the activities that the app starts, then
// leaves a picture of the screen in target/start.png and prints the texts on it. The host's part is
// done beforehand by the run: the stand-in server (ServerRunListener) and the device's key store
// (DevicePlugin). With -Dstart.lang=<id> it goes on as a user would: past the intro, then language <id>
// is chosen from the list, and home shows. Run: mvn -B -q test -Dtest=Start (see the README).
package stub.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.quavirel.data.model.Lang;
import ir.quavirel.fragment.lang.SelectLangFragment;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class Start {
    private Activity top;

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        open(launcher);
        settle(3000);
        String lang = System.getProperty("start.lang");
        if (lang != null) {
            View skip = top.findViewById(ir.quavirel.R.id.skip);
            if (skip != null) {
                skip.performClick();
                settle(3000);
            }
            RecyclerView langs = top.findViewById(ir.quavirel.R.id.recycler_view_langs);
            List<Lang> list = ((SelectLangFragment.LanguageAdapter) langs.getAdapter()).mData;
            RecyclerView.ViewHolder row = null;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == Integer.parseInt(lang)) {
                    row = langs.findViewHolderForAdapterPosition(i);
                }
            }
            row.itemView.performClick();
            settle(10000);
        }
        View screen = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        texts(screen, texts);
        System.out.println("Screen: " + top.getClass().getName() + " (picture: target/start.png)\n" + texts);
    }

    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        top = Robolectric.buildActivity(type, intent).setup().get();
    }

    // Lets the app's clock and its threads go on; each activity the app starts is opened in turn.
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
            }
            Thread.sleep(20);
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
