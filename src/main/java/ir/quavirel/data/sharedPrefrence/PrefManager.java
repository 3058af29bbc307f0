/*
 * Wraps an encrypted SharedPreferences file that the constructor opens with App.mainKey, and
 * offers typed getters and setters over it. Each setter opens a fresh editor and calls apply(), so
 * a write shows up in memory at once and reaches disk in the background. Login state comes from
 * whether an API token is stored, and a database key is read back from Base64 text.
 */
package ir.quavirel.data.sharedPrefrence;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.security.crypto.EncryptedSharedPreferences;

import ir.quavirel.App;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class PrefManager {

    private static final String SHARED_PREFERENCES_NAME = "Quavirel";

    /**
     * Every setter reassigns this field, so it only ever holds the editor of the latest write.
     */
    public SharedPreferences.Editor editor;
    public SharedPreferences pref;

    public PrefManager(Context context) throws GeneralSecurityException, IOException {

        EncryptedSharedPreferences.PrefKeyEncryptionScheme prefKeyEncryptionScheme = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV;
        EncryptedSharedPreferences.PrefValueEncryptionScheme prefValueEncryptionScheme = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM;

        // keys are encrypted deterministically (AES-SIV), values with AES-GCM, both keysets wrapped by the app master key
        pref = EncryptedSharedPreferences.create(
                context,
                SHARED_PREFERENCES_NAME,
                App.mainKey,
                prefKeyEncryptionScheme,
                prefValueEncryptionScheme
        );

    }

    /**
     * The token and the IsLoggedIn flag go into the same editor, so one apply() writes both
     * together.
     */
    public void setApiToken(String Apitoken) {
        editor = pref.edit();
        editor.putBoolean("IsLoggedIn", true);
        editor.putString("ApiToken", Apitoken);
        editor.apply();
    }

    public String getApiToken() {

        return pref.getString("ApiToken", null);
    }

    /**
     * Returns null when nothing is stored under the key. Otherwise the stored Base64 text is
     * decoded with DEFAULT flags, and malformed text makes Base64.decode throw
     * IllegalArgumentException.
     */
    public byte[] getDbKey() {
        String encoded = pref.getString("pre_db_key_random", null);

        if (encoded != null)
            return Base64.decode(encoded, Base64.DEFAULT);

        return null;
    }

    /**
     * Only the stored token is checked, not the IsLoggedIn flag, so a missing token means logged
     * out.
     */
    public boolean IsUserLogined() {
        String ApiToken = getApiToken();
        return !(ApiToken == null);
    }

    public void setString(String key, String value) {
        editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void setBoolean(String key, boolean value) {
        editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setInt(String key, int value) {
        editor = pref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key) {
        // A key that was never set reads as 0, so a stored 0 and a missing value look the same to
        // callers.
        return pref.getInt(key, 0);
    }

    public String getUID() {
        return pref.getString("uid", null);
    }



}
