/*
 * Receives a broadcast and, only when the intent names this app's package explicitly, records an
 * install or update marker in the private config file through the shared version-code writer.
 */
package ir.quavirel.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ir.quavirel.util.Methods;

import java.io.File;

public class OnUpgradeReceiver extends BroadcastReceiver {

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ir.quavirel".equals(intent.getPackage())) {
            File config = new File(context.getFilesDir().getAbsolutePath() + "/config.txt");
            Methods.writeVersionCodeToFile(context);
        }
    }
}
