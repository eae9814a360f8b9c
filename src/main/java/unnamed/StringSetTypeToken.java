/*
 * Gson TypeToken for a stored set of strings (the crypto hidden locations).
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

public class StringSetTypeToken extends TypeToken<HashSet<String>> {
}
