/*
 * Static helpers shared across screens: purchase lookup, connectivity and install checks,
 * timestamps, store redirection, UTF-8 decoding, and a config-file marker writer. CheckAlpha reads
 * the transaction list held statically by MainActivity, so that list must be filled before it is
 * called. writeVersionCodeToFile and the upgrade receiver share the private file config.txt, whose
 * content is a comma-joined run of markers such as "First|19,Update|19".
 */
package ir.quavirel.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import io.reactivex.functions.Action;

import ir.quavirel.activity.MainActivity;
import ir.quavirel.activity.support.message.SupportMessagesActivity;
import ir.quavirel.data.model.Transaction;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Methods {

    /**
     * Callback for code that fetches a count asynchronously and reports it as a single int.
     */
    public interface OnCountBacked {
        void onCountFetched(int count);
    }

    /**
     * Wraps the activity and status in a MethodsAction so a reactive chain can run it as an Action
     * later.
     */
    public static Action get_runnable_update_support_request(SupportMessagesActivity activity, String status) {
        return new MethodsAction(activity, status);
    }

    /**
     * Returns true once any transaction grants package_id, stopping at the first match; an empty
     * list gives false.
     */
    public static boolean CheckAlpha(int package_id) {
        boolean it_bought = false;
        List<Transaction> modelTransactions = MainActivity.user_transactions;
        if (modelTransactions.size() > 0) {
            for (Transaction modelTransaction : modelTransactions) {
                // Single-package purchases carry the id directly, and an id of 0 never matches.
                if (modelTransaction.getType().equals("single_package")) {
                    if (modelTransaction.getPackage_id() != 0) {
                        if (modelTransaction.getPackage_id() == package_id) {
                            it_bought = true;
                            break;
                        }
                    }
                } else if (modelTransaction.getPayload() != null) {
                    // Payload is a bracketed, comma-separated list of package ids
                    String pckid = modelTransaction.getPayload();
                    // The first and last characters are dropped as brackets, e.g. ["3","7"]
                    // becomes "3","7", splits into "3" and "7", and the quotes are stripped to
                    // give 3 and 7.
                    StringBuilder builder = new StringBuilder(pckid);
                    builder.deleteCharAt(pckid.length() - 1);
                    builder.deleteCharAt(0);
                    String new_r = builder.toString();
                    String[] it = new_r.split(",");
                    for (String s : it) {
                        int pack = Integer.parseInt(s.replaceAll("\"", ""));
                        if (package_id == pack) {
                            it_bought = true;
                            break;
                        }
                    }
                    // Leaves the outer loop too, since the inner break only exits the id loop.
                    if (it_bought) {
                        break;
                    }
                }
            }
        }
        return it_bought;
    }

    /**
     * Any exception, including a missing connectivity service, is reported as no access.
     */
    public static Boolean CheckInternetAccess(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static String GetDate() {
        Calendar calendar = Calendar.getInstance();
        // US locale keeps ASCII digits whatever the device language; HH gives a 24-hour clock.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return format.format(calendar.getTime());
    }

    /**
     * Only the modes "update" and "rate" set a data URI; any other mode sends a view intent
     * without data to the store package.
     */
    public static void IntentToMarket(Context context, String mode) {
        if (isPackageInstalled(context.getPackageManager(), "ir.mservices.market")) {
            Intent Market = new Intent();
            Market.setAction(Intent.ACTION_VIEW);
            if (mode.equals("update")) {
                Market.setData(Uri.parse("myket://details?id=ir.quavirel"));
            }

            if (mode.equals("rate")) {
                Market.setData(Uri.parse("myket://comment?id=ir.quavirel"));
            }
            Market.setPackage("ir.mservices.market");
            context.startActivity(Market);
        } else {
            // Toast text, in Persian, tells the user the store app is not installed.
            Toast.makeText(context, "مایکت روی دستگاه شما نصب نیست", Toast.LENGTH_SHORT).show();
        }
    }

    public static char[] bytesToChars(byte[] bytes) {
        // The decoded buffer's backing array can be longer than its content, so it is copied only
        // up to limit.
        final CharBuffer charbuf = StandardCharsets.UTF_8.decode(ByteBuffer.wrap(bytes));
        return Arrays.copyOf(charbuf.array(), charbuf.limit());
    }

    public static boolean isPackageInstalled(PackageManager packageManager, String packageName) {
        try {
            // Flags 0 ask for no extra details; only the thrown NameNotFoundException means not
            // installed.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void writeVersionCodeToFile(Context context) {
        String filename = "config.txt";
        String data = "Update|19";
        try {
            // Opening in append mode creates config.txt when absent, which lets the read branch
            // below open it.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(filename, Context.MODE_APPEND));
            boolean first = false;
            try {
                // Equal first-install and last-update times mean the app has not been updated
                // since installing.
                if (context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime == context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime) {
                    first = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // An unreadable package record is handled as a first install.
                e.printStackTrace();
                first = true;
            }
            // A fresh install writes the first-run marker; an update appends its marker only once
            if (first) {
                data = "First|19";
                outputStreamWriter.write(data);
            } else {
                File config = new File(context.getFilesDir().getAbsolutePath() + "/config.txt");
                InputStream inputStream = new FileInputStream(config);
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder builder = new StringBuilder();
                String line;
                boolean done = false;
                // Lines are joined without separators, so the check below sees the whole file as
                // one string.
                while (!done) {
                    line = reader.readLine();
                    done = (line == null);
                    if (line != null) {
                        builder.append(line);
                    }
                }
                String s = builder.toString();
                reader.close();
                inputStream.close();
                // Skips the write if an earlier run already appended this update marker, so
                // repeated upgrades do not duplicate it.
                if (!s.contains(",Update|19")) {
                    outputStreamWriter.write("," + data);
                }
            }
            // Closing flushes the appended marker; any IOException before this point is swallowed
            // and nothing is reported.
            outputStreamWriter.close();
        } catch (IOException ignored) {
        }
    }
}
