/*
 * Persists one Token in private shared preferences and reads it back. store serializes the
 * token to bytes and Base64-encodes them under a fixed key, and load reverses the same steps.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.browser.trusted.Token;

/**
 * Stores the token Base64-encoded in private shared preferences.
 */
public class TokenStore implements androidx.browser.trusted.TokenStore {
    private static final String TOKEN_STORE_PREFS =
            "com.google.androidbrowserhelper";
    private static final String TOKEN_KEY =
            "SharedPreferencesTokenStore.TOKEN";

    /**
     * Used on every call to open the same private preferences file.
     */
    public Context mContext;

    public TokenStore(Context context) {
        mContext = context;
    }

    @Override
    public void store(Token token) {
        SharedPreferences sharedPreferences =
                mContext.getSharedPreferences(TOKEN_STORE_PREFS, Context.MODE_PRIVATE);

        // A null token clears the stored entry, so a later load returns null.
        if (token == null) {
            sharedPreferences.edit().remove(TOKEN_KEY).apply();
            return;
        }

        // These flags must match the decode flags in load, or the stored string will not
        // decode back to the same bytes.
        String base64 = Base64.encodeToString(token.serialize(), Base64.NO_PADDING | Base64.NO_WRAP);
        sharedPreferences.edit().putString(TOKEN_KEY, base64).apply();
    }

    @Override
    public Token load() {
        SharedPreferences sharedPreferences =
                mContext.getSharedPreferences(TOKEN_STORE_PREFS, Context.MODE_PRIVATE);

        String base64 = sharedPreferences.getString(TOKEN_KEY, null);
        // No stored entry yields null without calling deserialize.
        if (base64 == null) return null;

        byte[] bytes = Base64.decode(base64, Base64.NO_PADDING | Base64.NO_WRAP);
        return Token.deserialize(bytes);
    }
}
