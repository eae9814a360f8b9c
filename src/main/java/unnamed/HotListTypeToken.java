/*
 * Gson type token for a list of Recipe, holding a SessionStore alongside it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HotListTypeToken extends TypeToken<List<Recipe>> {
    public final SessionStore store;

    public HotListTypeToken(SessionStore store) {
        this.store = store;
    }
}
