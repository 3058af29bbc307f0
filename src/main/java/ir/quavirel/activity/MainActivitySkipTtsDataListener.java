package ir.quavirel.activity;

import android.content.DialogInterface;

/**
 * "Later": closes the voice-data dialog.
 */
public final class MainActivitySkipTtsDataListener implements DialogInterface.OnClickListener {
    public final MainActivity mainActivity;

    public MainActivitySkipTtsDataListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
