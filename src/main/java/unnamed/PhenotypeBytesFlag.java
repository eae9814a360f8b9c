/*
 * Flag whose value is stored as a Base64 string and turned into an object by a BytesParser.
 * fromSharedPreferences reads the string and passes it to fromString, which decodes and parses it
 * under a lock and caches the result keyed by the source string. Any failure is logged and yields
 * null.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;

/**
 * Variation of PhenotypeFlag applicable to byte array value
 */
public final class PhenotypeBytesFlag extends SharedPreferenceValue {

    public final Object lock = new Object();
    public final BytesParser parser;
    public Object cachedValue;
    public String cachedString;

    public PhenotypeBytesFlag(FlagRegistry registry, String key, Object defaultValue, BytesParser parser) {
        super(registry, key, defaultValue, null);
        this.parser = parser;
    }

    @Override
    public final Object fromSharedPreferences(SharedPreferences sharedPreferences) {
        try {
            // An absent key reads as the empty string. A stored non-string value raises
            // ClassCastException, which is logged and turned into null.
            return this.fromString(sharedPreferences.getString(this.flagName, ""));
        } catch (ClassCastException e) {
            String name = String.valueOf(this.flagName);
            Log.e("PhenotypeFlag", name.length() != 0 ? "Invalid byte[] value in SharedPreferences for ".concat(name) : new String("Invalid byte[] value in SharedPreferences for "), e);
            return null;
        }
    }

    @Override
    public final Object fromString(String string) {
        // Re-parses only when the stored string differs from the cached one
        try {
            synchronized (this.lock) {

                // string must be non-null here. A repeat of the cached string returns the cached
                // object without decoding again.
                if (!string.equals(this.cachedString)) {

                    byte[] bytes = Base64.decode(string, 3);
                    Object deserializedValue = this.parser.parse(bytes);
                    // The cache fields change only after a successful parse, so a bad value leaves
                    // the previous pair intact.
                    this.cachedString = string;
                    this.cachedValue = deserializedValue;
                }
                return this.cachedValue;
            }
        } catch (IOException | IllegalArgumentException e) {
            String name = this.flagName;
            int nameLength = String.valueOf(name).length();
            int capacity = 27 + nameLength + String.valueOf(string).length();
            Log.e("PhenotypeFlag", (new StringBuilder(capacity)).append("Invalid byte[] value for ").append(name).append(": ").append(string).toString());
            return null;
        }
    }
}
