// Stand-in for the Toasty library (es.dmoral.toasty), which no registry here serves: the called
// members show a plain android Toast with the text, in the typeface and size set through Config.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {

    public static Toast error(Context context, CharSequence message) {
        return error(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return error(context, message, duration, true);
    }

    /**
     * withIcon is ignored and no icon is drawn, whereas Toasty adds its error icon when withIcon
     * is true.
     */
    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, 0xFFD50000);
    }

    public static Toast success(Context context, CharSequence message) {
        return success(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return make(context, message, duration, 0xFF388E3C);
    }

    private static Toast make(Context context, CharSequence message, int duration, int color) {
        Config config = Config.getInstance();
        if (!config.allowQueue && Config.last != null) {
            Config.last.cancel();
        }
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(0xFFFFFFFF);
        text.setBackgroundColor(color);
        text.setGravity(Gravity.CENTER);
        text.setPadding(24, 16, 24, 16);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
        if (config.typeface != null) {
            text.setTypeface(config.typeface);
        }
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setDuration(duration);
        Config.last = toast;
        return toast;
    }

    public static class Config {
        private static Config instance;
        private static Toast last;
        private Typeface typeface;
        private int textSize = 16;
        private boolean allowQueue = true;

        /**
         * One shared Config is handed back, so setters take effect before apply; Toasty's
         * getInstance makes a new Config that counts only once applied.
         */
        public static Config getInstance() {
            if (instance == null) {
                instance = new Config();
            }
            return instance;
        }

        public Config setToastTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Config setTextSize(int sizeInSp) {
            this.textSize = sizeInSp;
            return this;
        }

        public Config allowQueue(boolean allowQueue) {
            this.allowQueue = allowQueue;
            return this;
        }

        public void apply() {
            instance = this;
        }
    }
}
