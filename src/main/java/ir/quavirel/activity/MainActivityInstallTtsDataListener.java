/*
 * Holds MainActivity only to start the intent from it. The button sends the platform's
 * ACTION_INSTALL_TTS_DATA action.
 */
package ir.quavirel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

/**
 * "Install it": opens the engine's screen for downloading voice data.
 */
public final class MainActivityInstallTtsDataListener implements DialogInterface.OnClickListener {
    public final MainActivity mainActivity;

    public MainActivityInstallTtsDataListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // startActivity throws ActivityNotFoundException if nothing on the device handles this
        // action.
        mainActivity.startActivity(new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA));
    }
}
