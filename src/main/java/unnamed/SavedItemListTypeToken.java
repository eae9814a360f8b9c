/*
 * Gson TypeToken subclass capturing LinkedList<SavedItem> for deserialization; the source field is
 * only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

public class SavedItemListTypeToken extends TypeToken<LinkedList<SavedItem>> {
    public final SavedItemStore source;
    public SavedItemListTypeToken(SavedItemStore savedItemStore) {
        source = savedItemStore;
    }
}
