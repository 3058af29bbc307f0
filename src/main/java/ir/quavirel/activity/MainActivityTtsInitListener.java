/*
 * Runs once the TextToSpeech engine reports initialization and sets it up for the language stored
 * under CurrentLangTtsCode, doing nothing when no code is stored. If the Google TTS package is
 * missing, it offers to install it and stops. Otherwise it selects that engine and language, and
 * offers a voice data download when the language is unsupported or lacks data and the device is
 * online.
 */
package ir.quavirel.activity;

import android.speech.tts.TextToSpeech;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import ir.quavirel.App;
import ir.quavirel.util.Methods;

import java.util.Locale;

public final class MainActivityTtsInitListener implements TextToSpeech.OnInitListener {
    public final MainActivity mainActivity;


    public MainActivityTtsInitListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void onInit(int status) {
        MainActivity activity = this.mainActivity;
        // A null code means no language is stored, so the engine is left untouched and no dialog
        // appears.
        String code = App.prefManager.pref.getString("CurrentLangTtsCode", null);
        if (code != null) {
            if (!Methods.isPackageInstalled(activity.getApplicationContext().getPackageManager(), "com.google.android.tts")) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 0);
                builder.setTitle("نصب برنامه تلفظ لغات");
                builder.setCancelable(false);
                builder.setMessage("دستگاه شما فاقد برنامه تلفظ لغات می باشد، برای استفاده از تمامی امکانات باید یک موتور تلفظ لغات نصب کنید، آیا تمایل دارید برنامه تلفظ متن گوگل را نصب کنید؟ توجه کنید که بعد از نصب نیاز است برنامه را مجددا اجرا کنید.").setPositiveButton(   "بله نصب شود", new MainActivityConfirmListener(activity)).setNegativeButton("نه بعدا نصب میکنم.", MainActivityTtsDialogDismissListener.INSTANCE).show();
                // Returning here keeps the engine and language from being set while the Google TTS
                // package is absent.
                return;
            }
            MainActivity.myTTS.setEngineByPackageName("com.google.android.tts");
            // new Locale(code) uses the stored code as the language. setLanguage returns a status,
            // and LANG_MISSING_DATA and LANG_NOT_SUPPORTED are the two failures checked next.
            int result = MainActivity.myTTS.setLanguage(new Locale(code));
            // Both failure results lead to the data-install dialog only when internet access is
            // available; offline, no dialog is shown.
            if ((result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_MISSING_DATA) && Methods.CheckInternetAccess(activity)) {
                MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(activity,0);
                builder2.setTitle("نصب اطلاعات تلفظ لغات");
                builder2.setCancelable(false);
                builder2.setMessage("دستگاه شما فاقد اطلاعات تلفظ برای زبان انتخابی است، گزینه بله نصب شود را انتخاب کنید سپس از لیست ظاهر شده زبان مورد نظر را انتخاب کنید. بعد از نصب برنامه را مجددا اجرا کنید. ").setPositiveButton("بله نصب شود", new MainActivityInstallTtsDataListener(activity)).setNegativeButton("نه بعدا نصب میکنم.", MainActivityTtsDialogDismissListener.INSTANCE).show();
            }
        }
    }
}
